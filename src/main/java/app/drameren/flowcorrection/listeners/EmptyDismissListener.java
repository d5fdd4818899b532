/*
 * A stateless dismiss listener that ignores every dismissal; its one shared INSTANCE serves any
 * dialog that needs a no-op listener.
 */
package app.drameren.flowcorrection.listeners;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    public static final EmptyDismissListener INSTANCE = new EmptyDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
