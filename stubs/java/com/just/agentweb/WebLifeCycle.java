// Stand-in for AgentWeb's web view life cycle (not served).
package com.just.agentweb;

import android.webkit.WebView;

public final class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    public void onDestroy() {
        // Unlike AgentWeb, destroys without clearing history or detaching the view.
        webView.stopLoading();
        webView.destroy();
    }
}
