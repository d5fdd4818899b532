/*
 * Shows one tab per subject of the current class, with each tab holding either sync-counseling or
 * homework-result pages depending on the type set at creation. onCreate restores the type and
 * class, and initComponents places the tab pager inside a loading container. loadData shows cached
 * subjects first, then requests the list from the server. parseData filters the list by role and
 * posts a message to mHandler, which switches the loading container between content, empty, error
 * and no-network states.
 */
package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.common.UserURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTActionBarEditListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.GradeSubjectObj;
import com.vellarex.app.obj.GradeSubjectSetObj;
import com.vellarex.app.utils.KTPageChangeListener;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.parser.GradeSubjectSetParser;
import com.vellarex.app.view.ClassSwitchView;
import com.evneza.ketang.widget.DisableViewPager;
import com.evneza.ketang.widget.LoadingContainer;
import com.evneza.ketang.widget.PagerSlidingTabStrip;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class TabSubHomeworkFragment extends BaseLoadingCacheFragment implements
		KTActionBarEditListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * The same keys serve the creation arguments and the saved-state bundle, so onCreate reads the
	 * type with one key from either source.
	 */
	private static final String KEY_STATE_TYPE = "type";
	private static final String KEY_STATE_CLASS = "class";

	public static final int TYPE_SYNC_COUNSELING = 0;
	public static final int TYPE_HOMEWORK_RESULT = 1;

	private int type = TYPE_SYNC_COUNSELING;

	private PagerSlidingTabStrip tabStrip;
	private DisableViewPager viewPager;
	private ClassSwitchView classSwitchView;
	/**
	 * Required by parseData and getAdapter: teachers filter subjects by its classId, other roles
	 * by its gradeId.
	 */
	private ClassObj mClassObj;

	public static TabSubHomeworkFragment newInstance(KTFragmentManageListener listener, int type) {
		TabSubHomeworkFragment fragment = new TabSubHomeworkFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TabSubHomeworkFragment.KEY_STATE_TYPE, type);
		fragment.setArguments(bundle);
		fragment.setKTFragmentManageListener(listener);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments, so a recreated page keeps the class the teacher had
		// switched to rather than the app-wide class.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt(KEY_STATE_TYPE);
			mClassObj = (ClassObj) savedInstanceState.getSerializable(KEY_STATE_CLASS);
		} else {
			Bundle bundle = getArguments();
			if (bundle != null) {
				type = bundle.getInt(TabSubHomeworkFragment.KEY_STATE_TYPE);
			}
			mClassObj = KTApp.getAppInstance().getClassObj();
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_sub_tab_with_class_switcher, null);
		initComponents(view);
		return view;
	}

	@Override
	public void onDestroy() {
		// 取消Handler请求
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_STATE_TYPE, type);
		outState.putSerializable(KEY_STATE_CLASS, mClassObj);
	}

	@Override
	public void onEdit(MainFragment mainFragment) {

	}

	@Override
	public void onEditCancel(MainFragment mainFragment) {

	}

	@Override
	protected void initComponents(View v) {
		View tabView = LayoutInflater.from(KTApp.getAppInstance()).inflate(
				R.layout.fragment_base_sub_tab, null);
		classSwitchView = (ClassSwitchView) v.findViewById(R.id.classSwitchView);
		mLoadingContainer = (LoadingContainer) v.findViewById(R.id.container_loading);
		tabStrip = (PagerSlidingTabStrip) tabView.findViewById(R.id.tab_strip);
		viewPager = (DisableViewPager) tabView.findViewById(R.id.viewPager);
		viewPager.setScrollble(true);
		mLoadingContainer.setChild(tabView);
		autoRefresh();
		// Only teachers get a switcher listener. A switch replaces mClassObj and calls loadData,
		// which re-filters the cached list for the new class and requests again only if
		// forceRefreshing is still set.
		if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
			classSwitchView.setOnSwitchClassListener(new ClassSwitchView.OnSwitchClassListener() {

				@Override
				public void onSwitchClass(ClassObj classObj) {
					mClassObj = classObj;
					loadData();
				}
			});
		}
	}

	private void initTabPager() {
		// Runs after getAdapter in the 102 case. It jumps to the first subject without animation,
		// links the strip to the pager and keeps one page on each side of the current one.
		viewPager.setCurrentItem(0, false);
		tabStrip.setShouldExpand(true);
		tabStrip.setViewPager(viewPager);
		viewPager.setOffscreenPageLimit(1);
		tabStrip.setOnPageChangeListener(new KTPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				viewPager.setCurrentItem(position);
			}
		});
	}

	@Override
	protected void loadData() {
		Cache cache = getCache();
		if (cache != null) {
			parseData(false, 0, null, StringUtils.toJSONObject(cache.getData()));
		}

		// The flag is cleared once a request is sent, so later calls such as a class switch use
		// the cache alone. With no network, the error message -102 is posted only when no cache
		// exists; otherwise the cached view stays.
		if (forceRefreshing) {
			if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
				String url = UserURLCreator.getUserSubjectListURL();
				RequestParams reqParams = URLCreator.getGlobalParams();
				CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0,
						this);
				RequestHandle requestHandle = KTHttpClient.getAsynClient().get(url, reqParams,
						responseHandler);
				forceRefreshing = false;
				addRequestHandle(requestHandle);
			} else if (cache == null) {
				// network error
				Message.obtain(mHandler, -102).sendToTarget();
			}
		}
	}

	@Override
	protected String getCacheKey() {
		// One key for every type, class and grade: the whole list is stored and filtered in
		// parseData, so one cached copy serves any class.
		return "subject_list";
	}

	@Override
	protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {
		GradeSubjectSetObj gradeSubjectSet = GradeSubjectSetParser.getInstance().parseData(response);
		if (gradeSubjectSet != null) {
			List<GradeSubjectObj> subjectList = null;
			if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
				subjectList = gradeSubjectSet.getSubjectsByClass(mClassObj.classId);
			} else {
				subjectList = gradeSubjectSet.getSubjectsByGrade(mClassObj.gradeId);
			}
			if (subjectList != null && subjectList.size() > 0) {
				// loading complete
				Message.obtain(mHandler, 102, subjectList).sendToTarget();
			} else {
				// no content
				Message.obtain(mHandler, 101).sendToTarget();
			}
		} else {
			Message.obtain(mHandler, 101).sendToTarget();
		}
		if (needCache) {
			saveCache(response);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// An answer already on its way when onDestroy cancelled the request still arrives; the
		// page is gone by then, so it is dropped.
		if (!isAdded()) {
			return;
		}
		parseData(true, requestCode, tag, response);
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		Message.obtain(mHandler, -102).sendToTarget();
	}

	@Override
	protected void autoRefresh() {
		// True only if the network is up when the view is built, and that decides whether the next
		// loadData sends a request.
		forceRefreshing = NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance());
	}

	/**
	 * Each subject becomes one page titled with its name. Sync-counseling pages get the class's
	 * gradeId plus the subject id; any other type gets homework-result pages keyed by subject id
	 * alone. The list is never empty here, since 102 is only posted when size > 0.
	 */
	private TabPagerFragmentAdapter getAdapter(ViewPager viewPager, List<GradeSubjectObj> list) {
		int size = list.size();
		String[] titles = new String[size];
		Fragment[] fragments = new Fragment[size];
		GradeSubjectObj subjectObj;
		for (int i = 0; i < size; i++) {
			subjectObj = list.get(i);
			titles[i] = subjectObj.name;
			if (type == TYPE_SYNC_COUNSELING) {
				fragments[i] = SyncCounselingListFragment.newInstance(mListener, mClassObj.gradeId,
						subjectObj.id);
			} else {
				fragments[i] = HomeWorkResultFragment.newInstance(mListener, subjectObj.id);
			}
		}
		return new TabPagerFragmentAdapter(getChildFragmentManager(), viewPager, titles, fragments);
	}

	/**
	 * Bound to the looper of the thread constructing the fragment, so posted messages are handled
	 * there. onDestroy clears its queue so no state change reaches a destroyed page.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			// 101 means no subjects, -102 a failed or impossible request, and 102 a non-empty
			// subject list in msg.obj.
			switch (msg.what) {
			case 101:
				mLoadingContainer.onNoContent();
				break;

			case -102:
				if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
					mLoadingContainer.onLoadingError();
				} else {
					mLoadingContainer.onNoNetwork();
				}
				break;

			case 102:
				List<GradeSubjectObj> list = (List<GradeSubjectObj>) msg.obj;
				getAdapter(viewPager, list);
				initTabPager();
				mLoadingContainer.onLoadingComplete();
				break;

			default:
				break;
			}
		};
	};
}
