// Stand-in for AgentWeb's WebChromeClient (not served): the chrome client type its builder takes.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
