/*
 * Reports pen exceptions from the library. It logs each message and shows a warning toast only
 * when more than 1000 ms have passed since the container's strokeTimestamp and the message is not
 * null. The timestamp is refreshed on every exception, so the quiet window slides forward. With
 * errors at 0, 500 and 1200 ms, only the first can show: 500 - 0 is under 1000, and 1200 - 500 is
 * 700.
 */
package app.drameren.util;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.interfaces.OnPenExceptionListener;
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;

import com.vellarex.app.R;

import me.hgj.jetpackmvvm.base.KtxKt;

import es.dmoral.toasty.Toasty;

public final class PenExceptionListener implements OnPenExceptionListener {
    private final PenStrokeContainerView strokeContainer;

    public PenExceptionListener(PenStrokeContainerView strokeContainer) {
        this.strokeContainer = strokeContainer;
    }

    @Override
    public final void onException(Exception e, BlePenInfo blePenInfo) {
        String message = e.getMessage();
        Log.i(strokeContainer.tag, "error: " + message);
        long currentTimeMillis = System.currentTimeMillis();
        PenStrokeContainerView view = this.strokeContainer;
        if (currentTimeMillis - view.strokeTimestamp > 1000 && message != null) {
            Application appContext = KtxKt.getAppContext();
            Typeface typeface = Toasty.currentTypeface;
            // The toast uses the app-wide context, so it does not depend on the container's own
            // context.
            Toasty.custom(appContext, message, AppCompatResources.getDrawable(appContext, R.drawable.ic_error_outline_white_24dp), ContextCompat.getColor(appContext, R.color.warningColor), ContextCompat.getColor(appContext, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
        }
        // This update runs even when no toast was shown, so a steady stream of errors less than
        // one second apart keeps every later toast hidden.
        view.strokeTimestamp = System.currentTimeMillis();
    }
}
