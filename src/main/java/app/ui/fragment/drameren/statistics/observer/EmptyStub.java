/*
 * Declares an empty class with no fields or methods.
 */
package app.ui.fragment.drameren.statistics.observer;

public class EmptyStub {
}
