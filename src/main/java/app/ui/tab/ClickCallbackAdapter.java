package app.ui.tab;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import kotlin.jvm.functions.Function0;

public final class ClickCallbackAdapter implements Callback.OnReloadListener {

    @Override
    public final void onReload(View view) {
        // Runs callback on every onReload call; the view argument is not used.
        callback.invoke();
    }

    public ClickCallbackAdapter(Function0 callback) {
        this.callback = callback;
    }


    public final Function0 callback;
}
