/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package app.drameren.flowcorrection.listeners;

public class EmptyMarker {
}
