/*
 * Lists the students of the current class in a two-column pull-to-refresh grid, each with name,
 * avatar and praise count, and opens a detail view on tap. loadData either parses the cached JSON
 * for this user and class and then starts a network refresh, or requests the list from the server.
 * parseData rebuilds mPraiserList and the counts and posts a message, and mHandler applies it to
 * the adapter, the grid and the loading container. Server replies are tagged with the classId they
 * were asked for, and onSwitchClass changes that class. Teachers also get a praise button and a
 * class subtitle with counts.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.PraiseObj;
import com.vellarex.app.obj.PraiserObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.obj.event.PraiseSuccessEvent;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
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

public class PraiserFragment extends BaseLoadingCacheFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		CommonJsonHttpResponseHandler.OnRequestFeedbackListener,
		PullToRefreshBase.OnRefreshListener<GridView>,
		ClassSwitchView.OnSwitchClassListener {

	private ClassSwitchView classSwitchView;
	private PullToRefreshGridView refreshGridV;
	private Button praiseBtn;

	private QuickAdapter<PraiserObj> mAdapter;

	/**
	 * Both counts are set by parseData and shown by refreshPraiserCount: studentCount is the
	 * length of the students array, and praiserCount is the number of entries with at least one
	 * praise.
	 */
	private int studentCount = 0;
	private int praiserCount = 0;
	/**
	 * Starts as the app's current class and is replaced by onSwitchClass. Its classId feeds the
	 * request, the cache key and the tag check on replies.
	 */
	private ClassObj mClassObj = KTApp.getAppInstance().getClassObj();
	/**
	 * This same list instance is given to the adapter at construction and again to replaceAll, and
	 * parseData refills it in place.
	 */
	private List<PraiserObj> mPraiserList = new ArrayList<PraiserObj>();

	/**
	 * Applies results on the thread whose looper was current when the fragment was created: 102
	 * shows the rebuilt list, 101 an empty state, and -102 a failure whose obj is the text to
	 * show.
	 */
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 102:// 更新数据
				mAdapter.replaceAll(mPraiserList);
				refreshPraiserCount();
				refreshGridV.onRefreshComplete();
				mLoadingContainer.onLoadingComplete();
				break;
			case 101:
				refreshPraiserCount();
				refreshGridV.onRefreshComplete();
				mLoadingContainer.onNoContent();
				break;
			case -102:// 加载失败
				refreshGridV.onRefreshComplete();
				// With a cache the grid still holds earlier content, so only a toast is shown.
				// Without one, the container shows an error state or a no-network state.
				if (getCache() != null) {
					UIHelper.makeToast((String)msg.obj, Toast.LENGTH_SHORT);
				} else {
					if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
						mLoadingContainer.onLoadingError();
					} else {
						mLoadingContainer.onNoNetwork();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	public static PraiserFragment newInstance(KTFragmentManageListener l) {
		PraiserFragment fragment = new PraiserFragment();
		fragment.setKTFragmentManageListener(l);
		return fragment;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_praiser, null);
		initComponents(root);
		return root;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so that no 101, 102 or -102 reaches the views after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		mPraiserList.clear();
	}
	
	@Override
	protected void initComponents(View root) {
		praiseBtn = (Button) root.findViewById(R.id.btn_praise);
       mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
		classSwitchView = (ClassSwitchView) root
				.findViewById(R.id.classSwitchView);
		initRefreshGridView();
		initAdapter();
		mLoadingContainer.setChild(refreshGridV);
		classSwitchView.setOnSwitchClassListener(this);
		// Only teachers get the listener and a visible button, so onClick is reached only for
		// them.
		if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
			praiseBtn.setOnClickListener(this);
			praiseBtn.setVisibility(View.VISIBLE);
		} 
	}

	private void initRefreshGridView() {
		int padding = DensityUtils.dip2px(KTApp.getAppInstance(), 10);
		refreshGridV = new PullToRefreshGridView(KTApp.getAppInstance());
		refreshGridV.getRefreshableView().setHorizontalSpacing(padding);
		refreshGridV.getRefreshableView().setVerticalSpacing(padding);
		// The cell padding in initAdapter relies on two columns, with even positions in the left
		// column.
		refreshGridV.getRefreshableView().setNumColumns(2);
		refreshGridV.getRefreshableView().setStretchMode(
				GridView.STRETCH_COLUMN_WIDTH);
		refreshGridV.getRefreshableView().setSelector(R.drawable.transparent);
		refreshGridV.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		refreshGridV.setOnRefreshListener(this);
		refreshGridV.setOnItemClickListener(this);
		refreshGridV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	private void initAdapter() {
		mAdapter = new QuickAdapter<PraiserObj>(KTApp.getAppInstance(),
				R.layout.item_view_praiser, mPraiserList) {
			@Override
			protected void convert(BaseAdapterHelper helper, PraiserObj item) {
				int padding = DensityUtils.dip2px(KTApp.getAppInstance(), 10);
				int top = 0, left = 0, bottom = 0, right = 0;
				// Example: position 5 of 6 items is odd, so left is 0 and right is padding. Its
				// row is 5/2 = 2, not row 0, so there is no top padding. The last row is (6-1)/2 =
				// 2, so it gets bottom padding. A grid of one row gets no bottom padding, because
				// row 0 is excluded.
				left = helper.getPosition() % 2 == 0 ? padding : 0;
				right = helper.getPosition() % 2 == 0 ? 0 : padding;
				top = helper.getPosition() / 2 == 0 ? padding : 0;
				// the first row only gets top padding, the last row gets bottom padding
				bottom = helper.getPosition() / 2 != 0
						&& helper.getPosition() / 2 == ((mPraiserList.size() - 1) / 2) ? padding
						: 0;
				helper.getView().setPadding(left, top, right, bottom);

				helper.setText(R.id.tv_name, item.mStudent.name);
				helper.setText(R.id.tv_praise_count,
						KTApp.getAppStr(R.string.txt_praise_count,
								item.getPraiseCount()));
				ImageLoaderUtils.displayAvator(item.mStudent.portraits,
						(ImageView) helper.getView(R.id.img_avator));
				// Parents see their own children's cells highlighted. A cell matches when its
				// student uid equals the uid of any non-null child of the current user, which is
				// cast to ParentObj.
				if (UserConfig.isParentRole(KTApp.getAppInstance())) {
					boolean isChild = false;
					ParentObj parent = (ParentObj)KTApp.mUser;
					int childCount = parent.getChildCount();
					for (int i = 0; i < childCount; i++) {
						StudentObj child = parent.getChild(i);
						if (child != null && item.mStudent.uid == child.uid) {
							isChild = true;
							break;
						}
					}
					helper.getView(R.id.container_content)
							.setBackgroundResource(
									isChild ? R.drawable.bg_white_with_border_highlight
											: R.drawable.selector_bg_white_with_border);
				} else {
					helper.getView(R.id.container_content)
							.setBackgroundResource(
									R.drawable.selector_bg_white_with_border);
				}
			}
		};
		refreshGridV.setAdapter(mAdapter);
	}

	@Override
	protected void loadData() {
		// The network path runs when a refresh was asked for or nothing is cached, and
		// forceRefreshing is reset once the request is sent. Otherwise the cached data is shown at
		// once, is not cached again, and autoRefresh then asks the server for fresh data.
		Cache cache = getCache();
		if (forceRefreshing || null == cache) {
			String url = ClassesURLCreator.getPraiserListURL();
			RequestParams reqParams = ClassesURLCreator.getPraiserListParams(mClassObj.classId);
			// The tag is the classId, which onSuccess and onFailure check.
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, mClassObj.classId, this);
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
			forceRefreshing = false;
			addRequestHandle(requestHandle);
		} else {
			parseData(false, 0, null, StringUtils.toJSONObject(cache.getData()));
			autoRefresh();
		}

	}

	@Override
	protected String getCacheKey() {
		// There is one cache entry per user and class; for example, user 7 in class 12 gives
		// praiser_list_7_12.
		return String.format("praiser_list_%d_%d", KTApp.mUser.uid,
				mClassObj.classId);
	}

	@Override
	protected void parseData(boolean needCache, int requestCode, Object tag,
			JSONObject response) {
		// The list is cleared before either branch, so an empty or missing students array leaves
		// it empty and posts 101.
		JSONArray studentJAry = response.optJSONArray("students");
		mPraiserList.clear();
		if (null != studentJAry && studentJAry.length() > 0) {
			praiserCount = 0;
			studentCount = studentJAry.length();
			for (int i = 0; i < studentCount; i++) {
				JSONObject praiserJObj = studentJAry.optJSONObject(i);
				// Null entries are skipped but still counted in studentCount. Example: three
				// entries, two of them with a non-empty praises array, give 3 students and 2
				// praisers.
				if (praiserJObj != null) {
					PraiserObj praiserObj = new PraiserObj();
					StudentObj studentObj = new StudentObj();
					studentObj.uid = praiserJObj.optInt("uid");
					studentObj.role = praiserJObj.optInt("role");
					studentObj.name = praiserJObj.optString("name");
					studentObj.portraits = praiserJObj.optString("portraits");
					studentObj.mClass.classId = praiserJObj.optInt("class_id");
					praiserObj.mStudent = studentObj;
					JSONArray praiseJAry = praiserJObj.optJSONArray("praises");
					if (null != praiseJAry && praiseJAry.length() > 0) {
						int praiseCount = praiseJAry.length();
						praiserCount += 1;
						for (int j = 0; j < praiseCount; j++) {
							PraiseObj praiseObj = new PraiseObj(praiseJAry.optJSONObject(j));
							praiserObj.addPraise(praiseObj);
						}
					}
					mPraiserList.add(praiserObj);
				}
			}
			Message.obtain(mHandler, 102).sendToTarget();
		} else {
			studentCount = 0;
			praiserCount = 0;
			Message.obtain(mHandler, 101).sendToTarget();
		}
		// Only network replies pass needCache true, so the cached copy is always the latest server
		// answer.
		if (needCache) {
			saveCache(response);
		}
	}

	@Override
	protected void autoRefresh() {
		// Without a network nothing happens, and forceRefreshing keeps its value. With a cache,
		// the grid's pull-to-refresh is started and the cached rows stay visible; without one, the
		// loading container takes over.
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			forceRefreshing = true;
			if (getCache() != null) {
				refreshGridV.autoRefresh();
			} else {
				mLoadingContainer.load();
			}
		}
	}
	
	private void refreshPraiserCount() {
		if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
			classSwitchView.setSubTitle(KTApp.getAppStr(R.string.txt_praise_count_class, studentCount, praiserCount));
		}
	}

	/**
	 * A new praise refreshes the grid directly, skipping the network check that a child change
	 * goes through in autoRefresh.
	 */
	public void onEventMainThread(PraiseSuccessEvent event) {
		refreshGridV.autoRefresh();
	}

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
		// Only code 200 is parsed and cached. Otherwise the server's "message" is shown, or the
		// default text when it has none. The tag is the class asked for: the answer of a class
		// switched away from is dropped.
		if (!tag.equals(mClassObj.classId)) {
			return;
		}
		if (response.optInt("code") == 200) {
			parseData(true, requestCode, tag, response);
		} else {
			Message.obtain(mHandler, -102, response.optString("message", "\u52a0\u8f7d\u5931\u8d25")).sendToTarget();
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		if (!tag.equals(mClassObj.classId)) {
			return;
		}
		if (StringUtils.isEmpty(error)) {
			Message.obtain(mHandler, -102, "\u52a0\u8f7d\u5931\u8d25").sendToTarget();
		} else {
			Message.obtain(mHandler, -102, error).sendToTarget();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Teachers get the detail as a dialog over this page. Others get it pushed as a full page,
		// and only when a listener is set. Both receive the whole list, with the tapped position
		// as the start.
		if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
			PraiserDetailDialogFragment fragment = PraiserDetailDialogFragment
					.newInstance(position, mPraiserList);
			KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
		} else {
			if (null != mListener) {
				PraiserDetailFragment fragment = PraiserDetailFragment
						.newInstance(mListener, position, mPraiserList);
				mListener.onFragmentPush(KTApp
						.getAppStr(R.string.title_activity_praise_detail),
						fragment);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_praise:
			PraiseAddDialogFragment fragment = new PraiseAddDialogFragment(true);
			KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// A manual pull always goes to the server, whatever the cache holds.
		forceRefreshing = true;
		loadData();
	}
	
	@Override
	public void onSwitchClass(ClassObj classObj) {
		// The class is replaced before refreshing so the request and cache key use the new
		// classId. A refresh still waiting for the previous class is ended, so the new class is loaded.
		mClassObj = classObj;
		refreshGridV.onRefreshComplete();
		autoRefresh();
	}

}
