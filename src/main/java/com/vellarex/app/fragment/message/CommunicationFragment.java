/*
 * Shows one kind of contact list, picked by an int kept in the arguments and saved state, grouped
 * under initial-letter headers, with a side letter bar for jumping between groups. loadData either
 * requests the list from the server or parses the cached JSON and then starts a refresh. Server
 * replies go through onSuccess or onFailure; successful ones reach parseData, which builds user
 * objects and posts them to mHandler. The handler sorts the users, fills the adapter and switches
 * the loading container between content, empty, error and no-network states. A pull-to-refresh
 * sets forceRefreshing so that the next loadData skips the cache.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.CommunicationRecyclerAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.utils.ChineseSpellsUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.IndexSlideBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 通讯录界面
 */
public class CommunicationFragment extends BaseLoadingCacheFragment implements PullToRefreshBase.OnRefreshListener<ListView>, CommonJsonHttpResponseHandler.OnRequestFeedbackListener, IndexSlideBar.OnTouchingLetterChangedListener {

    /**
     * Picks the request URL, the cache key and the adapter's mode; it stays 0 if neither saved
     * state nor arguments hold a value.
     */
    private int type = 0;

    private TextView indexTV;
    private PullToRefreshListView refreshListV;
    private CommunicationRecyclerAdapter mAdapter;
    private IndexSlideBar slideBar;

    private static final String KEY_STATE_TYPE = "type";

    /**
     * 实例化一个CommunicationFragment对象
     *
     * @param type 通讯录类型(0->班级老师; 1->老师; 2->家长; 3->同学)
     * @return CommunicationFragment对象
     */
    public static CommunicationFragment newInstance(int type) {
        CommunicationFragment fragment = new CommunicationFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STATE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, and onSaveInstanceState writes the type
        // back, so it survives recreation.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(KEY_STATE_TYPE);
        } else {
            Bundle args = getArguments();
            if(args != null) {
                type = args.getInt(KEY_STATE_TYPE);
            }
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflated without a parent because the LoadingContainer wrapping it is the view actually
        // returned, and the loading, error and empty states are switched on that container.
        View root = inflater.inflate(R.layout.layout_communication_list_with_index, null);
        initComponents(root);
        mLoadingContainer = new LoadingContainer(KTApp.getAppInstance());
        mLoadingContainer.setChild(root);
        return mLoadingContainer;
    }

    @Override
    public void onDestroy() {
        // Drops pending messages, including a delayed hide of the index letter, so the handler
        // does not touch views after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE_TYPE, type);
    }

