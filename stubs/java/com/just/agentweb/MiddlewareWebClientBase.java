// Stand-in for AgentWeb's middleware web client (not served): reports main-frame errors to the UI controller.
package com.just.agentweb;

import android.app.Activity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
    AgentWebUIControllerImplBase controller;

    public MiddlewareWebClientBase() {
    }

    public MiddlewareWebClientBase(Activity activity) {
    }

    /**
     * There is no super call, so the platform's hand-off of main-frame errors to the deprecated
     * four-argument onReceivedError does not happen here.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && controller != null) {
            controller.onMainFrameError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                    request.getUrl().toString());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        if (controller != null) {
            controller.onShowMainFrame();
        }
    }
}
