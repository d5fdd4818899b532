package app.ui.clicks;

/**
 * Holds one click-enabled flag shared by every DebouncedClickListener; it is volatile so each
 * thread sees the latest write.
 */
public final class ClickGuard {
    public static volatile boolean clickEnabled = true;
    public static final ClickGuard INSTANCE = new ClickGuard();
}
