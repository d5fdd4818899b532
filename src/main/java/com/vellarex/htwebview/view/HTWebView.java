/*
 * Wraps an Android WebView in a ConstraintLayout with a progress bar, an error overlay and a
 * container for full-screen video. initView inflates the layout, configures WebSettings and
 * installs a WebViewClient, a WebChromeClient and a DownloadListener whose callbacks drive the
 * progress bar, the error overlay and the listener. Page, console, resource and error activity is
 * also posted on EventBus as WebEvent objects. The host calls setCurrentUrl and then load; the
 * hosting Context must be an Activity, and a BaseActivity for file selection, because many
 * callbacks cast it directly.
 */
package com.vellarex.htwebview.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.vellarex.htwebview.AppResources;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.activity.BaseActivity;
import com.vellarex.htwebview.event.entity.WebEvent;
import com.vellarex.htwebview.listener.PhotoSelectCallback;
import com.vellarex.htwebview.listener.WebViewListener;
import com.vellarex.htwebview.model.event.PhotoEvent;
import com.vellarex.htwebview.util.NetworkUtils;
import com.vellarex.htwebview.utils.FormatUtils;
import com.vellarex.htwebview.utils.MatisseImageEngine;
import com.statusbar.util.StatusBarUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

/**
 * @ClassName    HTWebView
 * @Description  WebView组件ConstraintLayout
 */
public class HTWebView extends ConstraintLayout {
    private final String                        TAG             = "KTWebView";
    /**
     * Written by setCurrentUrl and by onPageStarted and read by load, so calling load again
     * reopens the last page that began loading.
     */
    private String                        currentUrl;
    private Context                       context;
    private WebView                       webView;
    /**
     * Kept from showCustomView so onHideCustomView can tell the WebView that full-screen playback
     * has ended.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout                         customViewContainer;
    /**
     * Set by handleLoadError and cleared by load, goBack and a tap on the error overlay.
     * onPageFinished reads it to decide whether the overlay stays visible.
     */
    private boolean                             loadError               = false;
    private WebSettings                   webSettings;
    private HTProgressBar                       progressBar;
    private LinearLayout                        errorLayout;
    /**
     * True while a 100% animation is queued, so repeated progress reports of 80 or more do not
     * queue extra animations; the animation's completion callback resets it.
     */
    private boolean          progressCompleting      = false;
    /**
     * Optional receiver for URL, page-finished and load-error notifications; every call site
     * checks it for null.
     */
    private WebViewListener webViewListener;
    /* 视频全屏参数 */
    private View customView = null;

