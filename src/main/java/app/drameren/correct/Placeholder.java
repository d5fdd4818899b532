/*
 * Empty class with no fields, methods or constructors of its own.
 */
package app.drameren.correct;

public class Placeholder {
}
