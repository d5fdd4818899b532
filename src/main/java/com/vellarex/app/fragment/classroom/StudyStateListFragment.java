/*
 * Shows a pull-to-refresh list of classroom study records in one of two modes chosen by type:
 * records the user sent, or students' checked exam results. loadData either requests a page of 10
 * rows from the server, with a request code that matches the mode, or, when a cache exists and no
 * forced refresh is pending, parses the cached JSON and then starts an automatic refresh. Both the
 * network callbacks and the cache path go through parseData, which turns the response into a typed
 * list and posts a message to mHandler. The handler then replaces or appends the adapter rows,
 * depending on isRefreshing, and switches the loading container between content, empty, no-network
 * and error states. Tapping a row pushes a detail fragment that matches the mode.
 */
package com.vellarex.app.fragment.classroom;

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
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.HomeworkResultObj;
import com.vellarex.app.obj.HomeworkResultSendRessObj;
import com.vellarex.app.obj.StudentCheckRecordObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.parser.HomeworkResultListParser;
import com.vellarex.app.utils.parser.StudentCheckRecordListParser;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 课堂-学情记录
 * 
 */
public class StudyStateListFragment extends BaseLoadingCacheFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
		CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * Holds HomeworkResultObj items in send mode or StudentCheckRecordObj items in check mode;
	 * convert chooses the binding by the item's runtime class.
	 */
	private QuickAdapter<Object> mAdapter; // 用于列表显示
	private PullToRefreshListView refreshListV;

	/**
	 * loadData, getCacheKey and onItemClick only compare type with TYPE_MY_SEND_RECORD, so any
	 * other value behaves as TYPE_STUDENT_CHECK_RESULT.
	 */
	public static final int TYPE_MY_SEND_RECORD = 0; // 我发布的学案记录
	public static final int TYPE_STUDENT_CHECK_RESULT = 1; // 学生批改学案的记录

	/**
	 * The same key is used for the fragment arguments and for the saved instance state.
	 */
	private static final String KEY_STATE_TYPE = "type";
	private int type = TYPE_MY_SEND_RECORD;

	// 我发布的学案记录 请求码
	private static final int REQUEST_CODE_GET_MY_SEND_RECORD = 100;
	// 学生批改学案的记录 请求码
	private static final int REQUEST_CODE_GET_STUDENT_CHECK_RESULT = 101;

	// 考试记录获取成功
	private static final int MSG_READ_TEST_HOME_WORK_RECORD_SUCCEED = 102;
	// 考试记录获取成功-append
	private static final int MSG_READ_TEST_HOME_WORK_RECORD_SUCCEED_APPEND = 202;
	// 考试记录获取为空
	private static final int MSG_READ_TEST_HOME_WORK_RECORD_NOTING = 101;
	// 考试记录获取为空-append
	private static final int MSG_READ_TEST_HOME_WORK_RECORD_NOTING_APPEND = 201;
	// 考试记录获取失败
	private static final int MSG_READ_TEST_HOME_WORK_RECORD_FAILED = -102;
	// 考试记录获取失败-append
	private static final int MSG_READ_TEST_HOME_WORK_RECORD_FAILED_APPEND = -202;
	// 考试记录获取失败
	private static final int MSG_READ_TEST_HOMEWORK_FAILED = -300;

	/**
	 * parseData and onFailure post messages here, so adapter and view updates run on the looper
	 * that was current when the fragment was constructed.
	 */
	Handler mHandler = new Handler(Looper.myLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A first page or full refresh replaces every row, then stops the pull indicator and
			// marks loading complete.
			case MSG_READ_TEST_HOME_WORK_RECORD_SUCCEED:
				mAdapter.replaceAll((List<Object>) msg.obj);
				refreshListV.onRefreshComplete();
				mLoadingContainer.onLoadingComplete();
				break;
			case MSG_READ_TEST_HOME_WORK_RECORD_NOTING:
				refreshListV.onRefreshComplete();
				mLoadingContainer.onNoContent();
				break;
			// If cached rows are already on screen, a toast is enough; otherwise the container
			// shows no-network or a generic error, depending on connectivity at this moment.
			case MSG_READ_TEST_HOME_WORK_RECORD_FAILED:
				refreshListV.onRefreshComplete(); // 停止刷新
				if (getCache() != null) {
					UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				} else if (!NetWorkUtils.isNetworkAvailable(KTApp
						.getAppInstance())) {
					mLoadingContainer.onNoNetwork();
				} else {
					mLoadingContainer.onLoadingError();
				}
				break;
			// Append results keep the existing rows and add the new page after them.
			case MSG_READ_TEST_HOME_WORK_RECORD_SUCCEED_APPEND:
				mAdapter.addAll((List<Object>) msg.obj);
				refreshListV.onRefreshComplete();
				break;
			case MSG_READ_TEST_HOME_WORK_RECORD_NOTING_APPEND:
				// parseData posts the empty-append message without an obj, so the default text is
				// what appears in that case.
				UIHelper.makeToast(msg.obj != null ? (String) msg.obj : "没有更多数据", Toast.LENGTH_SHORT);
				refreshListV.onRefreshComplete();
				break;
			case MSG_READ_TEST_HOME_WORK_RECORD_FAILED_APPEND:
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				refreshListV.onRefreshComplete();
				break;
			// This case only shows a toast and leaves the refresh indicator untouched.
			case MSG_READ_TEST_HOMEWORK_FAILED:
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				break;
			}
		};
	};

	public static StudyStateListFragment newInstance(
			KTFragmentManageListener listener, int type) {
		// The type goes into the arguments so it survives re-creation; the listener is set
		// directly on the instance.
		StudyStateListFragment fragment = new StudyStateListFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_STATE_TYPE, type);
		fragment.setArguments(args);
		fragment.setKTFragmentManageListener(listener);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state wins over arguments, so a re-created fragment keeps its mode; if neither
		// bundle exists, type stays TYPE_MY_SEND_RECORD.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt(KEY_STATE_TYPE);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				type = args.getInt(KEY_STATE_TYPE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_edit_list, null);
		initComponents(root);
		return root;
	}

	@Override
	public void onDestroy() {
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
		ColorDrawable divider = new ColorDrawable(
				KTApp.getAppColor(R.color.color_listview_divider));
		Drawable selector = KTApp
				.getAppDrawable(R.drawable.selector_bg_list_item_msg);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		mLoadingContainer = (LoadingContainer) root
				.findViewById(R.id.container_loading);

		// The list is inflated on its own, given MATCH_PARENT params and handed to the loading
		// container as its child, which lets the container swap it with its state views.
		refreshListV = (PullToRefreshListView) LayoutInflater
				.from(KTApp.getAppInstance()).inflate(
						R.layout.layout_pull_to_refresh_list, null);
		refreshListV.getRefreshableView().setDivider(divider);
		// A 0.5 dp divider is converted to pixels for the current screen density.
		refreshListV.getRefreshableView().setDividerHeight(
				DensityUtils.dip2px(KTApp.getAppInstance(), 0.5f));
		refreshListV.getRefreshableView().setSelector(selector);
		refreshListV.setOnItemClickListener(this);
		refreshListV.setOnRefreshListener(this);
		refreshListV.setLayoutParams(params);
		mLoadingContainer.setChild(refreshListV);

		// initAdapter calls setAdapter on refreshListV, so it has to run after the list is
		// created.
		initAdapter();
	}

	@Override
	protected void loadData() {
		boolean isMySend = type == TYPE_MY_SEND_RECORD ? true : false;
		int requestCode = isMySend ? REQUEST_CODE_GET_MY_SEND_RECORD
				: REQUEST_CODE_GET_STUDENT_CHECK_RESULT;

		Cache cache = getCache();
		// The server is hit when a refresh is forced or nothing is cached; each request asks for
		// 10 rows starting at offset, and forceRefreshing is cleared as soon as the request is
		// issued.
		if (forceRefreshing || cache == null) {
			String url = isMySend ? ClassroomURLCreator
					.getResMySendRecordURL() : ClassroomURLCreator
					.getStudentCheckRecordsURL();
			RequestParams params = isMySend ? ClassroomURLCreator
					.getResMySendRecordParams(offset, 10) : ClassroomURLCreator
					.getStudentCheckRecordsParams(offset, 10);
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
					requestCode, this);
			RequestHandle requestHandle = KTHttpClient.get(
					KTApp.getAppInstance(), url, params, responseHandler);
			forceRefreshing = false;
			addRequestHandle(requestHandle);
		} else {
			// needCache is false here, so data read from the cache is not written back;
			// autoRefresh then fetches fresh data over it.
			parseData(false, requestCode, null,
					StringUtils.toJSONObject(cache.getData()));
			autoRefresh();
		}
	}

	@Override
	protected String getCacheKey() {
		// One cache entry per mode and user; for example uid 42 in send mode gives
		// "res_my_send_record_42".
		return String
				.format(type == TYPE_MY_SEND_RECORD ? "res_my_send_record_%d"
						: "res_student_check_result_%d", KTApp.mUser.uid);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void parseData(boolean needCache, int requestCode, Object tag,
			JSONObject response) {
		// Only code 200 with a "page" object is treated as success; a 200 without "page" posts no
		// message and saves nothing.
		if (response.optInt("code") == 200) {

			JSONObject pageJObj = response.optJSONObject("page");

			if (pageJObj != null) {
				// totalCount is taken from page.total before the list is parsed.
				totalCount = pageJObj.optInt("total");

				if (requestCode == REQUEST_CODE_GET_MY_SEND_RECORD) {

					List<HomeworkResultObj> resultList = HomeworkResultListParser
							.getInstance().parseData(true, response);

					// A null or empty list posts the no-content message on refresh and the
					// no-more-data message on append, with no obj attached.
					if ((resultList == null) || (resultList.size() == 0)) {
						Message
								.obtain(
										mHandler,
										isRefreshing ? MSG_READ_TEST_HOME_WORK_RECORD_NOTING
												: MSG_READ_TEST_HOME_WORK_RECORD_NOTING_APPEND)
								.sendToTarget();
					} else {
						Message
								.obtain(
										mHandler,
										isRefreshing ? MSG_READ_TEST_HOME_WORK_RECORD_SUCCEED
												: MSG_READ_TEST_HOME_WORK_RECORD_SUCCEED_APPEND,
										resultList).sendToTarget();
					}

				} else {
					// Check mode uses its own parser, which turns the same response into
					// StudentCheckRecordObj rows.
					List<StudentCheckRecordObj> resultList = StudentCheckRecordListParser
							.getInstance().parseData(response);

					if ((resultList == null) || (resultList.size() == 0)) {
						Message
								.obtain(
										mHandler,
										isRefreshing ? MSG_READ_TEST_HOME_WORK_RECORD_NOTING
												: MSG_READ_TEST_HOME_WORK_RECORD_NOTING_APPEND)
								.sendToTarget();
					} else {
						Message
								.obtain(
										mHandler,
										isRefreshing ? MSG_READ_TEST_HOME_WORK_RECORD_SUCCEED
												: MSG_READ_TEST_HOME_WORK_RECORD_SUCCEED_APPEND,
										resultList).sendToTarget();
					}
				}

				// Only network responses (onSuccess passes true) for a refresh are cached, so the
				// cache always holds a first page and never an appended one.
				if (needCache && isRefreshing) {
					saveCache(response);
				}
			}
		} else { // 后台返回错误结果
			// The "message" field becomes the message obj, which the handler casts to String for
			// the toast.
			int errorCode = isRefreshing ? MSG_READ_TEST_HOME_WORK_RECORD_FAILED
					: MSG_READ_TEST_HOME_WORK_RECORD_FAILED_APPEND;
			Message.obtain(mHandler, errorCode, response.opt("message"))
					.sendToTarget();
		}
	}

	@Override
	protected void autoRefresh() {
		// Nothing happens offline. With a cache, the list's own refresh is triggered while cached
		// rows stay visible; without one, the container runs its full load.
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			if (getCache() != null) {
				refreshListV.autoRefresh();
			} else {
				mLoadingContainer.load();
			}
		}
	}

	@Override
	public void onEdit(MainFragment mainFragment) {

	}

	@Override
	public void onEditCancel(MainFragment mainFragment) {
	}

	/**
	 * Both record kinds share one row layout; the three label views are reused with different
	 * meanings per kind.
	 */
	private void initAdapter() {
		mAdapter = new QuickAdapter<Object>(KTApp.getAppInstance(),
				R.layout.item_view_homework_result, null) {
			@Override
			protected void convert(BaseAdapterHelper helper, Object item) {
				TextView titleTV = helper.getView(R.id.tv_title);

				if (item instanceof HomeworkResultObj) {

					HomeworkResultObj resultObj = ((HomeworkResultObj) item);

					HomeworkResultSendRessObj sendRessObj = resultObj.mSendRessObj;

					titleTV.setText(sendRessObj.srTitle);
					// The title's compound drawables are cleared on every bind, because row views
					// are recycled.
					titleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					helper.setText(R.id.tv_labal1, sendRessObj.typeName);
					helper
							.setText(
									R.id.tv_labal2,
									resultObj.toClassName == null ? ""
											: resultObj.toClassName);
					helper.setText(R.id.tv_labal3, KTApp.getAppStr(
							R.string.txt_study_state_unread_count,
							resultObj.unreadCount));
					helper.setImageResource(R.id.img_mask,
							resultObj.isSMS == 1 ? R.drawable.icon_sms
									: R.drawable.icon_paperwork);

				} else if (item instanceof StudentCheckRecordObj) {

					StudentCheckRecordObj recordObj = ((StudentCheckRecordObj) item);

					String errNum;
					// The wrong-answer count is the number of comma-separated entries in
					// errorQuestion: "3,7,12" gives 3. An empty value uses the zero-count string
					// instead of splitting.
					if (StringUtils
							.isEmpty(recordObj.mExamPaperResultObj.errorQuestion)) {
						errNum = KTApp
								.getAppStr(R.string.txt_exam_finish_error_questions_num0);
					} else {
						int errNums = recordObj.mExamPaperResultObj.errorQuestion
								.split(",").length;
						errNum = KTApp
								.getAppStr(
										R.string.txt_exam_finish_error_questions_num,
										errNums);
					}

					String questionMark = KTApp.getAppStr(
							R.string.txt_exam_question_mark,
							recordObj.mExamPaperResultObj.mark);

					titleTV.setText(recordObj.mExamPaperObj.title);
					titleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					helper.setText(R.id.tv_labal1, recordObj.mStudentObj.name);
					helper.setText(R.id.tv_labal2, questionMark);
					helper.setText(R.id.tv_labal3, errNum);
					helper.setImageResource(R.id.img_mask,
							R.drawable.icon_paperwork_tested);
				}
			}
		};
		refreshListV.setAdapter(mAdapter);
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// Both request codes are handled the same way, caching allowed; any other code is ignored.
		switch (requestCode) {
		case REQUEST_CODE_GET_MY_SEND_RECORD:
			parseData(true, requestCode, tag, response);
			break;

		case REQUEST_CODE_GET_STUDENT_CHECK_RESULT:
			parseData(true, requestCode, tag, response);
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		// An empty error text falls back to "加载失败", so the handler always has a string to show.
		String msg = StringUtils.isEmpty(error) ? "加载失败" : error;
		Message.obtain(mHandler,
				isRefreshing ? MSG_READ_TEST_HOME_WORK_RECORD_FAILED
						: MSG_READ_TEST_HOME_WORK_RECORD_FAILED_APPEND, msg).sendToTarget();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {

		// Without a listener, taps do nothing.
		if (mListener != null) {

			String title;
			Fragment fragment;

			// The cast follows type, which relies on the adapter only holding rows of the current
			// mode.
			if (type == TYPE_MY_SEND_RECORD) {

				HomeworkResultObj item = (HomeworkResultObj) adapter
						.getItemAtPosition(position);

				title = KTApp.getAppStr(R.string.title_activity_my_send_record);
				fragment = MySendRecordFragment.newInstance(mListener, item);

			} else {

				StudentCheckRecordObj item = (StudentCheckRecordObj) adapter
						.getItemAtPosition(position);

				title = KTApp.getAppStr(R.string.title_activity_source_sync);
				fragment = StudyStateCheckRecordFragment.newInstance(mListener,
						item);
			}

			// The chosen title and detail fragment are handed to the listener together.
			mListener.onFragmentPush(title, fragment);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// offset is reset to 0 before the refresh, so loadData asks for the first page.
		offset = 0;
		super.onRefreshing();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loading more is delegated to the base class, which gets the adapter and the handler that
		// receives the append messages.
		super.onLoadMore(mAdapter, mHandler);
	}
}
