// Stand-in for XUI's XUI entry class: the debug switch and log tag of the UI library.
package com.xuexiang.xui;

import android.util.Log;

public final class XUI {

    private static String sTag = "XUI";
    private static boolean sDebug;

    private XUI() {
    }

    /** Turns debug logging on under the given tag. */
    public static void debug(String tag) {
        sTag = tag;
        sDebug = true;
        Log.d(sTag, "debug logging on");
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
