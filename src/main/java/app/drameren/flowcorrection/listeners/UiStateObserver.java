/*
 * Maps each Result state to the loading dialog of the completion fragment. Empty shows the dialog
 * and Failure hides it. Success hides it, shows a success toast with a check icon, and pops the
 * fragment off the navigation back stack. Any other Result type is ignored.
 */
package app.drameren.flowcorrection.listeners;

import android.app.Application;
import android.graphics.Typeface;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.FragmentKt;

import app.data.prefs.Result;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowCompleteFragment;

import com.vellarex.app.R;

import es.dmoral.toasty.Toasty;
import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class UiStateObserver<T> implements Observer {
    public final FlowCompleteFragment fragment;

    public UiStateObserver(FlowCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        Result it = (Result) data;
        // Empty serves as the in-progress state here, so it must be posted before Success or
        // Failure for the dialog to appear and then close.
        if (it instanceof Result.Success) {
            this.fragment.dismissLoadingDialog();
            Intrinsics.checkNotNullParameter("", "message");
            Application appContext = KtxKt.getAppContext();
            Typeface typeface = Toasty.currentTypeface;
            // success toast with check icon
            Toasty.custom(appContext, "",
                    AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp),
                    ContextCompat.getColor(appContext, R.color.successColor),
                    ContextCompat.getColor(appContext, R.color.defaultTextColor), 0, true, true).show();
            // Leaving the screen happens only on success; a failure hides the dialog and keeps the
            // user on this screen.
            FragmentKt.findNavController(this.fragment).popBackStack();
        } else if (it instanceof Result.Failure) {
            this.fragment.dismissLoadingDialog();
        } else if (it instanceof Result.Empty) {
            this.fragment.showLoadingDialog();
        }
    }
}
