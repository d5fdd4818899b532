/*
 * Hosts a WebView with a progress bar and percent label, and loads either the stored URL or an
 * inline HTML string. Callbacks from the custom WebViewClient only post message codes to mHandler,
 * which runs the success, failure and navigation-start handlers on the thread that built the view.
 * An optional listener hears onBrowserPreLoad before each load and then onBrowserLoaded with 0 on
 * success or -1 on failure. Callers set the URL, the listener and the retry flag before calling
 * load(). With retry on, a failure adds an overlay whose retry action posts MSG_REFRESH, which
 * leads back to load().
 */
package com.vellarex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.app.R;
import com.vellarex.app.interfaceo.OnBrowserLoadingListener;
import com.vellarex.app.utils.SelfWVClient;
import com.vellarex.app.utils.StringUtils;
import com.evneza.ketang.widget.LoadingContainer;

public class KTBrowserView extends RelativeLayout {

    private static final String TAG = "KTBrowserView";

    /**
     * Message codes handled by mHandler; MSG_REFRESH does not load directly but posts MSG_LOADING,
     * so the reload runs as its own message.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADING_SUCCESS = 2;
    private static final int MSG_LOADING_FAILED = 3;
    private static final int MSG_REFRESH = 4;
    private static final int MSG_LOADING_SUPERLINK = 5;

    public WebView mWebView;
    private SelfWVClient mWebViewClient;
    private TextView progressValTV;
    private ProgressBar progressBar;
    private LoadingContainer mLoadingContainer;
    private String mUrl;
    private String mContent;

    private OnBrowserLoadingListener mListener;

    /**
     * False by default; loadFailure reads it at failure time, so it must be set before a failure
     * for the retry overlay to appear.
     */
    private boolean needRetry = false;

