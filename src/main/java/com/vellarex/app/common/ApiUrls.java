package com.vellarex.app.common;

/** The web shell's (TB) addresses, on the host of the "app.base.url" setting. */
public class ApiUrls {
    private static final String HOST = "http://classroom.example";

    private static String host() {
        return System.getProperty("app.base.url", HOST);
    }

    /** The shell's home page. */
    public static String getHomeUrl() {
        return host() + "/tbkt/index.html";
    }

    /** The page the shell goes back to when told to (the home page). */
    public static String getDefaultPage() {
        return getHomeUrl();
    }

    /** The newest version of the shell: {code, versionInfo}. */
    public static String getVersionUrl() {
        return host() + "/tbkt/api/version";
    }

    /** The signed-in user's token, by the page's cookie: {code, token, userinfo}. */
    public static String getTokenUrl() {
        return host() + "/tbkt/api/token";
    }
}