    /**
     * Both constructors run the same initView, so the view works the same whether it is inflated
     * from XML with or without a style attribute.
     */
    public HTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HTWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    /**
     * Inflates the layout into this view and attaches it, then looks up the child views, so any
     * later findViewById depends on that layout's ids. All WebView configuration and every
     * callback are set here once.
     */
    private void initView(final Context context) {
        LogUtils.log(TAG, "init()...", errorLayout);
        this.context = context;
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.view_ht_webview, this, true);
        webView = findViewById(AppResources.IdRes.web_view);
        customViewContainer = findViewById(AppResources.IdRes.custom_view_container);
        progressBar = findViewById(AppResources.IdRes.progress_bar);
        errorLayout = findViewById(AppResources.IdRes.error_layout);
        errorLayout.setVisibility(View.GONE);
        // A tap on the error overlay clears the error flag before reloading, so a successful
        // reload lets onPageFinished hide the overlay.
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError = false;
                reload();
            }
        });
        ImageView imgBackground = findViewById(AppResources.IdRes.img_background);
        int drawableId = HTApp.getResourcesId("", "drawable");
        // When the lookup returns no positive id, the bundled default background is used instead.
        if (drawableId <= 0) {
            drawableId = AppResources.DrawableRes.default_background;
        }
        Glide.with(this).load(drawableId).into(imgBackground);

        // The settings object is kept in a field so setUserAgent, setSavePassword and setPageCache
        // can change it after construction.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // API 17 and later allow media to start without a user gesture, so embedded video can
        // autoplay.
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        //开启数据库
        webSettings.setDatabaseEnabled(true);
        // One directory under the app's private files dir holds both the database store and the
        // app cache.
        String path = context.getFilesDir().getAbsolutePath() + "/webcache";
        webSettings.setDatabasePath(path);
        //Application Caches 开启
        webSettings.setAppCachePath(path);
        // The app cache limit is 8 * 1024 * 1024 = 8,388,608 bytes (8 MiB).
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setDrawingCacheEnabled(true);
        // Handles navigation, resource requests and errors, and keeps the progress bar and error
        // overlay in step with each page load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                LogUtils.log(TAG, url);

                // Only web URLs reach the payment interceptor. Any other scheme falls through to
                // return false and is left to the WebView.
                if (url.startsWith("http") || url.startsWith("https")) {
                    // PayTask checks whether the URL is an H5 payment page. When it takes the URL,
                    // the result callback loads the return URL it reports.
                    PayTask task = new PayTask((Activity) context);
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result){
                            final String resultUrl = result.getReturnUrl();
                            LogUtils.log(TAG, "", result.getResultCode());
                            // The pay result may arrive off the main thread, so the return URL is
                            // loaded through runOnUiThread because WebView calls must run on the
                            // UI thread.
                            if(!TextUtils.isEmpty(resultUrl)){
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl(resultUrl);
                                    }
                                });
                            }
                        }
                    });
                    if (!isIntercepted) {
                        if(url.contains("")){
                            LogUtils.log(TAG, "", url);
                        }
                        // A null hit test result means the navigation did not come from a touched
                        // element; in that case the URL is loaded directly and the listener is not
                        // told.
                        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                        if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                            webView.loadUrl(url);
                            return false;
                        }
                        if (webViewListener != null) {
                            webViewListener.onUrlLoading(url);
                        }
                    }
                }
                // Returning false lets the WebView carry on with the navigation itself.
                return false;

            }

            // WebView calls shouldInterceptRequest on a background thread, so the title is read
            // and the type-4 event posted through runOnUiThread. No request is replaced, because
            // the super result is returned.
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView webView, final String url) {

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postEvent(4, webView.getTitle(), url);
                    }
                });
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // 证书错误交由系统默认处理
                super.onReceivedSslError(view, handler, error);
            }

            // Each page start shows the progress bar at full opacity and records the URL, so
            // reload and load target the page now loading.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                postEvent(3, view.getTitle(), url);

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setAlpha(1.0f);
                currentUrl = url;
                LogUtils.log(TAG, "onPageStarted()......");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String cookies = CookieManager.getInstance().getCookie(url);
                super.onPageFinished(view, url);
                // Shows or hides the error overlay once loading ends; the flag was set by
                // handleLoadError if the main frame failed.
                setErrorVisible(loadError);
                if (webViewListener != null) {
                    webViewListener.onPageFinished(view);
                }
                // Passes the status bar height to the page's setStatusBarHeight JavaScript
                // function in dp rather than pixels, so page CSS can use it.
                int statusHeight = StatusBarUtil.getStatusBarHeight((Activity) getContext());
                webView.loadUrl("javascript:setStatusBarHeight('" + convertPxToDp(getContext(), statusHeight) + "')");
            }

            /**
             * px转dp
             * @param context 上下文
             * @param pxValue 像素值
             */
            int convertPxToDp(Context context, int pxValue) {
                // Divides by display density and truncates; for example 72 px at density 3.0 gives
                // 24 dp, and 73 px also gives 24.
                float scale = context.getResources().getDisplayMetrics().density;
                return (int) (pxValue / scale);
            }

            // Deprecated overload, used only below API 23. From API 23 the framework calls the
            // overload that takes a WebResourceRequest, so the version check keeps a failure from
            // being handled twice.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }

                LogUtils.log("", errorCode + "==" + description + "====" + failingUrl);
                handleLoadError(view);

                postEvent(2, failingUrl, description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                // Mirrors the check in the older overload so that only this one acts on API 23 and
                // later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }

                // Only main-frame failures show the error state; a failed image or script in the
                // page does not replace the page.
                if (req.isForMainFrame()) {
                    LogUtils.log("", "==" + rerr.getDescription() + "====" + rerr.getErrorCode());
                    handleLoadError(view);
                }

                // The type-2 event is posted for every failed request, including sub-resources,
                // carrying the error code and description.
                postEvent(2, rerr.getErrorCode() + "", rerr.getDescription().toString());
            }

            // Marks the load as failed and runs the progress bar to completion. The listener hears
            // of the error only while the network is available.
            private void handleLoadError( WebView view) {
                loadError = true;
                finishProgress();
                if (NetworkUtils.isNetworkAvailable(context) && webViewListener != null) {
                    webViewListener.onLoadError(view);
                }
            }
        });
        // Handles full-screen video, console messages, simulated progress and file selection for
        // the page.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(android.view.View view, int requestedOrientation, CustomViewCallback callback) {
                LogUtils.log(TAG, "onShowCustomView()..", webView.isFocused(), requestedOrientation);
                // Both onShowCustomView overloads hand the view and callback to the same
                // showCustomView, so full-screen handling ignores the requested orientation.
                super.onShowCustomView(view, requestedOrientation, callback);
                showCustomView(view, callback);
            }

            @Override
            public void onShowCustomView(android.view.View view, CustomViewCallback callback) {
                LogUtils.log(TAG, "onShowCustomView()..", webView.isFocused());
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Nothing is shown full screen, so there is nothing to undo.
                if (customView == null)
                    return;

                // The callback is told first, inside a try, so an exception from it is logged and
                // the view, orientation and window flags are still restored.
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    LogUtils.log(TAG, "onHideCustomView()..onCustomViewHidden()异常:", e);
                }
                // Hide the custom view.
                customView.setVisibility(View.GONE);
                customView = null;
                // Undoes showCustomView in reverse: hides the container, forces portrait, and
                // clears the full-screen and no-limits window flags.
                customViewContainer.setVisibility(View.GONE);
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                ((Activity) context).getWindow().setAttributes(attrs);
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            // Forwards every console line as a type-1 event with its level name, and keeps the
            // default handling by returning the super result.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                postEvent(1, consoleMessage.messageLevel().name(), consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                int cur = progressBar.getCurProgress();
                // With no connection, progress updates are ignored and the bar stays as it is.
                if(!NetworkUtils.isConnected(context)){
                    return;
                }
                // The value 4 is View.INVISIBLE, so a bar hidden this way is shown again.
                if (4 == progressBar.getVisibility()) progressBar.setVisibility(View.VISIBLE);
                // At 80% or more the bar animates to 100 over 800 ms and is then finished; below
                // 80 it jumps to a random value.
                if(newProgress>=80){
                    if(progressCompleting){
                        return;
                    }
                    progressBar.addProgressToQueue(100, 800, new HTProgressBar.ProgressCallback() {
                        @Override
                        public void onComplete() {
                            completeProgress(true);
                            progressCompleting = false;
                        }
                    });
                    progressCompleting = true;
                }
                else{
                    Random random = new Random();
                    // nextInt(80) gives 0 to 79, the modulo 61 maps that to 0 to 60, and adding 20
                    // gives 20 to 80; for example 70 becomes 70 % 61 = 9, then 29.
                    int targetProgress = (random.nextInt(80) % 61) + 20;
                    progressBar.setInitNormalProgress(targetProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // Returning true in every branch tells the WebView that this code will answer the
            // callback.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                LogUtils.log(TAG, "onShowFileChooser()...");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    for (String acceptType : acceptTypes) {
                        // A request for an "audio/record" type goes to cancelFileChooser and does
                        // not open the picker.
                        if (acceptType.contains("audio/record")) {
                            cancelFileChooser(filePathCallback);
                            return true;
                        }
                    }
                }
                // Only the multi-file callback of this API is passed; the single-Uri slot stays
                // null.
                checkFileChooserPermission(null, filePathCallback, 101);
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
                LogUtils.log(TAG, "onDownloadStart()--->", url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    /**
     * 设置错误显示
     * @param error
     */
    private void setErrorVisible(boolean error) {
        // bringToFront puts the overlay above the WebView and then the progress bar above the
        // overlay, so the bar stays visible while the error shows.
        if (error) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.bringToFront();
            progressBar.bringToFront();
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void cancelFileChooser(ValueCallback<Uri[]> filePathCallback) {
    }

    /**
     * 全屏显示
     * @param view
     * @param callback
     */
    private void showCustomView(android.view.View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The callback is saved here and released by onHideCustomView, which also nulls customView
        // so the next request is accepted.
        customView = view;
        view.setVisibility(View.VISIBLE);
        customViewCallback = callback;
        // Clears any leftover child so the container holds only the current video view.
        if (customViewContainer.getChildCount() > 0) {
            customViewContainer.removeAllViews();
        }
        customViewContainer.addView(customView);
        customViewContainer.setVisibility(View.VISIBLE);
        // Raises the container above the WebView before the activity switches to landscape and
        // sets the full-screen window flag.
        customViewContainer.bringToFront();
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Asks the BaseActivity for storage and camera permissions; only onAllGranted opens the
     * picker, and a denial answers each non-null callback with null so the page does not wait for
     * a result.
     */
    private void checkFileChooserPermission(final ValueCallback<Uri> filePathCallback, final ValueCallback<Uri[]> filePathCallbacks, final int requestCode){
        ((BaseActivity)context).checkPermission(new BaseActivity.PermissionResultListener() {
            @Override
            public void onAllGranted() {
                chooseFile(filePathCallback, filePathCallbacks);
            }

            @Override
            public void onGranted(List<String> grantedList) {
                LogUtils.log(TAG, "onPermissionsGranted()...");
            }

            @Override
            public void onDenied(List<String> deniedList) {
                LogUtils.log(TAG, "onPermissionsDenied()...");
                if(filePathCallback != null)
                    filePathCallback.onReceiveValue(null);
                if(filePathCallbacks != null)
                    filePathCallbacks.onReceiveValue(null);
            }
        }, AppResources.StringRes.permission_storage_camera_hint, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Every path through the selection callback answers each non-null file callback exactly once,
     * with URIs or with null.
     */
    private void chooseFile(final ValueCallback<Uri> filePathCallback, final ValueCallback<Uri[]> filePathCallbacks){
        PhotoSelectCallback photoSelectCallback =
                new PhotoSelectCallback() {
                    @Override
                    public void onSelected(List<Uri> uriList) {
                        // An empty selection is treated like a cancel and answered with null
                        // rather than an empty array.
                        if(uriList.size()>0){
                            if(filePathCallback != null)
                                filePathCallback.onReceiveValue(uriList.get(0));
                            if(filePathCallbacks != null) {
                                // The multi-file callback gets every URI in order, and the
                                // single-file callback only the first; with maxSelectable(1) the
                                // list holds at most one.
                                Uri[] array = new Uri[uriList.size()];
                                for(int i=0;i<uriList.size();i++){
                                    array[i] = uriList.get(i);
                                }
                                filePathCallbacks.onReceiveValue(array);
                            }
                        } else {
                            if(filePathCallback != null)
                                filePathCallback.onReceiveValue(null);
                            if(filePathCallbacks != null)
                                filePathCallbacks.onReceiveValue(null);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(filePathCallback != null)
                            filePathCallback.onReceiveValue(null);
                        if(filePathCallbacks != null)
                            filePathCallbacks.onReceiveValue(null);
                    }
                };
        // The callback goes out on EventBus before the picker opens, so a subscriber already holds
        // it when the request-code 109 result comes back.
        PhotoEvent photoEvent = new PhotoEvent();
        photoEvent.setCallback(photoSelectCallback);
        EventBus.getDefault().post(photoEvent);

        // 通过 Matisse 选择文件，结果经 PhotoEvent 回调
        Matisse.from((Activity) context)
                .choose(MimeType.ofAll())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.vellarex.fileProvider"))
                .maxSelectable(1)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseImageEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uris, List<String> paths) {
                    }
                })
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                    }
                })
                .forResult(109);



    }

    // 事件类型：1 控制台消息，2 加载错误，3 开始加载，4 资源请求
    private void postEvent(int type, String title, String msg){
        // The event is built and posted only when some subscriber is registered for WebEvent, so
        // unsubscribed apps pay nothing per request.
        if(EventBus.getDefault().hasSubscriberForEvent(WebEvent.class)){
            WebEvent webEvent = new WebEvent();
            webEvent.setType(type);
            webEvent.setExtra(FormatUtils.format(""));
            webEvent.setTitle(title);
            webEvent.setMsg(msg);
            EventBus.getDefault().post(webEvent);
        }
    }

    /**
     * 完成进度显示
     */
    private void finishProgress() {
        // Runs the bar to 80 over 400 ms and then to 100 over 2000 ms before finishing it, so a
        // failed load still shows the bar completing.
        if (4 == progressBar.getVisibility()) progressBar.setVisibility(View.VISIBLE);
        progressBar.addProgressToQueue(80, 400L, new HTProgressBar.ProgressCallback() {
            @Override
            public void onComplete() {
                progressBar.addProgressToQueue(100, 2000L, new HTProgressBar.ProgressCallback() {
                    @Override
                    public void onComplete() {
                        completeProgress(HTWebView.this.loadError);
                    }
                });
            }
        });
    }

    private void completeProgress(boolean loadError){
        // Sets the bar to 100 and ends it; the loadError argument does not change what happens.
        progressBar.setNormalProgress(100);
        progressBar.finish();
    }

    /**
     * Returns this so calls can be chained; the object is registered on the inner WebView under
     * the given name.
     */
    public HTWebView addJavascriptInterface(Object object, String name){
        LogUtils.log("增加绑定事件", object, name, webView);
        webView.addJavascriptInterface(object, name);
        return this;
    }

    public String getURL(){
        return webView.getUrl();
    }

    public String getTitle(){
        return webView.getTitle();
    }

    /**
     * Only stores the URL; nothing loads until load is called.
     */
    public HTWebView setCurrentUrl(String currentUrl){
        this.currentUrl = currentUrl;
        return this;
    }

    public HTWebView setUserAgent(String userAgent){
        String ua = String.format("", webSettings.getUserAgentString(), userAgent);
        webSettings.setUserAgentString(ua);
        LogUtils.log(TAG, "", webSettings.getUserAgentString());
        return this;
    }

    /**
     * Reloads the WebView's current page and does not read currentUrl.
     */
    public void reload(){
        webView.reload();
    }

    /**
     * Releases the WebView and nulls the field, so the other public methods must not be called
     * afterwards. Any Throwable from destroy is swallowed, so teardown always continues.
     */
    public void destroy(){
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable e) {

            }
            webView = null;
        }
    }

    /**
     * An empty currentUrl stops here with a toast and loads nothing.
     */
    public void load(){
        if(TextUtils.isEmpty(currentUrl)) {
            ToastUtils.show("");
            return;
        }
        // Cookies are turned on before loading; on API 21 and later third-party cookies are
        // allowed for this WebView and the cookie store is flushed.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webView,true);
            cookieManager.flush();
        }
        webView.loadUrl(currentUrl);

        // The flag is cleared after loadUrl is called; loadUrl returns before loading, so errors
        // from this load still arrive and set it.
        loadError = false;
    }

    /**
     * Clears the error flag so the previous page does not keep the overlay once it finishes
     * loading.
     */
    public void goBack(){
        loadError = false;
        webView.goBack();
    }

    /**
     * Hosts can call this from back-key handling to decide between goBack and leaving the screen.
     */
    public boolean canGoBack(){
        return webView.canGoBack();
    }

    /**
     * 设置是否记住密码
     * @param rememberPass
     */
    public void setSavePassword(boolean rememberPass){
        webSettings.setSavePassword(rememberPass);
    }
    /**
     * 清除历史记录
     */
    public void clearHistory(){
        webView.clearHistory();
    }

    /**
     * 设置缓存
     * @param isPageCache
     */
    public void setPageCache(boolean isPageCache){
        // True selects LOAD_NO_CACHE, so the network is always used; false restores LOAD_DEFAULT,
        // the mode initView sets.
        if(isPageCache){
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

}
