/*
 * An empty final class with no fields or methods.
 */
package app.drameren.session;

public final class PenSession {
}
