/*
 * Shows a pull-to-refresh list of space notes for one display type, filled from a cached page or
 * from paged HTTP requests, and lets the user delete, praise, reply to or answer a note, browse
 * its photos, and (in the "mysend" type only) upload a photo. HTTP results arrive in
 * onSuccess/onFailure, and EventBus photo events arrive in onEventMainThread; both are turned into
 * Message objects posted to mHandler, which is where the adapter, list and loading container are
 * updated. The display type comes from newInstance arguments or saved state in onCreate, and it
 * must be set before initComponents builds the adapter and before getCacheKey or loadData use it.
 * Uploading runs from the upload button to the pick dialog, then to onTakePhoto or onPickPhoto
 * with request code 200 or 100, then to a PickPhotoDoneEvent, and finally to the publish dialog
 * built from mPhotoPath and mUri.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.SpaceNoteListAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.Constants;
import com.vellarex.app.common.MoreURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnSpaceNoteOptListener;
import com.vellarex.app.obj.SpaceNoteObj;
import com.vellarex.app.obj.event.PickPhotoDoneEvent;
import com.vellarex.app.obj.event.UploadPhotoDoneEvent;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.parser.SpaceNotetListParser;
import com.evneza.ketang.widget.DialogUtil;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class SpaceNoteListFragment extends BaseLoadingCacheFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener, SpaceNotePickPhotoDialogFragment.OnPickPhotoMethodListener, OnSpaceNoteOptListener, SpaceNoteReplyDialogFragment.OnReplySuccessListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    /**
     * 参数key--显示类型
     */
    private static final String KEY_STATE_SHOW = "show";

    /**
     * 空间显示类型--班级空间
     */
    public static final String SHOW_TYPE_MY_CLASS = "myClass";

    /**
     * 空间显示类型--自己的空间
     */
    public static final String SHOW_TYPE_MY_SEND = "mysend";

    /**
     * 空间显示类型--发给自己的
     */
    public static final String SHOW_TYPE_TO_MY = "toMy";

    /**
     * 空间显示类型--老师发给孩子家长的
     */
    public static final String SHOW_TYPE_TEACHER_TO_CHILD = "teacherToChild";

    /**
     *  空间显示类型--孩子发给家长的
     */
    public static final String SHOW_TYPE_CHILD_SENDED = "childSended";

    /**
     * 消息--刷新时无数据
     */
    private static final int MSG_NO_NEW_DATA = 101;

    /**
     * 消息--数据加载成功
     */
    private static final int MSG_LOAD_SUCCESS = 102;

    /**
     * 消息--加载更多时没有更多数据
     */
    private static final int MSG_NEW_DATA_SUCCESS = 201;

    /**
     * 消息--获取更多的空间列表数据成功
     */
    private static final int MSG_MORE_DATA_SUCCESS = 202;

    /**
     * 消息--获取数据失败
     */
    private static final int MSG_LOAD_FAILURE = -102;

    /**
     * 消息--加载更多数据失败
     */
    private static final int MSG_NO_MORE_CONTENT = -202;

    /**
     * 消息--点赞成功
     */
    private static final int MSG_PRAISE_SUCCESS = 40;

    /**
     * 消息--点赞失败
     */
    private static final int MSG_PRAISE_FAILURE = -40;

    /**
     * 消息--空间笔记删除成功
     */
    private static final int MSG_DEL_SUCCESS = 30;

    /**
     * 消息--空间笔记删除失败
     */
    private static final int MSG_DEL_FAILURE = -30;

    /**
     * 消息--空间笔记添加照片成功
     */
    private static final int MSG_PICK_PHOTO_SUCCESS = 20;

    /**
     * 请求码--加载空间照片和图片说明
     */
    private static final int REQUEST_CODE_LOADING_PHOTOS = 1;

    /**
     * 请求码--删除空间笔记
     */
    private static final int REQUEST_CODE_DELETE = 2;

    /**
     * 请求码--点赞
     */
    private static final int REQUEST_CODE_PRAISE = 3;

    /**
     * 列表适配器
     */
    private SpaceNoteListAdapter mAdapter;

    /**
     * 列表控件
     */
    private PullToRefreshListView refreshListV;

    /**
     * 空间显示类型
     */
    private String mShow;

    /**
     * 上传照片按钮
     */
    private Button uploadBtn;

    /**
     * 拍摄照片路径
     */
    private String mPhotoPath = null;

    /**
     * 拍摄照片Uri
     */
    private Uri mUri = null;

    /**
     * 消息处理器，用于处理来自异步线程的消息
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Dispatches on msg.what. It runs on the looper of the thread that created the
            // fragment, so every view and adapter change made from network callbacks is funnelled
            // through here.
            switch (msg.what) {
            // A refresh returned no items, so the container switches to its no-content state.
            case MSG_NO_NEW_DATA:
                refreshListV.onRefreshComplete();
                mLoadingContainer.onNoContent();
                break;
            // A refresh replaces the whole adapter list, whereas MSG_MORE_DATA_SUCCESS below
            // appends to it.
            case MSG_LOAD_SUCCESS:
                mAdapter.setSpaceNoteList((List<SpaceNoteObj>) msg.obj);
                refreshListV.onRefreshComplete();
                mLoadingContainer.onLoadingComplete();
                break;
            case MSG_LOAD_FAILURE:
                refreshListV.onRefreshComplete();
                // When a cached page exists, the list is already showing it, so only a toast with
                // the error text is shown. Without a cache, the container shows the error state if
                // the network is up and the no-network state otherwise.
                if (getCache() != null) {
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                } else {
                    if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
                        mLoadingContainer.onLoadingError();
                    } else {
                        mLoadingContainer.onNoNetwork();
                    }
                }
                break;
            // Sent when load-more returns an empty page; only the pull spinner is stopped and the
            // list is left as it is.
            case MSG_NEW_DATA_SUCCESS:
                refreshListV.onRefreshComplete();
                break;
            case MSG_MORE_DATA_SUCCESS:
                mAdapter.addSpaceNoteList((List<SpaceNoteObj>) msg.obj);
                refreshListV.onRefreshComplete();
                break;
            // msg.obj holds the server "message" field or the fallback text from onFailure.
            case MSG_NO_MORE_CONTENT:
                UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                refreshListV.onRefreshComplete();
                break;
            case MSG_DEL_SUCCESS:
                UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                // arg1 is the adapter position that onDelete passed as the request tag and that
                // onSuccess copied into the message.
                mAdapter.delSpaceNote(msg.arg1);
                break;
            case MSG_DEL_FAILURE:
                UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                break;

            case MSG_PRAISE_SUCCESS:
                // arg1 is the adapter position and arg2 is the server's good_num. The item is
                // changed in place, marked as praised, and written back so that its row redraws.
                int position = msg.arg1;
                int goodCount = msg.arg2;
                SpaceNoteObj spaceNoteObj = mAdapter.getItem(position);
                spaceNoteObj.goodCount = goodCount;
                spaceNoteObj.mNoteSendToObj.good = 1; // 点赞成功后，该条笔记置为已赞
                mAdapter.setSpaceNote(position, spaceNoteObj);
                UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                break;

            case MSG_PRAISE_FAILURE:
                UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                break;
                
            case MSG_PICK_PHOTO_SUCCESS:
                // If either value is null (for example after onDestroy cleared them, or a gallery
                // event without a path), no publish dialog is opened.
                if ((mPhotoPath == null) || (mUri == null)) {
                    break;
                } else {
                    SpaceNotePubDialogFragment fragment = SpaceNotePubDialogFragment.newInstance(mPhotoPath, mUri);
                    KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * The show type is stored in the arguments under KEY_STATE_SHOW and read back in onCreate.
     */
    public static SpaceNoteListFragment newInstance(String show) {
        SpaceNoteListFragment fragment = new SpaceNoteListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_STATE_SHOW, show);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments. If neither holds the key, mShow stays
        // null, and then no type comparison matches and the upload button stays hidden.
        if (savedInstanceState != null) {
            mShow = savedInstanceState.getString(KEY_STATE_SHOW);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                mShow = args.getString(KEY_STATE_SHOW);
            }
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_list, null);
        initComponents(root);
        return root;
    }

    @Override
    public void onDestroy() {
        // Removing all queued messages stops the handler from touching the adapter or views after
        // the fragment is destroyed.
        mPhotoPath = null;
        mUri = null;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_STATE_SHOW, mShow);
    }

    @Override
    protected void initComponents(View root) {
        uploadBtn = (Button) root.findViewById(R.id.btn_opt);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
        // The adapter receives mShow, so onCreate must have run first. Passing this makes the
        // fragment receive the adapter's delete, praise, reply and answer callbacks.
        mAdapter = new SpaceNoteListAdapter(mShow, this);
        // The list is inflated on its own and placed inside the loading container with setChild,
        // so the container can swap it for loading, error or empty views.
        refreshListV = (PullToRefreshListView) LayoutInflater.from(KTApp.getAppInstance()).inflate(R.layout.layout_pull_to_refresh_list, null);
        refreshListV.getRefreshableView().setDivider(null);
        refreshListV.getRefreshableView().setDividerHeight(DensityUtils.dip2px(KTApp.getAppInstance(), 10F));
        refreshListV.getRefreshableView().setHeaderDividersEnabled(false);
        refreshListV.getRefreshableView().setFooterDividersEnabled(true);
        refreshListV.getRefreshableView().setOnItemClickListener(this);
        refreshListV.setOnRefreshListener(this);
        // BOTH enables pull-down, which goes to onPullDownToRefresh, and pull-up, which goes to
        // onPullUpToRefresh.
        refreshListV.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListV.setBackgroundColor(KTApp.getAppColor(R.color.common_fragment_bg));
        refreshListV.getRefreshableView().setAdapter(mAdapter);
        mLoadingContainer.setChild(refreshListV);

        // The upload button exists only for the "mysend" type; the same check gates the
        // PickPhotoDoneEvent handler.
        if (SHOW_TYPE_MY_SEND.equals(mShow)) {
            uploadBtn.setVisibility(View.VISIBLE);
            uploadBtn.setOnClickListener(this);
        } else {
            uploadBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        Cache cache = getCache();
        // With a cached page and no forced refresh, the cache is parsed with needCache false so it
        // is not saved again, and autoRefresh then fetches fresh data. Otherwise one page of 10
        // items is requested starting at offset.
        if (!forceRefreshing && (cache != null)) {
            parseData(false, 0, null, StringUtils.toJSONObject(cache.getData()));
            autoRefresh();
        } else {
            String url = MoreURLCreator.getMyPhotoGraphURL();
            RequestParams reqParams = MoreURLCreator.getMyPhotoGraphParams(mShow, offset, 10);
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOADING_PHOTOS, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            // forceRefreshing is cleared once a request is sent, so the next call can use the
            // cache again.
            forceRefreshing = false;
            addRequestHandle(requestHandle);
        }
    }

    @Override
    protected String getCacheKey() {
        // The key combines user id and show type, so each user and type has its own cache; uid 42
        // with "toMy" gives "space_note_list_42_toMy".
        return String.format("space_note_list_%d_%s", KTApp.mUser.uid, mShow);
    }

    @Override
    protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {
        // Only code 200 counts as success. The note list is parsed only when a "page" object is
        // present; otherwise it is treated as empty.
        if (response.optInt("code") == 200) {
            JSONObject pageJObj = response.optJSONObject("page");
            List<SpaceNoteObj> spaceNoteList = null;
            if (pageJObj != null) {
                totalCount = pageJObj.optInt("total");
                spaceNoteList = SpaceNotetListParser.getInstance().parseData(response);
            }
            if ((spaceNoteList == null) || (spaceNoteList.size() == 0)) {
                // isRefreshing decides between the replace messages and the append messages; an
                // empty page during load-more just ends the spinner.
                Message.obtain(mHandler, isRefreshing ? MSG_NO_NEW_DATA : MSG_NEW_DATA_SUCCESS).sendToTarget();
            } else {
                Message.obtain(mHandler, isRefreshing ? MSG_LOAD_SUCCESS : MSG_MORE_DATA_SUCCESS, spaceNoteList).sendToTarget();
            }
            // Only network responses received while refreshing are saved, so the cache always
            // holds the first page.
            if (needCache && isRefreshing) {
                saveCache(response);
            }
        } else {
            // For a non-200 code, the server's "message" value is forwarded as the toast or error
            // text.
            int what = isRefreshing ? MSG_LOAD_FAILURE : MSG_NO_MORE_CONTENT;
            Message.obtain(mHandler, what, response.opt("message")).sendToTarget();
        }
    }

    @Override
    protected void autoRefresh() {
        // Nothing happens offline. With a cache, the list's own pull animation starts the refresh;
        // without one, the loading container starts a full load.
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance()) == false) {
            return;
        }
        if (getCache() != null) {
            refreshListV.autoRefresh();
        } else {
            mLoadingContainer.load();
        }
    }

    @Override
    public void onDelete(final int position, int commentId, final int noteId) {

        // 检测Activity是否已结束
        if ((getActivity() == null) || (getActivity().isFinishing() == true)) {
            return;
        }
        
        AlertDialog.Builder builder = DialogUtil.newAlertDiag(getActivity());
        // The delete request is sent only when the positive button is pressed. The note's position
        // travels as the handler tag so that onSuccess can remove the right row.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = MoreURLCreator.getPhotoGraphDelURL();
                RequestParams reqParams = MoreURLCreator.getPhotoGraphDelParams(noteId);
                CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_DELETE, Integer.valueOf(position), SpaceNoteListFragment.this);
                RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
                addRequestHandle(requestHandle);
            }
        };

        builder.setMessage(R.string.tip_del_confirm);
        builder.setNegativeButton(R.string.btn_cancel, null);
        builder.setPositiveButton(R.string.btn_delete, listener);
        builder.create();
        builder.show();
    }

    @Override
    public void onPraise(int position, int noteId) {
        // The position is passed as the tag and comes back in onSuccess, which uses it to update
        // that row's good count.
        String url = MoreURLCreator.getPraisePhotoGraphURL();
        RequestParams reqParams = MoreURLCreator.getPraisePhotoGraphParams(noteId);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_PRAISE, Integer.valueOf(position), this);
        RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
        addRequestHandle(requestHandle);
    }

    @Override
    public void onAnswer(int id) {
        SpaceNoteAnswerDialogFragment fragment = SpaceNoteAnswerDialogFragment.newInstance(id);
        KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
    }

    @Override
    public void onReply(int position, int id) {
        SpaceNoteReplyDialogFragment fragment = SpaceNoteReplyDialogFragment.newInstance(position, id, this);
        KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
    }

    @Override
    public void onRelpySuccess(int position) {
        // A successful reply only bumps replyCount on the local item; the list is not reloaded.
        SpaceNoteObj spaceNote = mAdapter.getItem(position);
        spaceNote.replyCount++;
        mAdapter.setSpaceNote(position, spaceNote);
    }

    /**
     * EventBus delivers this on the main thread. The request code matches the codes used with
     * startActivityForResult below: 100 is the gallery and 200 is the camera.
     */
    public void onEventMainThread(PickPhotoDoneEvent event) {
        // 如果不是自己的空间，不作任何操作
        if (SHOW_TYPE_MY_SEND.equals(mShow) == false) {
            return;
        } else {
            // 100：从相册选择照片；200：相机拍照
            if (event.requestCode == 100) {
                // A gallery pick takes its path and Uri from the event. A camera shot (200) keeps
                // the path and Uri that onTakePhoto set before launching the camera.
                mPhotoPath = event.mPhotoPath;
                mUri = event.mUri;
                Message.obtain(mHandler, MSG_PICK_PHOTO_SUCCESS).sendToTarget();
            }else if(event.requestCode == 200) {
                Message.obtain(mHandler, MSG_PICK_PHOTO_SUCCESS).sendToTarget();
            }
        }
    }

    public void onEventMainThread(UploadPhotoDoneEvent event) {
        // After an upload the list is reloaded. If a cache exists and no refresh is forced, the
        // cache is shown first and autoRefresh then fetches from the network.
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // ListView positions include the header row added by the pull-to-refresh list, so one is
        // subtracted; tapping the first note gives position 1, which is adapter item 0.
        SpaceNoteObj spaceNote = mAdapter.getItem(position - 1);
        PhotoBrowserDialogFragment fragment = PhotoBrowserDialogFragment.newInstance(spaceNote.mSpacePhotoList);
        KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
    }

    @Override
    public void onTakePhoto() {
        // The camera writes to a file under IMAGES_DIRECTORY, so external storage must be mounted;
        // otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (getActivity() == null) {
                return;
            }
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            String dirPath = Constants.IMAGES_DIRECTORY;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The current time in milliseconds names the file, and the path and Uri are kept in
            // fields until the PickPhotoDoneEvent with code 200 arrives.
            mPhotoPath = Constants.IMAGES_DIRECTORY + System.currentTimeMillis() + ".jpg";
            mUri = Uri.fromFile(new File(mPhotoPath));
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // The result goes to the activity with code 200, which must match the value checked in
            // onEventMainThread.
            getActivity().startActivityForResult(getImageByCamera, 200);
        } else {
            UIHelper.makeToast(R.string.tip_without_sd_card, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onPickPhoto() {
        // 检测Activity是否已结束
        if ((getActivity() == null) || (getActivity().isFinishing() == true)) {
            return;
        }
        // Opens the system picker on external images; the code 100 must match the gallery branch
        // in onEventMainThread.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        getActivity().startActivityForResult(intent, 100);
    }

    @Override
    public void onClick(View v) {
        // Only the upload button is handled. The pick dialog calls back into onTakePhoto or
        // onPickPhoto through the listener set here.
        if (v == uploadBtn) {
            SpaceNotePickPhotoDialogFragment fragment = new SpaceNotePickPhotoDialogFragment();
            fragment.setOnPickPhotoMethodListener(this);
            KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down starts the base class refresh, which leads back into loadData with
        // isRefreshing set.
        super.onRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks the base class for the next page, giving it the adapter and the handler
        // that receives the resulting messages.
        super.onLoadMore(mAdapter, mHandler);
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        // Routes by the request code given to each response handler; for delete and praise, the
        // tag is the Integer adapter position.
        switch (requestCode) {
        case REQUEST_CODE_LOADING_PHOTOS:
            parseData(true, requestCode, tag, response);
            break;
        case REQUEST_CODE_DELETE:
            if (response.optInt("code") == 200) {
                int position = (Integer) tag;
                // arg1 carries the position; arg2 is unused and set to -1.
                Message.obtain(mHandler, MSG_DEL_SUCCESS, position, -1, response.optString("message")).sendToTarget();
            } else {
                Message.obtain(mHandler, MSG_DEL_FAILURE, response.optString("message")).sendToTarget();
            }
            break;

        case REQUEST_CODE_PRAISE:
            if (response.optInt("code") == 200) {
                int goodCount = response.optInt("good_num");
                int position = (Integer) tag;
                Message.obtain(mHandler, MSG_PRAISE_SUCCESS, position, goodCount, response.optString("message")).sendToTarget();
            } else {
                Message.obtain(mHandler, MSG_PRAISE_FAILURE, response.optString("message")).sendToTarget();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // An empty error string is replaced by fixed text. A failed page load picks the refresh or
        // load-more message by isRefreshing, as parseData does.
        switch (requestCode) {
        case REQUEST_CODE_LOADING_PHOTOS:
            String msg4cp = error;
            if (StringUtils.isEmpty(error)) {
                msg4cp = "加载失败";
            }
            Message.obtain(mHandler, isRefreshing ? MSG_LOAD_FAILURE : MSG_NO_MORE_CONTENT, msg4cp).sendToTarget();
            break;

        case REQUEST_CODE_DELETE:
            String msg4del = error;
            if (StringUtils.isEmpty(error)) {
                msg4del = "删除失败！";
            }
            Message.obtain(mHandler, MSG_DEL_FAILURE, msg4del).sendToTarget();
            break;

        case REQUEST_CODE_PRAISE:
            String msg4parise = error;
            if (StringUtils.isEmpty(error)) {
                msg4parise = "点赞失败！";
            }
            Message.obtain(mHandler, MSG_PRAISE_FAILURE, msg4parise).sendToTarget();
            break;

        default:
            break;
        }
    }

}
