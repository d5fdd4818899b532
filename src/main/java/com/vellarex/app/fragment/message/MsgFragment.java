/*
 * Shows one page-by-page list of messages for a given message type and for either the received box
 * (tab 0) or the sent box, inside a pull-to-refresh list wrapped in a LoadingContainer. Data comes
 * from the cache first and then from the network. Every HTTP result comes back through onSuccess
 * or onFailure, keyed by request code, and is turned into codes posted to mHandler, which is the
 * only place that changes the adapter, the list and the loading container. Batch delete and
 * mark-read ask for confirmation, then call the server, then reload after a delay and refresh the
 * parent tab's unread badge. Unread counters stored in UserConfig are kept in step through
 * EventBus events and the news-count request.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.MsgListAdapter;
import com.vellarex.app.common.AppConfig;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MsgURLCreator;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.MsgObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.obj.event.ReadMsgEvent;
import com.vellarex.app.obj.event.RefreshHasNewsEvent;
import com.vellarex.app.obj.event.RefreshMsgEvent;
import com.vellarex.app.obj.event.ReplyMsgSuccessEvent;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.DialogUtil;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgFragment extends BaseLoadingCacheFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    /**
     * Each CommonJsonHttpResponseHandler gets one of these request codes, so onSuccess and
     * onFailure can tell which call has returned.
     */
    private static final int REQUEST_CODE_LOAD_MESSAGE_LIST = 100;
    private static final int REQUEST_CODE_DELETE_MESSAGES = 101;
    private static final int REQUEST_CODE_READ_MESSAGES = 102;
    private static final int REQUEST_CODE_LOAD_NEWS_COUNT = 103;

    /**
     * Codes for mHandler messages; list updates instead use the literal codes 100, 101, 102, 202,
     * -102 and -202 in the switch below.
     */
    private static final int MSG_REFRESH_TOTAL = 10;
    private static final int MSG_REFRESH_UNREAD_TOTAL = 11;
    private static final int MSG_DEL_MSG_SUCCESS = 12;
    private static final int MSG_DEL_MSG_FAILED = 13;
    private static final int MSG_READ_MSG_SUCCESS = 14;
    private static final int MSG_READ_MSG_FAILED = 15;

    /**
     * newInstance's arguments and onSaveInstanceState share these keys, so both restore paths in
     * onCreate read the same values.
     */
    private static final String KEY_STATE_TYPE = "type";
    private static final String KEY_STATE_TAB = "tab";
    /**
     * Items asked for per request, sent together with the base class's offset.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Mirrors the adapter's edit mode; handler code 102 reads it again so a reload keeps the edit
     * state.
     */
    private boolean isEdit = false;
    /**
     * 1 makes isMsg true; 2 picks the SMS count URL in onCheckNewsCount. It stays 1 if no
     * arguments or saved state exist.
     */
    private int type = 1;
    /**
     * 0 means the received box (isReceive); any other value means the sent box.
     */
    private int tab = 0;
    private MsgListAdapter mAdapter;
    private PullToRefreshListView refreshListV;

    public static MsgFragment newInstance(int type, int tab) {
        MsgFragment fragment = new MsgFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STATE_TYPE, type);
        args.putInt(KEY_STATE_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments; with neither, the field defaults stay.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(KEY_STATE_TYPE);
            tab = savedInstanceState.getInt(KEY_STATE_TAB);

        } else {
            Bundle args = getArguments();
            if (args != null) {
                type = args.getInt(KEY_STATE_TYPE);
                tab = args.getInt(KEY_STATE_TAB);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be the PullToRefreshListView, because initComponents casts root to
        // it.
        View root = inflater.inflate(R.layout.layout_pull_to_refresh_list, null);
        initComponents(root);

        // The fragment's view is the container, not the list, so it can swap to loading, empty,
        // error and no-network states.
        mLoadingContainer = new LoadingContainer(KTApp.getAppInstance());
        mLoadingContainer.setChild(root);

        return mLoadingContainer;
    }

    @Override
    public void onDestroy() {
        // Drops queued messages, including the delayed refresh from onOptSuccess, so none of them
        // run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE_TYPE, type);
        outState.putInt(KEY_STATE_TAB, tab);
    }

    @Override
    protected void initComponents(View root) {
        // Only the received box fetches the unread count, and it does so on every view creation.
        if (isReceive()) {
            onCheckNewsCount();
        }
        // The adapter receives true when this is the sent box.
        mAdapter = new MsgListAdapter(!isReceive());

        refreshListV = (PullToRefreshListView) root;
        refreshListV.getRefreshableView().setDividerHeight(DensityUtils.dip2px(KTApp.getAppInstance(), 0.5f));
        refreshListV.getRefreshableView().setDivider(KTApp.getAppDrawable(R.drawable.listview_divider));
        // ListView.setDivider resets the divider height to the drawable's intrinsic height, so the
        // 0.5dp height is applied again after it.
        refreshListV.getRefreshableView().setDividerHeight(DensityUtils.dip2px(KTApp.getAppInstance(), 0.5f));
        refreshListV.getRefreshableView().setSelector(R.drawable.selector_bg_list_item_msg);
        refreshListV.setAdapter(mAdapter);
        refreshListV.setOnRefreshListener(this);
        refreshListV.setOnItemClickListener(this);
    }

    private void loadNetworkData() {
        // Both URL helpers take type, so there are four lists: received or sent, for each type.
        String url = isReceive() ? MsgURLCreator.getMsgReceiveURL(type) : MsgURLCreator.getMsgOutURL(type);
        RequestParams requestParams = MsgURLCreator.getMsgListParams(offset, PAGE_SIZE);
        // isRefreshing becomes the tag that parseData later uses to choose between replacing the
        // list and appending to it.
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOAD_MESSAGE_LIST, isRefreshing, this);
        KTHttpClient.get(KTApp.getAppInstance(), url, requestParams, responseHandler);
    }

    @Override
    protected void loadData() {
        Cache cache = this.getCache();
        // With a cache and no forced refresh, the cached page is shown at once with needCache
        // false, so it is not saved again, and tag TRUE, so it replaces the list; the pull-down
        // animation then fetches a fresh copy if online.
        if (!forceRefreshing && cache != null) {
            //Load cached data
            parseData(false, REQUEST_CODE_LOAD_MESSAGE_LIST, Boolean.TRUE, StringUtils.toJSONObject(cache.getData()));
            //Load network data
            if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
                refreshListV.autoRefresh();
            }
        } else {
            // Cleared so the next loadData can use the cache again.
            forceRefreshing = false;
            loadNetworkData();
        }

    }

    @Override
    protected String getCacheKey() {
        // One cache entry per user, type and tab, e.g. uid 7, type 2, tab 1 gives
        // "msg_list_7_2_1".
        return String.format("msg_list_%d_%d_%d", KTApp.mUser.uid, type, tab);
    }

    @Override
    protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {
        //result
        int total = response.optInt("total");
        // A missing "items" array gives null and is treated the same as an empty one.
        JSONArray itemJAry = response.optJSONArray("items");

        //UI
        Message.obtain(mHandler, MSG_REFRESH_TOTAL, total).sendToTarget();
        // Only network responses that come from a refresh (tag true) are cached; appended pages
        // never overwrite the cache.
        if (needCache && ((Boolean) tag)) {
            //Save cache
            saveCache(response);
            AppConfig.saveCacheState(KTApp.getAppInstance(), this.getCacheKey(), false);
        }

        if (itemJAry != null && itemJAry.length() > 0) {
            boolean isReceive = isReceive();
            int len = itemJAry.length();
            List<MsgObj> msgList = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                JSONObject itemJObj = itemJAry.optJSONObject(i);
                // Null entries are skipped, so msgList can be shorter than the array.
                if (itemJObj != null) {
                    MsgObj msgObj = new MsgObj(isReceive, itemJObj);
                    msgList.add(msgObj);
                }
            }
            // 102 replaces the list, 202 appends to it
            Message.obtain(mHandler, ((Boolean) tag) ? 102 : 202, msgList).sendToTarget();

        } else {
            // No items during a refresh shows the no-content state; no items while loading more
            // goes through -102, which toasts the last-page text when a cache exists.
            if (isRefreshing) {
                Message.obtain(mHandler, 101).sendToTarget();
            } else {
                Message.obtain(mHandler, -102, "已经是最后一页").sendToTarget();
            }
        }

    }

    @Override
    protected void autoRefresh() {
        // Does nothing when offline. With a cache, the list's own pull-down refresh runs; without
        // one, the loading container is used.
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            if (getCache() != null) {
                refreshListV.autoRefresh();
            } else {
                mLoadingContainer.load();
            }
        }
    }

    private void onCheckNewsCount() {
        // Type 2 uses the SMS count URL and every other type the message count URL; the "news"
        // value comes back as MSG_REFRESH_UNREAD_TOTAL.
        String url = type == 2 ? MsgURLCreator.getHasNewSmsTotalURL() : MsgURLCreator.getHasNewMsgTotalURL();
        RequestParams requestParams = URLCreator.getGlobalParams();
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOAD_NEWS_COUNT, this);
        RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, requestParams, responseHandler);
        // The handle is registered with the base class so the request is tracked along with the
        // fragment's others.
        addRequestHandle(requestHandle);
    }

    public boolean isReceive() {
        return tab == 0;
    }

    public boolean isMsg() {
        return type == 1;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Keeps the field and the adapter's edit mode in step.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        mAdapter.setIsEdit(isEdit);
    }

    public void onDelMsg() {
        final String ids = mAdapter.getSelectedMsgIds();
        // Nothing is sent when no message is selected; a toast says so.
        if (StringUtils.isEmpty(ids)) {
            UIHelper.makeToast(R.string.tip_not_selected_msg, Toast.LENGTH_SHORT);
            return;
        }
        // The dialog needs a live activity, so the call is dropped while the activity is
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = DialogUtil.newAlertDiag(getActivity());
        builder.setMessage(R.string.tip_del_msg_confirm);
        builder.setNegativeButton(R.string.btn_cancel, null);
        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete URL depends on the box and the type; the selected ids are captured
                // when the dialog is opened.
                String url = isReceive() ? MsgURLCreator.getMsgReceiveDelURL(type) : MsgURLCreator.getMsgSendDelURL(type);
                RequestParams reqeustParams = MsgURLCreator.getMsgDelParams(ids);
                CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_DELETE_MESSAGES, MsgFragment.this);
                RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqeustParams, responseHandler);
                addRequestHandle(requestHandle);
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Shared by delete and read success. It resets offset to 0 and sets isRefreshing so the next
     * load replaces the list from the start, leaves edit mode in the parent, and refreshes after
     * 800 ms.
     */
    public void onOptSuccess(String message) {
        UIHelper.makeToast(message, Toast.LENGTH_SHORT);
        isRefreshing = true;
        offset = 0;
        ((TabSubMsgFragment) getParentFragment()).cancelEdit();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 800);
    }

    private void onReadSuccess(int readCount, String msg) {
        if (isMsg()) {
            // Subtracts from the stored unread total and clamps at zero, e.g. stored 5, read 3
            // gives 2; stored 5, read 7 gives 0.
            readCount = Math.max(UserConfig.getUnReadMsgCount(KTApp.getAppInstance()) - readCount, 0);
            UserConfig.setUnReadMsgCount(KTApp.getAppInstance(), readCount);
        } else {
            readCount = Math.max(UserConfig.getUnReadSmsCount(KTApp.getAppInstance()) - readCount, 0);
            UserConfig.setUnReadSmsCount(KTApp.getAppInstance(), readCount);
        }
        ((TabSubMsgFragment) getParentFragment()).refreshUnreadMsgCount();
        onOptSuccess(msg);
    }

    public void onReadMsg() {
        final String ids = mAdapter.getSelectedMsgIds();
        if (StringUtils.isEmpty(ids)) {
            UIHelper.makeToast(R.string.tip_not_selected_msg, Toast.LENGTH_SHORT);
            return;
        }

        AlertDialog.Builder builder = DialogUtil.newAlertDiag(getActivity());
        builder.setMessage(isMsg() ? R.string.tip_read_msg_confirm : R.string.tip_read_sms_confirm);
        builder.setNegativeButton(R.string.btn_cancel, null);
        builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String url = MsgURLCreator.getMsgReadURL();
                RequestParams requestParams = MsgURLCreator.getMsgReadParams(ids);
                // The selected count is taken by splitting ids on commas, e.g. "4,9,12" gives 3,
                // and comes back in onSuccess as the tag and then arg1.
                CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_READ_MESSAGES, ids.split(",").length, MsgFragment.this);
                RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, requestParams, responseHandler);
                addRequestHandle(requestHandle);
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * 更新未读消息
     */
    public void onEventMainThread(RefreshHasNewsEvent event) {
        // Events with refreshType 0 are ignored, and those include the ones this fragment posts
        // itself after a read or a count refresh.
        if (event.refreshType != 0) {
            if (event.isLazy) {
                ((TabSubMsgFragment) getParentFragment()).refreshUnreadMsgCount();
            } else {
                // Re-fetches when refreshType is 1 and this is not the message type, or when it is
                // 2 and this is the message type.
                if ((!isMsg() && event.refreshType == 1)
                        || (isMsg() && event.refreshType == 2)) {
                    onCheckNewsCount();
                }
            }
        }
    }

    /**
     * 刷新已发送消息
     */
    public void onEventMainThread(ReplyMsgSuccessEvent event) {
        // Only the sent box of the same type reloads, through handler code 100.
        if (type == event.type && !isReceive()) {
            Message.obtain(mHandler, 100).sendToTarget();
        }
    }

    /**
     * 刷新收件箱
     */
    public void onEventMainThread(RefreshMsgEvent event) {
        // Every received-box instance reloads, whatever its type.
        if (isReceive()) {
            Message.obtain(mHandler, 100).sendToTarget();
        }
    }

    /**
     * 已阅读消息后，list改动
     */
    public void onEventMainThread(ReadMsgEvent event) {
        // One opened message lowers the stored unread count by 1, clamped at zero, and its row at
        // event.position is marked read in place, with no reload.
        if (type == event.type && isReceive()) {
            int readCount = 0;
            if (isMsg()) {
                readCount = Math.max(UserConfig.getUnReadMsgCount(KTApp.getAppInstance()) - 1, 0);
                UserConfig.setUnReadMsgCount(KTApp.getAppInstance(), readCount);
            } else {
                readCount = Math.max(UserConfig.getUnReadSmsCount(KTApp.getAppInstance()) - 1, 0);
                UserConfig.setUnReadSmsCount(KTApp.getAppInstance(), readCount);
            }
            ((TabSubMsgFragment) getParentFragment()).refreshUnreadMsgCount();
            mAdapter.readMsgAtPosition(event.position);
        }
    }

    /**
     * 切换Fragment时刷新
     */
    public void onEventMainThread(ChangeCurChildEvent event) {
        // Every tab switch calls autoRefresh, which is a no-op offline.
        autoRefresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        super.onRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The base class gets the adapter and the handler for paging.
        super.onLoadMore(mAdapter, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Turns the list position into an adapter index, e.g. one header and position 3 gives pos
        // 2; getItemAtPosition still takes the raw position.
        int pos = position - refreshListV.getRefreshableView().getHeaderViewsCount();
        MsgObj msgObj = (MsgObj) adapter.getItemAtPosition(position);
        MsgDetailDialogFragment fragment = MsgDetailDialogFragment.newInstance(isReceive(), pos, msgObj);
        KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Appends a page and stops the spinner.
                case 202:
                    mAdapter.addMsgList((List<MsgObj>) msg.obj);
                    refreshListV.onRefreshComplete();
                    break;
                case 102:
                    // Replaces the list, keeps the current edit mode, and clears the loading
                    // state.
                    mAdapter.setMsgListAndModel(isEdit, (List<MsgObj>) msg.obj);
                    refreshListV.onRefreshComplete();
                    mLoadingContainer.onLoadingComplete();
                    break;
                case 100:
                    // Reload asked for by an event.
                    onRefreshing();
                    break;
                case -102:
                    refreshListV.onRefreshComplete();
                    // With cached content on screen, only a toast shows; otherwise the container
                    // shows no-network or error depending on connectivity.
                    if (getCache() != null) {
                        UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    } else {
                        if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
                            mLoadingContainer.onNoNetwork();
                        } else {
                            mLoadingContainer.onLoadingError();
                        }
                    }
                    break;
                case 101:
                    refreshListV.onRefreshComplete();
                    mLoadingContainer.onNoContent();
                    break;
                case -202:
                    UIHelper.makeToast(msg.obj.toString(), Toast.LENGTH_SHORT);
                    refreshListV.onRefreshComplete();
                    break;
                case MSG_DEL_MSG_SUCCESS:
                    // Counts once per successful delete request, not once per id. The unread count
                    // is fetched again because deleted messages may have been unread.
                    delTotalCount += 1;
                    onCheckNewsCount();
                    onOptSuccess((String) msg.obj);
                    break;
                case MSG_DEL_MSG_FAILED:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case MSG_READ_MSG_SUCCESS:
                    // arg1 holds the selected count passed as the request tag.
                    onReadSuccess(msg.arg1, (String) msg.obj);
                    EventBus.getDefault().post(new RefreshHasNewsEvent(true, 0));
                    break;
                case MSG_READ_MSG_FAILED:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case MSG_REFRESH_TOTAL:
                    // The Integer cast matches the boxed int that parseData posts.
                    totalCount = (Integer) msg.obj;
                    break;
                case MSG_REFRESH_UNREAD_TOTAL:
                    // The fetched count is stored under the message or SMS counter, depending on
                    // type.
                    if (isMsg()) {
                        UserConfig.setUnReadMsgCount(KTApp.getAppInstance(), (Integer) msg.obj);
                    } else {
                        UserConfig.setUnReadSmsCount(KTApp.getAppInstance(), (Integer) msg.obj);
                    }
                    ((TabSubMsgFragment) getParentFragment()).refreshUnreadMsgCount();
                    EventBus.getDefault().post(new RefreshHasNewsEvent(true, 0));
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        switch (requestCode) {
            case REQUEST_CODE_LOAD_MESSAGE_LIST:
                // Network list responses are parsed with needCache true, so a refresh gets cached.
                parseData(true, requestCode, tag, response);
                break;
            case REQUEST_CODE_READ_MESSAGES:
                // Success depends on the body's "result" flag, not only on the HTTP call; the tag
                // must be the Integer count set in onReadMsg.
                Message.obtain(mHandler, response.optBoolean("result") ? MSG_READ_MSG_SUCCESS : MSG_READ_MSG_FAILED, (Integer) tag, 0, response.optString("message")).sendToTarget();
                break;
            case REQUEST_CODE_DELETE_MESSAGES:
                Message.obtain(mHandler, response.optBoolean("result") ? MSG_DEL_MSG_SUCCESS : MSG_DEL_MSG_FAILED, response.optString("message")).sendToTarget();
                break;
            case REQUEST_CODE_LOAD_NEWS_COUNT:
                // A missing "news" field gives 0, which clears the stored unread count.
                Message.obtain(mHandler, MSG_REFRESH_UNREAD_TOTAL, response.optInt("news")).sendToTarget();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // An empty error text is replaced by a fixed message per request; failures of the
        // news-count request are ignored.
        switch (requestCode) {
            case REQUEST_CODE_LOAD_MESSAGE_LIST:
                String errMsg = StringUtils.isEmpty(error) ? "加载失败" : error;
                Message.obtain(mHandler, -102, errMsg).sendToTarget();
                break;
            case REQUEST_CODE_DELETE_MESSAGES:
                String deleteFailedMsg = StringUtils.isEmpty(error) ? "删除消息失败" : error;
                Message.obtain(mHandler, MsgFragment.MSG_DEL_MSG_FAILED, deleteFailedMsg).sendToTarget();
                break;
            case REQUEST_CODE_READ_MESSAGES:
                String readFailedMsg = StringUtils.isEmpty(error) ? "标识消息已读失败" : error;
                Message.obtain(mHandler, MSG_READ_MSG_FAILED, readFailedMsg).sendToTarget();
                break;
            default:
                break;
        }
    }

}
