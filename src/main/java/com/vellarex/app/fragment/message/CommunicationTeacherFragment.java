/*
 * Shows a teacher's contact list for the selected class, with students and parents merged into one
 * list that is sorted by spelling and split under letter headers. loadData gets each of the two
 * lists either from a per-class cache or over HTTP. Answers reach onSuccess or onFailure, go
 * through parseData, which updates the list and its status, and then a message is posted to
 * mHandler. On success the handler rebuilds the merged list. On an empty or failed result it
 * checks the other list's status to choose between the no-content and error states.
 * Pull-to-refresh, autoRefresh and class switching set forceRefreshing so that the next loadData
 * skips the cache.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.CommunicationRecyclerAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.UserURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.ChineseSpellsUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.view.ClassSwitchView;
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

public class CommunicationTeacherFragment extends BaseLoadingFragment
		implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		CommonJsonHttpResponseHandler.OnRequestFeedbackListener, ClassSwitchView.OnSwitchClassListener,
		IndexSlideBar.OnTouchingLetterChangedListener {

	// 请求code
	private static final int REQUEST_CODE_LOAD_STUDENTS = 1;
	/**
	 * Each request code is passed into CommonJsonHttpResponseHandler and comes back in onSuccess
	 * or onFailure, which tells whether the response belongs to the student list or the parent
	 * list.
	 */
	private static final int REQUEST_CODE_LOAD_PARENTS = 2;
	// 通信录字母索引滚动条消息
	private static final int MSG_HIDE_INDEX_VIEW = 30;
	// 加载消息
	private static final int MSG_LOAD_STUDENTS_SUCCESS = 10;
	private static final int MSG_LOAD_STUDENTS_EMPTY = 11;
	private static final int MSG_LOAD_STUDENTS_FAILURE = 12;
	private static final int MSG_LOAD_PARENTS_SUCCESS = 20;
	private static final int MSG_LOAD_PARENTS_EMPTY = 21;
	private static final int MSG_LOAD_PARENTS_FAILURE = 22;

	// 按钮
	private Button sendSmsGroupBtn;
	private Button sendMsgGroupBtn;
	// 班级切换+字母索引列表
	private ClassSwitchView classSwitchView;
	private PullToRefreshListView refreshListV;
	private IndexSlideBar slideBar;
	private TextView indexTV;
	// Adapter相关数据
	private CommunicationRecyclerAdapter mAdapter;
	/**
	 * Holds the number of letter header rows that sortUserList inserted, so headers can be left
	 * out of the people count. Example: three users under one letter and two under another give 7
	 * rows and groupCount 2, so the count is 5.
	 */
	private int groupCount = 0;
	// 加载状态：0未加载，1加载中，2成功，3无数据，-2失败
	private int studentsStatus = 0;
	/**
	 * The handler reads the other list's status to tell whether that request has also finished. A
	 * cached load goes straight to 2 or 3 and never passes through 1.
	 */
	private int parentsStatus = 0;
	// 请求数据
	private ClassObj mClassObj;
	// 用户数据
	private List<BaseUserObj> mStudentList;
	private List<BaseUserObj> mParentList;

	/**
	 * The first class shown comes from the app instance. Both lists are created once and then
	 * cleared and refilled in place.
	 */
	public CommunicationTeacherFragment() {
		mClassObj = KTApp.getAppInstance().getClassObj();
		mStudentList = new ArrayList<>();
		mParentList = new ArrayList<>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_communication_teacher, null);
		initComponents(root);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mStudentList.clear();
		mParentList.clear();
		// Dropping pending messages, including a delayed hide of the index letter, keeps the
		// handler from touching views after the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void initComponents(View root) {
		// The list, slide bar and index letter live in a separate layout, which becomes the
		// loading container's child later in this method. The buttons and class switcher live in
		// the root layout.
		View contentView = LayoutInflater.from(KTApp.getAppInstance()).inflate(R.layout.layout_communication_list_with_index, null);
		sendSmsGroupBtn = (Button) root.findViewById(R.id.btn_send_sms_group);
		sendMsgGroupBtn = (Button) root.findViewById(R.id.btn_send_msg_group);
		mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
		classSwitchView = (ClassSwitchView) root.findViewById(R.id.classSwitchView);
		indexTV = (TextView) contentView.findViewById(R.id.tv_index);
		refreshListV = (PullToRefreshListView) contentView.findViewById(R.id.listview);
		slideBar = (IndexSlideBar) contentView.findViewById(R.id.slidebar);
		// 设置监听器
		sendSmsGroupBtn.setOnClickListener(this);
		sendMsgGroupBtn.setOnClickListener(this);
		classSwitchView.setOnSwitchClassListener(this);
		slideBar.setOnTouchingLetterChangedListener(this);
		// 设置Adapter
		mAdapter = new CommunicationRecyclerAdapter(View.NO_ID, getChildFragmentManager());
		// 初始化ListView
		refreshListV.getRefreshableView().setDivider(null);
		refreshListV.getRefreshableView().setDividerHeight(0);
		refreshListV.setOnRefreshListener(this);
		// Only pulling down from the top starts a refresh.
		refreshListV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListV.setAdapter(mAdapter);

		mLoadingContainer.setChild(contentView);
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void loadData() {
		// Cache keys include the class id so each class caches its own lists, e.g. class 42 uses
		// "student_list_42".
		String studentFlag = String.format("student_list_%d", mClassObj.classId);
		String parentFlag = String.format("parent_list_%d", mClassObj.classId);
		Cache studentCache = CacheUtils.getCacheData(KTApp.getAppInstance(), studentFlag);
		Cache parentCache = CacheUtils.getCacheData(KTApp.getAppInstance(), parentFlag);
		// 发送学生请求
		if (!forceRefreshing && studentCache != null) {
			// Passing false as the tag means cached data is parsed but not saved again.
			parseData(REQUEST_CODE_LOAD_STUDENTS, false, StringUtils.toJSONObject(studentCache.getData()));
		} else {
			String url = UserURLCreator.getUserStudentsURL();
			RequestParams reqParams = UserURLCreator.getUserStudentsParams(mClassObj.classId);
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOAD_STUDENTS, mClassObj.classId, this);
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
			// Status 1 marks the request as in flight until parseData or onFailure changes it.
			studentsStatus = 1;
			addRequestHandle(requestHandle);
		}
		// 发送家长请求
		if (!forceRefreshing && parentCache != null) {
			parseData(REQUEST_CODE_LOAD_PARENTS, false, StringUtils.toJSONObject(parentCache.getData()));
		} else {
			String url = UserURLCreator.getUserParentsURL();
			RequestParams reqParams = UserURLCreator.getUserStudentsParams(mClassObj.classId);
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOAD_PARENTS, mClassObj.classId, this);
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
			parentsStatus = 1;
			addRequestHandle(requestHandle);
		}

		// Cleared here, so later loads use the cache again until something forces a refresh.
		forceRefreshing = false;
	}

	/**
	 * 自动刷新
	 */
	@Override
	protected void autoRefresh() {
		forceRefreshing = true;

		// If rows are already shown, the refresh goes through the list's pull indicator. If the
		// list is empty, it goes through the loading container instead.
		if (mAdapter.getCount() > 0) {
			refreshListV.autoRefresh();
		} else {
			mLoadingContainer.load();
		}
	}

	/**
	 * 显示当前班级通信录总数
	 */
	private void refreshPeopleCount(int size) {
		// Callers pass a size that already excludes header rows.
		classSwitchView.setSubTitle(KTApp.getAppStr(R.string.txt_communication_count, size));
	}

	/**
	 * 列表排序，将家长和学生列表整合在一起
	 */
	private List<Object> sortUserList() {

		// The group letter is the first character of a spelling, so it is never the empty string
		// and the first user always opens a header.
		String group = "";
		List<Object> list = new ArrayList<>();
		List<BaseUserObj> userList = new ArrayList<>();
		userList.addAll(mStudentList);
		userList.addAll(mParentList);
		// Sorting by the full spelling puts users with the same first letter next to each other,
		// which the loop below relies on to add one header per letter. Example: "li", "wang",
		// "liu" sort to "li", "liu", "wang" and give rows [l, li, liu, w, wang] with groupCount 2.
		Collections.sort(userList, new Comparator<BaseUserObj>() {
			@Override
			public int compare(BaseUserObj lhs, BaseUserObj rhs) {
				return lhs.spells.compareTo(rhs.spells);
			}
		});

		// Reset on each call because the loop counts from zero.
		groupCount = 0;
		for (BaseUserObj user : userList) {
			if (!group.equals(user.group)) {
				groupCount++;
				group = user.group;
				list.add(group);
			}
			list.add(user);
		}

		return list;
	}

	@Override
	protected void parseData(int requestCode, Object tag, JSONObject response) {
		// 解析用户数据，分别是添加学生和家长数据到mStudentList、mParentList
		JSONArray itemsJAry = response.optJSONArray("body");
		// A missing "body" array and an empty one are both handled as no data.
		if (null != itemsJAry && itemsJAry.length() > 0) {
			int count = itemsJAry.length();
			List<BaseUserObj> userList = new ArrayList<>();
			ChineseSpellsUtils cnSpellsUtils = ChineseSpellsUtils.newInstance();

			for (int i = 0; i < count; i++) {
				BaseUserObj baseUserObj = new BaseUserObj(itemsJAry.optJSONObject(i));
				String spells = cnSpellsUtils.getSpells(baseUserObj.name);
				// The first character of the spelling is the header letter that the adapter's
				// index lookup uses.
				baseUserObj.group = spells.substring(0, 1);
				baseUserObj.spells = spells;
				userList.add(baseUserObj);
			}
			// 添加数据发送成功消息
			int what;
			if (requestCode == REQUEST_CODE_LOAD_STUDENTS) {
				what = MSG_LOAD_STUDENTS_SUCCESS;
				studentsStatus = 2;
				// The contents are replaced in place, so sortUserList always merges the latest
				// students with whatever parents are currently held.
				mStudentList.clear();
				mStudentList.addAll(userList);
			} else {
				what = MSG_LOAD_PARENTS_SUCCESS;
				parentsStatus = 2;
				mParentList.clear();
				mParentList.addAll(userList);
			}
			// Views are updated through the handler, not directly from this method.
			Message msg = Message.obtain(mHandler, what);
			msg.sendToTarget();
		} else {
			int what = 0;
			if (requestCode == REQUEST_CODE_LOAD_STUDENTS) {
				what = MSG_LOAD_STUDENTS_EMPTY;
				mStudentList.clear();
				studentsStatus = 3;
			} else {
				what = MSG_LOAD_PARENTS_EMPTY;
				mParentList.clear();
				parentsStatus = 3;
			}
			Message msg = Message.obtain(mHandler, what);
			msg.sendToTarget();
		}
		// 缓存数据
		if ((boolean) tag) {
			String flag = String.format(requestCode == REQUEST_CODE_LOAD_STUDENTS ? "student_list_%d" : "parent_list_%d", mClassObj.classId);
			CacheUtils.saveCacheData(KTApp.getAppInstance(), flag, response);
		}

	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOAD_STUDENTS_SUCCESS:
				case MSG_LOAD_PARENTS_SUCCESS:
					// Whichever list arrives first is shown at once, merged with the other list's
					// current contents, and the view is rebuilt again when the second arrives.
					List<Object> userList = sortUserList();
					mAdapter.setUserList(userList);
					refreshPeopleCount(userList.size() - groupCount);
					refreshListV.onRefreshComplete();
					mLoadingContainer.onLoadingComplete();
					break;
				case MSG_LOAD_STUDENTS_EMPTY:
					refreshListV.onRefreshComplete();
					// The container state is only settled once the parents have also finished with
					// no data or an error. If parents are still loading or already succeeded, only
					// the pull indicator is stopped.
					if (parentsStatus == 3) {
						refreshPeopleCount(0);
						mLoadingContainer.onNoContent();
					} else if (parentsStatus == -2) {
						refreshPeopleCount(0);
						mLoadingContainer.onLoadingError();
					}
					break;
				case MSG_LOAD_PARENTS_EMPTY:
					refreshListV.onRefreshComplete();
					if (studentsStatus == 3) {
						refreshPeopleCount(0);
						mLoadingContainer.onNoContent();
					} else if (studentsStatus == -2) {
						refreshPeopleCount(0);
						mLoadingContainer.onLoadingError();
					}
					break;
				case MSG_LOAD_STUDENTS_FAILURE:
					// An error is shown only when the other list also has nothing to show. If the
					// other list has data, its rows stay visible.
					if (parentsStatus == 3 || parentsStatus == -2) {
						refreshListV.onRefreshComplete();
						refreshPeopleCount(0);
						mLoadingContainer.onLoadingError();
					}
					break;
				case MSG_LOAD_PARENTS_FAILURE:
					if (studentsStatus == 3 || studentsStatus == -2) {
						refreshListV.onRefreshComplete();
						refreshPeopleCount(0);
						mLoadingContainer.onLoadingError();
					}
					break;
				case MSG_HIDE_INDEX_VIEW:
					// Hides the big index letter; onTouchingLetterChanged schedules this message.
					indexTV.setVisibility(View.GONE);
					break;
			}
		}
	};


	@Override
	public void onEdit(MainFragment mainFragment) {
		// 不需要实现这个方法
	}

	@Override
	public void onEditCancel(MainFragment mainFragment) {
		// 不需要实现这个方法
	}

	/**
	 * 请求成功
	 */
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// The tag is the class asked for: the answer of a class switched away from is dropped.
		if (tag.equals(mClassObj.classId)) {
			// Passing true marks the response as coming from the network, so parseData caches it.
			parseData(requestCode, true, response);
		}
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		// The same class check as in onSuccess, so a failure for a class switched away from
		// changes no state.
		if (!tag.equals(mClassObj.classId)) {
			return;
		}
		String msg = StringUtils.isEmpty(error) ? "加载失败" : error;
		int what;
		if (requestCode == REQUEST_CODE_LOAD_STUDENTS) {
			what = MSG_LOAD_STUDENTS_FAILURE;
			// The status is set before the message is posted, so the handler for the other list
			// sees this failure.
			studentsStatus = -2;
		} else {
			what = MSG_LOAD_PARENTS_FAILURE;
			parentsStatus = -2;
		}
		Message.obtain(mHandler, what, msg).sendToTarget();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-to-refresh always goes to the network instead of the cache.
		forceRefreshing = true;
		loadData();
	}

	/**
	 * 切换班级
	 */
	@Override
	public void onSwitchClass(ClassObj classObj) {
		mClassObj = classObj;
		// Switching class must bypass the cache of the previous load. A refresh still waiting for
		// the previous class is ended, so the new class is loaded.
		forceRefreshing = true;
		refreshListV.onRefreshComplete();
		// With forceRefreshing set, the load this starts fetches the new class from the network.
		autoRefresh();
	}

	/**
	 * 滚动索引条
	 */
	@Override
	public void onTouchingLetterChanged(String s) {

		// A negative position means no row has that letter. The list then does not scroll, but the
		// letter is still shown.
		int position = mAdapter.getPositionForIndex(s);
		if (position >= 0) {
			// ListView positions count header views, such as the pull-to-refresh header, so their
			// count is added to the adapter position.
			int pos = position + refreshListV.getRefreshableView().getHeaderViewsCount();
			refreshListV.getRefreshableView().setSelection(pos);
		}

		indexTV.setText(s);

		// If the letter is already visible, its pending hide is cancelled so that the timer
		// restarts.
		if (indexTV.getVisibility() != View.VISIBLE) {
			indexTV.setVisibility(View.VISIBLE);
		} else {
			mHandler.removeMessages(MSG_HIDE_INDEX_VIEW, null);
		}

		// The letter disappears 500 ms after the last letter change.
		mHandler.sendEmptyMessageDelayed(MSG_HIDE_INDEX_VIEW, 500);
	}

	/**
	 * 监听事件，发送短信和通信按钮
	 */
	@Override
	public void onClick(View v) {
		// Each button opens its group-sending dialog through the child fragment manager.
		switch (v.getId()) {
			case R.id.btn_send_sms_group://发送短信
				GroupSmsSendDialogFragment smsFragment = new GroupSmsSendDialogFragment();
				KTDialogFragmentMgr.show(getChildFragmentManager(), smsFragment);
				break;

			case R.id.btn_send_msg_group://发送信息
				GroupMsgSendDialogFragment msgFragment = new GroupMsgSendDialogFragment();
				KTDialogFragmentMgr.show(getChildFragmentManager(), msgFragment);
				break;

		}
	}
}
