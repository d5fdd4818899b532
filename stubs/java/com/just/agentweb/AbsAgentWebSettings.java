// Stand-in for AgentWeb's base settings (not served): enables JavaScript and DOM storage.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings<WebSettings> {
    private WebSettings webSettings;

    @Override
    public IAgentWebSettings<?> toSetting(WebView webView) {
        webSettings = webView.getSettings();
        // Only these two are set here; AgentWeb's own settings class sets many further WebSettings
        // options.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    public abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