    /**
     * A Handler built without a Looper binds to the thread that constructs this view, so the
     * client hooks can post from WebView callbacks and the UI changes still run on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_LOADING:
                    load();
                    break;
                case MSG_LOADING_SUCCESS:
                    loadSuccess();
                    break;
                case MSG_LOADING_FAILED:
                    loadFailure();
                    break;
                case MSG_LOADING_SUPERLINK:
                    loadSuperlink();
                    break;
                case MSG_REFRESH:
                    mHandler.sendEmptyMessage(MSG_LOADING);
                    break;
            }
        }

    };

    public KTBrowserView(Context context) {
        super(context);
        init();
    }

    public KTBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // 加载布局文件，并初始化
        LayoutInflater.from(getContext()).inflate(R.layout.layout_browser_view, this, true);
        progressValTV = (TextView) findViewById(R.id.progressValTV);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mWebView = (WebView) findViewById(R.id.webView);

        // 初始化webview
        mWebViewClient = new SelfWVClient(getContext()) {

            @Override
            protected void onBeginLoading() {
                Log.e(TAG, "onBeginLoading()========>");
                // A navigation start (for example a followed link) shows the progress views again,
                // because loadSuccess hid them after the previous page.
                mHandler.sendEmptyMessage(MSG_LOADING_SUPERLINK);
            }

            @Override
            protected void onSuccess() {
                Log.d(TAG, "onSuccess()========>");
                mHandler.sendEmptyMessage(MSG_LOADING_SUCCESS);
            }

            @Override
            protected void onFailure() {
                Log.d(TAG, "onFailure()========>");
                mHandler.sendEmptyMessage(MSG_LOADING_FAILED);
            }

        };
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        // No-cache mode together with clearCache(true) makes every load fetch fresh content.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.clearCache(true);
        
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // newProgress runs from 0 to 100; for example 42 sets the bar to 42 and the label
                // to "42%", since %% prints a literal percent sign.
                progressValTV.setText(String.format("%d%%", newProgress));
            }

        });

        // Back key-down is consumed only when goBackIfCan finds an earlier non-blank page;
        // otherwise false lets the back event reach the host.
        mWebView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    return goBackIfCan();
                }
                return false;
            }

        });
    }

    // 与js交互
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    // 刷新
    public void reload() {
        mWebView.reload();
    }

    // 加载
    public void load() {
        // The client's retry() is called and the client is set again on every load, including
        // loads started from the retry overlay.
        mWebViewClient.retry();
        mWebView.setWebViewClient(mWebViewClient);
        if (mListener != null) {
            mListener.onBrowserPreLoad();
        }
        if (!StringUtils.isEmpty(mUrl)) {
            // A URL load hides any retry overlay left from an earlier failure and shows progress,
            // because WebChromeClient updates will follow.
            if (mLoadingContainer != null) {
                mLoadingContainer.setVisibility(View.GONE);
            }
            mWebView.loadUrl(mUrl);
            progressBar.setVisibility(View.VISIBLE);
            progressValTV.setVisibility(View.VISIBLE);
        } else {
            String mimeType = "text/html";
            String encoding = "utf-8";
            // With no URL, mContent is loaded as UTF-8 text/html with null base and history URLs,
            // and the progress views are hidden.
            mWebView.loadDataWithBaseURL(null, mContent, mimeType, encoding, null);
            progressBar.setVisibility(View.GONE);
            progressValTV.setVisibility(View.GONE);
        }
    }

    //加载成功时，需要的操作
    protected void loadSuccess() {
        // Hides progress and reports code 0 to the listener.
        progressBar.setVisibility(View.GONE);
        progressValTV.setVisibility(View.GONE);
        if (mListener != null) {
            mListener.onBrowserLoaded(0);
        }
    }

    protected void loadSuperlink() {
        progressBar.setVisibility(View.VISIBLE);
        progressValTV.setVisibility(View.VISIBLE);
    }

    //加载异常时，需要的操作
    protected void loadFailure() {
        // Hides progress, shows the retry overlay only when needRetry is set, and always reports
        // -1 to any listener.
        progressBar.setVisibility(View.GONE);
        progressValTV.setVisibility(View.GONE);
        if (needRetry) {
            // The overlay is created and added once, filling this layout, and then reused; later
            // failures only make it visible again.
            if (mLoadingContainer == null) {
                mLoadingContainer = new LoadingContainer(getContext());
                mLoadingContainer.onLoadingError();
                mLoadingContainer.setOnLoadingListener(new LoadingContainer.OnLoadingListener() {

                    @Override
                    public void onLoading() {
                        mHandler.sendEmptyMessage(MSG_REFRESH);
                    }

                });
                addView(mLoadingContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
        if (mListener != null) {
            mListener.onBrowserLoaded(-1);
        }
    }

    /*
    * 如果可以回退，则回退到非about:blank的页面
    * @return 返回是否可回退
    */
    public boolean goBackIfCan() {
        String lastUrl = null;
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        // Steps back one entry at a time, -1, -2 and so on, while the WebView allows that many
        // steps, and jumps to the first entry whose URL is not about:blank. For history [A,
        // about:blank, B] with current index 2, step -1 is about:blank and is skipped, step -2
        // reaches A and goBackOrForward(-2) is called. If no such entry exists, it returns false.
        for (int index = -1; mWebView.canGoBackOrForward(index); index--) {
            int currentIndex = webBackForwardList.getCurrentIndex();
            WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(currentIndex + index);
            String url = webHistoryItem.getUrl();
            if (!url.equals("about:blank")) { //跳过about:blank页面
                mWebView.goBackOrForward(index);
                lastUrl = webBackForwardList.getItemAtIndex(-index).getUrl();
                break;
            }
        }
        return lastUrl != null;
    }

    public void setUrl(String url) {
        // Only stores the URL; nothing loads until load() runs.
        this.mUrl = url;
    }

    public void setOnBrowserLoadingListener(OnBrowserLoadingListener l) {
        mListener = l;
    }

    /**
     * Turns on the tap-to-retry overlay for later load failures.
     */
    public void setNeedRetryIfLoadedFaild(boolean b) {
        needRetry = b;
    }
}
