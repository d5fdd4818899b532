package app.ui.tab;

import android.view.View;

import e.j.a.a.a.b;

import kotlin.jvm.functions.Function0;

public final class ClickCallbackAdapter implements b {

    @Override
    public final void h(View view) {
        // Runs callback on every h call; the view argument is not used.
        callback.invoke();
    }

    public ClickCallbackAdapter(Function0 callback) {
        this.callback = callback;
    }


    public final Function0 callback;
}
