/*
 * Shows the chapter list for one interactive textbook, identified by a code taken from the
 * arguments or restored from saved state. loadData sends one GET request. Its callbacks (onSuccess
 * and onFailure) go through parseData and post messages to mHandler. mHandler fills the adapter
 * and switches the loading container between the content, empty, no-network and error states. A
 * pull-down refresh calls loadData again, and tapping a leaf chapter pushes a
 * SyncCounselingResListFragment for that chapter through the manage listener.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.SyncCounselingOtherChapterAdapter;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.fragment.base.BaseLoadingFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.SysTutorObj;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 其他互动课本列表Fragment
 * 
 */
public class SyncCounselingOtherChapterFragment extends BaseLoadingFragment 
													implements PullToRefreshBase.OnRefreshListener<ListView>,
													AdapterView.OnItemClickListener,
													CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
	/**
	 * The same key is used in the arguments bundle and in the saved-instance bundle, so onCreate
	 * reads the code the same way from either source.
	 */
	public static final String KEY_SCHOOLBOOK_CODE	= "schoolbook_code";	//互动课本 编码
	
	private String mSchoolbookCode;
	
	private KTActionBar actionBar;
	private PullToRefreshListView	refreshListV;
	private SyncCounselingOtherChapterAdapter mAdapter;
	
	/**
	 * The code goes into the arguments so that onCreate can read it, while the listener is set on
	 * the instance itself rather than stored in the bundle.
	 */
	public static SyncCounselingOtherChapterFragment newInstance(KTFragmentManageListener l, String schoolbookCode) {
		SyncCounselingOtherChapterFragment f	= new SyncCounselingOtherChapterFragment();
		Bundle args = new Bundle();
		args.putString(KEY_SCHOOLBOOK_CODE, schoolbookCode);	//互动课本 编码
		f.setArguments(args);
		f.setKTFragmentManageListener(l);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is preferred over the arguments; if neither holds the code, mSchoolbookCode
		// stays null and is passed unchanged into the request parameters.
		if (savedInstanceState != null) {
			mSchoolbookCode	= savedInstanceState.getString(KEY_SCHOOLBOOK_CODE);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				mSchoolbookCode	= args.getString(KEY_SCHOOLBOOK_CODE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView	= inflater.inflate(R.layout.fragment_base_loading_dialog, null);
		initComponents(fragView);
		return fragView;
	}
	
	@Override
	public void onDestroy() {
		// Drops any queued messages so that handleMessage does not touch the adapter or views
		// after the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_SCHOOLBOOK_CODE, mSchoolbookCode); // 互动课本 编码
	}

	@Override
	protected void initComponents(View fragView) {
		actionBar		= (KTActionBar) fragView.findViewById(R.id.actionbar);
		mLoadingContainer	= (LoadingContainer) fragView.findViewById(R.id.container_loading);
		
		initActionBar();
		initRefreshListView();
		// Must come after initRefreshListView, because refreshListV is created there; the
		// container then wraps the list as its content view.
		mLoadingContainer.setChild(refreshListV);
	}
	
	private void initActionBar() {
		actionBar.setTitle(R.string.title_activity_sync_study);
		actionBar.showRightMenu(false);
		actionBar.setLeftMenuIcon(R.drawable.icon_action_back);
		actionBar.setLeftMenuTitle(R.string.btn_back);
		actionBar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
	}
	
	private void initRefreshListView() {
		ColorDrawable divider	= new ColorDrawable(KTApp.getAppColor(R.color.color_listview_divider));
		Drawable selector		= KTApp.getAppDrawable(R.drawable.selector_bg_list_item_msg);

		RelativeLayout.LayoutParams params	= new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		refreshListV	= (PullToRefreshListView) LayoutInflater.from(KTApp.getAppInstance()).inflate(
				R.layout.layout_pull_to_refresh_list,
				null);
		refreshListV.getRefreshableView().setDivider(divider);
		// The divider is 0.5 dp, converted to pixels for the screen density.
		refreshListV.getRefreshableView().setDividerHeight(DensityUtils.dip2px(KTApp.getAppInstance(), 0.5f));
		refreshListV.getRefreshableView().setSelector(selector);
		// Only a pull down from the top triggers onRefresh; there is no pull-up paging at the end
		// of the list.
		refreshListV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListV.setOnItemClickListener(this);
		refreshListV.setOnRefreshListener(this);
		refreshListV.setLayoutParams(params);
		mAdapter	= new SyncCounselingOtherChapterAdapter();
		refreshListV.setAdapter(mAdapter);
	}

	/** 请求课本章节列表。 */
	protected void loadData() {
		final String url	= ClassroomURLCreator.getResOtherChapterURL();
		final RequestParams params	= ClassroomURLCreator.getResOtherChapterParams(mSchoolbookCode);
		// Request code 0 is never inspected, because parseData ignores requestCode and this
		// fragment sends only this one request.
		final CommonJsonHttpResponseHandler responseHandler	= new CommonJsonHttpResponseHandler(0, this);
		final RequestHandle requestHandle	= KTHttpClient.get(KTApp.getAppInstance(), url, params, responseHandler);
		// Hands the request handle to the base class.
		addRequestHandle(requestHandle);
	}

	@Override
	protected void parseData(int requestCode, Object tag, final JSONObject response) {
		// There are three outcomes: code 200 with a non-empty chapters array sends 102 with the
		// list; code 200 with chapters missing or empty sends 101; any other code sends an error
		// message. For example, {"code":200,"chapters":[]} ends in 101 and the empty view.
		final int code	= response.optInt("code");
		if (code == 200) {
			// 解析相关数据
			final JSONArray chapterJAry	= response.optJSONArray("chapters");
			if (chapterJAry != null && chapterJAry.length() > 0) {
				// 列表项不为空，显示列表
				List<SysTutorObj> ressList = new ArrayList<SysTutorObj>();
				for (int i = 0; i < chapterJAry.length(); i++) {
					// optJSONObject returns null for an entry that is not an object, and that null
					// is passed on to the SysTutorObj constructor.
					JSONObject itemJObj	= chapterJAry.optJSONObject(i);
					SysTutorObj resObj	= new SysTutorObj(itemJObj);
					ressList.add(resObj);
				}
				
				// parseData runs inside the HTTP callback; posting to mHandler moves the adapter
				// and view updates onto the handler's looper.
				Message.obtain(mHandler, 102, ressList).sendToTarget();
			} else {
				Message.obtain(mHandler, 101).sendToTarget();
			}
			
		} else {
			final int msgWhat	= isRefreshing ? -102 : 	-202;
			Message.obtain(mHandler, msgWhat, response.opt("message")).sendToTarget();
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData();
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		parseData(requestCode, tag, response);
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		// An empty error gets a default text, but the -102 branch of the handler does not read
		// msg.obj; it picks the view from current connectivity alone.
		if (StringUtils.isEmpty(error)) {
			error	= "加载失败";
		}
		
		Message.obtain(mHandler, -102, error).sendToTarget();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the same position as the click event, so it returns the chapter object behind the
		// tapped row.
		final SysTutorObj sysTutor	= (SysTutorObj) parent.getItemAtPosition(position);
		// Only leaf chapters open the resource list; a tap on a non-leaf chapter or a null item
		// does nothing.
		if (sysTutor != null && sysTutor.isLeaf) {
			// 是叶子章节
			Fragment fragment	= SyncCounselingResListFragment.newInstance(
					mListener, 
					sysTutor.name,
					sysTutor.schoolbookCode, 
					sysTutor.chapterCode);
			mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_source_sync), fragment);
		}
	}
	
	/**
	 * 消息处理
	 */
	Handler mHandler = new Handler(Looper.myLooper()) {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102: { // 加载资源成功
				mAdapter.setResList((List<SysTutorObj>) msg.obj);
				// Each handled branch stops the pull-to-refresh indicator, so it does not keep
				// spinning once the request has finished.
				refreshListV.onRefreshComplete();
				mLoadingContainer.onLoadingComplete();
				break;
			}
			case 101: { // 没有数据
				// Passing null clears earlier rows, so a refresh that returns nothing does not
				// leave the previous chapters on screen.
				mAdapter.setResList(null);
				refreshListV.onRefreshComplete();
				mLoadingContainer.onNoContent();
				break;
			}
			case -102: // 加载失败
				refreshListV.onRefreshComplete();
				// Connectivity is checked when the message is handled, not when the request
				// failed.
				if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
					mLoadingContainer.onNoNetwork();
				} else {
					mLoadingContainer.onLoadingError();
				}
				break;
			}
		};
	};
}
