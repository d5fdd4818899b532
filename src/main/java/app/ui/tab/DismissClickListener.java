package app.ui.tab;

import android.view.View;

import e.a.a.d;

/**
 * Calls dismiss on the stored d for any click; the view is ignored.
 */
public final class DismissClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissClickListener(d dialog) {
        this.dialog = dialog;
    }

    public final d dialog;
}
