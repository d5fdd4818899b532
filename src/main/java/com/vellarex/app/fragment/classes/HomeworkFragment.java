/*
 * Shows the homework of one class over five days in a two-column pull-to-refresh grid, starting at
 * mCalendar, with each answer cached under user, class and start date. loadData either parses the
 * cache and then refreshes, or asks the server for the week; forceRefreshing decides which path it
 * takes. Answers are tagged with the class id, so results for a class switched away from are
 * dropped. parseData fills mHomeWorkList and posts a message to mHandler, which updates the
 * adapter, the title and the loading views. The previous and next buttons move mCalendar by seven
 * days in place. Teachers get the publish button and item actions through onManageInfo, and
 * students open the detail on item click.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.HomeWorkAdapter;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.interfaceo.OnEditInfoListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.HomeworkObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.obj.event.HomeworkUpdateEvent;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.ClassSwitchView;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业界面
 */
public class HomeworkFragment extends BaseLoadingCacheFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener, OnEditInfoListener,
        PullToRefreshBase.OnRefreshListener<GridView>, ClassSwitchView.OnSwitchClassListener {
    private static final int REQUEST_CODE_LOADING_HOMEWORKS = 1;

    private static final int MSG_UPDATE_HOMEWORK_DONE = 4;

    /**
     * Shared start of the shown span; getCacheKey and loadData both format it, and onClick moves
     * it in place, so each move changes the cache key.
     */
    private Calendar mCalendar = DateUtils.getCurrentMonday();
    /**
     * Read once when the fragment is built and replaced only by onSwitchClass; its classId is the
     * request parameter, the cache-key part and the tag checked in the callbacks.
     */
    private ClassObj mClassObj = KTApp.getAppInstance().getClassObj();

    private TextView titleTV;
    private ImageView preImgV;
    private ImageView nextImgV;
    private Button pubHomeWorkBtn;
    private PullToRefreshGridView refreshGridV;
    private ClassSwitchView classSwitchView;

    private HomeWorkAdapter mAdapter;
    private List<HomeworkObj> mHomeWorkList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    mAdapter.setHomeWorkList(mHomeWorkList);
                    displayTitle();

                    refreshGridV.onRefreshComplete();
                    mLoadingContainer.onLoadingComplete();
                    break;

                case -102:
                    refreshGridV.onRefreshComplete();

                    // If cached data is on screen, a failure only shows a toast and the old data
                    // stays; without a cache, the container shows either the no-network view or
                    // the error text.
                    if (getCache() != null) {
                        UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    } else {
                        if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
                            mLoadingContainer.onNoNetwork();
                        } else {
                            mLoadingContainer.setLoadingErrorString((String) msg.obj);
                            mLoadingContainer.onLoadingError();
                        }
                    }
                    break;

                case MSG_UPDATE_HOMEWORK_DONE:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);

                    refreshGridV.onRefreshComplete();
                    mAdapter.setHomeWorkList(mHomeWorkList);
                    break;

                default:
                    break;
            }
        }
    };

    public static HomeworkFragment newInstance(KTFragmentManageListener listener) {
        HomeworkFragment fragment = new HomeworkFragment();
        fragment.setKTFragmentManageListener(listener);

        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_homework, null);

        initComponents(root);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mHandler loses its pending messages after this, so a queued 102 never reaches the list
        // that is set to null here.
        mHomeWorkList.clear();
        mHomeWorkList = null;
        mCalendar = null;

        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initComponents(View root) {
        int padding = DensityUtils.dip2px(KTApp.getAppInstance(), 10.0F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        titleTV = (TextView) root.findViewById(R.id.tv_title);
        preImgV = (ImageView) root.findViewById(R.id.btn_pre);
        nextImgV = (ImageView) root.findViewById(R.id.btn_next);
        pubHomeWorkBtn = (Button) root.findViewById(R.id.btn_public);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
        classSwitchView = (ClassSwitchView) root.findViewById(R.id.classSwitchView);

        preImgV.setOnClickListener(this);
        nextImgV.setOnClickListener(this);
        classSwitchView.setOnSwitchClassListener(this);

        // The grid is built in code, fills its parent and is placed as the loading container's
        // child, so that container's states cover it.
        refreshGridV = new PullToRefreshGridView(KTApp.getAppInstance());
        refreshGridV.setLayoutParams(params);
        refreshGridV.setOnItemClickListener(this);
        refreshGridV.getRefreshableView().setHorizontalSpacing(padding);
        refreshGridV.getRefreshableView().setNumColumns(2);
        refreshGridV.getRefreshableView().setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        refreshGridV.getRefreshableView().setSelector(R.drawable.transparent);
        refreshGridV.setOnRefreshListener(this);
        mLoadingContainer.setChild(refreshGridV);

        // Only teachers see the publish button; for others it is never given a click listener.
        if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
            pubHomeWorkBtn.setVisibility(View.VISIBLE);
            pubHomeWorkBtn.setOnClickListener(this);
        }

        initAdapter();
    }

    @Override
    protected void loadData() {
        Cache cache = getCache();
        // The cache is used only when no refresh is forced. It is parsed with needCache false so
        // it is not written back over itself, and autoRefresh then asks for fresh data.
        if (!forceRefreshing && (cache != null)) {
            parseData(false, REQUEST_CODE_LOADING_HOMEWORKS, null, StringUtils.toJSONObject(cache.getData()));
            autoRefresh();
        } else {
            // The start date is formatted as yyyy-MM-dd, the same form getCacheKey uses, so the
            // request and the cache refer to the same span.
            String startDate = DateUtils.dateToString(mCalendar.getTime(), "yyyy-MM-dd");
            String url = ClassesURLCreator.getHoweworkWeekListURL();
            RequestParams reqParams = ClassesURLCreator.getHomeworkWeekListParams(mClassObj.classId, startDate);
            // The class id is given as the tag, which onSuccess and onFailure compare with the
            // current class.
            CommonJsonHttpResponseHandler repHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOADING_HOMEWORKS, mClassObj.classId, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, repHandler);
            // Cleared once the request is sent, so the next plain loadData can use the cache
            // again.
            forceRefreshing = false;
            addRequestHandle(requestHandle);
        }
    }

    @Override
    protected String getCacheKey() {
        String startDate = DateUtils.dateToString(mCalendar.getTime(), "yyyy-MM-dd");

        // %d requires uid and classId to be integer types, because a non-integer value throws
        // IllegalFormatConversionException.
        return String.format("homework_list_%d_%d_%s", KTApp.mUser.uid, mClassObj.classId, startDate);
    }

    @Override
    protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {
        JSONArray itemJAry = response.optJSONArray("homework");
        HomeworkObj homeworkObj;
        // Clearing first means a missing or empty "homework" array leaves the span empty, with no
        // entries left from the previous week or class.
        mHomeWorkList.clear();

        if ((itemJAry != null) && (itemJAry.length() > 0)) {
            final int len = itemJAry.length();
            for (int i = 0; i < len; i++) {
                homeworkObj = new HomeworkObj(itemJAry.optJSONObject(i));
                mHomeWorkList.add(homeworkObj);
            }
        }

        // The view update is handed to mHandler, and the cache is written only for network answers
        // (needCache true).
        Message.obtain(mHandler, 102).sendToTarget();
        if (needCache) {
            saveCache(response);
        }
    }

    @Override
    protected void autoRefresh() {
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            // Nothing happens without a network. Otherwise the next load skips the cache, using
            // the grid's refresh when a cache is on screen or the container's load when there is
            // none.
            forceRefreshing = true;
            if (getCache() != null) {
                refreshGridV.autoRefresh();
            } else {
                mLoadingContainer.load();
            }
        }
    }

    private void initAdapter() {
        if (mCalendar != null) {
            // Each day is a copy of mCalendar moved forward by 0 to 4 days, so mCalendar itself is
            // not changed; from the 30th of a 31-day month this gives the 30th, the 31st and then
            // the 1st to 3rd.
            List<Calendar> calList = new ArrayList<Calendar>();
            for (int i = 0; i < 5; i++) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(mCalendar.getTime());
                // 添加天数
                cal.add(Calendar.DAY_OF_MONTH, i);

                calList.add(cal);
            }

            // The adapter is created once with this fragment as its listener; later calls only
            // replace its days.
            if (mAdapter == null) {
                mAdapter = new HomeWorkAdapter(this, calList);
                refreshGridV.setAdapter(mAdapter);
            } else {
                mAdapter.setCalendarList(calList);
            }
        }
    }

    private void displayTitle() {
        if (mCalendar != null) {
            int year = mCalendar.get(Calendar.YEAR);
            int startMonth = (mCalendar.get(Calendar.MONTH) + 1);
            int startDay = mCalendar.get(Calendar.DAY_OF_MONTH);

            Calendar cal = Calendar.getInstance();
            cal.setTime(mCalendar.getTime());
            // The end day is the start plus four days and may fall in the next month: start 12/29
            // gives end 1/2. The year shown is always the start's year.
            cal.add(Calendar.DAY_OF_MONTH, 4);
            int endMonth = (cal.get(Calendar.MONTH) + 1);
            int endDay = cal.get(Calendar.DAY_OF_MONTH);

            String title = KTApp.getAppStr(R.string.txt_homework_title, year, startMonth, startDay, endMonth, endDay);
            titleTV.setText(title);
        }
    }

    // 收到作业更新通知
    public void onEventMainThread(HomeworkUpdateEvent event) {
        // Any update event, including one with no homework, reloads the shown span through the
        // grid's refresh.
        refreshGridV.autoRefresh();
    }

    // 收到当前孩子更换的通知
    public void onEventMainThread(ChangeCurChildEvent event) {
        autoRefresh();
    }

    @Override
    public void onEdit(MainFragment mainFragment) {
    }

    @Override
    public void onEditCancel(MainFragment mainFragment) {
    }

    private void onViewHomeworkDetail(int position) {
        // Positions outside the adapter, or a missing listener, are ignored. newInstance casts the
        // list to ArrayList, so getHomeworks must return one.
        if ((position >= 0) && (position < mAdapter.getCount()) && (mListener != null)) {
            Calendar calendar = mAdapter.getItem(position);
            List<HomeworkObj> homeworkList = mAdapter.getHomeworks(calendar);

            HomeworkDetailFragment fragment = HomeworkDetailFragment.newInstance(mListener, calendar, homeworkList);
            mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_homework_detail), fragment);
        }
    }

    /*
     * 布置，编辑，查看
     */
    @Override
    public void onManageInfo(int type, int position, long id, Object item) {
        switch (type) {
            // Type 1 opens the publish dialog for one day at the given position. An item that is a
            // HomeworkObj is passed as the homework to edit, and any other item must be a String,
            // passed as homework_time.
            case 1:
                HomeworkPubDialogFragment fragment = new HomeworkPubDialogFragment();

                Bundle args = new Bundle();
                args.putBoolean("is_mutilple", false);
                args.putInt("pos", position);
                args.putLong("id", id);
                args.putSerializable("class", mClassObj);

                if (item instanceof HomeworkObj) {
                    args.putSerializable("homework", (HomeworkObj) item);
                } else {
                    args.putString("homework_time", (String) item);
                }

                fragment.setArguments(args);
                KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
                break;

            // Type 3 opens the detail for the position; other types are ignored.
            case 3:
                onViewHomeworkDetail(position);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSwitchClass(ClassObj classObj) {
        // The new class changes both the cache key and the request parameters for the next load. A
        // refresh still waiting for the previous class is ended, so the new class is loaded.
        mClassObj = classObj;

        refreshGridV.onRefreshComplete();
        autoRefresh();
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        // The tag is the class asked for: the answer of a class switched away from is dropped.
        if (tag.equals(mClassObj.classId)) {
            parseData(true, requestCode, tag, response);
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // Same stale-answer rule as onSuccess: a failure for another class is ignored.
        if (!tag.equals(mClassObj.classId)) {
            return;
        }
        String message;

        if (StringUtils.isEmpty(error)) {
            message = "加载失败";
        } else {
            message = error;
        }

        Message.obtain(mHandler, -102, message).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                // mCalendar is moved seven days in place. Title and days are updated before the
                // refresh, so the new span is shown while it loads.
                mCalendar.add(Calendar.DAY_OF_MONTH, -7);
                displayTitle();
                initAdapter();
                refreshGridV.autoRefresh();
                break;

            case R.id.btn_next:
                mCalendar.add(Calendar.DAY_OF_MONTH, 7);
                displayTitle();
                initAdapter();
                refreshGridV.autoRefresh();
                break;

            case R.id.btn_public:
                // Without a position, id or class, the dialog opens with is_mutilple true.
                HomeworkPubDialogFragment dialogFragment = new HomeworkPubDialogFragment();

                Bundle args = new Bundle();
                args.putBoolean("is_mutilple", true);
                dialogFragment.setArguments(args);
                KTDialogFragmentMgr.show(getChildFragmentManager(), dialogFragment);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // 学生只能查看作业详情，不能编辑作业
        if (!UserConfig.isTeacherRole(KTApp.getAppInstance())) {
            onViewHomeworkDetail(position);
        }
    }

    // 滑动刷新
    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull always goes to the network, bypassing the cache branch of loadData.
        forceRefreshing = true;
        loadData();
    }
}
