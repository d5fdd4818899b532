/*
 * Shows the replies to one space note in a pull-to-refresh list that loads pages of 10, and lets
 * the user post a new reply to that note. loadData and onReply start HTTP requests, and their
 * results come back through onSuccess and onFailure, tagged with a request code. Those callbacks
 * never touch views; they post a message to mHandler, and handleMessage updates the adapter, the
 * refresh list and the loading container. The paging state (offset, totalCount, isRefreshing),
 * mLoadingContainer and request tracking are inherited from the base dialog fragment. A successful
 * reply closes the dialog and then passes the caller's position to the listener.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.SpaceNoteReplyListAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MoreURLCreator;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.SpaceNoteReplyObj;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpaceNoteReplyDialogFragment extends BaseLoadingDialogFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    /**
     * Used both as the argument key and as the saved-state key, so onCreate can read either bundle
     * with the same names.
     */
    private static final String KEY_STATE_POSITION = "position";

    private static final String KEY_STATE_ID = "id";

    public interface OnReplySuccessListener {
        /**
         * Called with the position given to newInstance, after a reply succeeded and the dialog
         * has already been dismissed.
         */
        void onRelpySuccess(int position);
    }

    /**
     * Set only through the setter and not kept in arguments or saved state, so a fragment rebuilt
     * by the system holds null here until the setter is called again.
     */
    private OnReplySuccessListener mListener;

    private SpaceNoteReplyListAdapter mAdapter;

    private KTActionBar actionbar;

    private PullToRefreshListView refreshListV;

    private Button replyBtn;

    private EditText inputET;

    /**
     * Never read by this class except to hand it back to the listener.
     */
    private int position;
    
    /**
     * Note id sent with both the list request and the reply request; it stays -1 only when neither
     * saved state nor arguments are present.
     */
    private int id = -1;

    /**
     * Request codes tell onSuccess and onFailure which request a response belongs to.
     */
    private static final int REQUEST_CODE_REPLY = 200;

    private static final int REQUEST_CODE_LOAD_REPLY_LIST = 100;

    /**
     * The message codes share the handler's what values with the list codes 101, 102, 201, 202,
     * -102 and -202, so they must stay distinct from them.
     */
    private static final int MSG_REPLY_SUCCESS = 20;

    private static final int MSG_REPLY_FAILED = -20;

    public static SpaceNoteReplyDialogFragment newInstance(int position, int id, OnReplySuccessListener listener) {
        SpaceNoteReplyDialogFragment fragment = new SpaceNoteReplyDialogFragment();

        // Position and id travel in the arguments so that onCreate can restore them, but the
        // listener is set directly on the instance.
        Bundle args = new Bundle();
        args.putInt(KEY_STATE_POSITION, position);
        args.putInt(KEY_STATE_ID, id);
        fragment.setArguments(args);
        fragment.setOnReplySuccessListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked first; arguments are read only on a first creation.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(KEY_STATE_POSITION);
            id = savedInstanceState.getInt(KEY_STATE_ID);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                position = args.getInt(KEY_STATE_POSITION);
                id = args.getInt(KEY_STATE_ID);
            }
        }
    }

    @Override
    @SuppressLint({
            "InlinedApi", "InflateParams"
    })
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the root element are not applied.
        View root = inflater.inflate(R.layout.fragment_space_note_reply_dialog, null);
        initComponents(root);
        return root;
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so no handler case touches views or closes the dialog after the
        // fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE_POSITION, position);
        outState.putInt(KEY_STATE_ID, id);
    }

    @Override
    protected void initComponents(View root) {
        inputET = (EditText) root.findViewById(R.id.input_msg);
        replyBtn = (Button) root.findViewById(R.id.btn_reply);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);

        actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
        actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));

        replyBtn.setOnClickListener(this);

        // The list is inflated on its own rather than found in root, and is given to the loading
        // container through setChild at the end of this method.
        refreshListV = (PullToRefreshListView) LayoutInflater.from(KTApp.getAppInstance()).inflate(
                R.layout.layout_pull_to_refresh_list, null);
        refreshListV.getRefreshableView().setDividerHeight(
                DensityUtils.dip2px(KTApp.getAppInstance(), 0.5F));
        refreshListV.getRefreshableView().setDivider(KTApp.getAppDrawable(R.drawable.listview_divider));
        // Set again after setDivider, because ListView.setDivider resets the divider height to the
        // intrinsic height of the new drawable.
        refreshListV.getRefreshableView().setDividerHeight(
                DensityUtils.dip2px(KTApp.getAppInstance(), 0.5F));
        refreshListV.getRefreshableView().setSelector(R.drawable.selector_bg_list_item_msg);
        refreshListV.setOnRefreshListener(this);
        mAdapter = new SpaceNoteReplyListAdapter(getChildFragmentManager());
        refreshListV.setAdapter(mAdapter);
        mLoadingContainer.setChild(refreshListV);
    }

    public void setOnReplySuccessListener(OnReplySuccessListener listener) {
        mListener = listener;
    }

    @Override
    protected void loadData() {
        // Asks for 10 items starting at the inherited offset; with no network it posts -102, which
        // makes the container show its no-network state.
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            String url = MoreURLCreator.getPhotoGraphReplyListURL();
            RequestParams reqParams = MoreURLCreator.getPhotoGraphReplyListParams(id, offset, 10);
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOAD_REPLY_LIST, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        } else {
            Message.obtain(mHandler, -102).sendToTarget();
        }
    }

    private void onReply() {
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            // The text is sent exactly as typed.
            String replyContent = inputET.getText().toString();
            String url = MoreURLCreator.getReplyPhotoGraphURL();
            RequestParams reqParams = MoreURLCreator.getReplyPhotoGraphParams(id, replyContent);
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_REPLY, this);
            RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        } else {
            // With no network a reply attempt only shows a toast, and the dialog stays open.
            Message.obtain(mHandler, MSG_REPLY_FAILED, "网络不给力").sendToTarget();
        }
    }

    private void parseReplyList(JSONObject response) {
        // Anything but code 200 counts as a failure. For example, while refreshing, a page whose
        // items array holds 3 entries becomes message 102 with a list of 3; while loading more, an
        // empty or missing items array becomes 201.
        if (response.optInt("code") == 200) {
            JSONObject pageJObj = response.optJSONObject("page");
            List<SpaceNoteReplyObj> spaceNoteReplyList = null;
            if (pageJObj != null) {
                JSONArray itemsJAry = pageJObj.optJSONArray("items");
                if (itemsJAry != null && itemsJAry.length() > 0) {

                    int count = itemsJAry.length();
                    // totalCount is updated only when the page has at least one item.
                    totalCount = pageJObj.optInt("total");
                    spaceNoteReplyList = new ArrayList<SpaceNoteReplyObj>();
                    for (int i = 0; i < count; i++) {
                        JSONObject spaceNoteJObj = itemsJAry.optJSONObject(i);
                        SpaceNoteReplyObj spaceNoteReply = new SpaceNoteReplyObj(spaceNoteJObj);
                        // Only the first photo of each reply supplies the thumbnail and the full
                        // image.
                        JSONArray spaceNotoPhotoJAry = spaceNoteJObj.optJSONArray("space_photo_list");
                        if (spaceNotoPhotoJAry != null && spaceNotoPhotoJAry.length() > 0) {
                            JSONObject spaceNotePhotoJObj = spaceNotoPhotoJAry.optJSONObject(0);
                            spaceNoteReply.thumbnail = spaceNotePhotoJObj.optString("thumbnail");
                            spaceNoteReply.orgImg = spaceNotePhotoJObj.optString("org_img");
                        }
                        spaceNoteReplyList.add(spaceNoteReply);
                    }
                }
            }
            if (spaceNoteReplyList == null || spaceNoteReplyList.size() == 0) {
                // isRefreshing chooses between the refresh codes (1xx) and the load-more codes
                // (2xx).
                int what = (isRefreshing ? 101 : 201);
                Message.obtain(mHandler, what).sendToTarget();
            } else {
                int what = (isRefreshing ? 102 : 202);
                Message.obtain(mHandler, what, spaceNoteReplyList).sendToTarget();
            }

        } else {
            // The server's message object goes to the handler unchanged; for a load-more failure
            // the handler casts it to String for the toast.
            int what = (isRefreshing ? -102 : -202);
            Message.obtain(mHandler, what, response.opt("message")).sendToTarget();
        }
    }

    /**
     * Looper.myLooper() is read when the fragment is constructed, so messages are handled on the
     * thread that created the fragment.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        @SuppressLint("HandlerLeak")
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // A failed load-more only shows a toast and ends the refresh.
                case -202: // 加载失败
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    refreshListV.onRefreshComplete();
                    break;
                case -102: // 刷新失败 没有网络或加载出错
                    // The network is checked again when the message is handled, so a load error
                    // seen while offline is shown as no network.
                    if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
                        mLoadingContainer.onNoNetwork();
                    } else {
                        mLoadingContainer.onLoadingError();
                    }
                    break;
                case 101: // 刷新 无内容
                    mLoadingContainer.onNoContent();
                    break;
                // A refresh replaces the adapter's list, while 202 below appends to it.
                case 102: // 刷新 有内容
                    mAdapter.setSpaceNoteReplyList((List<SpaceNoteReplyObj>) msg.obj);
                    refreshListV.onRefreshComplete();
                    mLoadingContainer.onLoadingComplete();
                    break;
                case 201: // 加载更多 无更多内容
                    refreshListV.onRefreshComplete();
                    break;
                case 202: // 加载更多 有内容
                    mAdapter.addSpaceNoteReplyList((List<SpaceNoteReplyObj>) msg.obj);
                    refreshListV.onRefreshComplete();
                    break;
                case MSG_REPLY_SUCCESS:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    // Allowing state loss lets the dialog close even if the reply result arrives
                    // after the host activity has saved its state.
                    dismissAllowingStateLoss();
                    if (mListener != null) {
                        mListener.onRelpySuccess(position);
                    }
                    break;
                case MSG_REPLY_FAILED:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        };

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply:
                onReply();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts loading through the base class.
        super.onLoading();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up hands the adapter and handler to the base class, which decides how to fetch the
        // next page.
        super.onLoadMore(mAdapter, mHandler);
    }

    /**
     * 处理服务器返回的json数据
     */
    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        // Read before the switch so the reply branch can pass the server's message to the toast.
        String message = response.optString("message");
        switch (requestCode) {
            case REQUEST_CODE_REPLY:
                if (response.optInt("code") == 200) {
                    Message.obtain(mHandler, MSG_REPLY_SUCCESS, message).sendToTarget();
                } else {
                    // An empty server message falls back to a default failure text.
                    Message.obtain(mHandler, MSG_REPLY_FAILED, StringUtils.isEmpty(message) ? "回复失败" : message).sendToTarget();
                }
                break;
            case REQUEST_CODE_LOAD_REPLY_LIST:
                parseReplyList(response);
                break;

            default:
                break;
        }
    }

    /**
     * 处理请求失败事件
     */
    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        switch (requestCode) {
            case REQUEST_CODE_REPLY:
                Message.obtain(mHandler, MSG_REPLY_FAILED, StringUtils.isEmpty(error) ? "回复失败" : error).sendToTarget();
                break;
            case REQUEST_CODE_LOAD_REPLY_LIST:
                // Routed by isRefreshing, just like a non-200 list response, so a failed refresh
                // updates the container and a failed load-more shows a toast.
                Message.obtain(mHandler, isRefreshing ? -102 : -202, StringUtils.isEmpty(error) ? "加载失败" : error)
                        .sendToTarget();
                break;
            default:
                break;
        }
    }

}
