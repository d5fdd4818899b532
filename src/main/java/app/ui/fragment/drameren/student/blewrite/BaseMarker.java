/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package app.ui.fragment.drameren.student.blewrite;

public class BaseMarker {
}
