/*
 * Empty class with no members or behavior.
 */
package app.drameren.main;

public class DrameRenPlaceholder {
}
