/*
 * Shows a dialog for a newer version, built from a VersionInfo carried in the fragment's
 * arguments. create puts the info into the arguments bundle, and onCreateView reads it back, fills
 * the shared message layout and wires two buttons. The update button closes the dialog and posts a
 * DownloadEvent on the default EventBus, so the download itself is left to whatever subscribes to
 * that event. The later button only closes the dialog.
 */
package com.vellarex.htwebview.d;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vellarex.htwebview.AppResources;
import com.vellarex.htwebview.g.VersionInfo;
import com.vellarex.htwebview.model.event.DownloadEvent;
import com.vellarex.htwebview.util.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/** A newer version: its name and what it brings; "update" downloads it (DownloadEvent), "later" closes. */
public class UpdateDialog extends DialogFragment {
    private VersionInfo versionInfo;

    /**
     * The info goes into the arguments rather than a field because a fragment the system recreates
     * keeps its arguments bundle but loses fields set by hand.
     */
    public static UpdateDialog create(VersionInfo versionInfo) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putSerializable("versionInfo", versionInfo);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        versionInfo = (VersionInfo) requireArguments().getSerializable("versionInfo");
        View view = inflater.inflate(AppResources.LayoutRes.dialog_ht_message, container, false);
        ((TextView) view.findViewById(AppResources.IdRes.tv_title))
                .setText(getString(AppResources.StringRes.update_title, versionInfo.getVersionName()));
        ((TextView) view.findViewById(AppResources.IdRes.tv_message)).setText(versionInfo.getDescription());
        TextView update = view.findViewById(AppResources.IdRes.btn_confirm);
        update.setText(AppResources.StringRes.update_now);
        update.setOnClickListener(v -> {
            dismiss();
            // The save directory is the download directory's path plus a trailing separator, for
            // example ".../download/", which keeps DownloadEvent's rule that saveDir ends with a
            // separator.
            EventBus.getDefault().post(new DownloadEvent(versionInfo.getDownloadUrl(),
                    FileUtils.getDownloadDir(requireContext()).getPath() + File.separator));
        });
        TextView later = view.findViewById(AppResources.IdRes.tv_cancel);
        later.setText(AppResources.StringRes.update_later);
        later.setOnClickListener(v -> dismiss());
        return view;
    }
}
