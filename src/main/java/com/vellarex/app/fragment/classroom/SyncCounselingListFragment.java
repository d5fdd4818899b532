/*
 * Shows one week of tutoring items for a grade and subject, with header arrows to step between
 * weeks and footer buttons for other chapters and a weekly word page. loadData either replays
 * cached JSON and then starts a refresh, or sends an HTTP request whose result arrives through
 * onSuccess or onFailure. parseData updates the week title itself but posts messages to mHandler,
 * and the handler then changes the adapter, the pull-to-refresh state, the loading container and
 * the button states. The fields detailId, currentWeek, isSwitchWeek, index and to are shared by
 * onClick, loadData and parseData to choose the request parameters for each week. Tapping an item
 * pushes a resource list, detail or exam fragment through the fragment manage listener.
 */
package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.BrowserFragment;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.ExamPaperObj;
import com.vellarex.app.obj.ResDetailObj;
import com.vellarex.app.obj.SysTutorObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.parser.SyncCounselingListParser;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncCounselingListFragment extends BaseLoadingCacheFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener, View.OnClickListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    public static final String KEY_RES_TYPE = "res_type";

    /**
     * Argument keys written by newInstance; onCreate reads them only when there is no saved state.
     */
    public static final String KEY_GRADE_ID = "grade_id";
    public static final String KEY_SUBJECT_ID = "subject_id";

    /**
     * These use the same strings as the argument keys but are read from the saved-state bundle,
     * which onCreate prefers.
     */
    private static final String KEY_STATE_GRADE_ID = "grade_id";
    private static final String KEY_STATE_SUBJECT_ID = "subject_id";

    /**
     * Request codes are given to CommonJsonHttpResponseHandler and come back to onSuccess and
     * onFailure, which branch on them.
     */
    private static final int REQUEST_CODE_GET_RES_TUTORS = 100;
    private static final int REQUEST_CODE_GET_RESS = 101;

    /**
     * Handler message codes for loading resource items; mHandler handles them next to the numeric
     * codes used by parseData.
     */
    private static final int MSG_LOADING_RESS_FAILED = -302;
    private static final int MSG_LOADING_RESS_EMPTY = 301;
    private static final int MSG_LOADING_RESS_DONE = 302;

    private PullToRefreshListView refreshListV;
    private Button preWeekBtn;
    private Button nextWeekBtn;
    private TextView currentweekTx;
    private Button otherChapterBtn;
    private Button thisWeekWordBtn;
    private RelativeLayout thisWeekWordLayout;

    /**
     * Holds the detailId the last week switch started from; a non-switch load sends it, so a
     * pull-refresh after a switch sends the same start id and direction again.
     */
    private int currentWeek;
    /**
     * Set by the week buttons and cleared by the next network load, so only that one request sends
     * detailId instead of currentWeek.
     */
    private boolean isSwitchWeek = false;
    /**
     * Both start true so both arrows stay disabled until a response sets the flags.
     */
    private boolean isFirst = true;
    private boolean isLast = true;
    /**
     * Week offset from the current week. When it returns to 0 the request is reset to detailId 0
     * and "current"; for example, next then previous gives 1 then 0.
     */
    private int index = 0;
    /**
     * Taken from the response's detail_id; sent on a week switch and used to build the weekly word
     * URL.
     */
    private int detailId = 0;
    private int gradeId = 0;
    /**
     * Defaults to 1 when neither arguments nor saved state give a subject.
     */
    private int subjectId = 1;
    /**
     * Direction parameter for the tutors request: "current", "back" or "forward", set by the week
     * buttons.
     */
    private String to = "current";

    private String scheduleTitle;
    /**
     * The other-chapter button is enabled only when this is non-empty; the value is passed to the
     * other-chapter fragment.
     */
    private String mSchoolbookCode;

    /**
     * Holds mixed item types; convert picks the row text by the runtime type of each item.
     */
    private QuickAdapter<Object> mAdapter;

    /**
     * Grade and subject go into the arguments so they survive recreation, but the listener is set
     * on the instance and not stored in the bundle.
     */
    public static SyncCounselingListFragment newInstance(KTFragmentManageListener listener, int gradeId,
                                                         int subjectId) {
        SyncCounselingListFragment fragment = new SyncCounselingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GRADE_ID, gradeId);
        bundle.putInt(KEY_SUBJECT_ID, subjectId);
        fragment.setArguments(bundle);
        fragment.setKTFragmentManageListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments; if both are absent, gradeId stays 0 and subjectId stays
        // 1.
        if (savedInstanceState != null) {
            gradeId = savedInstanceState.getInt(KEY_STATE_GRADE_ID);
            subjectId = savedInstanceState.getInt(KEY_STATE_SUBJECT_ID);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                gradeId = bundle.getInt(KEY_GRADE_ID);
                subjectId = bundle.getInt(KEY_SUBJECT_ID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_list, null);
        initComponents(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so queued results cannot update views after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE_GRADE_ID, gradeId);
        outState.putInt(KEY_STATE_SUBJECT_ID, subjectId);
    }

    @Override
    protected void initComponents(View view) {
        ColorDrawable divider = new ColorDrawable(KTApp.getAppColor(R.color.color_listview_divider));
        Drawable selector = KTApp.getAppDrawable(R.drawable.selector_bg_list_item_msg);

        RelativeLayout.LayoutParams refreshLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The list is built in code and later given to the loading container as its child, not
        // taken from the fragment layout.
        refreshListV = (PullToRefreshListView) LayoutInflater.from(KTApp.getAppInstance())
                .inflate(R.layout.layout_pull_to_refresh_list, null);
        refreshListV.getRefreshableView().setDivider(divider);
        refreshListV.getRefreshableView().setDividerHeight(DensityUtils.dip2px(KTApp.getAppInstance(), 0.5f));
        refreshListV.getRefreshableView().setSelector(selector);
        refreshListV.setOnItemClickListener(this);
        refreshListV.setOnRefreshListener(this);
        refreshListV.setLayoutParams(refreshLayoutParams);

        // Header and footer are added before setAdapter, which older ListView versions require,
        // and this reads subjectId, which onCreate has already set.
        initHeaderAndFooter();

        mAdapter = new QuickAdapter<Object>(KTApp.getAppInstance(), R.layout.item_view_sync_counseling, null) {
            @Override
            protected void convert(BaseAdapterHelper helper, Object obj) {
                // Rows are recycled, so visibility is reset to VISIBLE each time; otherwise a row
                // hidden for an unknown type would stay hidden.
                helper.getView().setVisibility(View.VISIBLE);
                if (obj instanceof SysTutorObj) {
                    helper.setText(R.id.tv_title, ((SysTutorObj) obj).name);
                    helper.setText(R.id.tv_sub_title, ((SysTutorObj) obj).getTypeStr());
                } else if (obj instanceof ResDetailObj) {
                    helper.setText(R.id.tv_title, ((ResDetailObj) obj).title);
                    helper.setText(R.id.tv_sub_title, KTApp.getAppStr(R.string.txt_teacher_send));
                } else if (obj instanceof ExamPaperObj) {
                    helper.setText(R.id.tv_title, ((ExamPaperObj) obj).title);
                    helper.setText(R.id.tv_sub_title, KTApp.getAppStr(R.string.txt_sync_counseling_res_exam));
                } else {
                    // Items of any other type are hidden instead of shown with stale text.
                    helper.getView().setVisibility(View.GONE);
                }
            }
        };
        refreshListV.setAdapter(mAdapter);

        mLoadingContainer = (LoadingContainer) view.findViewById(R.id.container_loading);
        mLoadingContainer.setChild(refreshListV);
    }

    private void initHeaderAndFooter() {
        LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
        View headerV = inflater.inflate(R.layout.layout_sync_counseling_list_header, null);
        View footerV = inflater.inflate(R.layout.layout_sync_counseling_list_footer, null);

        preWeekBtn = (Button) headerV.findViewById(R.id.btn_pre_week);
        nextWeekBtn = (Button) headerV.findViewById(R.id.btn_next_week);
        currentweekTx = (TextView) headerV.findViewById(R.id.tx_current_week);

        otherChapterBtn = (Button) footerV.findViewById(R.id.btn_other_chapter);
        thisWeekWordBtn = (Button) footerV.findViewById(R.id.btn_thisweek_word);
        thisWeekWordLayout = (RelativeLayout) footerV.findViewById(R.id.layout_thisweek_word);
        // The weekly word entry is only shown for subject 2
        if (subjectId == 2) {
            thisWeekWordLayout.setVisibility(View.VISIBLE);
            thisWeekWordBtn.setOnClickListener(this);
        } else {
            thisWeekWordLayout.setVisibility(View.GONE);
        }

        preWeekBtn.setOnClickListener(this);
        nextWeekBtn.setOnClickListener(this);
        otherChapterBtn.setOnClickListener(this);

        refreshListV.getRefreshableView().addHeaderView(headerV);
        refreshListV.getRefreshableView().addFooterView(footerV);
        refreshButtonState();
    }

    /**
     * Arrow states follow the server's isFirst/isLast flags. It runs only after a successful or
     * empty result, so an error keeps the previous states.
     */
    private void refreshButtonState() {
        preWeekBtn.setEnabled(!isFirst);
        nextWeekBtn.setEnabled(!isLast);
        otherChapterBtn.setEnabled(StringUtils.isNotNullOrEmpty(mSchoolbookCode));
    }

    @Override
    protected void loadData() {
        Cache cache = getCache();
        // The cached path parses with needCache false so the cached JSON is not written back, then
        // autoRefresh fetches fresh data.
        if (!forceRefreshing && cache != null) {
            parseData(false, 0, null, StringUtils.toJSONObject(cache.getData()));
            autoRefresh();
        } else {
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
                    REQUEST_CODE_GET_RES_TUTORS, this);

            String url = ClassroomURLCreator.getResTutorsURL();
            RequestParams reqParams = null;

            if (isSwitchWeek) {
                reqParams = ClassroomURLCreator.getResTutorsParams(gradeId, subjectId, detailId, to);
                isSwitchWeek = false;
            } else {
                reqParams = ClassroomURLCreator.getResTutorsParams(gradeId, subjectId, currentWeek, to);
            }
            // Clearing the flag lets the next non-forced load use the cache again.
            forceRefreshing = false;
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        }
    }

    @Override
    protected String getCacheKey() {
        // The key holds user id, grade and subject but not the week, e.g. uid 7, grade 3, subject
        // 2 gives "res_tutors_list_7_3_2", so each combination keeps one cached week.
        return String.format("res_tutors_list_%d_%d_%d", KTApp.mUser.uid, gradeId, subjectId);
    }

    @Override
    protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject jsonResult) {
        // Only code 200 counts as success; any other code posts an error message carrying the
        // response's message field.
        if (jsonResult.optInt("code") == 200) {
            List<Object> ressList = SyncCounselingListParser.getInstance().parseData(jsonResult);
            // optBoolean gives false when a flag is missing, which enables that arrow; optString
            // gives an empty string, which disables the other-chapter button.
            isFirst = jsonResult.optBoolean("isFirst");
            isLast = jsonResult.optBoolean("isLast");
            detailId = jsonResult.optInt("detail_id");
            scheduleTitle = jsonResult.optString("scheduletitle");
            mSchoolbookCode = jsonResult.optString("schoolbook_code");
            currentweekTx.setText(scheduleTitle);

            // A non-null list replaces all rows; a null list clears the adapter and shows the
            // no-content state.
            if (ressList != null) {
                Message.obtain(mHandler, 102, ressList).sendToTarget();
            } else {
                Message.obtain(mHandler, 101).sendToTarget();
            }

            // Only network responses (needCache true) are cached, and only while the base class's
            // isRefreshing flag is set.
            if (needCache && isRefreshing) {
                saveCache(jsonResult);
            }
        } else {
            // While refreshing, the error goes to the -102 branch, which picks a toast or an error
            // screen; otherwise -202 only shows a toast.
            int errorWhat = isRefreshing ? -102 : -202;
            Message.obtain(mHandler, errorWhat, jsonResult.opt("message")).sendToTarget();
        }
    }

    @Override
    protected void autoRefresh() {
        // Does nothing offline. With a cache it shows the pull-to-refresh animation over the
        // cached rows; without one it uses the loading container.
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            if (getCache() != null) {
                refreshListV.autoRefresh();
            } else {
                mLoadingContainer.load();
            }
        }
    }

    /**
     * Builds one ResDetailObj per element of "items" and posts it for appending; a missing or
     * empty array posts the empty message.
     */
    private void parseRess(JSONObject jsonResult) {
        JSONArray itemsJAry = jsonResult.optJSONArray("items");

        if (itemsJAry != null && itemsJAry.length() > 0) {
            int count = itemsJAry.length();
            List<ResDetailObj> ressList = new ArrayList<ResDetailObj>();
            for (int i = 0; i < count; i++) {
                ResDetailObj resObj = new ResDetailObj(itemsJAry.optJSONObject(i));
                ressList.add(resObj);
            }
            Message.obtain(mHandler, MSG_LOADING_RESS_DONE, ressList).sendToTarget();
            return;
        }
        Message.obtain(mHandler, MSG_LOADING_RESS_EMPTY).sendToTarget();
    }

    /**
     * When the current child changes, only gradeId is taken from the class object; the subject
     * stays, and the cache key changes with the grade.
     */
    public void onEventMainThread(ChangeCurChildEvent event) {
        ClassObj classObj = KTApp.getAppInstance().getClassObj();
        gradeId = classObj.gradeId;

        autoRefresh();
    }

    @Override
    public void onEdit(MainFragment mainFragment) {
    }

    @Override
    public void onEditCancel(MainFragment mainFragment) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Forcing the refresh makes loadData skip the cache and go to the network.
        forceRefreshing = true;
        loadData();
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so messages from parseData and
     * onFailure are handled there in the order sent.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // A full result replaces the rows, ends both loading indicators and refreshes
                    // the button states from the newly parsed flags.
                    mAdapter.replaceAll((List<Object>) msg.obj);
                    refreshListV.onRefreshComplete();
                    mLoadingContainer.onLoadingComplete();
                    refreshButtonState();
                    break;
                case 202:
                    // Appends rows without touching the loading container.
                    mAdapter.addAll((List<Object>) msg.obj);
                    refreshListV.onRefreshComplete();
                    break;
                case 101:
                    mAdapter.clear();
                    refreshListV.onRefreshComplete();
                    mLoadingContainer.onNoContent();
                    refreshButtonState();
                    break;
                case -102:
                    // With cached rows on screen the error is only a toast; without them the
                    // container shows either the no-network or the generic error state.
                    refreshListV.onRefreshComplete();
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
                case -202:
                case 201:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    refreshListV.onRefreshComplete();
                    break;
                case MSG_LOADING_RESS_EMPTY:
                    refreshListV.onRefreshComplete();
                    // An empty resource result keeps any rows already listed and shows no-content
                    // only when the adapter is empty.
                    if (mAdapter.getCount() == 0) {
                        mLoadingContainer.onNoContent();
                    } else {
                        mLoadingContainer.onLoadingComplete();
                    }
                    break;
                case MSG_LOADING_RESS_DONE:
                    mAdapter.addAll((List<Object>) msg.obj);
                    refreshListV.onRefreshComplete();
                    mLoadingContainer.onLoadingComplete();
                    break;
                case MSG_LOADING_RESS_FAILED:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    refreshListV.onRefreshComplete();
            }
        }
    };

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject jsonResult) {
        switch (requestCode) {
            case REQUEST_CODE_GET_RES_TUTORS:
                parseData(true, requestCode, tag, jsonResult);
                break;
            case REQUEST_CODE_GET_RESS:
                parseRess(jsonResult);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String message) {
        // An empty failure message is replaced by a fixed fallback string before it is shown.
        if (StringUtils.isEmpty(message)) {
            message = "\u52a0\u8f7d\u5931\u8d25";
        }
        switch (requestCode) {
            case REQUEST_CODE_GET_RES_TUTORS:
                // Failures of both request codes take the same path as a failed refresh, so the
                // cache check in the handler decides between a toast and an error screen.
                Message.obtain(mHandler, -102, message).sendToTarget();
                break;
            case REQUEST_CODE_GET_RESS:
                Message.obtain(mHandler, -102, message).sendToTarget();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts the header rows, so header and footer positions match none of
        // the item types and do nothing.
        Object itemObj = parent.getItemAtPosition(position);
        if (itemObj instanceof SysTutorObj) {
            SysTutorObj obj = (SysTutorObj) itemObj;
            Fragment fragment = SyncCounselingResListFragment.newInstance(mListener, obj.name, obj.schoolbookCode,
                    obj.chapterCode);
            mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_source_sync), fragment);
        } else if (itemObj instanceof ResDetailObj) {
            ResDetailObj obj = (ResDetailObj) itemObj;
            // A resource whose category name equals this fixed string opens as an exam by its
            // resId; every other resource opens the detail fragment.
            if ("\u540c\u6b65\u68c0\u6d4b".equals(obj.categoryName)) {
                Fragment fragment = ExamFragment.newInstance(mListener, obj.resId, false);
                mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_sync_test), fragment);
            } else {
                Fragment fragment = SyncCounselingDetailFragment.newInstance(mListener, obj.resId);
                mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_source_sync), fragment);
            }
        } else if (itemObj instanceof ExamPaperObj) {
            ExamPaperObj obj = (ExamPaperObj) itemObj;
            Fragment fragment = ExamFragment.newInstance(mListener, obj.id, false);
            mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_exam), fragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_thisweek_word:
                // The URL uses the detailId of the week currently shown.
                String url = URLCreator.getThisWeekWordURL(detailId);
                String title = KTApp.getAppStr(R.string.btn_sync_counseling_thisweek_word);
                BrowserFragment browserFragment = BrowserFragment.newInstance(mListener, title, url);
                mListener.onFragmentPush(title, browserFragment);
                break;
            case R.id.btn_other_chapter:
                SyncCounselingOtherChapterFragment fragment = SyncCounselingOtherChapterFragment.newInstance(mListener, mSchoolbookCode);
                mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_sync_study), fragment);
                break;
            case R.id.btn_pre_week:
                // Remembers the week being left so later non-switch loads can send the same start
                // and direction again.
                currentWeek = detailId;
                isSwitchWeek = true;
                // Stepping back from offset 1 reaches 0, which resets to the current week instead
                // of sending "back".
                index -= 1;
                if (index == 0) {
                    detailId = 0;
                    to = "current";
                } else {
                    to = "back";
                }
                // The actual request starts from the loading container; loadData then reads
                // isSwitchWeek, detailId and to.
                mLoadingContainer.load();
                break;
            case R.id.btn_next_week:
                currentWeek = detailId;
                isSwitchWeek = true;
                // Same as the previous-week case, but going forward: offset -1 plus one returns to
                // the current week.
                index += 1;
                if (index == 0) {
                    detailId = 0;
                    to = "current";
                } else {
                    to = "forward";
                }
                mLoadingContainer.load();
                break;
        }
    }
}
