/*
 * Front page of the English dictionary: it shows a list of daily idioms and one sample sentence,
 * and opens a search page from the search box. `loadData` uses the cached index under
 * `getCacheKey` when one exists; otherwise it requests the index, and `onSuccess` parses and
 * caches the response. `parseData` posts the parsed ENIndexObj to `mHandler`, which refreshes the
 * adapter and the sample text on the handler's looper. Searches, typed or chosen from the sample,
 * open DictionarySearchENFragment through the child fragment manager.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MoreURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.DailyIdiomObj;
import com.vellarex.app.obj.ENIndexObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class DictionaryENFragment extends BaseLoadingCacheFragment implements TextView.OnEditorActionListener,
		CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
	/**
	 * Request code given to the response handler for the index request; `parseData` does not
	 * branch on it.
	 */
	private static final int REQUEST_CODE_DICTIONARY_EN_INDEX = 200;

	private TextView realEnglishTV;
	private EditText searchET;

	private ListView dailyIdiomListV;

	private QuickAdapter<DailyIdiomObj> mDailyIdiomAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Unlike the character detail page, no loading listener is registered on the container here.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dictionary_en, null);
		initComponents(view);
		mLoadingContainer = new LoadingContainer(KTApp.getAppInstance());
		mLoadingContainer.setChild(view);
		return mLoadingContainer;
	}

	/**
	 * Removes pending messages, so a late response cannot update views after destruction.
	 */
	@Override
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initComponents(View root) {
		realEnglishTV = (TextView) root.findViewById(R.id.tv_english_tip_eg);
		searchET = (EditText) root.findViewById(R.id.input_search_en);

		dailyIdiomListV = (ListView) root.findViewById(R.id.listview_idiom);

		searchET.setOnEditorActionListener(this);

		// Creates the adapter with no data, so the list has an adapter before any load; later
		// calls replace its contents.
		initAdapter(null);
	}

	/**
	 * When a cached record exists, it is parsed with `needCache` false and no request is sent.
	 * Otherwise the index is requested, and the result arrives through `onSuccess` with
	 * `needCache` true.
	 */
	@Override
	protected void loadData() {
		Cache cacheObj = getCache();
		if (cacheObj == null) {
			String url = MoreURLCreator.getEnglishIndexURL();
			RequestParams params = MoreURLCreator.getChineseEnglishIndexParams();
			CommonJsonHttpResponseHandler jsonHttpRspHandler = new CommonJsonHttpResponseHandler(
					REQUEST_CODE_DICTIONARY_EN_INDEX, this);
			RequestHandle mRequestHandle = KTHttpClient
					.get(KTApp.getAppInstance(), url, params, jsonHttpRspHandler);
			addRequestHandle(mRequestHandle);
		} else {
			parseData(false, 0, null, StringUtils.toJSONObject(cacheObj.getData()));
		}
	}

	/**
	 * Returns true only when no network is available.
	 */
	@Override
	protected boolean useCacheFirst() {
		return !NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance());
	}

	@Override
	protected String getCacheKey() {
		// The same key is used to read and write the cached index.
		return "dictionary_en";
	}

	/**
	 * Every call posts 102 with the parsed object; the response code is not checked. The raw JSON
	 * is saved only when `needCache` is true, so data read from the cache is never written back.
	 */
	@Override
	protected void parseData(boolean needCache, int requestCode, Object tag, JSONObject jsonObj) {
		ENIndexObj indexENObj = new ENIndexObj(jsonObj);
		if (needCache) {
			saveCache(jsonObj);
		}
		Message.obtain(mHandler, 102, indexENObj).sendToTarget();
	}

	/**
	 * Code -102 picks the no-network view when offline and the error view otherwise. Code 102
	 * rebuilds the list from the parsed index before ending the loading state.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -102:
					if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
						mLoadingContainer.onNoNetwork();
					} else {
						mLoadingContainer.onLoadingError();
					}
					break;
				case 101:
					mLoadingContainer.onNoContent();
					break;
				case 102:
					initAdapter((ENIndexObj) msg.obj);
					mLoadingContainer.onLoadingComplete();
					break;
			}
		}
	};

	/**
	 * Reloads only when a network is available.
	 */
	@Override
	protected void autoRefresh() {
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			loadData();
		}
	}

	/**
	 * The first call creates and attaches the adapter; later calls replace its data and notify the
	 * list. A null index leaves the list with null data.
	 */
	private void initAdapter(final ENIndexObj indexENObj) {
		List<DailyIdiomObj> dailyIdiomList = indexENObj == null ? null : indexENObj.mDailyIdiomList;
		if (mDailyIdiomAdapter == null) {
			mDailyIdiomAdapter = new QuickAdapter<DailyIdiomObj>(KTApp.getAppInstance(),
					R.layout.item_view_daily_idiom, dailyIdiomList) {
				@Override
				protected void convert(BaseAdapterHelper helper, DailyIdiomObj item) {
					helper.setText(R.id.tv_english, item.dailyEnglish);
					helper.setText(R.id.tv_chinese, item.dailyChinese);
				}
			};
			dailyIdiomListV.setAdapter(mDailyIdiomAdapter);
		} else {
			mDailyIdiomAdapter.replaceAll(dailyIdiomList);
			mDailyIdiomAdapter.notifyDataSetChanged();
		}
		// The sample text and its click handler change only when the index carries a sample, so
		// otherwise the earlier text and listener stay in place.
		if (indexENObj != null && indexENObj.mRealEnglish != null) {
			realEnglishTV.setText(indexENObj.mRealEnglish.dailyChinese);
			realEnglishTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view shows the Chinese side of the sample, but tapping searches its
					// English side.
					onSwitchSearch(indexENObj.mRealEnglish.dailyEnglish);
				}
			});
		}
	}

	/**
	 * Each search opens a new search fragment shown through this fragment's child fragment
	 * manager.
	 */
	public void onSwitchSearch(String search) {
		DictionarySearchENFragment f = DictionarySearchENFragment.newInstance(search);
		KTDialogFragmentMgr.show(getChildFragmentManager(), f);
	}

	/**
	 * Only the search action starts a search, and an empty text is passed on as is. Returning
	 * false leaves the event unconsumed.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String search = searchET.getText().toString();
			onSwitchSearch(search);
		}
		return false;
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		parseData(true, requestCode, tag, response);
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		// The handler is given the error text, or a fixed fallback message when the error is null.
		Message.obtain(mHandler, -102, error == null ? "加载失败" : error).sendToTarget();
	}
}
