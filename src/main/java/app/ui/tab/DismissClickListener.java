package app.ui.tab;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Calls dismiss on the stored dialog for any click; the view is ignored.
 */
public final class DismissClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissClickListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public final MaterialDialog dialog;
}
