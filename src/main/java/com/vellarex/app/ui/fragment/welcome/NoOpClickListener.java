/*
 * Provides one shared click listener whose onClick ignores every click it receives.
 */
package com.vellarex.app.ui.fragment.welcome;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }
}
