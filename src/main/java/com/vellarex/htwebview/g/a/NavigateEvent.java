package com.vellarex.htwebview.g.a;

/** Tells the web page where to go: a url, an action (REFRESH, BACK), or the cache mode (HTWebView.setPageCache). */
public class NavigateEvent {
    public static final int URL = 1;
    public static final int REFRESH = 2;
    public static final int BACK = 4;
    public static final int CACHE = 8;

    public final int action;
    public final String url;
    public final boolean cacheMode;

    public NavigateEvent(String url) {
        this.action = URL;
        this.url = url;
        this.cacheMode = false;
    }

    public NavigateEvent(int action) {
        this.action = action;
        this.url = null;
        this.cacheMode = false;
    }

    public NavigateEvent(boolean cacheMode) {
        this.action = CACHE;
        this.url = null;
        this.cacheMode = cacheMode;
    }
}
