// Stand-in for AgentWeb's web view holder (not served).
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
