package com.vellarex.app;

/** The older teacher app's (KT) application: a base class of the running App, so getAppInstance() is the running app. */
public class KTApp extends TBKTApp {
    private static KTApp appInstance;

    public KTApp() {
        appInstance = this;
    }

    public static KTApp getAppInstance() {
        return appInstance;
    }
}
