package com.vellarex.htwebview.view;

import android.util.Log;

/** The web shell library's log: a tag and any values, joined by spaces. */
public class LogUtils {

    public static void log(String tag, Object... values) {
        StringBuilder text = new StringBuilder();
        for (Object value : values) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(value);
        }
        Log.d(tag, text.toString());
    }
}
