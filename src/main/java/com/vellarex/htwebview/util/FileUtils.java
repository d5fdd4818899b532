package com.vellarex.htwebview.util;

import android.content.Context;
import android.net.Uri;

import com.vellarex.htwebview.HTApp;

import java.io.File;

/** Downloaded files: where they go and what they are called. */
public class FileUtils {

    /** The directory downloads are kept in (made when missing). */
    public static File getDownloadDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "download");
        dir.mkdirs();
        return dir;
    }

    /** The file name of a url: the last part of its path. */
    public static String getFileName(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = url;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file of this url is already downloaded. */
    public static boolean exists(String url) {
        return new File(getDownloadDir(HTApp.getAppInstance()), getFileName(url)).exists();
    }
}
