// Stand-in for AgentWeb's JavaScript interface holder (not served).
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import java.util.Map;

public final class JsInterfaceHolder {
    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder addJavaObjects(Map<String, Object> objects) {
        // Unlike AgentWeb, adds objects without checking them for @JavascriptInterface methods.
        for (Map.Entry<String, Object> e : objects.entrySet()) {
            webView.addJavascriptInterface(e.getValue(), e.getKey());
        }
        return this;
    }
}
