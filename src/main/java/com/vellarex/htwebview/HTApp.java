package com.vellarex.htwebview;

import android.app.Application;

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
}
