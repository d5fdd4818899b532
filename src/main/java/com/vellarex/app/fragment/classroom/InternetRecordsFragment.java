/*
 * Shows a month of learning records as a 6-by-7 calendar grid, marks the days that have records,
 * and shows one day's record list in a detail panel under the tapped row. calculateDate fills
 * mDateList for the month chosen by monthOffset. loadData asks the server about the whole grid's
 * date range, and maskDateHasRecord flags the matching cells. A cell tap fetches that day's
 * records unless they are already cached on the date object. Network callbacks only post messages
 * to mHandler, which does all view updates. onScroll keeps the detail panel aligned with the grid.
 */
package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.InternetRecordsListAdapter;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.InternetRecordDateObj;
import com.vellarex.app.obj.InternetRecordObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InternetRecordsFragment
        extends BaseLoadingFragment
        implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
    /**
     * Handler codes for a finished or failed per-day detail request; the month-range request uses
     * the literal codes 102, 101 and -102 in mHandler.
     */
    private static final int MSG_LOADING_DETAIL_DONE = 3;
    private static final int MSG_LOADING_DETAIL_FAILD = -3;
    private static final int REQUEST_CODE_CHECK_STUDY_RECORD = 1;
    private static final int REQUEST_CODE_STUDY_RECORD_DETAIL = 2;
    private View detailView;
    private GridView gridView;
    private ImageView preMonthBtn;
    private TextView curMonthTV;
    private ImageView nextMonthBtn;
    private TextView selectedDateTV;
    private TextView emptyTV;
    private ListView recordListV;

    private int yearToday;
    private int monthToday;
    private int dayToday;

    /**
     * Last value from onScrollStateChanged; onScroll repositions the detail panel only while this
     * is not idle.
     */
    private int scrollState = 0;
    /**
     * Panel top margin, in pixels, when the grid is unscrolled: one 51dp row height times
     * (selected row + 1).
     */
    private int initDetailViewTop;
    /**
     * Months away from the current month: 0 is this month, -1 the previous one. Both calculateDate
     * and displayCurMonth apply it.
     */
    private int monthOffset = 0;

    /**
     * The 42 grid cells, built by calculateDate and shared with mAdapter; cells can hold their
     * day's record list as a cache.
     */
    private List<InternetRecordDateObj> mDateList = new ArrayList<>();
    private InternetRecordsListAdapter mAdapter;
    private QuickAdapter<InternetRecordObj> mRecordAdapter;
    /**
     * The last tapped cell, or null after a month change; used to drop detail responses for a date
     * that is no longer selected.
     */
    private InternetRecordDateObj mSelectedDate;

    /**
     * Runs on the looper of the thread that builds the fragment, so the response callbacks reach
     * views only through these messages.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The month-range request failed: show the error text and end the loading state.
                case -102:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    mLoadingContainer.onLoadingComplete();
                    break;
                // Items arrived and cells were flagged; rebind the list so the grid redraws its
                // markers.
                case 102:
                    mAdapter.setDateList(mDateList);
                    mAdapter.notifyDataSetChanged();
                    mLoadingContainer.onLoadingComplete();
                    break;
                // The month-range response had no items; only the loading state ends.
                case 101:
                    mLoadingContainer.onLoadingComplete();
                    break;
                case MSG_LOADING_DETAIL_DONE:
                    // Compared by identity: if the user tapped another day before this response
                    // came, it is not shown. Its records stay cached on the date object, so a
                    // later tap shows them without a new request.
                    if (msg.obj == mSelectedDate) {
                        displayInternetRecordInfo((InternetRecordDateObj) msg.obj);
                    }
                    break;
                case MSG_LOADING_DETAIL_FAILD:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar today = Calendar.getInstance();
        yearToday = today.get(Calendar.YEAR);
        monthToday = today.get(Calendar.MONTH);
        dayToday = today.get(Calendar.DAY_OF_MONTH);
        // The grid is built here, before any view exists, because initComponents binds mAdapter to
        // mDateList and loadData reads its first and last cells.
        calculateDate();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_internet_records, null);
        initComponents(root);

        return root;
    }

    @Override
    public void onDestroy() {
        // Drops queued messages so a late network result cannot update views after the fragment is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initComponents(View root) {
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        curMonthTV = (TextView) root.findViewById(R.id.tv_title);
        preMonthBtn = (ImageView) root.findViewById(R.id.btn_pre);
        nextMonthBtn = (ImageView) root.findViewById(R.id.btn_next);
        gridView = (GridView) root.findViewById(R.id.gridview);
        detailView = root.findViewById(R.id.container_detail);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);

        mAdapter = new InternetRecordsListAdapter(mDateList);
        // The grid is built in code as a 7-column view that fills its parent; setChild below puts
        // it inside the loading container.
        gridView = new GridView(KTApp.getAppInstance());
        gridView.setLayoutParams(params);
        gridView.setNumColumns(7);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setSelector(android.R.color.transparent);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);

        mLoadingContainer.setChild(gridView);

        selectedDateTV = (TextView) detailView.findViewById(R.id.tv_selected_date);
        emptyTV = (TextView) detailView.findViewById(R.id.tv_empty);
        recordListV = (ListView) detailView.findViewById(R.id.listview_record);

        preMonthBtn.setOnClickListener(this);
        nextMonthBtn.setOnClickListener(this);

        displayCurMonth();
    }

    @Override
    protected void loadData() {
        // Assumes calculateDate has filled all 42 cells; the range runs from the first grid cell
        // to the last, so days of nearby months in the grid are covered too.
        String beginDate = mDateList.get(0).getDateStr();
        String endDate = mDateList.get(mDateList.size() - 1).getDateStr();

        String url = ClassroomURLCreator.getCheckStudyRecordURL();
        RequestParams reqParams = ClassroomURLCreator.getCheckStudyRecordParams(beginDate, endDate);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_CHECK_STUDY_RECORD, this);
        RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);

        addRequestHandle(requestHandle);
    }

    private void loadDetailData(InternetRecordDateObj selectedDate) {
        String url = ClassroomURLCreator.getStudyRecordDetailURL();
        RequestParams reqParams = ClassroomURLCreator.getStudyRecordDetailParams(selectedDate.getDateStr());
        // The date object is passed as the tag, so onSuccess hands back the cell this response
        // belongs to.
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_STUDY_RECORD_DETAIL, selectedDate, this);
        RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);

        addRequestHandle(requestHandle);
    }

    @Override
    protected void parseData(final int requestCode, final Object tag, JSONObject response) {
        // Flags only entries whose has_record is true. For example, items [{study_date 2024-03-05,
        // has_record true}] flag the single cell for that day.
        JSONArray itemsJAry = response.optJSONArray("items");
        if (itemsJAry != null && itemsJAry.length() > 0) {
            int count = itemsJAry.length();
            for (int i = 0; i < count; i++) {
                JSONObject itemJObj = itemsJAry.optJSONObject(i);
                if (itemJObj != null) {
                    boolean hasRecords = itemJObj.optBoolean("has_record");
                    if (hasRecords) {
                        maskDateHasRecord(itemJObj.optString("study_date"));
                    }
                }
            }
            Message.obtain(mHandler, 102).sendToTarget();
        } else {
            Message.obtain(mHandler, 101).sendToTarget();
        }
    }

    private void parseStudyRecordDetail(JSONObject response, InternetRecordDateObj recordDate) {
        JSONArray itemsJAry = response.optJSONArray("items");
        // An empty or missing items array leaves mRecordList unchanged. If it was null, the day
        // shows the empty text, and tapping it again sends a new request.
        if (itemsJAry != null && itemsJAry.length() > 0) {
            int count = itemsJAry.length();
            List<InternetRecordObj> recordList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                InternetRecordObj record = new InternetRecordObj(itemsJAry.optJSONObject(i));
                recordList.add(record);
            }
            recordDate.mRecordList = recordList;
        }
        // Posted even when nothing was parsed, so the panel can switch from waiting to the empty
        // view.
        Message.obtain(mHandler, MSG_LOADING_DETAIL_DONE, recordDate).sendToTarget();
    }

    /**
     * Estimates the grid's vertical scroll in pixels from the first visible child. It assumes
     * every row is 51dp tall, the same height onItemClick uses. For example, with 102px rows,
     * position 14 (row 2) and a top of -20 it returns 20 + 2*102 = 224.
     */
    private int getScrollY() {
        int scrollY = 0;
        View childView = gridView.getChildAt(0);
        if (childView != null) {
            int firstVisiblePosition = gridView.getFirstVisiblePosition();
            int top = childView.getTop();
            int itemHeight = DensityUtils.dip2px(KTApp.getAppInstance(), 51);
            scrollY = -top + firstVisiblePosition / 7 * itemHeight;
        }
        return scrollY;
    }

    /**
     * 显示当前月份
     */
    private void displayCurMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across year ends: an offset of -1 in January gives the previous
        // year's December, shown as month 12 because MONTH is zero-based.
        calendar.add(Calendar.MONTH, monthOffset);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        curMonthTV.setText(KTApp.getAppStr(R.string.txt_internet_records_title, year, month));
    }

    /**
     * A null date does nothing. The list adapter is created on the first non-empty list and
     * refilled with replaceAll after that, so the list view is bound only once.
     */
    private void displayInternetRecordInfo(InternetRecordDateObj dateObj) {
        if (dateObj != null) {
            String selectedDateStr = KTApp.getAppStr(R.string.txt_internet_records_selected_date,
                    dateObj.year, dateObj.month, dateObj.day);
            selectedDateTV.setText(selectedDateStr);

            if (dateObj.mRecordList != null && dateObj.mRecordList.size() > 0) {
                if (mRecordAdapter == null) {
                    mRecordAdapter = new QuickAdapter<InternetRecordObj>(KTApp.getAppInstance(),
                            R.layout.item_view_internet_record_detail, dateObj.mRecordList) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, InternetRecordObj item) {
                            // Server times include seconds; the list shows only the time to the
                            // minute.
                            String dateStr = DateUtils.formatDateStr(item.datetime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                            helper.setText(R.id.tv_datetime, dateStr);

                            TextView contentTV = (TextView) helper.getView(R.id.tv_content);
                            // Record content is treated as HTML markup and rendered as styled
                            // text.
                            contentTV.setText(Html.fromHtml(item.content));
                        }
                    };
                    recordListV.setAdapter(mRecordAdapter);
                } else {
                    mRecordAdapter.replaceAll(dateObj.mRecordList);
                }
                emptyTV.setVisibility(View.GONE);
                recordListV.setVisibility(View.VISIBLE);
            } else {
                emptyTV.setVisibility(View.VISIBLE);
                recordListV.setVisibility(View.GONE);
            }
        }
    }

    private void calculateDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);
        // The target month is saved before findFirstDate moves the calendar, so cells from the
        // next or previous month in the grid get isCurMonth false.
        int month = calendar.get(Calendar.MONTH);
        DateUtils.findFirstDate(calendar, Calendar.MONDAY);

        mDateList.clear();

        InternetRecordDateObj dateObj;
        for (int i = 0; i < 6; i++) {  // 6行
            for (int j = 0; j < 7; j++) { // 7列
                dateObj = new InternetRecordDateObj();
                dateObj.year = calendar.get(Calendar.YEAR);
                dateObj.month = calendar.get(Calendar.MONTH) + 1;
                dateObj.day = calendar.get(Calendar.DAY_OF_MONTH);
                // Compared with the date saved in onCreate, not the current clock.
                dateObj.isToday = yearToday == calendar.get(Calendar.YEAR)
                        && monthToday == calendar.get(Calendar.MONTH)
                        && dayToday == calendar.get(Calendar.DAY_OF_MONTH);
                dateObj.isCurMonth = calendar.get(Calendar.MONTH) == (month);
                mDateList.add(dateObj);

                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    /**
     * 根据接口返回的dateStr，标示有记录的日期
     *
     * @param dateStr
     */
    private void maskDateHasRecord(String dateStr) {
        // Searches the grid one cell at a time and stops at the first matching cell. Dates outside
        // the grid or empty strings change nothing.
        if (!StringUtils.isEmpty(dateStr)) {
            int count = mDateList.size();
            Date date = DateUtils.stringtoDate(dateStr, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            for (int i = 0; i < count; i++) {
                InternetRecordDateObj recordObj = mDateList.get(i);
                if (recordObj.year == calendar.get(Calendar.YEAR)
                        && recordObj.month == (calendar.get(Calendar.MONTH) + 1)
                        && recordObj.day == calendar.get(Calendar.DAY_OF_MONTH)) {
                    recordObj.hasRecoreds = true;
                    mDateList.set(i, recordObj);
                    return;
                }
            }
        }
    }

    /**
     * A change-current-child event reloads the grid data through the base class refresh.
     */
    public void onEventMainThread(ChangeCurChildEvent event) {
        autoRefresh();
    }

    @Override
    public void onEdit(MainFragment mainFragment) {

    }

    @Override
    public void onEditCancel(MainFragment mainFragment) {

    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        switch (requestCode) {
            case REQUEST_CODE_CHECK_STUDY_RECORD:
                parseData(requestCode, tag, response);
                break;
            case REQUEST_CODE_STUDY_RECORD_DETAIL:
                parseStudyRecordDetail(response, (InternetRecordDateObj) tag);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // Sorts the failure by request: month-range failures also end the loading state, while
        // detail failures only show a toast. An empty error falls back to a fixed load-failure
        // text.
        boolean check = requestCode == REQUEST_CODE_CHECK_STUDY_RECORD;
        if (StringUtils.isEmpty(error)) {
            Message.obtain(mHandler, check ? -102 : MSG_LOADING_DETAIL_FAILD, "加载失败").sendToTarget();
        } else {
            Message.obtain(mHandler, check ? -102 : MSG_LOADING_DETAIL_FAILD, error).sendToTarget();
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id rebuilds the same month, because the offset stays unchanged.
        switch (v.getId()) {
            case R.id.btn_pre:
                monthOffset--;
                break;
            case R.id.btn_next:
                monthOffset++;
                break;
        }
        // The cells are rebuilt before the adapter gets the list, and the selection and panel are
        // cleared, because the old row index no longer belongs to this month.
        calculateDate();
        mSelectedDate = null;
        mAdapter.setSelectedDate(null);
        mAdapter.setDateList(mDateList);
        detailView.setVisibility(View.GONE);
        displayCurMonth();
        mLoadingContainer.load();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        InternetRecordDateObj selectedDate = mAdapter.getItem(position);
        mSelectedDate = selectedDate;
        // A non-null mRecordList means the day was fetched before, so no request is sent. Until a
        // first response arrives, the panel shows the empty text.
        if (selectedDate.mRecordList == null) {
            loadDetailData(selectedDate);
        }
        displayInternetRecordInfo(selectedDate);

        mAdapter.setSelectedDate(selectedDate);
        mAdapter.notifyDataSetChanged();

        // The panel goes just below the selected row and moves up by the current scroll. For
        // example, row 2 with 102px rows gives 306px, and with 50px of scroll the margin is 256.
        int row = mAdapter.getSelectedRow();
        if (row != -1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
            initDetailViewTop = DensityUtils.dip2px(KTApp.getAppInstance(), 51) * (row + 1);
            params.topMargin = initDetailViewTop - getScrollY();
            detailView.setLayoutParams(params);
            if (detailView.getVisibility() != View.VISIBLE) {
                detailView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Only moves the panel while the user scrolls and it is showing, using the same row-height
        // estimate as getScrollY.
        if (scrollState != SCROLL_STATE_IDLE && detailView.getVisibility() == View.VISIBLE) {
            int scrollY = getScrollY();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detailView.getLayoutParams();
            params.topMargin = initDetailViewTop - scrollY;
            detailView.setLayoutParams(params);
        }
    }
}
