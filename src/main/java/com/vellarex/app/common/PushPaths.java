package com.vellarex.app.common;

import com.vellarex.htwebview.HTApp;

/** The web shell's (TB) message addresses, on the host of the "app.base.url" setting. */
public class PushPaths {

    private static String host() {
        return System.getProperty("app.base.url", "http://classroom.example");
    }

    /** The signed-in user's newest message ({code, recv}), by their token; null when no one is signed in. */
    public static String getMessageUrl() {
        String token = HTApp.getShared("app_user_configure").get("token", (String) null);
        return token == null ? null : host() + "/tbkt/api/message?token=" + token;
    }

    /** The page of the newest message. */
    public static String getNewMessagePageUrl() {
        return host() + "/tbkt/message/new.html";
    }

    /** The page of all messages. */
    public static String getMessagePageUrl() {
        return host() + "/tbkt/message/list.html";
    }
}
