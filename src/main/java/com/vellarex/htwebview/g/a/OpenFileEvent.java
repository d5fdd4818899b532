/*
 * Carries a file name from the download list to the code that opens it. handle resolves the name
 * inside the given directory, turns the file into a content uri through FileProvider and starts a
 * viewer chosen by the file's MIME type. When no app can view it, a toast naming the file is shown
 * instead.
 */
package com.vellarex.htwebview.g.a;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.vellarex.htwebview.AppResources;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.view.ToastUtils;

import java.io.File;

/** A downloaded file to open with the app that views its type. */
public class OpenFileEvent {
    /**
     * This is the authority passed to FileProvider.getUriForFile; it has to match a provider that
     * the app declares.
     */
    public static final String AUTHORITY = "com.vellarex.fileProvider";

    public final String fileName;

    public OpenFileEvent(String fileName) {
        this.fileName = fileName;
    }

    /** Opens the file of this name in dir. */
    public void handle(String dir) {
        File file = new File(dir, fileName);
        HTApp app = HTApp.getAppInstance();
        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, file);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the viewer read the content uri. NEW_TASK is needed because the
        // activity is started from the Application context, not from an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(HTApp.getAppStr(AppResources.StringRes.tip_open_file_failed, file.getName()));
        }
    }
}
