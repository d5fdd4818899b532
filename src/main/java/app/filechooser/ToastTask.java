/*
 * Shows one of two toasts through Toasty when run, chosen by an int kind. Two shared instances are
 * kept for posting to a UI thread.
 */
package app.filechooser;

import android.app.Application;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.vellarex.app.R;

import es.dmoral.toasty.Toasty;
import me.hgj.jetpackmvvm.base.KtxKt;

public final class ToastTask implements Runnable {
    public static final ToastTask SUCCESS = new ToastTask(0);
    public static final ToastTask ERROR = new ToastTask(1);
    /**
     * 0 selects the success toast and 1 the error toast.
     */
    public final int kind;

    @Override
    public final void run() {
        if (kind != 0) {
            if (kind != 1) {
                // Only kinds 0 and 1 are handled; any other value throws.
                throw new NullPointerException();
            }
            // Uses Toasty's built-in error style, short duration, with its icon.
            Toasty.error(KtxKt.getAppContext(), "", Toast.LENGTH_SHORT, true).show();
            return;
        }
        Application appContext = KtxKt.getAppContext();
        // Custom success toast: check icon, success color as background tint, default text color,
        // short duration, icon shown and tint applied.
        Toasty.custom(appContext, "",
                AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp),
                ContextCompat.getColor(appContext, R.color.successColor),
                ContextCompat.getColor(appContext, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
    }

    public ToastTask(int kind) {
        this.kind = kind;
    }
}
