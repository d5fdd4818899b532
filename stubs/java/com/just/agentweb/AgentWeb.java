// Stand-in for AgentWeb (not served): a builder around android.webkit.WebView with middleware clients.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class AgentWeb {
    private final WebView webView;
    private final IAgentWebSettings<?> settings;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(AgentBuilder b) {
        webView = new WebView(b.activity);
        b.parent.addView(webView, b.index, b.layoutParams);
        settings = new AbsAgentWebSettings() {
            @Override
            public void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        }.toSetting(webView);
        AgentWebUIControllerImplBase controller = b.uiController != null ? b.uiController : new AgentWebUIControllerImplBase();
        controller.bind(b.activity, b.parent, webView, b.errorLayout, b.errorClickId);
        MiddlewareWebClientBase client = b.webClient != null ? b.webClient : new MiddlewareWebClientBase();
        client.controller = controller;
        webView.setWebViewClient(client);
        android.webkit.WebChromeClient chrome = b.chromeClient != null ? b.chromeClient : new WebChromeClient();
        if (b.middlewareChrome != null) {
            b.middlewareChrome.next = chrome;
            chrome = b.middlewareChrome;
        }
        webView.setWebChromeClient(chrome);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        webLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IAgentWebSettings<?> getAgentWebSettings() {
        return settings;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes back in the web history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        int index;
        ViewGroup.LayoutParams layoutParams;
        WebChromeClient chromeClient;
        MiddlewareWebChromeBase middlewareChrome;
        MiddlewareWebClientBase webClient;
        AgentWebUIControllerImplBase uiController;
        int errorLayout = -1;
        int errorClickId = -1;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The page-load progress line; this stand-in draws none. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase chrome) {
            // A later call replaces this middleware here; AgentWeb chains every middleware chrome
            // client added.
            middlewareChrome = chrome;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            uiController = controller;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            // A later call replaces this client here, and it becomes the WebViewClient itself;
            // AgentWeb chains every middleware client added ahead of its own default client.
            webClient = client;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }

    /** Hides the error view again once a page is loaded. */
    static void hide(View errorView) {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
