package com.vellarex.htwebview.util;

import android.content.Context;
import android.net.Uri;

import com.vellarex.htwebview.HTApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /** Moves a file to another path (copying when a rename can't), making the target's directory. */
    public static boolean moveFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (source.equals(target)) {
            return true;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (source.renameTo(target)) {
            return true;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        return source.delete();
    }

    /** The file of this url is already downloaded. */
    public static boolean exists(String url) {
        return new File(getDownloadDir(HTApp.getAppInstance()), getFileName(url)).exists();
    }
}
