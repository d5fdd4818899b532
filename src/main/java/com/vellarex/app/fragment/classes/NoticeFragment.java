/*
 * Shows the notice list of the current class, with pull-down refresh, paging, a cached first page,
 * and publish, edit and delete actions for teachers. loadData either sends a paged GET request or
 * parses the cached response and then refreshes. Server answers come back through onSuccess and
 * onFailure, go through parseData, and end as message codes for mHandler, which updates the
 * adapter, the pull list and the loading container. mClassObj is shared by all of these steps: its
 * id tags each list request and is part of the cache key. Delete and edit run through the edit
 * menu of the main fragment and end in messages to the same handler.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.NoticeListAdapter;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.CommonJsonHttpResponseHandler.OnRequestFeedbackListener;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.fragment.base.BaseTabPagerFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.interfaceo.OnEditInfoListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.NoticeObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.obj.event.NoticeUpdateEvent;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.ClassSwitchView;
import com.vellarex.app.view.ClassSwitchView.OnSwitchClassListener;
import com.evneza.ketang.widget.DialogUtil;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级公告界面
 */
public class NoticeFragment extends BaseLoadingCacheFragment implements OnItemClickListener,
														OnClickListener, OnRefreshListener2<ListView>,
														OnRequestFeedbackListener,
														OnEditInfoListener, OnSwitchClassListener {

	
    /**
     * Number of notices asked for per request; it is sent with the current offset as the paging
     * parameters.
     */
    private static final int PAGE_SIZE = 10; //默认每页显示条数
    /**
     * Codes for delete and update messages; they are kept apart from the list codes 100, 101, 102,
     * 202 and their negatives so that one switch in mHandler can tell them apart.
     */
    private static final int MSG_DEL_NOTICE_FAILED = -3;
    private static final int MSG_DEL_NOTICE_DONE = 3;
    private static final int MSG_UPDATE_NOTICE_DONE = 4;
    /**
     * Request codes go into each CommonJsonHttpResponseHandler and come back in onSuccess and
     * onFailure, which use them to route the answer.
     */
    private static final int REQUEST_CODE_LOADING_NOTICES = 1;
    private static final int REQUEST_CODE_DEL_NOTICE = 2;
	/**
	 * Starts as the app-wide class and is replaced in onSwitchClass; its classId builds the
	 * request parameters, the request tag and the cache key.
	 */
	private ClassObj mClassObj = KTApp.getAppInstance().getClassObj();
    private NoticeListAdapter mAdapter = new NoticeListAdapter(this);
    private ClassSwitchView classSwitchView;
	private PullToRefreshListView refreshListV;
	private Button pubNoticeBtn;
	
	/**
	 * The manage listener is set before the fragment is returned, so item clicks and cancelling
	 * edit mode can use it.
	 */
	public static NoticeFragment newInstance(KTFragmentManageListener l) {
		NoticeFragment noticeF = new NoticeFragment();
		noticeF.setKTFragmentManageListener(l);
		return noticeF;
	}
	
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the returned root is not attached here.
		View root = inflater.inflate(R.layout.fragment_edit_list, null);
		initComponents(root);
		return root;
	}
	
	@Override
	public void onDestroy() {
		// Drops queued messages so that no message touches the views after the fragment is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initComponents(View root) {
		pubNoticeBtn = (Button) root.findViewById(R.id.btn_opt);
		mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
		classSwitchView = (ClassSwitchView) root.findViewById(R.id.classSwitchView);
    	// The list is inflated on its own and placed inside the loading container, which switches
    	// between the list and its loading, error, no-network and empty states.
    	refreshListV = (PullToRefreshListView) LayoutInflater.from(KTApp.getAppInstance())
				.inflate(R.layout.layout_pull_to_refresh_list, null);
		refreshListV.getRefreshableView().setOnItemClickListener(this);
		refreshListV.getRefreshableView().setAdapter(mAdapter);
		refreshListV.setOnRefreshListener(this);
		mLoadingContainer.setChild(refreshListV);
		classSwitchView.setOnSwitchClassListener(this);
		// Only the teacher role gets the publish button and its click listener.
		if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
			pubNoticeBtn.setText(R.string.btn_public_notice);
			pubNoticeBtn.setVisibility(View.VISIBLE);
			pubNoticeBtn.setOnClickListener(this);
			refreshListV.getRefreshableView().setHeaderDividersEnabled(false);
		}
	}
	
	@Override
	protected void loadData() {
		Cache cache = getCache();
		// Goes to the network when a refresh is forced or no cache exists; otherwise it shows the
		// cached response at once and then calls autoRefresh to fetch fresh data.
		if (forceRefreshing || cache == null) {
			String url = ClassesURLCreator.getNoticeListURL();
			RequestParams reqParams = ClassesURLCreator.getNoticeParams(mClassObj.classId,
					offset, PAGE_SIZE);
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
					REQUEST_CODE_LOADING_NOTICES, mClassObj.classId, this);
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url,
					reqParams, responseHandler);
			// Cleared as soon as the request is sent, so later loads may use the cache again.
			forceRefreshing = false;
			addRequestHandle(requestHandle);
		} else {
			// needCache is false, so the cached response is not saved a second time.
			parseData(false, REQUEST_CODE_LOADING_NOTICES, null, StringUtils.toJSONObject(cache.getData()));
			autoRefresh();
		}
	}
	
	@Override
	protected String getCacheKey() {
		// One cache entry per user and class; for example, uid 7 with class 12 gives
		// "notice_list_7_12", so a class switch reads a different entry.
		return String.format("notice_list_%d_%d", KTApp.mUser.uid, mClassObj.classId);
	}
	
	@Override
	protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {
		// optJSONArray returns null and optInt returns 0 for a missing key, so a response without
		// items is treated as empty.
		JSONArray itemJAry = response.optJSONArray("items");
		List<NoticeObj> noticeList = new ArrayList<NoticeObj>();
		totalCount = response.optInt("total");
		NoticeObj noticObj;
		if (itemJAry != null && itemJAry.length() > 0) {
			int len = itemJAry.length();
			for (int i = 0; i < len; i++) {
				noticObj = new NoticeObj(itemJAry.optJSONObject(i));
				noticeList.add(noticObj);
			}
			// 102: 刷新完成, 202: 加载更多完成
			Message.obtain(mHandler, isRefreshing ? 102 : 202, noticeList).sendToTarget();
		} else {
			// An empty refresh shows the empty state; an empty load-more only shows the last-page
			// toast and keeps the rows already loaded.
			if (isRefreshing) {
				Message.obtain(mHandler, 101).sendToTarget();
			} else {
				Message.obtain(mHandler, -202, "已经是最后一页").sendToTarget();
			}
		}
		// Only network responses of a refresh are stored, so the cache holds the first page and
		// never a later page.
		if (needCache && isRefreshing) {
			saveCache(response);
		}
	}
	
	@Override
	protected void autoRefresh() {
		// With no network nothing is started and the shown data stays; with a cache the list's
		// pull animation is used, otherwise the full-screen loader.
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			if (getCache() != null) {
				refreshListV.autoRefresh();
			} else {
				mLoadingContainer.load();
			}
		}
	}
	
    /**
     * All view updates from parsing and callbacks are sent through this handler on the looper of
     * the thread that creates the fragment.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
		@SuppressLint("HandlerLeak")
		@Override
    	public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102: // 刷新完成
					mAdapter.setNoticeList((List<NoticeObj>) msg.obj);
					refreshListV.onRefreshComplete();
					mLoadingContainer.onLoadingComplete();
					break;
				case -102: // 刷新失败
					// When cached data is shown, a failed refresh only shows a toast; without a
					// cache, the container shows the no-network or error state depending on the
					// current connection.
					if (getCache() != null) {
						UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
						refreshListV.onRefreshComplete();
					} else {
						refreshListV.onRefreshComplete();
						if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
							mLoadingContainer.onNoNetwork();
						} else {
							mLoadingContainer.onLoadingError();
						}
					}
					break;
				case 202: // 加载更多完成
					mAdapter.addNoticeList((List<NoticeObj>) msg.obj);
					refreshListV.onRefreshComplete();
					break;
				case -202: // 加载更多失败
					UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
					refreshListV.onRefreshComplete();
					break;
				case 101: // 无内容
					refreshListV.onRefreshComplete();
					mLoadingContainer.onNoContent();
					break;
				case 100: // 开始刷新
					refreshListV.setRefreshing(true);
					break;
				case MSG_DEL_NOTICE_FAILED:
					UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
					break;
				case MSG_DEL_NOTICE_DONE:
					UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
					// The counters are kept in step with the row that the adapter removes.
					totalCount--;
					delTotalCount++;
					mAdapter.onRefreshDel();
					break;
				case MSG_UPDATE_NOTICE_DONE:
					// After an edit the whole list is reloaded; the position and notice carried in
					// the message are not read here.
					onRefreshing();
					break;
				default:
					break;
			}
    	}
    };
	
    /**
     * 删除班级公告
     */
    private void onDelNotice(final long id) {
    	// An id of 0 from the adapter means that no notice is selected.
    	if (id == 0) {
    		UIHelper.makeToast(R.string.tip_not_selected, Toast.LENGTH_SHORT);
    		return;
    	}
    	// The confirm dialog needs an activity that is still alive.
    	if (getActivity() == null || getActivity().isFinishing()) return;
    	AlertDialog.Builder builder = DialogUtil.newAlertDiag(getActivity());
    	android.content.DialogInterface.OnClickListener positiveButtonListener = 
    											new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The delete request is sent only after the user confirms; the cancel button just
				// closes the dialog.
				String url = ClassesURLCreator.getNoticeDelURL();
				RequestParams reqParams = ClassesURLCreator.getNoticeDelParams(id);
				CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
						REQUEST_CODE_DEL_NOTICE, NoticeFragment.this);
				RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url,
											reqParams, responseHandler);
				addRequestHandle(requestHandle);
			}
		};
    	builder.setMessage(R.string.tip_del_notice_confirm);
		builder.setNegativeButton(R.string.btn_cancel, null);
		builder.setPositiveButton(R.string.btn_delete, positiveButtonListener);
		builder.create();
		builder.show();
    }

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		switch (requestCode) {
			case REQUEST_CODE_LOADING_NOTICES:
				// The tag is the class asked for: the answer of a class switched away from is dropped.
				if (tag.equals(mClassObj.classId)) {
					parseData(true, requestCode, tag, response);
				}
				break;
			case REQUEST_CODE_DEL_NOTICE:
				// The server's "message" text becomes the success toast.
				Message.obtain(mHandler, MSG_DEL_NOTICE_DONE, 
						response.optString("message")).sendToTarget();
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		switch (requestCode) {
			case REQUEST_CODE_LOADING_NOTICES:
				// A failure for a class the user has switched away from is ignored.
				if (!tag.equals(mClassObj.classId)) {
					break;
				}
				// If the server gives no error text, a default text is used, so the toast is never
				// empty.
				error = StringUtils.isEmpty(error) ? "加载失败" : error;
				Message.obtain(mHandler, isRefreshing ? -102 : -202, error).sendToTarget();
				break;
			case REQUEST_CODE_DEL_NOTICE:
				error = StringUtils.isEmpty(error) ? "删除失败" : error;
				Message.obtain(mHandler, MSG_DEL_NOTICE_FAILED, error).sendToTarget();
			default:
				break;
		}
	}
	
	//下拉刷新回调
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down starts a refresh in the base class; pull-up asks it for the next page through
		// the adapter and this handler.
		super.onRefreshing();
	}

	//上拉加载回调
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onLoadMore(mAdapter, mHandler);
	}
	
	/**
	 * 当前孩子切换事件
	 */
	public void onEventMainThread(ChangeCurChildEvent event) {
			// A child switch reloads the current class in the same way as autoRefresh.
			autoRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_opt) {
			// A dialog with no arguments publishes a new notice; onManageInfo passes arguments to
			// edit an existing one.
			NoticePubDialogFragment fragment = new NoticePubDialogFragment();
			KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		if (mListener != null) {
			// getItemAtPosition on the list's own adapter view takes any header rows into account.
			NoticeObj notice = (NoticeObj) adapter.getItemAtPosition(position);
			NoticeDetailFragment fragment = NoticeDetailFragment.newInstance(mListener, notice);
			mListener.onFragmentPush(
					KTApp.getAppStr(R.string.title_activity_class_notice), fragment);
		}
	}

	@Override
	public void onEdit(final MainFragment mainFragment) {
		((BaseTabPagerFragment) getParentFragment()).enbaledPagerSlidingTabStrip(false);
		mainFragment.setMainTabEnabled(false);
		//保存标题栏上的状态
		mainFragment.saveMenuStates();
		mainFragment.showLeftMenu(R.string.btn_cancel, 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				onEditCancel(mainFragment);
			}
		});
		mainFragment.showRightMenu(R.string.btn_delete, 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the single row the adapter marks as selected.
				long id = mAdapter.getSelectedId();
				onDelNotice(id);
			}
		});
		mAdapter.setEditable(true);
	}

	@Override
	public void onEditCancel(MainFragment mainFragment) {
		((BaseTabPagerFragment) getParentFragment()).enbaledPagerSlidingTabStrip(true);
		mainFragment.setMainTabEnabled(true);
		mainFragment.restoreMenuStates();
		//恢复右侧菜单按钮
		mainFragment.showPhotoRightMenu(UIHelper.getOnPhotoClickListener(mListener));
		mAdapter.setEditable(false);
	}

	@Override
	public void onManageInfo(int type, int position, long id, Object item) {
		// Only type 1 opens the editor, filled from the row; other types do nothing.
		if (type == 1) {
			NoticePubDialogFragment fragment = new NoticePubDialogFragment();
			Bundle args = new Bundle();
			args.putInt("pos", position);
			args.putLong("id", id);
			args.putSerializable("notice", (NoticeObj) item);
			args.putSerializable("current_class", mClassObj);
			fragment.setArguments(args);
			KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
		}
	}

	@Override
	public void onSwitchClass(ClassObj classObj) {
		// The class is replaced before refreshing, so the request and the cache key use the new
		// class id. A refresh still waiting for the previous class is ended, so the new class is loaded.
		mClassObj = classObj;
		refreshListV.onRefreshComplete();
		autoRefresh();
	}
	
	//班级公告编辑界面修改上传完后回调
	public void onEventMainThread(NoticeUpdateEvent event) {
		// The edit result posts a reload message and then leaves edit mode through the parent
		// fragment.
		int position = event.position;
		NoticeObj notice = event.mNotice;
		Message.obtain(mHandler, MSG_UPDATE_NOTICE_DONE, position, 0, 
						notice).sendToTarget();
		((BaseTabPagerFragment) getParentFragment()).cancelEdit();
	}
}
