package com.vellarex.htwebview.listener;

import android.webkit.WebView;

/** What the web view tells its owner. */
public interface WebViewListener {
    void onUrlLoading(String url);

    void onPageFinished(WebView view);

    void onLoadError(WebView view);
}
