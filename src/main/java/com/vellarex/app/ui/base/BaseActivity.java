/*
 * Base for the app's data-binding activities that supplies a loading dialog and an empty
 * createObserver. showLoading builds the dialog when none is held for this activity, keeps it in
 * the static AppUtils.currentDialog and shows it. dismissLoading dismisses it and clears that
 * field, so the next showLoading builds a fresh dialog with its new message.
 */
package com.vellarex.app.ui.base;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;

import app.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public abstract class BaseActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseVmDbActivity<VM, DB> {

    @Override
    public void createObserver() {

    }

    @Override
    public void showLoading(String message) {
        Intrinsics.checkNotNullParameter(message, "message");

        // A finishing activity gets no dialog at all.
        if (!isFinishing()) {
            // One loading dialog is kept in AppUtils.currentDialog and built only when none is held for
            // this activity. A call while one is held reuses it and keeps its first message.
            if (AppUtils.currentDialog == null || AppUtils.currentDialog.getWindowContext() != this) {
                MaterialDialog dialog = new MaterialDialog(this, ModalDialog.INSTANCE);
                dialog.cancelable(true);
                dialog.cancelOnTouchOutside(false);
                dialog.cornerRadius(12.0f, null);
                AppUtils.customView(dialog, 2131492948, null, false, false, false, false);
                AppUtils.lifecycleOwner(dialog, this);
                // A dialog held for another activity is replaced in the field here rather than
                // dismissed.
                AppUtils.currentDialog = dialog;

                View customView = AppUtils.getCustomView(dialog);
                View tipsView = customView.findViewById(R.id.loading_tips);
                Intrinsics.checkNotNullExpressionValue(tipsView, "this.findViewById<TextView>(R.id.loading_tips)");
                ((TextView) tipsView).setText(message);
                View barView = customView.findViewById(R.id.progressBar);
                Intrinsics.checkNotNullExpressionValue(barView, "this.findViewById<ProgressBar>(R.id.progressBar)");
                ProgressBar progressBar = (ProgressBar) barView;

                int[] colors = new int[1];
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                int defaultColor = ContextCompat.getColor(this, 2131099716);
                int i = sharedPreferences.getInt("color", defaultColor);
                // The stored color preference is used when it is 0 or fully opaque, and the
                // default is used otherwise. For example, 0xFFFF0000 is kept, 0x80FF0000 falls
                // back, and a missing key gives the default.
                colors[0] = i == 0 || Color.alpha(i) == 255 ? i : defaultColor;

                // A single empty state set matches every view state, so the bar has this one tint
                // in all states.
                ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, colors);

                progressBar.setIndeterminateTintList(colorStateList);
            }

            MaterialDialog loadingDialog = AppUtils.currentDialog;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoading() {

        MaterialDialog loadingDialog = AppUtils.currentDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Clearing the field even when it was already null makes the next showLoading build a new
        // dialog.
        AppUtils.currentDialog = null;
    }

}
