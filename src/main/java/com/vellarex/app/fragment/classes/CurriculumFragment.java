/*
 * Shows one class's timetable for a chosen week as a pull-to-refresh list, with back and forward
 * week buttons and a class switcher. loadData either renders the cached JSON for the current user,
 * class and week and then starts a refresh, or requests the week from the server. Both routes end
 * in parseData, which builds a LessonPlansObj and posts 102 (plans present) or 101 (none) to
 * mHandler; request errors post -102. The handler then sets the title, rebuilds the adapter's day,
 * morning and afternoon rows, and updates the loading container. Edit mode is switched through
 * MainFragment, and an UpdateCurriculumSuccessEvent reloads the week.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.CurriculumListAdapter;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.fragment.base.BaseTabPagerFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.LessonEditObj;
import com.vellarex.app.obj.LessonObj;
import com.vellarex.app.obj.LessonPlanObj;
import com.vellarex.app.obj.LessonPlansObj;
import com.vellarex.app.obj.event.UpdateCurriculumSuccessEvent;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.ClassSwitchView;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程表
 */
public class CurriculumFragment extends BaseLoadingCacheFragment implements
		View.OnClickListener,
		CommonJsonHttpResponseHandler.OnRequestFeedbackListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		ClassSwitchView.OnSwitchClassListener {

	private TextView titleTV;// 标题
	private ImageView preBtn;// 上周按钮
	private ImageView nextBtn;// 下周按钮
	private ClassSwitchView classSwitchView;

	private boolean isEdit = false;
	private LessonPlansObj mLessonPlansObj;
	/**
	 * Sent as the week parameter and used in the cache key. It starts at -1 and parseData replaces
	 * it with the response's current_week, so the first key for uid 7 and class 3 is
	 * curriculum_list_7_3_-1.
	 */
	private int currentWeek = -1;// 当前周
	/**
	 * Read from the app once when the fragment is built; after that only onSwitchClass changes it.
	 */
	private ClassObj mClassObj = KTApp.getAppInstance().getClassObj();
	private PullToRefreshListView refreshListV;
	private CurriculumListAdapter mAdapter;// 课程表适配器

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_curriculum, null);
		initComponents(root);
		return root;
	}

	@Override
	public void onDestroy() {
		// Drops any pending 101, 102 or -102 message so handleMessage cannot touch views after the
		// fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initComponents(View root) {
		titleTV = (TextView) root.findViewById(R.id.tv_title);
		preBtn = (ImageView) root.findViewById(R.id.btn_pre);
		nextBtn = (ImageView) root.findViewById(R.id.btn_next);
		mLoadingContainer = (LoadingContainer) root
				.findViewById(R.id.container_loading);
		classSwitchView = (ClassSwitchView) root
				.findViewById(R.id.classSwitchView);

		// Starts with no rows; initAdapter fills it through setCurricumInfo once a week with plans
		// has been parsed.
		mAdapter = new CurriculumListAdapter(isEdit, null, null, null,
				getChildFragmentManager());

		refreshListV = (PullToRefreshListView) LayoutInflater.from(
				KTApp.getAppInstance()).inflate(
				R.layout.layout_pull_to_refresh_list, null);
		refreshListV.getRefreshableView().setDivider(null);
		// Must come after setDivider(null), because ListView resets the divider height when the
		// divider changes; this order leaves a 10dp empty gap between rows.
		refreshListV
				.getRefreshableView()
				.setDividerHeight(
						DensityUtils.dip2px(KTApp.getAppInstance(), 10));
		refreshListV.getRefreshableView().setAdapter(mAdapter);
		refreshListV.setOnRefreshListener(this);
		refreshListV.setBackgroundColor(KTApp
				.getAppColor(R.color.common_fragment_bg));
		refreshListV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The list sits inside the loading container, whose state the handler sets after each
		// load.
		mLoadingContainer.setChild(refreshListV);

		preBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		classSwitchView.setOnSwitchClassListener(this);
	}

	@Override
	protected void loadData() {
		Cache cache = getCache();
		// Cached data is shown only when no forced refresh is pending. It is parsed with needCache
		// false so it is not saved again, and autoRefresh then fetches a fresh copy.
		if (!forceRefreshing && (cache != null)) {
			parseData(false, 0, null, StringUtils.toJSONObject(cache.getData()));
			autoRefresh();
		} else {
			String url = ClassesURLCreator.getLessonPlanListURL();
			RequestParams reqParams = ClassesURLCreator
					.getLessonPlanListParams(mClassObj.classId, currentWeek);
			// The class id given here is the tag that onSuccess and onFailure check.
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
					0, mClassObj.classId, this);
			RequestHandle requestHandle = KTHttpClient.get(
					KTApp.getAppInstance(), url, reqParams, responseHandler);
			// Reset once the request is sent, so a later loadData without a refresh reads the
			// cache again.
			forceRefreshing = false;
			addRequestHandle(requestHandle);
		}
	}

	/**
	 * Keyed by user, class and week: for uid 7, class 3 and week 5 the key is
	 * curriculum_list_7_3_5.
	 */
	@Override
	protected String getCacheKey() {
		return String.format("curriculum_list_%d_%d_%d", KTApp.mUser.uid,
				mClassObj.classId, currentWeek);
	}

	@Override
	protected void parseData(boolean needCache, int requestCode, Object tag,
			JSONObject response) {
		JSONArray plansJAry = response.optJSONArray("lesson_plans");
		// Also stored under the week that was requested, so a later lookup with that week finds it.
		if (needCache) {
			saveCache(response);
		}
		// optInt gives 0 when current_week is missing. The title and the next cache key use this
		// week rather than the one requested.
		currentWeek = response.optInt("current_week");
		mLessonPlansObj = new LessonPlansObj();
		mLessonPlansObj.currentWeek = currentWeek;
		mLessonPlansObj.startDate = response.optString("start_date");
		mLessonPlansObj.endDate = response.optString("end_date");

		if ((plansJAry != null) && (plansJAry.length() > 0)) {
			int len = plansJAry.length();
			JSONArray editJAry = response.optJSONArray("course_edits");

			for (int i = 0; i < len; i++) {
				LessonPlanObj planObj = new LessonPlanObj();
				planObj.setLessonPlanObj(plansJAry.optJSONObject(i));
				mLessonPlansObj.addLessonPlan(planObj);
			}

			if (editJAry != null && editJAry.length() > 0) {
				// 预先添加周课程表编辑项
				int editCout = editJAry.length();

				for (int j = 0; j < editCout; j++) {
					LessonEditObj lessonEditObj = new LessonEditObj(
							editJAry.optJSONObject(j));
					mLessonPlansObj.addLessonEdit(lessonEditObj);
				}
			}

			// View work is left to mHandler: 102 draws the title and rows, and 101 below shows the
			// no-content state.
			Message.obtain(mHandler, 102).sendToTarget();
		} else {
			Message.obtain(mHandler, 101).sendToTarget();
		}

		// This save runs after currentWeek has been taken from the response, so the key now uses
		// the week the server reports.
		if (needCache) {
			saveCache(response);
		}
	}

	@Override
	protected void autoRefresh() {
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			forceRefreshing = true;
			if (getCache() != null) {
				// With a cache, the list's own pull indicator runs and calls onRefresh. Without
				// one, the loading container is told to load instead. With no network, nothing
				// happens here.
				refreshListV.autoRefresh();
			} else {
				mLoadingContainer.load();
			}
		}
	}

	private void initAdapter() {
		if (mLessonPlansObj != null) {
			int len = mLessonPlansObj.getLessonPlanCount();
			String[] weekNameAry = KTApp
					.getAppStrAry(R.array.array_curriculum_week);
			String[] weekName2Ary = KTApp
					.getAppStrAry(R.array.array_curriculum_week2);

			List<LessonObj> weekList = new ArrayList<LessonObj>();
			List<LessonObj> amLessonList = new ArrayList<LessonObj>();
			List<LessonObj> pmLessonList = new ArrayList<LessonObj>();

			// One day header per plan. Its name comes from weekNameAry by position i, so that
			// array needs at least as many entries as there are plans.
			for (int i = 0; i < len; i++) {
				mLessonPlansObj.getLessonPlan(i);
				int day = mLessonPlansObj.getLessonPlanDay(i);
				weekList.add(new LessonObj(0, String.valueOf(day),
						weekNameAry[i]));
			}

			// 排课（上/下午）
			for (int i = 1; i <= 10; i++) {
				// Periods 1 to 5 go to the morning list and 6 to 10 to the afternoon list. Each
				// period adds a row label and then one cell per plan, so 5 plans give 30 entries
				// in each list.
				boolean isAM = false;
				if (i <= 5) {
					isAM = true;
				}
				if (isAM) {
					amLessonList.add(new LessonObj(1, i + "节", ""));
				} else {
					pmLessonList.add(new LessonObj(1, i + "节", ""));
				}
				for (int j = 0; j < len; j++) {
					LessonPlanObj planObj = mLessonPlansObj.getLessonPlan(j);
					// weekNum counts from 1, so weekNum 1 reads index 0 of weekName2Ary.
					String week = weekName2Ary[planObj.weekNum - 1];
					// Each cell gets the edits stored for this plan and this period.
					List<LessonEditObj> lessonEditList = mLessonPlansObj
							.getLessonEditList(planObj.id, i);
					LessonObj lessonObj = new LessonObj(planObj.id, 2, i,
							planObj.classId, week,
							planObj.getLessonByIndex(i), "", lessonEditList);

					if (isAM) {
						amLessonList.add(lessonObj);
					} else {
						pmLessonList.add(lessonObj);
					}
				}
			}

			mAdapter.setCurricumInfo(weekList, amLessonList, pmLessonList);
		}
	}

	private void initTitle() {
		if (mLessonPlansObj != null) {
			int year = mLessonPlansObj.getYear();
			int month = mLessonPlansObj.getMonth();
			int day = mLessonPlansObj.getDay();
			int endMonth = mLessonPlansObj.getEndMonth();
			int endDay = mLessonPlansObj.getEndDay();
			// The format string receives year, month, currentWeek, month again, day, endMonth and
			// endDay, in that order.
			String title = KTApp.getAppStr(R.string.txt_curriculum_title, year,
					month, currentWeek, month, day, endMonth, endDay);
			titleTV.setText(title);
		}
	}

	/**
	 * Handles the event the update dialog posts after a save: it reloads the week and has the
	 * parent leave edit mode. The parent must be a BaseTabPagerFragment for the cast to hold.
	 */
	public void onEventMainThread(UpdateCurriculumSuccessEvent event) {
		refreshListV.autoRefresh();
		((BaseTabPagerFragment) getParentFragment()).cancelEdit();
	}

	@Override
	public void onEdit(final MainFragment mainFragment) {
		// Editing is refused until a week with at least one plan has been loaded.
		if (mLessonPlansObj == null
				|| mLessonPlansObj.getLessonPlanCount() == 0) {
			UIHelper.makeToast(R.string.tip_not_allow_edit_curriculum,
					Toast.LENGTH_LONG);
			return;
		}

		isEdit = true;
		mAdapter.setEdit(isEdit);
		mainFragment.setMainTabEnabled(false);
		// Menu states are saved before the left menu is replaced, so onEditCancel can restore
		// them.
		mainFragment.saveMenuStates();
		mainFragment.showLeftMenu(R.string.btn_cancel, 0,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onEditCancel(mainFragment);
					}
				});
	}

	@Override
	public void onEditCancel(MainFragment mainFragment) {
		// Reverses onEdit: it turns off edit mode in the adapter, re-enables the main tabs and
		// restores the saved menus.
		isEdit = false;
		mAdapter.setEdit(isEdit);
		mainFragment.setMainTabEnabled(true);
		mainFragment.restoreMenuStates();
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// Success is decided by the body's "code", not by the HTTP status. The tag is the class
		// asked for: the answer of a class switched away from is dropped.
		if (!tag.equals(mClassObj.classId)) {
			return;
		}
		if (response.optInt("code") == 200) {
			parseData(true, requestCode, tag, response);
		} else {
			Message.obtain(mHandler, -102,
					response.optString("message", "加载失败")).sendToTarget();
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		if (!tag.equals(mClassObj.classId)) {
			return;
		}
		// An empty error text is replaced by the default failure message.
		if (StringUtils.isEmpty(error)) {
			Message.obtain(mHandler, -102, "加载失败").sendToTarget();
		} else {
			Message.obtain(mHandler, -102, error).sendToTarget();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -102:
				refreshListV.onRefreshComplete();
				// With cached content on screen the error is only a toast. Otherwise the container
				// shows an error or no-network state, depending on connectivity.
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
			case 102:
				initTitle();
				initAdapter();
				refreshListV.onRefreshComplete();
				mLoadingContainer.onLoadingComplete();
				break;
			case 101:
				// The title is updated but the adapter is not rebuilt. Teachers see a specific
				// no-content text.
				initTitle();
				refreshListV.onRefreshComplete();

				if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
					mLoadingContainer
							.setNoContentString(KTApp
									.getAppStr(R.string.tip_not_allow_edit_curriculum));
					mLoadingContainer.onNoContent();
				} else {
					mLoadingContainer.onNoContent();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onSwitchClass(ClassObj classObj) {
		// The new class changes the cache key. The current week is kept as it is. A refresh still
		// waiting for the previous class is ended, so the new class is loaded.
		mClassObj = classObj;
		refreshListV.onRefreshComplete();
		autoRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Moves one week back or forward, so week 5 becomes 4 on the back button. The refresh then
		// runs onRefresh, which forces a network load of the new week.
		case R.id.btn_pre:// 上一周
			currentWeek--;
			break;
		case R.id.btn_next:// 下一周
			currentWeek++;
			break;
		}
		refreshListV.autoRefresh();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Forcing skips the cache branch in loadData, so a pull always goes to the server.
		forceRefreshing = true;
		loadData();
	}
}
