/*
 * Shows the full entry for one Chinese character: the header fields come from the CNHanZiObj
 * passed in, and the per-reading details are fetched from the server. `loadData` sends the
 * request, and the response reaches `onSuccess`/`onFailure` and then `parseData`. `parseData`
 * copies the parsed detail list into `mHanZiObj` and posts a message code to `mHandler`. The
 * handler then rebuilds the pronunciation row, fills the meanings list and ends the loading state.
 * `mHanZiObj` is the state shared by all these steps, so it must be set in `onCreate` before any
 * view is built.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MoreURLCreator;
import com.vellarex.app.fragment.base.BaseLoadingFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.CNHanZiDetailObj;
import com.vellarex.app.obj.CNHanZiObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.MediaPlayerUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.evneza.ketang.widget.LoadingContainer;
import com.evneza.ketang.widget.PredicateLayout;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class DictionaryCNHanZiDetailFragment extends BaseLoadingFragment
		implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
	/**
	 * Used as the key both in the creation arguments and in the saved instance state, so either
	 * path restores the same object.
	 */
	private static final String KEY_STATE_HAN_ZI = "han_zi";

	private TextView hanziTV;
	private TextView hanzi2TV;
	private TextView bushouTV;
	private TextView bishunTV;

	private PredicateLayout pinyinLayout;

	private ListView shiyiListV;

	private QuickAdapter<CNHanZiDetailObj> mAdapter;

	private CNHanZiObj mHanZiObj;

	public static DictionaryCNHanZiDetailFragment newInstance(CNHanZiObj hanZiObj) {
		DictionaryCNHanZiDetailFragment f = new DictionaryCNHanZiDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_STATE_HAN_ZI, hanZiObj);
		f.setArguments(args);
		return f;
	}

	/**
	 * Saved state wins over arguments, so a recreated fragment keeps the detail list merged in by
	 * an earlier load. If neither bundle holds the object, `mHanZiObj` stays null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mHanZiObj = (CNHanZiObj) savedInstanceState.getSerializable(KEY_STATE_HAN_ZI);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				mHanZiObj = (CNHanZiObj) args.getSerializable(KEY_STATE_HAN_ZI);
			}
		}
	}

	/**
	 * The inflated layout is wrapped in a LoadingContainer, and that wrapper is what the fragment
	 * returns as its root. This fragment is registered as its loading listener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dictionary_cn_hanzi_detail, null);
		initComponents(view);
		mLoadingContainer = new LoadingContainer(KTApp.getAppInstance());
		mLoadingContainer.setOnLoadingListener(this);
		mLoadingContainer.setChild(view);
		return mLoadingContainer;
	}

	/**
	 * Drops any pending handler messages, so a response arriving after destruction cannot reach
	 * views through `handleMessage`.
	 */
	@Override
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_STATE_HAN_ZI, mHanZiObj);
	}

	/**
	 * `mHanZiObj` must already be non-null here, because its fields are read at once.
	 */
	@Override
	protected void initComponents(View root) {
		hanziTV = (TextView) root.findViewById(R.id.tv_hanzi);
		hanzi2TV = (TextView) root.findViewById(R.id.tv_hanzi2);
		bushouTV = (TextView) root.findViewById(R.id.tv_bushou);
		bishunTV = (TextView) root.findViewById(R.id.tv_bishun);
		pinyinLayout = (PredicateLayout) root.findViewById(R.id.layout_pinyin);
		shiyiListV = (ListView) root.findViewById(R.id.listview_shiyi);

		// The header text comes only from the object passed in, so it shows before the network
		// load finishes.
		hanziTV.setText(mHanZiObj.hanzi);
		hanzi2TV.setText(KTApp.getAppStr(R.string.txt_dictionary_cn_hanzi, mHanZiObj.hanzi));
		bushouTV.setText(KTApp.getAppStr(R.string.txt_dictionary_cn_bushou, mHanZiObj.bushou, mHanZiObj.buwaibihua, mHanZiObj.zongbihua));
		bishunTV.setText(KTApp.getAppStr(R.string.txt_dictionary_cn_bishun, mHanZiObj.bishun_hanzi, mHanZiObj.bishun_num));

		// The adapter starts with no data; it is filled by message 102 once details arrive.
		mAdapter = new QuickAdapter<CNHanZiDetailObj>(KTApp.getAppInstance(), R.layout.item_view_dictionary_cn_hanzi_shiyi, null) {
			@Override
			protected void convert(BaseAdapterHelper helper, CNHanZiDetailObj item) {
				// Each row shows the character followed by that row's pinyin, e.g. the character
				// plus a space and the reading.
				helper.setText(R.id.tv_hanzi_pinyi, String.format("%s %s", mHanZiObj.hanzi, item.pinYin));
				TextView shiYiTV = helper.getView(R.id.tv_hanzi_shiyi);
				// The meaning text is HTML, so it is rendered through `Html.fromHtml` rather than
				// set as plain text.
				shiYiTV.setText(Html.fromHtml(item.shiYi));
			}
		};
		shiyiListV.setAdapter(mAdapter);
	}

	/**
	 * Builds one pronunciation view per detail entry, in list order. Existing children are removed
	 * first, so a repeated load does not duplicate the row.
	 */
	private void initPinYinLayout() {
		int count = mHanZiObj.getDetailCount();
		LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
		pinyinLayout.removeAllViews();
		CNHanZiDetailObj detailObj;
		View pinyinItemView;
		View playBtn;
		TextView pinyinTV;
		for (int i = 0; i < count; i++) {
			detailObj = mHanZiObj.getDetailAtPos(i);
			// A final copy is needed so the click listener below can capture this entry's sound
			// value.
			final String pinYinSound = detailObj.pinYinSound;
			pinyinItemView = inflater.inflate(R.layout.item_view_dictionary_cn_hanzi_fayin, null);
			playBtn = pinyinItemView.findViewById(R.id.btn_fayin);
			pinyinTV = (TextView) pinyinItemView.findViewById(R.id.tv_fayin);
			pinyinTV.setText(detailObj.pinYin);
			// The play button is hidden when the entry has no sound value, so it can only be
			// clicked with a non-empty value.
			playBtn.setVisibility(StringUtils.isEmpty(pinYinSound) ? View.GONE : View.VISIBLE);
			playBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sound URL is built on each click, and a new player instance is created
					// for each click.
					String soundUrl = MoreURLCreator.getChinesePinYinSound(pinYinSound);
					MediaPlayerUtils player = MediaPlayerUtils.newInstance(KTApp.getAppInstance());
					player.playSoundWithUrl(soundUrl);
				}
			});
			pinyinLayout.addView(pinyinItemView);
		}
	}

	@Override
	protected void loadData() {
		// Searches for this exact character; the request code is 0, and the handle is given to the
		// base class through `addRequestHandle`.
		String url = MoreURLCreator.getChineseSearchAccurateURL();
		RequestParams params = MoreURLCreator.getChineseSearchAccurateParams(mHanZiObj.hanzi, 1);
		CommonJsonHttpResponseHandler jsonHttpRspHandler = new CommonJsonHttpResponseHandler(0, this);
		RequestHandle mRequestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, params, jsonHttpRspHandler);
		addRequestHandle(mRequestHandle);
	}

	@Override
	protected void parseData(int requestCode, Object tag, JSONObject jsonObj) {
		if (jsonObj != null && jsonObj.optInt("code") == 200) {
			JSONArray itemJAry = jsonObj.optJSONArray("hanzi_details");
			if (itemJAry != null && itemJAry.length() > 0) {
				int count = itemJAry.length();
				// A scratch object collects the details through `addDetail`. Only its list is
				// moved into `mHanZiObj`, so the header fields shown already are kept.
				CNHanZiObj hanZiObj = new CNHanZiObj();
				for (int i = 0; i < count; i++) {
					CNHanZiDetailObj itemObj = new CNHanZiDetailObj(itemJAry.optJSONObject(i));
					hanZiObj.addDetail(itemObj);
				}
				mHanZiObj.mDetailList = hanZiObj.mDetailList;
				// UI work is posted to `mHandler` rather than done here, so views are touched only
				// on the handler's looper.
				Message.obtain(mHandler, 102).sendToTarget();
			} else {
				Message.obtain(mHandler, 101).sendToTarget();
			}
		} else {
			Message.obtain(mHandler, -102).sendToTarget();
		}

	}

	/**
	 * The looper is taken when the field initializer runs, that is, on the thread that constructs
	 * the fragment. Codes -102 and 101 only end the loading state, and 102 also fills the views.
	 * In 102, both `initPinYinLayout` and `replaceAll` read the `mDetailList` just set by
	 * `parseData`.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -102:
					mLoadingContainer.onLoadingComplete();
					break;
				case 101:
					mLoadingContainer.onLoadingComplete();
					break;
				case 102:
					initPinYinLayout();
					mAdapter.replaceAll(mHanZiObj.mDetailList);
					mLoadingContainer.onLoadingComplete();
					break;
			}
		}
	};

	/**
	 * Reloads only when a network is available; otherwise nothing is requested.
	 */
	@Override
	protected void autoRefresh() {
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			loadData();
		}
	}

	/**
	 * Closes this page by popping the parent fragment's child back stack, and reports the back
	 * press as consumed.
	 */
	@Override
	public boolean onBackPressed() {
		getParentFragment().getChildFragmentManager().popBackStack();
		return true;
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		parseData(requestCode, tag, response);
	}

	/**
	 * Every failure takes the same path as a bad response code: loading just ends, with no error
	 * view shown.
	 */
	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		Message.obtain(mHandler, -102).sendToTarget();
	}

}
