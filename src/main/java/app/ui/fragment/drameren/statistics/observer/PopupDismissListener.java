/*
 * Provides one shared dismiss listener whose callback does nothing, for popups that need a
 * listener but no action on dismissal.
 */
package app.ui.fragment.drameren.statistics.observer;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public static final PopupDismissListener instance = new PopupDismissListener();

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
    }
}
