/*
 * Shows the detail of one teaching resource, fetched by id from the server, and renders its body
 * in one of three ways: an inline video player, HTML in a WebView, or a button that downloads or
 * opens a local file. loadData sends an HTTP GET, the feedback callbacks turn the reply into
 * messages for mHandler, and the handler stores the parsed ResDetailObj and calls displayResDetail
 * or reports the failure. resid and mResObj come from the arguments or saved state and are written
 * back when state is saved. Download results arrive as DownloadResEvent, and video orientation
 * callbacks switch between fullscreen landscape and the normal portrait layout, posting
 * ShowTabEvent each time.
 */
package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.Constants;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.PermissionLimitLoadingFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentBackListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.ResDetailObj;
import com.vellarex.app.obj.event.DownloadResEvent;
import com.vellarex.app.obj.event.ShowTabEvent;
import com.vellarex.app.service.DownloadService;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.DeviceInfoUtils;
import com.vellarex.app.utils.IntentUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.vellarex.app.view.KTVideoPlayer;
import com.evneza.ketang.widget.LoadingContainer;
import com.evneza.ketang.widget.PredicateLayout;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

/**
 * 教学指导-详情
 */
public class SyncCounselingDetailFragment
        extends PermissionLimitLoadingFragment
        implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener,
        KTVideoPlayer.OnVideoOrientationChangeListener {
    private static final String TAG = "SyncCounselingDetailFragment";

    /**
     * Both keys serve the creation arguments and the saved instance state, so onCreate can read
     * either bundle the same way.
     */
    private static final String KEY_STATE_RES_ID = "res_id";
    private static final String KEY_STATE_RES = "res";

    private KTActionBar actionbar;

    private TextView titleTV;
    private TextView typeTV;
    // 回复量
    private TextView commentCountTV;
    // 浏览量
    private TextView viewCountTV;
    //点赞数量
    private TextView praiseCountTV;
    //是否为推荐的图标
    private ImageView recomImgV;
    private PredicateLayout titleLayout;
    private RelativeLayout countLayout;
    private RelativeLayout contentLayout;

    /**
     * Only one of these stubs is inflated, chosen in displayResDetail; a ViewStub can be inflated
     * once only, so displayResDetail must run at most once per view.
     */
    private ViewStub downloadViewStub;
    private ViewStub videoViewStub;
    private ViewStub htmlViewStub;

    /**
     * Assigned only in the file branch of displayResDetail; the download listeners and
     * onEventMainThread update these two views.
     */
    private Button downloadBtn;
    private TextView resPathTV;

    /**
     * Non-null only after the video branch runs; onDestroy releases it.
     */
    private KTVideoPlayer videoPlayer;

    /**
     * Id sent with the detail request; getInt yields 0 when no argument was stored.
     */
    private int resid;
    /**
     * May be filled from the arguments first, but the successful load message replaces it with the
     * fetched copy.
     */
    private ResDetailObj mResObj;
    /**
     * Local file path for a downloadable resource, shared by the open and download listeners.
     */
    private String mPath;

    /**
     * Stores only the id, so mResObj stays null until the first load succeeds.
     */
    public static SyncCounselingDetailFragment newInstance(KTFragmentManageListener listener, int resid) {
        SyncCounselingDetailFragment result = new SyncCounselingDetailFragment();
        Bundle params = new Bundle();
        params.putInt(KEY_STATE_RES_ID, resid);
        result.setArguments(params);
        result.setKTFragmentManageListener(listener);
        return result;
    }

    /**
     * With a null resObj no arguments are set, so resid falls back to 0 in onCreate.
     */
    public static SyncCounselingDetailFragment newInstance(KTFragmentManageListener listener, ResDetailObj resObj) {
        SyncCounselingDetailFragment result = new SyncCounselingDetailFragment();
        if(resObj != null) {
            Bundle params = new Bundle();
            params.putSerializable(KEY_STATE_RES, resObj);
            params.putInt(KEY_STATE_RES_ID, resObj.resId);
            result.setArguments(params);
        }
        result.setKTFragmentManageListener(listener);
        return result;
    }

    /**
     * Same as the previous factory, but registers a back listener instead of a manage listener;
     * the back button then goes through mBackListener.
     */
    public static SyncCounselingDetailFragment newInstance(KTFragmentBackListener listener, ResDetailObj resObj) {
        SyncCounselingDetailFragment result = new SyncCounselingDetailFragment();
        if(resObj != null) {
            Bundle params = new Bundle();
            params.putSerializable(KEY_STATE_RES, resObj);
            params.putInt(KEY_STATE_RES_ID, resObj.resId);
            result.setArguments(params);
        }
        result.setKTFragmentBackListener(listener);
        return result;
    }

    /**
     * Saved state takes priority over the arguments, so a recreated fragment keeps the fetched
     * object rather than the one it was created with.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            resid = savedInstanceState.getInt(KEY_STATE_RES_ID);
            mResObj = (ResDetailObj) savedInstanceState.getSerializable(KEY_STATE_RES);
        } else {
            Bundle arguments = getArguments();
            if(arguments != null) {
                resid = arguments.getInt(KEY_STATE_RES_ID);
                mResObj = (ResDetailObj) arguments.getSerializable(KEY_STATE_RES);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the outer loading shell; the detail layout is inflated separately in
        // initComponents and placed inside the loading container.
        View result = inflater.inflate(R.layout.fragment_base_loading_dialog, null);
        initComponents(result);
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(videoPlayer != null) {
            videoPlayer.release();
        }
        // Drops any queued load result so displayResDetail cannot run against views after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE_RES_ID, resid);
        outState.putSerializable(KEY_STATE_RES, mResObj);
    }

    @Override
    protected void initComponents(View rootView) {
        // The detail layout is inflated without a parent and later handed to
        // mLoadingContainer.setChild; the loading container and action bar are looked up in the
        // shell instead.
        View contentView = LayoutInflater.from(KTApp.getAppInstance()).inflate(R.layout.fragment_sync_counseling_detail, null);
        mLoadingContainer = (LoadingContainer) rootView.findViewById(R.id.container_loading);
        actionbar = (KTActionBar) rootView.findViewById(R.id.actionbar);

        titleTV = (TextView) contentView.findViewById(R.id.tv_res_title);
        typeTV = (TextView) contentView.findViewById(R.id.tv_res_type);
        commentCountTV = (TextView) contentView.findViewById(R.id.tv_comment_count);
        viewCountTV = (TextView) contentView.findViewById(R.id.tv_view_count);
        praiseCountTV = (TextView) contentView.findViewById(R.id.tv_praised_count);
        recomImgV = (ImageView) contentView.findViewById(R.id.img_recom);
        titleLayout = (PredicateLayout) contentView.findViewById(R.id.layout_title);
        countLayout = (RelativeLayout) contentView.findViewById(R.id.container_count);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.layout_content);

        downloadViewStub = (ViewStub) contentView.findViewById(R.id.stub_download);
        videoViewStub = (ViewStub) contentView.findViewById(R.id.stub_video);
        htmlViewStub = (ViewStub) contentView.findViewById(R.id.stub_html_content);

        actionbar.setTitle(R.string.title_activity_source_sync);
        actionbar.setLeftMenuTitle(R.string.btn_back);
        actionbar.setLeftMenuIcon(R.drawable.icon_action_back);
        // The right "send" menu is shown and wired only for the teacher role.
        actionbar.showRightMenu(UserConfig.isTeacherRole(KTApp.getAppInstance()));
        if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
            actionbar.setRightMenuTitle(R.string.btn_send);
            actionbar.setRightMenuListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Before a detail object is loaded, the send button does nothing.
                    if (mResObj == null) {
                        return;
                    }
                    SendResDialogFragment dialogFragment = SendResDialogFragment.newInstance(mResObj.resId, 0, mResObj.book, mResObj.chapter);
                    KTDialogFragmentMgr.show(getChildFragmentManager(), dialogFragment);
                }
            });
        }
        // A manage listener takes priority; the back listener is used only when none was set.
        if (mListener != null) {
            actionbar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
        } else {
            actionbar.setLeftMenuListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBackListener != null) {
                        mBackListener.onBackPressed();
                    }
                }
            });
        }

        mLoadingContainer.setChild(contentView);
        // Loading is driven by the container: each onLoading it fires calls loadData.
        mLoadingContainer.setOnLoadingListener(new LoadingContainer.OnLoadingListener() {
            @Override
            public void onLoading() {
                loadData();
            }
        });

    }

    @Override
    protected void loadData() {
        // Without a network, a -102 message is posted directly with arg1 0 and no message text.
        if(NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            String urlStr = ClassroomURLCreator.getResResDetailURL();
            RequestParams params = ClassroomURLCreator.getResResDetailParams(resid);
            // Request code 0 and this fragment as feedback listener, so the reply returns through
            // onSuccess or onFailure.
            CommonJsonHttpResponseHandler handler = new CommonJsonHttpResponseHandler(0, this);
            RequestHandle mRequestHandle = KTHttpClient.get(KTApp.getAppInstance(), urlStr, params, handler);
            addRequestHandle(mRequestHandle);
        } else {
            Message.obtain(mHandler, -102).sendToTarget();
        }
    }

    /**
     * A code of 200 builds the object from "res", attaching "html_content" only for type "html".
     * Any other code, including a missing one (optInt gives 0), becomes a -102 message; for
     * example {"code":404,"message":"x"} posts arg1 404 and obj "x".
     */
    @Override
    protected void parseData(int requestCode, Object tag, JSONObject response) {
        int code = response.optInt("code");
        if(code == 200) {
            ResDetailObj resObj = new ResDetailObj(response.optJSONObject("res"));
            if("html".equals(resObj.type)) {
                resObj.htmlContent = response.optString("html_content");
            }
            Message.obtain(mHandler, 102, resObj).sendToTarget();
        } else {
            String message = response.optString("message");
            Message.obtain(mHandler, -102, code, 0, message).sendToTarget();
        }
    }

    /**
     * Fills the header fields, then picks one body: the catalog code is checked before the type,
     * so a video catalog entry typed "html" still shows the player. The loading container is
     * marked complete in every branch.
     */
    private void displayResDetail() {
        titleTV.setText(mResObj.title);
        typeTV.setText(mResObj.categoryName);
        commentCountTV.setText(KTApp.getAppStr(R.string.txt_dictionary_cn_detail_comment_count, mResObj.commentCount));
        viewCountTV.setText(KTApp.getAppStr(R.string.txt_dictionary_cn_detail_view_count, mResObj.clickCount));
        praiseCountTV.setText(KTApp.getAppStr(R.string.txt_dictionary_cn_detail_praise_count, mResObj.likeCount));
        // The icon is visible only when recommend equals 0 and hidden for any other value.
        recomImgV.setVisibility(mResObj.recommend == 0 ? View.VISIBLE : View.GONE);

        // 如果为视频资源
        if ("0104".equals(mResObj.catalogCode)) {
            View layout = videoViewStub.inflate();
            // The address is relative and is turned into a full URL before playback.
            String url = URLCreator.appendServerURL(mResObj.address);
            videoPlayer = (KTVideoPlayer) layout.findViewById(R.id.videoPlayer);
            videoPlayer.setOnVideoOrientationChangeListener(this);
            videoPlayer.onPlayVideo(url);
        } else if("html".equals(mResObj.type)) {
            String content = mResObj.htmlContent;
            WebView webView = (WebView) htmlViewStub.inflate();

            // The check only looks at the start of the content, but String.replace then removes
            // every occurrence of that empty nested paragraph.
            if (content.startsWith("<p>\r\n<p>&nbsp;</p>\r\n</p>")) {
                content = content.replace("<p>\r\n<p>&nbsp;</p>\r\n</p>", "");
            }
            // Relative image sources "/resource/..." are rewritten to absolute URLs under
            // Constants.URL_SERVER, since the WebView is given no base URL to resolve them.
            content = content.replaceAll("src=\"/resource/", String.format("src=\"%s/resource/", Constants.URL_SERVER));
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } else {
            String url = URLCreator.appendServerURL(mResObj.address);
            // Whether the download or the open action is shown depends on the file existing at
            // this path.
            mPath = getResFilePath(url);
            File file = new File(mPath);
            View downloadView = downloadViewStub.inflate();
            downloadBtn = (Button)downloadView.findViewById(R.id.btn_download);
            resPathTV = (TextView) downloadView.findViewById(R.id.tv_res_path);
            if(file.exists()) { //如果文件已经下载,显示"打开"按钮
                downloadBtn.setText(R.string.btn_download_res_done);
                downloadBtn.setOnClickListener(mOpenListener);
                resPathTV.setText(KTApp.getAppStr(R.string.txt_download_res_path, mPath));
            } else {
                downloadBtn.setOnClickListener(mDownloadListener);
            }
        }

        mLoadingContainer.onLoadingComplete();
    }

    /**
     * Builds the local path from the last segment of mResObj.address appended to
     * Constants.RESS_DIRECTORY; for example an address of "/resource/a/lesson.pdf" gives
     * RESS_DIRECTORY followed by "lesson.pdf".
     */
    private String getResFilePath(String url) {
        String[] pathAry = mResObj.address.split("/");
        String path = String.format("%s%s", Constants.RESS_DIRECTORY, pathAry[pathAry.length-1]);
        return path;
    }

    /**
     * Opens the downloaded file through the intent DownloadService builds for mPath, starting it
     * only when the fragment is attached and some activity can handle it.
     */
    private View.OnClickListener mOpenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent openIntent = DownloadService.createOpenResFileIntent(mPath);
            if(openIntent != null && getActivity() != null && IntentUtils.isIntentAvailable(getActivity(), openIntent)) {
                getActivity().startActivity(openIntent);
            } else {
                //没有能执行这个文件的应用
                UIHelper.makeToast(R.string.tip_cannot_open_res, Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Hands the file path and full URL to DownloadService as "file_path" and "download_url"
     * extras, and disables the button until a DownloadResEvent re-enables it. Nothing happens when
     * the fragment is detached; an empty address or a missing SD card shows a toast instead.
     */
    private View.OnClickListener mDownloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(StringUtils.isEmpty(mResObj.address)) {
                UIHelper.makeToast(R.string.tip_download_url_error, Toast.LENGTH_SHORT);
            } else {
                if(getActivity() != null) {
                    if(DeviceInfoUtils.sdCardIsAvailable()) {
                        String url = URLCreator.appendServerURL(mResObj.address);
                        Intent intent = new Intent(getActivity(), DownloadService.class);
                        intent.putExtra("file_path", mPath);
                        intent.putExtra("download_url", url);
                        getActivity().startService(intent);

                        downloadBtn.setText(R.string.btn_download_res_doing);
                        downloadBtn.setEnabled(false);
                    } else {
                        UIHelper.makeToast(R.string.tip_without_sd_card, Toast.LENGTH_SHORT);
                    }
                }
            }

        }
    };

    /**
     * EventBus main-thread handler for DownloadResEvent: status 0 shows the saved path and
     * switches the button to opening the file; any other status restores the download action.
     */
    public void onEventMainThread(DownloadResEvent event) {
        if(event.status == 0) {
            UIHelper.makeToast(R.string.tip_download_success, Toast.LENGTH_LONG);
            resPathTV.setText(KTApp.getAppStr(R.string.txt_download_res_path, event.path));
            downloadBtn.setText(R.string.btn_download_res_done);
            downloadBtn.setEnabled(true);
            downloadBtn.setOnClickListener(mOpenListener);
        } else {
            UIHelper.makeToast(R.string.tip_download_failed, Toast.LENGTH_LONG);
            downloadBtn.setText(R.string.btn_download_res);
            downloadBtn.setEnabled(true);
            downloadBtn.setOnClickListener(mDownloadListener);
        }
    }

    /**
     * Back acts only on ACTION_UP, while ACTION_DOWN returns true without acting; any other key
     * defers to isHandleBackEvent.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                result = onBackPressed();
            }
        } else {
            result = isHandleBackEvent();
        }
        return result;
    }

    /**
     * In landscape, back first leaves fullscreen video instead of leaving the page. Otherwise the
     * manage listener pops the fragment, then the back listener is tried, and false is returned
     * when neither is set.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = true;
        if(getActivity() != null && DeviceInfoUtils.isLandscapeOrientation(getActivity().getRequestedOrientation())) {
            videoPlayer.onChangeOrientaion();
            onVideoChangePortrait();
        } else if (mListener != null) {
            mListener.onFragmentPop();
        } else if (mBackListener != null) {
            mBackListener.onBackPressed();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        parseData(requestCode, tag, response);
    }

    /**
     * An empty error becomes a fixed failure text; arg1 stays 0 because this path has no server
     * code.
     */
    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        String errorMessage = StringUtils.isEmpty(error) ? "加载失败" : error;
        Message.obtain(mHandler, -102, errorMessage).sendToTarget();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; all load results reach the
     * views through this handler. For -102, arg1 carries the server code (0 when none) and obj an
     * optional String message.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102: // 加载成功
                    mResObj = (ResDetailObj) msg.obj;
                    displayResDetail();
                    break;
                case 101: // 无内容
                    mLoadingContainer.onNoContent();
                    break;
                case -102: // 加载失败
                    dealWithLoadFailed(msg.arg1, (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Undoes onVideoChangeLandscape: clears the fullscreen flag, shows the header views again,
     * restores 10dp padding (20px at density 2.0), asks for tabs to be shown and forces portrait.
     */
    @Override
    public void onVideoChangePortrait() {
        if(getActivity() != null) {
            Log.d(TAG, "video change to portrait");
            int padding = DensityUtils.dip2px(getActivity(), 10);
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            actionbar.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            contentLayout.setPadding(padding, padding, padding, padding);

            EventBus.getDefault().post(new ShowTabEvent(true));

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Enters fullscreen for the video: sets the fullscreen flag, hides the action bar, title and
     * counts, removes padding, asks for tabs to be hidden and forces landscape, which
     * onBackPressed later detects.
     */
    @Override
    public void onVideoChangeLandscape() {
        if(getActivity() != null) {
            Log.d(TAG, "video change to landscape");
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            actionbar.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            contentLayout.setPadding(0, 0, 0, 0);

            EventBus.getDefault().post(new ShowTabEvent(false));

            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
