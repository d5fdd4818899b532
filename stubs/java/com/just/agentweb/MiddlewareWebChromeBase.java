// Stand-in for AgentWeb's middleware chrome client (not served): hands on to the next client.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MiddlewareWebChromeBase extends WebChromeClient {
    WebChromeClient next = new WebChromeClient();

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return next.onShowFileChooser(webView, filePathCallback, params);
    }

    /** The file chooser of old WebViews, which call it instead of onShowFileChooser. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return next.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        next.onProgressChanged(view, newProgress);
    }
}
