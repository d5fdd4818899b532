package app.ui.clicks;

/**
 * Sets the shared ClickGuard flag back when it is run from the view's message queue.
 */
public final class ResetTask implements Runnable {
    public static final ResetTask INSTANCE = new ResetTask();

    @Override
    public final void run() {
        ClickGuard.clickEnabled = true;
    }
}
