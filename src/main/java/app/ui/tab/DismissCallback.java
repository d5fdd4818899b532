package app.ui.tab;

import kotlin.jvm.functions.Function0;

/**
 * Ignores both arguments of a and just runs the stored callback.
 */
public final class DismissCallback extends e.h.a.d.l_2 {
    public DismissCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void a(e.h.a.d dialog, boolean flag) {
        this.callback.invoke();
    }

    public final Function0 callback;
}
