/*
 * Shows the signed-in user's system notices as a paged pull-to-refresh list, filled from a
 * per-user JSON cache or from an HTTP request. loadData chooses between the two sources. A network
 * reply goes through onSuccess or onFailure into parseData, which posts a numbered message to
 * mHandler. Only mHandler changes the adapter, the list's refresh indicator and the loading
 * container. Pulling down or up hands off to the inherited refresh and load-more logic, and
 * tapping a row pushes a detail or browser screen through the fragment-manage listener.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MsgURLCreator;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.BrowserFragment;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.SysMsgObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeMsgFragment extends BaseLoadingCacheFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * Number of notices requested per page, sent together with the inherited offset.
	 */
	private static final int PAGE_SIZE = 10;

	private PullToRefreshListView refreshListV;
	private QuickAdapter<SysMsgObj> mAdapter;

	/**
	 * The listener is kept on the instance and is what onItemClick uses to push screens; without
	 * it, taps do nothing.
	 */
	public static NoticeMsgFragment newInstance(KTFragmentManageListener l) {
		NoticeMsgFragment fragment = new NoticeMsgFragment();
		fragment.setKTFragmentManageListener(l);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent because the view returned to the framework is the
		// LoadingContainer that wraps this root.
		View root = inflater.inflate(R.layout.layout_pull_to_refresh_list, null);
		initComponents(root);

		mLoadingContainer = new LoadingContainer(KTApp.getAppInstance());
		mLoadingContainer.setChild(root);

		return mLoadingContainer;
	}

	@Override
	public void onDestroy() {
		// Drops queued results so that a reply arriving after destruction cannot touch released
		// views.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initComponents(View root) {
		// 初始化ListView
		refreshListV = (PullToRefreshListView) root.findViewById(R.id.listview);
		refreshListV.getRefreshableView().setDivider(
				KTApp.getAppDrawable(R.drawable.listview_divider));
		// Divider height is 0.5dp converted to pixels for the current screen density.
		refreshListV.getRefreshableView().setDividerHeight(
				DensityUtils.dip2px(KTApp.getAppInstance(), 0.5f));
		refreshListV.getRefreshableView().setSelector(R.drawable.selector_bg_list_item_msg);
		refreshListV.getRefreshableView().setOnItemClickListener(this);
		refreshListV.setOnRefreshListener(this);
		initAdapter();
	}

	private void initAdapter() {
		mAdapter = new QuickAdapter<SysMsgObj>(KTApp.getAppInstance(),
				R.layout.item_view_msg_notice, null) {
			@Override
			protected void convert(BaseAdapterHelper helper, SysMsgObj item) {
				// Only top == 1 shows the pin label at the right of the title; resource id 0 means
				// no drawable, so other rows show none.
				int top = item.top == 1 ? R.drawable.label_totop : 0;
				// Keeps only the day part of the server timestamp, reformatting "yyyy-MM-dd
				// HH:mm:ss" into "yyyy/MM/dd" before placing it in the localized time string.
				String time = KTApp.getAppStr(R.string.txt_msg_time,
						DateUtils.formatDateStr(item.date, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
				
				((TextView) helper.getView(R.id.tv_title)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
						top, 0);
				helper.setText(R.id.tv_title, item.title);
				helper.setText(R.id.tv_time, time);
			}
		};
		refreshListV.getRefreshableView().setAdapter(mAdapter);
	}

	@Override
	protected void loadData() {
		Cache cache = getCache();
		// Cached data is shown first, with needCache false so it is not written back, and then a
		// live refresh is started; a forced refresh skips the cache entirely.
		if (!forceRefreshing && cache != null) {
			parseData(false, 0, null, StringUtils.toJSONObject(cache.getData())); // 解析数据

			autoRefresh(); // 刷新数据
		} else {
			String url = MsgURLCreator.getSysMsgURL();
			RequestParams requestParams = MsgURLCreator
					.getMsgListParams(offset, PAGE_SIZE);
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0,
					this);
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(),
					url, requestParams, responseHandler);
			// Cleared after the request is sent so that later loads may use the cache again.
			forceRefreshing = false;
			addRequestHandle(requestHandle);
		}
	}

	@Override
	protected String getCacheKey() {
		// Keyed by user id so that two accounts on one device never share a cached list.
		return String.format("notice_msg_list_%d", KTApp.mUser.uid);
	}

	@Override
	protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {
		// Routing: a non-empty page posts 102 (replace) while refreshing, otherwise 202 (append);
		// an empty page posts 101 while refreshing, otherwise 202 with a null list. For example,
		// 10 items arriving during load-more post 202 with 10 objects.
		JSONArray itemsJAry = response.optJSONArray("items");
		if (itemsJAry != null && itemsJAry.length() > 0) {

			int len = itemsJAry.length();
			List<SysMsgObj> msgList = new ArrayList<SysMsgObj>();
			// The total is updated only when the page has items.
			totalCount = response.optInt("total");
			for (int i = 0; i < len; i++) {
				SysMsgObj msgObj = new SysMsgObj(itemsJAry.optJSONObject(i));
				msgList.add(msgObj);
			}
			Message.obtain(mHandler, isRefreshing ? 102 : 202, msgList).sendToTarget();
		} else {
			if (isRefreshing) {
				Message.obtain(mHandler, 101).sendToTarget();
			} else {
				Message.obtain(mHandler, 202, null).sendToTarget();
			}
		}
		// Only a refreshed first page from the network is cached; appended pages and parses of
		// cached data are never saved.
		if (needCache && isRefreshing) { // 保存数据
			saveCache(response);
		}
	}

	@Override
	protected void autoRefresh() {
		// Offline this does nothing. With cached rows on screen it uses the list's own refresh
		// indicator; with no cache it switches the container to its full loading state.
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			if (getCache() != null) {
				refreshListV.autoRefresh();
			} else {
				mLoadingContainer.load();
			}
		}
	}

	public void onEventMainThread(ChangeCurChildEvent event) {
		autoRefresh();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onRefreshing();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onLoadMore(mAdapter, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// Without a listener a tap is ignored.
		if (mListener != null) {
			String title = KTApp.getAppStr(R.string.title_activity_notice);
			SysMsgObj msgObj = (SysMsgObj) adapter.getItemAtPosition(position);
			Fragment fragment;
			// An empty address opens the built-in detail screen. An absolute http or https address
			// opens as given, and any other address is treated as relative, so "/n/5" becomes the
			// server URL with "/n/5" appended.
			if (StringUtils.isNullOrEmpty(msgObj.address)) {
				fragment = NoticeMsgDetailFragment.newInstance(mListener, msgObj);
			} else {
				String url = msgObj.address;
				if (!msgObj.address.startsWith("http://")
						&& !msgObj.address.startsWith("https://")) {
					url = URLCreator.appendServerURL(msgObj.address);
				}
				fragment = BrowserFragment.newInstance(mListener, title, url);
			}
			mListener.onFragmentPush(title, fragment);
		}
	}
	
	/**
	 * Bound to the looper of the thread that builds the fragment, so all view updates run there no
	 * matter which thread delivered the HTTP callback.
	 */
	Handler mHandler = new Handler(Looper.myLooper()) {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 101: // 空数据

				refreshListV.onRefreshComplete();
				mLoadingContainer.onNoContent();

				break;
			case -102: // 加载失败

				refreshListV.onRefreshComplete();

				// When cached rows are on screen a failure is only a toast; with nothing cached
				// the container shows the no-network or error state instead.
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
			case -202: // 追加消息失败

				// A failed page append keeps the rows already shown.
				UIHelper.makeToast(msg.obj.toString(), Toast.LENGTH_SHORT);
				refreshListV.onRefreshComplete();

				break;
			case 102: // 重新加载

				// Replaces the whole list with the first page and leaves the loading state.
				mAdapter.replaceAll((List<SysMsgObj>) msg.obj);
				refreshListV.onRefreshComplete();
				mLoadingContainer.onLoadingComplete();
				break;
			case 202: // 追加消息

				// Also reached with a null list when a load-more page comes back empty.
				mAdapter.addAll((List<SysMsgObj>) msg.obj);
				refreshListV.onRefreshComplete();

				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// Success is judged by the "code" field in the JSON body, not by HTTP status; any other
		// code posts -102 even during load-more, using the server "message" when present.
		int code = response.optInt("code");
		if (code == 200) { // 加载成功
			parseData(true, requestCode, tag, response);
		} else {
			Message.obtain(mHandler, -102, response.optString("message", "加载失败")).sendToTarget();
		}
	}
	
	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		String msg = StringUtils.isEmpty(error) ? "加载失败" : error;
		// An empty error text falls back to the default message; the failure is routed as a
		// refresh failure (-102) or an append failure (-202) by isRefreshing.
		Message.obtain(mHandler, isRefreshing ? -102 : -202, msg).sendToTarget();
	}
}
