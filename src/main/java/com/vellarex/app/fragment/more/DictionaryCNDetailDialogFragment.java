/*
 * Shows one dictionary resource in a dialog, chosen by a numeric id that newInstance passes in and
 * that is kept across recreation through the saved state. loadData reads a cached JSON response
 * keyed by that id, or else issues an HTTP GET whose callbacks land in onSuccess or onFailure.
 * parseData builds a ResDetailObj, caches fresh responses and posts the object to mHandler, which
 * fills the views on the handler's looper. HTML content goes into a WebView whose page gets a
 * script that sends image clicks to a Java bridge that plays sound URLs; other content is rendered
 * as styled text.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.Constants;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.PermissionLimitLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.ResDetailObj;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.MediaPlayerUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DictionaryCNDetailDialogFragment extends
        PermissionLimitLoadingDialogFragment implements
        CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    /**
     * Bundle key used both for the creation arguments and for the saved instance state, so one
     * name serves both restore paths.
     */
    private static final String KEY_STATE_RES_ID = "res_id";

    private TextView resTitleTV;
    private TextView commentCountTV;
    private TextView viewCountTV;
    private TextView praiseCountTV;
    /**
     * Only one of the two stubs is inflated, chosen by the resource type; a ViewStub can be
     * inflated once, so displayDetailInfo must not run twice on the same views.
     */
    private ViewStub txtViewStub;
    private ViewStub htmlViewStub;

    private KTActionBar actionbar;

    /**
     * Set only when HTML content is shown; addImageClickListner uses it and is reached only from
     * this WebView's own client.
     */
    private WebView webView;
    /**
     * Resource id to load; stays 0 if neither the saved state nor the arguments supply it.
     */
    private int resid;

    /**
     * 数据加载, 更新处理
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Codes: -102 is a failed request, with arg1 holding the server code (0 when sent from
            // onFailure) and obj the message text; 102 carries the parsed ResDetailObj; 101 shows
            // the empty state.
            switch (msg.what) {
            case -102:
                dealWithLoadFailed(msg.arg1, (String) msg.obj);
                break;
            case 101:
                mLoadingContainer.onNoContent();
                break;
            case 102:
                // Views are filled before the loading container reveals them.
                displayDetailInfo((ResDetailObj) msg.obj);
                mLoadingContainer.onLoadingComplete();
                break;
            }
        }
    };

    /**
     * The id goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment through its no-argument constructor.
     */
    public static DictionaryCNDetailDialogFragment newInstance(int resid) {
        DictionaryCNDetailDialogFragment newFragment = new DictionaryCNDetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATE_RES_ID, resid);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked first, so a restored dialog keeps the id it last saved.
        if (savedInstanceState != null) {
            resid = savedInstanceState.getInt(KEY_STATE_RES_ID);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                resid = bundle.getInt(KEY_STATE_RES_ID);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates the shared loading dialog shell; initComponents places the detail layout inside
        // its loading container.
        View baseView = inflater.inflate(R.layout.fragment_base_loading_dialog,
                null);
        initComponents(baseView);
        return baseView;
    }

    @Override
    public void onDestroy() {
        // Drops pending result messages so a response that arrives after destruction does not
        // touch views that are gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE_RES_ID, resid);
    }

    @Override
    protected void initComponents(View baseView) {
        // The detail layout is inflated without a parent and handed to the loading container by
        // setChild at the end; its views are looked up on detailView, while the container and
        // action bar come from baseView.
        View detailView = LayoutInflater.from(KTApp.getAppInstance()).inflate(
                R.layout.layout_dictionary_cn_detail, null);
        mLoadingContainer = (LoadingContainer) baseView
                .findViewById(R.id.container_loading);
        resTitleTV = ((TextView) detailView.findViewById(R.id.tv_res_title));
        commentCountTV = ((TextView) detailView
                .findViewById(R.id.tv_comment_count));
        viewCountTV = ((TextView) detailView.findViewById(R.id.tv_view_count));
        praiseCountTV = ((TextView) detailView
                .findViewById(R.id.tv_praised_count));
        txtViewStub = (ViewStub) detailView.findViewById(R.id.stub_text_content);
        htmlViewStub = (ViewStub) detailView.findViewById(R.id.stub_html_content);
        actionbar = (KTActionBar) baseView.findViewById(R.id.actionbar);
        actionbar.setLeftMenuTitle(R.string.btn_back);
        actionbar.setLeftMenuIcon(R.drawable.icon_action_back);
        actionbar.showRightMenu(false);
        actionbar.setLeftMenuListener(UIHelper
                .getOnLeftMenuClickListener(this));
        mLoadingContainer.setChild(detailView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void displayDetailInfo(ResDetailObj resDetail) {
        // A null detail leaves every view unchanged.
        if (resDetail != null) {
            actionbar.setTitle(resDetail.categoryName);
            resTitleTV.setText(resDetail.title);
            // Each count is formatted into its own string resource template; for example, a
            // commentCount of 12 fills the comment-count text.
            commentCountTV.setText(KTApp.getAppStr(
                    R.string.txt_dictionary_cn_detail_comment_count, resDetail.commentCount));
            viewCountTV.setText(KTApp.getAppStr(
                    R.string.txt_dictionary_cn_detail_view_count, resDetail.clickCount));
            praiseCountTV.setText(KTApp.getAppStr(
                    R.string.txt_dictionary_cn_detail_praise_count, resDetail.likeCount));

            // Only the exact type "html" uses the WebView; any other type, including null, takes
            // the text branch.
            if ("html".equals(resDetail.type)) { // html
                String html = resDetail.htmlContent;
                // The page is loaded with a null base URL, so the image path is rewritten to an
                // absolute URL under Constants.URL_SERVER; the audio attribute on the speaker
                // elements is renamed to name so the injected click handler can read the sound URL
                // through this.name.
                html = html.replaceAll("/images/res/laba.gif", String.format("%s/images/res/laba.gif", Constants.URL_SERVER))
                           .replaceAll("class=\"listen_english2 laba\" audio=", "class=\"listen_english2 laba\" name=");
                webView = (WebView) htmlViewStub.inflate();
                // JavaScript must be on for both the injected click script and the calls into the
                // bridge.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.getSettings().setBlockNetworkImage(false);
                // The bridge named playSoundListener is registered only on API 17 and up, where
                // only methods annotated with @JavascriptInterface are visible to page script.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    webView.addJavascriptInterface(new JavascriptInterface(), "playSoundListener");
                }
                webView.setWebViewClient(new MyWebViewClient());
                // The image click script is added later, in MyWebViewClient.onPageFinished,
                // because the img elements exist only once the page has loaded.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } else { // text
                TextView contentTV = (TextView) txtViewStub.inflate();
                // Html.fromHtml turns the markup into styled text; a TextView runs no script, so
                // the sound bridge plays no part here.
                contentTV.setText(Html.fromHtml(resDetail.htmlContent));
            }
        }
    }

    /**
     * Bridge object that page script sees as playSoundListener; the onclick handlers installed by
     * addImageClickListner call it on a WebView background thread, not on the UI thread.
     */
    public class JavascriptInterface {

        @android.webkit.JavascriptInterface
        public void playSoundWithUrl(String soundUrl) {
            // Only non-empty URLs ending in .mp3 or .mp4 are played; an img with no name attribute
            // passes an empty string and does nothing.
            if (StringUtils.isNotNullOrEmpty(soundUrl)
                    && (soundUrl.endsWith(".mp3") || soundUrl.endsWith(".mp4"))) {
                UIHelper.makeToast("点击发声", Toast.LENGTH_SHORT);
                MediaPlayerUtils.newInstance(KTApp.getAppInstance()).playSoundWithUrl(soundUrl);
            }
        }
    }

    /**
     * Builds a javascript: URL whose self-invoking function sets onclick on each img in the
     * current document to pass that image's name to the bridge; loading the URL runs the script
     * inside the page instead of navigating away.
     */
    private void addImageClickListner() {
        StringBuilder js = new StringBuilder();
        js.append("javascript:(");
        js.append("  function() {");
        js.append("     var objs = document.getElementsByTagName(\"img\");");
        js.append("     for(var i=0;i<objs.length;i++) {");
        js.append("         objs[i].onclick=function() {");
        js.append("              window.playSoundListener.playSoundWithUrl(this.name);");
        js.append("         }");
        js.append("      }");
        js.append("   })()");
        webView.loadUrl(js.toString());
    }

    /**
     * Turns JavaScript on again when each page starts and finishes, and hooks image clicks once a
     * page finishes; the other overrides keep the default behaviour.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Runs after loading so getElementsByTagName finds every image; it acts on the webView
            // field, which is the view this client is attached to.
            addImageClickListner();
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    protected void loadData() {
        // The cache key joins a fixed prefix with the id, so resid 42 gives
        // dictionary_cn_res_detail_42; parseData builds the same key when saving, so the two must
        // stay in step.
        String flag = String.format("%s_%d", "dictionary_cn_res_detail", resid);
        Cache cache = CacheUtils.getCacheData(KTApp.getAppInstance(), flag);
        if (cache != null) {
            // A cache hit is parsed without being saved again and without any network request.
            parseData(false, StringUtils.toJSONObject(cache.getData()));
        } else {
            String url = ClassroomURLCreator.getResResDetailURL();
            RequestParams reqParams = ClassroomURLCreator.getResResDetailParams(resid);
            // Request code 0; the callbacks return to this fragment through
            // OnRequestFeedbackListener.
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        }
    }

    private void parseData(boolean needCache, JSONObject response) {
        // Resource fields come from the nested res object; for the html type, htmlContent is then
        // assigned from the top-level html_content field.
        ResDetailObj resDetail = new ResDetailObj(response.optJSONObject("res"));
        if ("html".equals(resDetail.type)) { // html
            resDetail.htmlContent = response.optString("html_content");
        }

        // Only fresh network responses are cached, and the whole response is stored so a later
        // cache hit goes through this same parse.
        if (needCache) {
            String flag = String.format("%s_%d", "dictionary_cn_res_detail", resid);
            CacheUtils.saveCacheData(KTApp.getAppInstance(), flag, response);
        }

        // The result is posted to mHandler instead of being applied here, so the view updates run
        // on the handler's looper.
        Message.obtain(mHandler, 102, resDetail).sendToTarget();
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        // A missing code reads as 0 and, like any other value but 200, takes the failure path.
        int code = response.optInt("code");
        if (code == 200) { // 成功
            parseData(true, response);
        } else {
            // The server message, or an empty string if it is absent, goes out with the code in
            // arg1.
            String msg = response.optString("message");
            Message.obtain(mHandler, -102,
                    code, 0, msg).sendToTarget();
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // A null or empty error falls back to a fixed load-failure string; arg1 stays 0 in this
        // message.
        String msg = StringUtils.isEmpty(error) ? "加载失败" : error;
        Message.obtain(mHandler, -102, msg)
                .sendToTarget();
    }
}
