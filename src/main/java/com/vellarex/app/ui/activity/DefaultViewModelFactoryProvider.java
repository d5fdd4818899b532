package com.vellarex.app.ui.activity;

import androidx.activity.ComponentActivity;

import l.t.b.a;
import l.t.c.l_2;

/**
 * When invoked, returns the activity's default ViewModel factory; MainActivity passes it to
 * ViewModelLazy.
 */
public final class DefaultViewModelFactoryProvider extends l_2 implements a {
    public DefaultViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