    @Override
    protected void initComponents(View root) {
        indexTV = (TextView) root.findViewById(R.id.tv_index);
        refreshListV = (PullToRefreshListView) root.findViewById(R.id.listview);
        slideBar = (IndexSlideBar) root.findViewById(R.id.slidebar);
        slideBar.setOnTouchingLetterChangedListener(this);

        // The adapter takes type here, so onCreate must have set type before onCreateView calls
        // initComponents.
        mAdapter = new CommunicationRecyclerAdapter(type,getChildFragmentManager());
        refreshListV.getRefreshableView().setDivider(null);
        refreshListV.getRefreshableView().setDividerHeight(0);
        refreshListV.setOnRefreshListener(this);
        refreshListV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListV.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        Cache cache = this.getCache();
        // The network is used when a refresh was forced or nothing is cached. forceRefreshing is
        // cleared before the request, so a later plain loadData reads the cache again.
        if (forceRefreshing || cache == null) {
            String url = "";
            RequestParams reqParams = URLCreator.getGlobalParams();
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, this);
            switch (type) {
                case 0:
                    url = UserURLCreator.getUserClassTeachersURL();
                    break;
                case 1:
                    url = UserURLCreator.getUserTeachersURL();
                    break;
                case 2:
                    url = UserURLCreator.getUserParentsURL();
                    break;
                case 3:
                    url = UserURLCreator.getUserStudentsURL();
                    break;
                default:
                    break;
            }
            forceRefreshing = false;
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        } else {
            // Cached JSON is parsed with needCache false so it is not written back, and
            // autoRefresh then fetches fresh data behind the shown list.
            parseData(false, 0, null, StringUtils.toJSONObject(cache.getData()));
            autoRefresh();
        }
    }

    @Override
    protected String getCacheKey() {
        // Separate cache per user and list kind, e.g. uid 42 and type 2 give
        // "communication_user_list_42_2".
        return String.format("communication_user_list_%d_%d", KTApp.mUser.uid, type);
    }

    @Override
    protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {
        // The users are read from the "body" array; a missing or empty array posts MSG_NO_MORE
        // instead of a list.
        JSONArray itemsJAry = response.optJSONArray("body");
        if (itemsJAry != null && itemsJAry.length() > 0) {
            int count = itemsJAry.length();
            List<BaseUserObj> userList = new ArrayList<>();
            ChineseSpellsUtils cnSpellsUtils = ChineseSpellsUtils.newInstance();
            for(int i = 0; i < count; ++i) {
                BaseUserObj baseUserObj = new BaseUserObj(itemsJAry.optJSONObject(i));
                // The spelling drives both sorting and grouping; the group is its first character,
                // e.g. "zhangsan" gives group "z".
                String spells = cnSpellsUtils.getSpells(baseUserObj.name);
                baseUserObj.group = spells.substring(0, 1);
                baseUserObj.spells = spells;
                userList.add(baseUserObj);
            }
            // Sorting and filling the adapter are left to the handler, which receives this list as
            // the message object.
            Message.obtain(mHandler, MSG_LOAD_DATA_FINISH, userList).sendToTarget();
        } else {
            Message.obtain(mHandler, MSG_NO_MORE).sendToTarget();
        }
        // Only network replies ask for caching, and they are cached even when the body is empty.
        if (needCache) {
            saveCache(response);
        }
    }

    /**
     * Sorts users in place by spelling, then inserts a group string before the first user of each
     * new group. For spellings "wang", "li", "liu" the result is ["l", li, liu, "w", wang].
     * Because group starts as "", the first user always gets a header unless its group is empty.
     */
    private List<Object> sortUserList(List<BaseUserObj> userList) {
        String group = "";
        List<Object> list = new ArrayList<>();
        Collections.sort(userList, new Comparator<BaseUserObj>() {

            @Override
            public int compare(BaseUserObj lhs, BaseUserObj rhs) {
                return lhs.spells.compareTo(rhs.spells);
            }
        });
        for(BaseUserObj user : userList) {
            if(!group.equals(user.group)) {
                group = user.group;
                list.add(group);
            }
            list.add(user);
        }
        return list;
    }

    @Override
    protected void autoRefresh() {
        // Does nothing without a network. With a cache, the list's own refresh indicator is used
        // so cached rows stay visible; without one, the container's full-screen load is used.
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            if (this.getCache() != null) {
                refreshListV.autoRefresh();
            } else {
                mLoadingContainer.load();
            }
        }
    }

    /**
     * Reloads the list whenever a ChangeCurChildEvent is delivered.
     */
    public void onEventMainThread(ChangeCurChildEvent event) {
        this.autoRefresh();
    }

    /**
     * Message codes for mHandler; MSG_HIDE_INDEX_VIEW is also removed and resent by the letter bar
     * to delay hiding.
     */
    private static final int MSG_LOAD_DATA_FINISH = 102;
    private static final int MSG_NO_MORE = 101;
    private static final int MSG_REFRESH_FINISH = -102;
    private static final int MSG_HIDE_INDEX_VIEW = 30;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        @SuppressWarnings("unchecked")
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA_FINISH:
                    List<BaseUserObj> userList = (List<BaseUserObj>) msg.obj;
                    mAdapter.setUserList(sortUserList(userList));
                    refreshListV.onRefreshComplete();
                    mLoadingContainer.onLoadingComplete();
                    break;
                case MSG_REFRESH_FINISH:
                    refreshListV.onRefreshComplete();
                    // When cached rows are on screen, a failure only shows a toast with the
                    // message text. When nothing is cached, the container shows the no-network or
                    // error state depending on connectivity at this moment.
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
                case MSG_NO_MORE:
                    refreshListV.onRefreshComplete();
                    // An empty body ends the refresh and shows the empty state rather than an
                    // error.
                    mLoadingContainer.onNoContent();
                    break;
                case MSG_HIDE_INDEX_VIEW:
                    indexTV.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onEdit(MainFragment mainFragment) {

    }

    @Override
    public void onEditCancel(MainFragment mainFragment) {

    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        // Success requires code 200 inside the JSON; any other code is treated as a failed
        // refresh, using the reply's "message" or the default text.
        if (response.optInt("code") == 200) {
            parseData(true, requestCode, tag, response);
        } else {
            Message.obtain(mHandler, MSG_REFRESH_FINISH, response.optString("message","加载失败")).sendToTarget();
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // An empty error is replaced with the default text so the toast never shows blank.
        if (StringUtils.isEmpty(error)) {
            error = "加载失败";
        }
        Message.obtain(mHandler, MSG_REFRESH_FINISH, error).sendToTarget();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Forces loadData to go to the server even when a cache exists.
        this.forceRefreshing = true;
        loadData();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // A negative position means the letter has no group, so the list keeps its place but the
        // letter is still shown.
        int position = mAdapter.getPositionForIndex(s);
        if (position >= 0) {
            // ListView positions count header views, so the adapter position is shifted by them,
            // e.g. adapter position 5 with 1 header selects row 6.
            int pos = position + refreshListV.getRefreshableView().getHeaderViewsCount();
            refreshListV.getRefreshableView().setSelection(pos);
        }
        indexTV.setText(s);
        // The first touch makes the letter visible; later touches cancel the pending hide, so the
        // letter disappears 500 ms after the last change.
        if(indexTV.getVisibility() != View.VISIBLE) {
            indexTV.setVisibility(View.VISIBLE);
        } else {
            mHandler.removeMessages(MSG_HIDE_INDEX_VIEW,null);
        }
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_INDEX_VIEW,500);
    }
}
