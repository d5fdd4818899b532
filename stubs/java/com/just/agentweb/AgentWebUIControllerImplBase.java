// Stand-in for AgentWeb's UI controller (not served): shows the error layout over the web view.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWebUIControllerImplBase {
    private Activity activity;
    private ViewGroup parent;
    private WebView webView;
    private int errorLayout = -1;
    private int clickId = -1;
    private View errorView;

    void bind(Activity activity, ViewGroup parent, WebView webView, int errorLayout, int clickId) {
        this.activity = activity;
        this.parent = parent;
        this.webView = webView;
        this.errorLayout = errorLayout;
        this.clickId = clickId;
    }

    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
        if (errorLayout == -1 || parent == null) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, parent, false);
            View clickView = clickId == -1 ? errorView : errorView.findViewById(clickId);
            if (clickView != null) {
                clickView.setOnClickListener(v -> webView.reload());
            }
            parent.addView(errorView, new ViewGroup.LayoutParams(-1, -1));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    void onShowMainFrame() {
        AgentWeb.hide(errorView);
    }
}
