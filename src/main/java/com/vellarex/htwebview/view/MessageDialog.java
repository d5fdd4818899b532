/*
 * Shows a message in a dialog fragment with confirm and cancel buttons, filled in from a
 * DialogConfig. show() stores the config and then shows the fragment, and onCreateView reads that
 * config when it builds the view.
 */
package com.vellarex.htwebview.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.vellarex.htwebview.AppResources;
import com.vellarex.htwebview.model.event.DialogConfig;

/** A message with a confirm and a cancel button, as a DialogConfig sets it. */
public class MessageDialog extends DialogFragment {
    private DialogConfig config = new DialogConfig();

    public void show(FragmentManager manager, DialogConfig config) {
        // The config is stored before the fragment is shown because onCreateView reads
        // config.message and config.confirmListener.
        this.config = config;
        show(manager, MessageDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes.dialog_ht_message, container, false);
        // The title view is hidden whatever the config holds, so only the message text appears.
        view.findViewById(AppResources.IdRes.tv_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(AppResources.IdRes.tv_message)).setText(config.message);
        view.findViewById(AppResources.IdRes.btn_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the confirm listener runs, so the listener runs with
            // the dialog already closing.
            dismiss();
            if (config.confirmListener != null) {
                config.confirmListener.onClick(v);
            }
        });
        // Cancel only dismisses; no listener is told.
        view.findViewById(AppResources.IdRes.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
