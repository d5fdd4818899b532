package app.ui.tab;

import com.getkeepsafe.taptargetview.TapTargetView;

import kotlin.jvm.functions.Function0;

/**
 * Ignores both arguments of onTargetDismissed and just runs the stored callback.
 */
public final class DismissCallback extends TapTargetView.Listener {
    public DismissCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onTargetDismissed(TapTargetView dialog, boolean flag) {
        this.callback.invoke();
    }

    public final Function0 callback;
}
