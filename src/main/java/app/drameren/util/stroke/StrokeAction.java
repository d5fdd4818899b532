package app.drameren.util.stroke;

/**
 * How a StrokePath is drawn; a stroke is drawn as a path through its dots.
 */
public enum StrokeAction {
    PATH
}
