package com.vellarex.htwebview;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.vellarex.htwebview.util.SharedStore;

/**
 * The web shell library's application. It is the running app's base class (App ← BaseApp ← KTApp ←
 * TBKTApp ← HTApp), so there is one Application and getAppInstance() is the running one.
 */
public class HTApp extends Application {
    private static HTApp appInstance;

    public HTApp() {
        appInstance = this;
    }

    public static HTApp getAppInstance() {
        return appInstance;
    }

    /** The stored key-value set of that name. */
    public static SharedStore getShared(String name) {
        return new SharedStore(appInstance.getSharedPreferences(name, MODE_PRIVATE));
    }

    public static String getAppStr(int resId, Object... formatArgs) {
        return formatArgs.length == 0 ? appInstance.getString(resId) : appInstance.getString(resId, formatArgs);
    }

    public static int getAppColor(int resId) {
        return ContextCompat.getColor(appInstance, resId);
    }

    public static Drawable getAPPDrawable(int resId) {
        return ContextCompat.getDrawable(appInstance, resId);
    }

    /** The id of the app's resource of that name and type (0 when there is none). */
    public static int getResourcesId(String name, String type) {
        return appInstance.getResources().getIdentifier(name, type, appInstance.getPackageName());
    }
}
