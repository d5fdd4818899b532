/*
 * Shows a pull-to-refresh list of homework results for one subject, filled from a server request
 * or from a cached response, and opens a follow-up screen when a row is tapped. loadData either
 * sends a request through KTHttpClient or parses the cache and then calls autoRefresh. Responses
 * come back through onSuccess or onFailure, and parseData turns them into message codes. mHandler
 * applies those codes to the adapter and the LoadingContainer on its looper thread. A tap stores
 * the row in mResObj and fetches or reads from cache its read-test detail, which
 * parseReadTestHomework maps by type name to a fragment pushed through mListener.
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
import android.view.WindowManager;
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
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.parser.HomeworkResultListParser;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class HomeWorkResultFragment extends BaseLoadingCacheFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
		CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * These request codes are passed to CommonJsonHttpResponseHandler so that onSuccess and
	 * onFailure can tell the list request apart from the read-test request.
	 */
	private static final int REQUEST_CODE_GET_HOMEWORK_RESULT = 100;
	private static final int REQUEST_CODE_GET_READ_TEST_HOMEWORK = 101;
	/**
	 * Its value equals the -300 case in mHandler, so the two must stay the same.
	 */
	private static final int MSG_READ_TEST_HOMEWORK_FAILED = -300;

	private static final String KEY_STATE_SUBJECT_ID = "subject_id";
	/**
	 * These type names are compared with the typename field of the server response and with
	 * sendRessObj.typeName to choose icons and the fragment to open.
	 */
	private static final String TYPE_NAME_CHECK = "同步检测";
	private static final String TYPE_NAME_COUNSELING = "同步辅导";
	private static final String TYPE_NAME_MULTIMEDIA = "动漫练习";
	/**
	 * Default filter sent as the status request parameter; it is also part of the list cache key.
	 */
	private static final String STATUS_ALL = "all";

	private PullToRefreshListView refreshListV;
	private QuickAdapter<HomeworkResultObj> mAdapter;

	/**
	 * The row tapped last; the Runnable posted by parseReadTestHomework reads it later, so
	 * onItemClick sets it before either the request or the cache parse starts.
	 */
	private HomeworkResultObj mResObj;
	private int subjectId;
	private String status = STATUS_ALL;

	/**
	 * Message codes used here: 101 and 102 mean an empty or filled refresh, 201 and 202 an empty
	 * or filled load-more, -102 and -202 a refresh or load-more failure, and -300 a read-test
	 * failure. Refresh codes replace the adapter contents, while load-more codes append to them.
	 */
	Handler mHandler = new Handler(Looper.myLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 201:// no more data when loading more, refresh complete
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				refreshListV.onRefreshComplete();
				break;
			case -202:// loading more failure
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				refreshListV.onRefreshComplete();
				break;
			case 101:// no data, refresh complete
				refreshListV.onRefreshComplete();
				mLoadingContainer.onNoContent();
				break;
			case 202:// loading more succeed,refresh complete
				@SuppressWarnings("unchecked")
				List<HomeworkResultObj> list1 = (List<HomeworkResultObj>) msg.obj;
				mAdapter.addAll(list1);
				refreshListV.onRefreshComplete();
				break;
			case 102:// loading refresh succeed, refresh complete
				@SuppressWarnings("unchecked")
				List<HomeworkResultObj> list11 = (List<HomeworkResultObj>) msg.obj;
				mAdapter.replaceAll(list11);
				refreshListV.onRefreshComplete();
				mLoadingContainer.onLoadingComplete();
				break;
			case -300:// load read test homework failed
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				break;
			case -102:// loadging refresh failure
				refreshListV.onRefreshComplete();
				// When cached rows are already shown, a failure only shows a toast; with no cache,
				// the container switches to the no-network or error state depending on
				// connectivity.
				if (getCache() != null) {
					UIHelper.makeToast((String)msg.obj, Toast.LENGTH_SHORT);
				} else if (!NetWorkUtils.isNetworkAvailable(KTApp
						.getAppInstance())) {
					mLoadingContainer.onNoNetwork();
				} else {
					mLoadingContainer.onLoadingError();
				}
				break;
			}
		};
	};

	/**
	 * subjectId goes into the arguments Bundle so it survives recreation, while the listener is
	 * set directly on the instance.
	 */
	public static HomeWorkResultFragment newInstance(
			KTFragmentManageListener listener, int subjectId) {
		HomeWorkResultFragment fragment = new HomeWorkResultFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_STATE_SUBJECT_ID, subjectId);
		fragment.setArguments(args);
		fragment.setKTFragmentManageListener(listener);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state takes priority over the arguments; when neither exists, subjectId keeps
		// its default of 0.
		if (savedInstanceState != null) {
			subjectId = savedInstanceState.getInt(KEY_STATE_SUBJECT_ID);
		} else if (getArguments() != null) {
			subjectId = getArguments().getInt(KEY_STATE_SUBJECT_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_edit_list, null);
		initComponents(contentView);
		return contentView;
	}

	@Override
	public void onDestroy() {
		// Drops pending messages so that no queued code touches the list or the container after
		// the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_STATE_SUBJECT_ID, subjectId);
	}

	@Override
	protected void initComponents(View contentView) {
		ColorDrawable divider = new ColorDrawable(
				KTApp.getAppColor(R.color.color_listview_divider));
		Drawable selector = KTApp.getAppDrawable(R.drawable.selector_bg_list_item_msg);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		mLoadingContainer = (LoadingContainer) contentView.findViewById(R.id.container_loading);
		// The list is inflated on its own and handed to LoadingContainer.setChild, which lets the
		// container swap between it and its loading, error and empty views.
		refreshListV = (PullToRefreshListView) LayoutInflater.from(
				KTApp.getAppInstance()).inflate(
				R.layout.layout_pull_to_refresh_list, null);

		// configure List view
		refreshListV.getRefreshableView().setDivider(divider);
		refreshListV.getRefreshableView().setDividerHeight(
				DensityUtils.dip2px(KTApp.getAppInstance(), 0.5f));
		refreshListV.getRefreshableView().setSelector(selector);
		refreshListV.setOnItemClickListener(this);
		refreshListV.setOnRefreshListener(this);
		refreshListV.setLayoutParams(params);

		mLoadingContainer.setChild(refreshListV);

		// initAdapter calls refreshListV.setAdapter, so it must run after the list is created
		// above.
		initAdapter();
	}

	@Override
	protected void loadData() {
		/** not have cache or not use cache */
		Cache cache = getCache();
		// forceRefreshing is reset once the request is sent, so a later loadData uses the cache
		// again unless the flag is raised once more.
		if (forceRefreshing || cache == null) {
			String url = ClassroomURLCreator.getResHomeworkURL();
			RequestParams reqParams = ClassroomURLCreator
					.getResHomeworkParams(subjectId, status, offset);
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
					REQUEST_CODE_GET_HOMEWORK_RESULT, this);
			RequestHandle requestHandle = KTHttpClient.get(
					KTApp.getAppInstance(), url, reqParams, responseHandler);
			forceRefreshing = false;

			// save request handle
			addRequestHandle(requestHandle);

		} else {// have cache
			// needCache is false so the cached response is not written back; autoRefresh then
			// fetches fresh data on top of the cached rows.
			parseData(false, REQUEST_CODE_GET_HOMEWORK_RESULT, null, StringUtils.toJSONObject(cache.getData()));
			autoRefresh();
		}
	}

	@Override
	protected String getCacheKey() {
		// For example, uid 7 and subject 3 with the default status give
		// "res_homework_list_7_3_all".
		return String.format("res_homework_list_%d_%d_%s", KTApp.mUser.uid,
				subjectId,status);
	}

	@Override
	protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {
		// parse when valid return
		if (response.optInt("code") == 200) {
			List<HomeworkResultObj> homeworkResultList = null;
			JSONObject pageJObj = response.optJSONObject("page");
			if (pageJObj != null) {
				// The list is parsed only when a page object is present; without one it stays null
				// and is handled like an empty result.
				totalCount = pageJObj.optInt("total");

				// get send ress array
				homeworkResultList = HomeworkResultListParser.getInstance()
						.parseData(response);

				// cache if refresing
				if (needCache && isRefreshing) {
					saveCache(response);
				}
			}

			// send message
			if (homeworkResultList == null || homeworkResultList.size() == 0) {
				// An empty refresh sends 101, which shows the no-content state; an empty load-more
				// sends 201, which only shows a toast.
				Message.obtain(mHandler, isRefreshing ? 101 : 201, "没有更多数据")
						.sendToTarget();
			} else {
				Message.obtain(mHandler, isRefreshing ? 102 : 202,
						homeworkResultList).sendToTarget();
			}

		} else {
			int failWhat = isRefreshing ? -102 : -202;
			Message.obtain(mHandler, failWhat, response.opt("message"))
					.sendToTarget();
		}

	}

	@Override
	protected void autoRefresh() {
		// can not refresh if no network
		if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			return;
		}
		// if have cache to show,then auto refresh ,else start loading dialog
		if (getCache() != null) {
			// With cached rows on screen, the pull-to-refresh header animation runs; otherwise
			// LoadingContainer.load shows the loading state. When offline, the early return leaves
			// whatever is shown untouched.
			refreshListV.autoRefresh();
		} else {
			mLoadingContainer.load();
		}
	}

	private void parseReadTestHomework(boolean needCache, int requestCode, Object tag, final JSONObject response) {
		if (response.optInt("code") == 200) {
			// Posted to mHandler so that fragment navigation runs on the handler's looper thread
			// instead of in the response callback.
			mHandler.post(new Runnable() {
				public void run() {
					// This local status shadows the status field used for the list request.
					int status = HomeWorkResultFragment.this.mResObj.toStatus;
					// the status 1 indicate tested
					boolean isTested = status == 1;
					Fragment fragment = null;
					int resId = response.optInt("resid");
					String typeName = response.optString("typename");

					if (TYPE_NAME_CHECK.equals(typeName)) {// open
															// ExamFragment
						fragment = ExamFragment.newInstance(
								HomeWorkResultFragment.this.mListener, resId,
								isTested);
					} else if (TYPE_NAME_COUNSELING.equals(typeName)) {// open
																		// SyncCounselingResList
						// get chapter code
						JSONObject syntutorJObj = response.optJSONObject("syntutor");
						// The counseling branch reads the textbook and chapter codes from the
						// syntutor object and uses the tapped row's title as the screen title.
						String sbc = syntutorJObj.optString("schoolbookcode");
						String ccode = syntutorJObj.optString("chaptercode");
						fragment = SyncCounselingResListFragment.newInstance(
								HomeWorkResultFragment.this.mListener,
								HomeWorkResultFragment.this.mResObj.mSendRessObj.srTitle, sbc,
								ccode);
					} else if (TYPE_NAME_MULTIMEDIA.equals(typeName)) {// multimedia
																		// not supported
						UIHelper.makeToast(R.string.tip_note_support_mutilmedia, Toast.LENGTH_SHORT);
					} else {// open SyncCounselingDetail
						// Any type name that matches none of the three constants, including an
						// empty one, opens the detail screen by resid.
						fragment = SyncCounselingDetailFragment.newInstance(
								HomeWorkResultFragment.this.mListener, resId);
					}

					if (fragment != null) {
						HomeWorkResultFragment.this.mListener
								.onFragmentPush(KTApp.getAppStr(R.string.title_activity_sync_test),
										fragment);
					}
				}
			});

			// save cache
			if (needCache) {
				// tag carries paper.toId from onItemClick. For example, uid 7 and toId 42 give
				// "res_read_test_homework_7_42", and the lookup in onItemClick uses the same
				// format, so the two formats must match.
				String key = String.format("res_read_test_homework_%d_%d",
						KTApp.mUser.uid, tag);
				CacheUtils.saveCacheData(KTApp.getAppInstance(), key, response);
			}

		} else {
			// Used when the response has no message field.
			String message = "加载失败" ;
			if (response.has("message")) {
				message = response.optString("message");
			}
			Message.obtain(mHandler, MSG_READ_TEST_HOMEWORK_FAILED, message)
					.sendToTarget();
		}
	}

	@Override
	public void onEdit(MainFragment reqFragment) {
	}

	@Override
	public void onEditCancel(MainFragment reqFragment) {
	}

	private void initAdapter() {
		mAdapter = new QuickAdapter<HomeworkResultObj>(
				KTApp.getAppInstance(), R.layout.item_view_homework_result, null) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					HomeworkResultObj item) {
				HomeworkResultSendRessObj sendRessObj = item.mSendRessObj;
				TextView titleTV = helper.getView(R.id.tv_title);
				if (sendRessObj != null) {
					helper.getView().setVisibility(View.VISIBLE);
					// Only toStatus 0 counts as untested for the icons, while the tap handler
					// treats only 1 as tested.
					boolean isUnTested = item.toStatus == 0 ? true : false;
					int rightImgId = 0;
					// Only TYPE_NAME_CHECK rows get a right-hand label; the value 0 sets no
					// drawable on that side.
					if (TYPE_NAME_CHECK.equals(sendRessObj.typeName)) {// test label
																		// only for sync check
						rightImgId = isUnTested ? R.drawable.label_not_test
								: R.drawable.label_tested;
					}
					int leftImgId = isUnTested ? R.drawable.icon_paperwork
							: R.drawable.icon_paperwork_tested;

					titleTV.setText(sendRessObj.srTitle);
					titleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							rightImgId, 0);

					helper.setText(R.id.tv_labal1, sendRessObj.typeName);

					// append sender name
					helper.setText(R.id.tv_labal2, sendRessObj.mSender == null ? ""
							: sendRessObj.mSender.name);
					// The send date is reduced from a full timestamp to the date part only.
					helper.setText(R.id.tv_labal3, DateUtils.formatDateStr(
							sendRessObj.sendDate, "yyyy-MM-dd HH:mm:ss",
							"yyyy-MM-dd"));

					helper.setImageResource(R.id.img_mask, leftImgId);
				} else {
					// A row without a send-resource object is hidden but still takes its position
					// in the adapter.
					helper.getView().setVisibility(View.GONE);
				}
			}
		};

		refreshListV.setAdapter(mAdapter);
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		switch (requestCode) {
		case REQUEST_CODE_GET_HOMEWORK_RESULT:
			// Network responses always ask for caching; whether anything is saved still depends on
			// parseData's checks.
			parseData(true, requestCode, tag, response);
			break;
		case REQUEST_CODE_GET_READ_TEST_HOMEWORK:
			parseReadTestHomework(true, requestCode, tag, response);
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		if (StringUtils.isEmpty(error)) {
			// Used when the failure callback gives an empty error string.
			error = "加载失败";
		}
		int msgId = 0;
		switch (requestCode) {
		case REQUEST_CODE_GET_HOMEWORK_RESULT:
			// These failure codes match the ones parseData sends for a non-200 response, so both
			// paths give the same UI.
			msgId = isRefreshing ? -102 : -202;
			Message.obtain(mHandler, msgId, error).sendToTarget();
			break;
		case REQUEST_CODE_GET_READ_TEST_HOMEWORK:
			Message.obtain(mHandler, MSG_READ_TEST_HOMEWORK_FAILED, error)
					.sendToTarget();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The row is taken from the parent with the given position instead of indexing mAdapter
		// directly.
		HomeworkResultObj paper = (HomeworkResultObj) parent.getItemAtPosition(position);
		String key =  String.format("res_read_test_homework_%d_%d", KTApp.mUser.uid, paper.toId);
		Cache cache = CacheUtils.getCacheData(KTApp.getAppInstance(), key);
		mResObj = paper;
		if (cache == null) {
			String url = ClassroomURLCreator.getResReadTestHomeworkURL();
			RequestParams reqParams = ClassroomURLCreator.getResReadTestHomeworkParams(paper.toId);
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_GET_READ_TEST_HOMEWORK, paper.toId, this);
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
			addRequestHandle(requestHandle);
		}else{
			// The cached detail goes through the same parser as a network response, but with
			// needCache false so it is not saved again.
			parseReadTestHomework(false, REQUEST_CODE_GET_READ_TEST_HOMEWORK, paper.toId, StringUtils.toJSONObject(cache.getData()));
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The base class's refreshing logic runs for a pull down.
		super.onRefreshing();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The base class receives the adapter and handler so it can request the next page, whose
		// result arrives through parseData's load-more codes.
		super.onLoadMore(mAdapter, mHandler);
	}

}
