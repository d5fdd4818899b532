/*
 * Shows the current class's votes in a pull-to-refresh list, filled from a cached first page or
 * from the server in pages of ten, and lets teachers publish votes and users edit or delete them.
 * HTTP callbacks (onSuccess, onFailure) parse the response or build a status string, then post
 * integer-coded messages to mHandler. handleMessage is where list contents, refresh state and the
 * loading container are updated. Whether a response replaces or extends the list depends on the
 * inherited isRefreshing flag when parseData runs, so that flag must still match the request in
 * flight. Event-bus callbacks and the edit-mode hooks trigger reloads and switch the adapter's
 * editable state.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.VoteListAdapter;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.CommonJsonHttpResponseHandler.OnRequestFeedbackListener;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.fragment.base.BaseTabPagerFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.interfaceo.OnEditInfoListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.obj.TeacherObj;
import com.vellarex.app.obj.VoteObj;
import com.vellarex.app.obj.VoteOptObj;
import com.vellarex.app.obj.VoteResultObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.obj.event.VoteEvent;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh, click, item-click, HTTP-feedback and edit-mode listener, so
 * each of these is wired by passing this.
 */
public class VoteFragment extends BaseLoadingCacheFragment implements OnRefreshListener2<ListView>,
        OnClickListener, OnItemClickListener, OnRequestFeedbackListener, OnEditInfoListener {

    /**
     * Sent as the page size together with the inherited offset on every list request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request codes tag each CommonJsonHttpResponseHandler, so the shared onSuccess and onFailure
     * can tell a list load from a delete.
     */
    private static final int REQUEST_CODE_LOADING_VOTES = 1;
    private static final int REQUEST_CODE_DEL_VOTE = 2;
    /**
     * Handler message codes; they must not collide with the literal codes 100, 101, 102, 202, -102
     * and -202 that handleMessage also switches on.
     */
    private static final int MSG_DEL_VOTE_DONE = 3;
    private static final int MSG_UPDATE_VOTE_DONE = 4;
    private static final int MSG_DEL_VOTE_FAILD = -3;

    private Button pubVoteBtn;
    private PullToRefreshListView refreshListV;
    /**
     * Created in the field initializer, so it exists before onCreateView attaches it to the list.
     */
    private VoteListAdapter mAdapter = new VoteListAdapter(this);

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 102: // first page loaded
                // msg.obj is the List<VoteObj> built in parseData, so the unchecked cast holds for
                // this code.
                mAdapter.setVoteList((List<VoteObj>) msg.obj);
                refreshListV.onRefreshComplete();
                // Only a first page completes the loading container, because later pages arrive
                // while the list is already showing.
                mLoadingContainer.onLoadingComplete();
                break;
            case 202: // next page loaded
                mAdapter.addVoteList((List<VoteObj>) msg.obj);
                refreshListV.onRefreshComplete();
                break;
            case 101: // no data
                refreshListV.onRefreshComplete();
                mLoadingContainer.onNoContent();
                break;
            case -102: // first page failed
                refreshListV.onRefreshComplete();
                // With cached data the list already has content, so a toast is enough; without it,
                // the container shows a no-network or error state depending on connectivity.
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
            case -202: // next page failed
                UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                refreshListV.onRefreshComplete();
                break;
            // Posted by the VoteEvent handler to start a fresh first-page load through the base
            // class.
            case 100: // start loading data
                onRefreshing();
                break;
            case MSG_DEL_VOTE_DONE:
                UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                mAdapter.onRefreshDel();
                break;
            case MSG_DEL_VOTE_FAILD:
                UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                break;
            case MSG_UPDATE_VOTE_DONE:
                // A non-negative arg1 is the list position whose vote is replaced; a negative one
                // adds the vote as a new entry.
                int pos = msg.arg1;
                VoteObj vote = (VoteObj) msg.obj;
                if (pos >= 0) {
                    mAdapter.updateVote(pos, vote);
                } else {
                    mAdapter.addVote(vote);
                }
                break;
            }
        }

    };

    /**
     * Stores the listener that item clicks and the photo menu later use to push fragments.
     */
    public static VoteFragment newInstance(KTFragmentManageListener listener) {
        VoteFragment fragment = new VoteFragment();
        fragment.setKTFragmentManageListener(listener);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; onCreateView returns this root to the framework.
        View root = inflater.inflate(R.layout.fragment_edit_list, null);
        initComponents(root);
        return root;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("VoteFragment", "onActivityResult==" + data);
    }

    @Override
    public void onDestroy() {
        // Drops queued messages so none run against views of a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initComponents(View root) {
        pubVoteBtn = (Button) root.findViewById(R.id.btn_opt);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);

        // The list is inflated on its own and handed to the loading container, which switches
        // between it and the loading, empty, error and no-network states.
        refreshListV = (PullToRefreshListView) LayoutInflater.from(KTApp.getAppInstance()).inflate(
                R.layout.layout_pull_to_refresh_list, null);
        // Removing the divider drawable and then setting a height of 10dp leaves a plain gap
        // between cards.
        refreshListV.getRefreshableView().setDivider(null);
        refreshListV.getRefreshableView().setDividerHeight(DensityUtils.dip2px(KTApp.getAppInstance(), 10));
        refreshListV.getRefreshableView().setAdapter(mAdapter);
        refreshListV.getRefreshableView().setOnItemClickListener(this);
        refreshListV.setOnRefreshListener(this);

        refreshListV.setBackgroundColor(KTApp.getAppColor(R.color.common_fragment_bg));
        mLoadingContainer.setChild(refreshListV);
        
        // Only teachers get the publish button; for other roles it keeps whatever visibility the
        // layout gives it.
        if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
            pubVoteBtn.setText(R.string.btn_public_vote);
            pubVoteBtn.setVisibility(View.VISIBLE);
            pubVoteBtn.setOnClickListener(this);
        }
    }

    @Override
    protected void loadData() {
        Cache cache = getCache();
        // Unless a refresh is forced, cached JSON is shown at once (needCache false, so it isn't
        // saved again) and autoRefresh then asks for fresh data.
        if (!forceRefreshing && cache != null) {
            parseData(false, 1, null, StringUtils.toJSONObject(cache.getData()));
            autoRefresh();
            return;
        }
        int classId = KTApp.getAppInstance().getClassId();
        String url = ClassesURLCreator.getVoteListURL();
        RequestParams reqParams = ClassesURLCreator.getVoteListParams(classId, offset, PAGE_SIZE);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOADING_VOTES, this);
        RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
        // Resetting the flag lets later non-forced loads use the cache again.
        forceRefreshing = false;

        // Registered with the base class so this request is tracked together with the fragment's
        // other requests.
        addRequestHandle(requestHandle);
    }

    @Override
    protected String getCacheKey() {
        // One cache entry per user, e.g. uid 42 gives the key "vote_list_42".
        return String.format("vote_list_%d", KTApp.mUser.uid);
    }

    @Override
    protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {
        JSONArray voteJAry = response.optJSONArray("votes");
        totalCount = response.optInt("total");
        // A missing or empty votes array means no content on a refresh, and the end of the list on
        // a load-more.
        if (voteJAry == null || voteJAry.length() <= 0) {
            if (isRefreshing) {
                Message.obtain(mHandler, 101).sendToTarget();
            } else {
                Message.obtain(mHandler, -202, "已经是最后一页").sendToTarget();
            }
        } else {
            // voteOptionList, voteResultList and finishList are parallel to votes: entry i in each
            // belongs to vote i, and missing or short arrays give defaults.
            int len = voteJAry.length();
            JSONArray voteOptJAry = response.optJSONArray("voteOptionList");
            JSONArray resultJAry = response.optJSONArray("voteResultList");
            JSONArray finishJAry = response.optJSONArray("finishList");

            List<VoteObj> voteList = new ArrayList<VoteObj>();
            for (int i = 0; i < len; i++) {
                JSONObject voteJObj = voteJAry.optJSONObject(i);
                VoteObj voteObj = new VoteObj(voteJObj);
                voteObj.finished = parseFinished(i, finishJAry);
                voteObj.mResult = parseResultObj(i, resultJAry);
                voteObj.className = matchClassName(voteObj.classId);
                voteObj.setOptions(parseVoteOptions(i, voteOptJAry));
                voteList.add(voteObj);
            }
            Message.obtain(mHandler, isRefreshing ? 102 : 202, voteList).sendToTarget();
        }

        // Only a fresh first page from the network is cached; later pages are not cached, and
        // cached renders pass needCache false.
        if (needCache && isRefreshing) {
            saveCache(response);
        }
    }

    @Override
    protected void autoRefresh() {
        // Offline it does nothing; with a cache it shows the pull-to-refresh animation over cached
        // rows, otherwise the container's own loading state.
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            if (getCache() != null) {
                refreshListV.autoRefresh();
            } else {
                mLoadingContainer.load();
            }
        }
    }

    /**
     * Deletes the one vote selected in the adapter; the reply comes back to onSuccess or onFailure
     * under REQUEST_CODE_DEL_VOTE.
     */
    private void onDelVote() {
        String url = ClassesURLCreator.getVoteDelURL();
        RequestParams reqParams = ClassesURLCreator.getVoteDelParams(mAdapter.getSelectedId());
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_DEL_VOTE, this);
        RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);

        addRequestHandle(requestHandle);
    }

    /**
     * Reloads the list when a ChangeCurChildEvent is delivered on the main thread.
     */
    public void onEventMainThread(ChangeCurChildEvent event) {
        autoRefresh();
    }

    @Override
    public void onEdit(final MainFragment mainFragment) {
        ((BaseTabPagerFragment) getParentFragment()).enbaledPagerSlidingTabStrip(false);
        mainFragment.setMainTabEnabled(false);
        mainFragment.saveMenuStates();
        mainFragment.setCustomTitle(R.string.title_activity_vote_edit);
        mainFragment.showLeftMenu(R.string.btn_cancel, 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditCancel(mainFragment);
            }
        });
        mainFragment.showRightMenu(R.string.btn_delete, 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected id of -1 means nothing is selected, so delete only sends a request
                // once a vote is chosen.
                if (mAdapter.getSelectedId() != -1L) {
                    onDelVote();
                } else {
                    UIHelper.makeToast(R.string.tip_not_selected, Toast.LENGTH_SHORT);
                }
            }
        });

        mAdapter.setEditable(true);
    }

    @Override
    public void onEditCancel(MainFragment mainFragment) {
        ((BaseTabPagerFragment) getParentFragment()).enbaledPagerSlidingTabStrip(true);
        mainFragment.setMainTabEnabled(true);
        mainFragment.restoreMenuStates();
        mainFragment.showPhotoRightMenu(UIHelper.getOnPhotoClickListener(mListener));

        mAdapter.setEditable(false);
    }

    @Override
    public void onManageInfo(int type, int position, long id, Object item) {
        switch (type) {
        // Only type 1 is handled: it opens VoteUpdateDialogFragment for the given VoteObj; other
        // types are ignored.
        case 1:
            VoteUpdateDialogFragment fragment = VoteUpdateDialogFragment.newInstance((VoteObj) item);
            KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
            break;
        }
    }

    private boolean parseFinished(int pos, JSONArray finishJAry) {
        // A missing array or an index out of range gives false, e.g. pos 5 with a finishList of
        // length 3.
        return (finishJAry != null && pos >= 0 && pos < finishJAry.length()) ? finishJAry.optBoolean(pos) : false;
    }

    /**
     * Returns null when no vote has been cast for the entry at {@code pos}.
     */
    private VoteResultObj parseResultObj(int pos, JSONArray resultJAry) {
        VoteResultObj resultObj = null;
        if (resultJAry != null && pos >= 0 && pos < resultJAry.length()) {
            JSONObject resultJObj = resultJAry.optJSONObject(pos);
            // isNull is true when vote_time is absent or JSON null, and both cases leave the
            // result null.
            if (resultJObj != null && !resultJObj.isNull("vote_time")) {
                resultObj = new VoteResultObj();
                resultObj.content = resultJObj.optString("simple_content");
                resultObj.voteTime = resultJObj.optString("vote_time");
            }
            Log.e("VoteFragment", "parseResultObj(" + pos + ")==" + resultObj);
        }
        return resultObj;
    }

    private List<VoteOptObj> parseVoteOptions(int pos, JSONArray voteOptListJAry) {
        List<VoteOptObj> voteOptList = null;
        // Returns null, not an empty list, when the outer array is missing or too short; inner
        // entries that aren't JSON objects are skipped.
        if (pos >= 0 && voteOptListJAry != null && pos < voteOptListJAry.length()
                && voteOptListJAry.length() != 0) {
            JSONArray voteOptJAry = voteOptListJAry.optJSONArray(pos);
            int len = voteOptJAry.length();
            voteOptList = new ArrayList<VoteOptObj>();
            for (int i = 0; i < len; i++) {
                JSONObject optJObj = voteOptJAry.optJSONObject(i);
                if (optJObj != null) {
                    VoteOptObj optObj = new VoteOptObj();
                    optObj.id = optJObj.optLong("id");
                    optObj.content = optJObj.optString("content");
                    voteOptList.add(optObj);
                }
            }
        }
        return voteOptList;
    }

    private String matchClassName(int classId) {
        String className = "";
        // The name comes from the logged-in user: a parent's children and a teacher's classes are
        // searched by classId, while a student always gets their own class name; an unmatched id
        // or any other role gives "".
        switch (KTApp.mUser.role) {
        case 1: // parent
            int childCount = ((ParentObj) KTApp.mUser).getChildCount();
            for (int i = 0; i < childCount; i++) {
                StudentObj child = ((ParentObj) KTApp.mUser).getChild(i);
                if (child.mClass.classId == classId) {
                    className = child.mClass.className;
                    break;
                }
            }
            break;
        case 2: // student
            className = ((StudentObj) KTApp.mUser).mClass.className;
            break;
        case 3: // teacher
            int classCount = ((TeacherObj) KTApp.mUser).getClassCount();
            for (int i = 0; i < classCount; i++) {
                ClassObj classObj = ((TeacherObj) KTApp.mUser).getClass(i);
                if (classObj.classId == classId) {
                    className = classObj.className;
                    break;
                }
            }
            break;
        }
        return className;
    }

    public void onEventMainThread(VoteEvent event) {
        // Flags 0 to 4 all start a reload and end edit mode in the parent pager; any other flag is
        // ignored.
        switch (event.flag) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
            Message.obtain(mHandler, 100).sendToTarget();
            ((BaseTabPagerFragment) getParentFragment()).cancelEdit();
            break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        switch (requestCode) {
        case REQUEST_CODE_LOADING_VOTES:
            // Network results pass needCache true so a fresh first page is saved.
            parseData(true, requestCode, tag, response);
            break;
        case REQUEST_CODE_DEL_VOTE:
            int result = response.optInt("result");
            String msg = response.optString("message");
            // A result of 0 counts as success; otherwise the code is added to the message, e.g.
            // message "x" with result 5 becomes "x(result:5)".
            if (result == 0) {
                Message.obtain(mHandler, MSG_DEL_VOTE_DONE, msg).sendToTarget();
            } else {
                msg = String.format("%s(result:%d)", msg, result);
                Message.obtain(mHandler, MSG_DEL_VOTE_FAILD, msg).sendToTarget();
            }
            break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        switch (requestCode) {
        case REQUEST_CODE_LOADING_VOTES:
            // A fixed fallback replaces an empty error, and isRefreshing picks the first-page
            // (-102) or next-page (-202) failure path.
            String msg = StringUtils.isEmpty(error) ? "加载失败" : error;
            Message.obtain(mHandler, isRefreshing ? -102 : -202, msg).sendToTarget();
            break;
        case REQUEST_CODE_DEL_VOTE:
            msg = StringUtils.isEmpty(error) ? "操作失败" : error;
            Message.obtain(mHandler, MSG_DEL_VOTE_FAILD, msg).sendToTarget();
            break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down hands the reload to the base class's onRefreshing.
        super.onRefreshing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up gives the adapter and the handler to the base class's onLoadMore.
        super.onLoadMore(mAdapter, mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_opt:
            // Shown through the child fragment manager, so the publish dialog is tied to this
            // fragment.
            VotePubDialogFragment fragment = new VotePubDialogFragment();
            KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Without a listener there is nowhere to push the detail fragment, so the click is
        // ignored.
        if (mListener != null) {
            VoteObj vote = (VoteObj) adapter.getItemAtPosition(position);
            VoteDetailFragment fragment = VoteDetailFragment.newInstance(mListener, vote);

            mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_vote), fragment);
        }
    }
}
