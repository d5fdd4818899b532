package com.vellarex.app.ui.activity;

import androidx.activity.ComponentActivity;

import l.t.b.a;
import l.t.c.l_2;

/**
 * When invoked, returns the activity's ViewModelStore, so the lazy view model lives as long as
 * that activity's store.
 */
public final class ViewModelStoreProvider extends l_2 implements a {
    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return activity.getViewModelStore();
    }
}
