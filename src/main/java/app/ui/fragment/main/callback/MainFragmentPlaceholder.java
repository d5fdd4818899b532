/*
 * Empty class with no members or behavior.
 */
package app.ui.fragment.main.callback;

public class MainFragmentPlaceholder {
}
