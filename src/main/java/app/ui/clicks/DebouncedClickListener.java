/*
 * Lets a click through only while the shared ClickGuard flag is set. It clears the flag and posts
 * a ResetTask to the view's message queue, so further clicks on any guarded view are dropped until
 * that task runs.
 */
package app.ui.clicks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An on click listener used to prevent double clicks. */
public final class DebouncedClickListener implements View.OnClickListener {
    public final Function1<View, Unit> listener;

    @Override
    public final void onClick(View view) {
        boolean enabled = false;
        if (ClickGuard.clickEnabled) {
            ClickGuard.clickEnabled = false;
            // Queued before the listener runs, so clicks already waiting in the queue still find
            // the flag cleared.
            view.post(ResetTask.INSTANCE);
            enabled = true;
        }
        if (enabled) {
            listener.invoke(view);
        }
    }

    public DebouncedClickListener(Function1<View, Unit> listener) {
        this.listener = listener;
    }
}
