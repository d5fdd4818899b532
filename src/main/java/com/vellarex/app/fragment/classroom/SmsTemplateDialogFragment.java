/*
 * Shows a bottom dialog listing SMS templates for one schoolbook, chapter, section and subject,
 * lets the user check one, and hands the checked template to a listener when the action bar's
 * right menu is pressed. The four query values and the current choice come in through the
 * arguments bundle and are written back in onSaveInstanceState, so they survive recreation.
 * loadData reads a cached JSON response stored under a key built from the four values, and goes to
 * the network only when forced or when no cache entry exists; a successful response is parsed and
 * cached. Both paths post their result to mHandler, which fills the adapter and switches the
 * loading container's state.
 */
package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.SmsTemplateObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.parser.SmsTemplateListParser;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 短信模版对话框
 */
public class SmsTemplateDialogFragment extends BaseLoadingDialogFragment 
			implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
	private KTActionBar actionbar;
	private ListView templateListV;
	
	/**
	 * Called from the right-menu click with mTemplateObj, which is null if no template was passed
	 * in and none was clicked.
	 */
	public static interface OnSmsTemplatePickListener {
		void onTemplatePicked(SmsTemplateObj obj);
	}
	/**
	 * Set only through setOnSmsTemplatePickListener and not written to any bundle, so after
	 * recreation it stays null unless set again; the confirm click then only dismisses.
	 */
	private OnSmsTemplatePickListener mListener;
	
	/**
	 * The same keys are used for the arguments bundle and the saved-state bundle, so onCreate
	 * reads either source the same way.
	 */
	private static final String KEY_STATE_SECTION_ID = "section_id";
	private static final String KEY_STATE_SUBJECT_ID = "subject_id";
	private static final String KEY_STATE_SCHOOL_BOOK = "school_book";
	private static final String KEY_STATE_CHAPTER = "chapter";
	private static final String KEY_STATE_TEMPLATE = "template";
	
	private QuickAdapter<SmsTemplateObj> mAdapter;
	
	private int sectionId;
	private int subjectId;
	private String mSchoolbook;
	private String mChapter;
	/**
	 * The current selection: it starts as the template passed to newInstance, is replaced on each
	 * row click, and is saved with the instance state.
	 */
	private SmsTemplateObj mTemplateObj;
	
	/**
	 * When true, loadData skips the cache; it is reset to false as soon as a network request is
	 * issued.
	 */
	private boolean forceRefreshing = false;
	
	/**
	 * Created without an explicit Looper, so it runs on the looper of the thread that constructs
	 * the fragment; HTTP callbacks post here so adapter and container updates happen on that
	 * thread.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case 101: // 无数据
				mLoadingContainer.onNoContent();
				break;
			case 102: // 数据加载完成
				// msg.obj is the parsed list posted by loadData or onSuccess; replaceAll swaps the
				// adapter contents before the loading view is hidden.
				mAdapter.replaceAll((List<SmsTemplateObj>)msg.obj);
				mLoadingContainer.onLoadingComplete();
				break;
			case -102: // 加载出错
				mLoadingContainer.onLoadingError();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 工厂方法创建对话框
	 * @param listener
	 * @param sectionId
	 * @param subjectId
	 * @param schoolbook
	 * @param chapter
	 * @param templateObj
	 * @return
	 */
	public static SmsTemplateDialogFragment newInstance(
			OnSmsTemplatePickListener listener, int sectionId, int subjectId, 
			String schoolbook, String chapter, SmsTemplateObj templateObj) {
		// The listener cannot go into the bundle, so it is set directly on the new instance.
		SmsTemplateDialogFragment fragment = new SmsTemplateDialogFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_STATE_SECTION_ID, sectionId);
		args.putInt(KEY_STATE_SUBJECT_ID, subjectId);
		args.putString(KEY_STATE_SCHOOL_BOOK, schoolbook);
		args.putString(KEY_STATE_CHAPTER, chapter);
		args.putSerializable(KEY_STATE_TEMPLATE, templateObj);
		fragment.setArguments(args);
		fragment.setOnSmsTemplatePickListener(listener);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments so a selection changed by the user is kept; if both are
		// absent the fields keep 0 and null.
		if (savedInstanceState != null) {
			sectionId = savedInstanceState.getInt(KEY_STATE_SECTION_ID);
			subjectId = savedInstanceState.getInt(KEY_STATE_SUBJECT_ID);
			mSchoolbook = savedInstanceState.getString(KEY_STATE_SCHOOL_BOOK);
			mChapter = savedInstanceState.getString(KEY_STATE_CHAPTER);
			mTemplateObj = (SmsTemplateObj)savedInstanceState.getSerializable(KEY_STATE_TEMPLATE);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				sectionId = args.getInt(KEY_STATE_SECTION_ID);
				subjectId = args.getInt(KEY_STATE_SUBJECT_ID);
				mSchoolbook = args.getString(KEY_STATE_SCHOOL_BOOK);
				mChapter = args.getString(KEY_STATE_CHAPTER);
				mTemplateObj = (SmsTemplateObj)args.getSerializable(KEY_STATE_TEMPLATE);
			}
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogTheme);
		return dialog;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_loading_dialog, null);
		initComponents(view);
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		// Cancel Handler event. (取消Handler事件)
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_STATE_SECTION_ID, sectionId);
		outState.putInt(KEY_STATE_SUBJECT_ID, subjectId);
		outState.putString(KEY_STATE_SCHOOL_BOOK, mSchoolbook);
		outState.putString(KEY_STATE_CHAPTER, mChapter);
		outState.putSerializable(KEY_STATE_TEMPLATE, mTemplateObj);
	}
	
	@Override
	protected void initComponents(View view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mLoadingContainer = (LoadingContainer)view.findViewById(R.id.container_loading);
		actionbar = (KTActionBar)view.findViewById(R.id.actionbar);
		actionbar.setTitle(R.string.title_activity_sms_template);
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
        // Confirm action: delivers whatever is selected, even null, then closes the dialog in
        // every case.
        actionbar.setRightMenuListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTemplatePicked(mTemplateObj);
				}
				dismiss();
			}
		});
        
		// 模版列表
        templateListV = new ListView(KTApp.getAppInstance());
        // Empty header and footer views, with their dividers enabled below, draw a divider line
        // above the first template and below the last.
        templateListV.addHeaderView(new View(KTApp.getAppInstance()));
        templateListV.addFooterView(new View(KTApp.getAppInstance()));
		templateListV.setDivider(new ColorDrawable(KTApp.getAppColor(R.color.color_listview_divider)));
		// Converts 0.5 dp to pixels for the current screen density.
		templateListV.setDividerHeight(DensityUtils.dip2px(KTApp.getAppInstance(), 0.5F)); 
		templateListV.setSelector(KTApp.getAppDrawable(R.drawable.selector_bg_list_item_msg));
		templateListV.setHeaderDividersEnabled(true);
		templateListV.setFooterDividersEnabled(true);
		templateListV.setLayoutParams(params);
		
		mLoadingContainer.setChild(templateListV);
		
		initAdapter();
	}
	
	private void initAdapter() {
		mAdapter = new QuickAdapter<SmsTemplateObj>(KTApp.getAppInstance(), R.layout.item_view_res_sms_template, null) {
			
			// Adapter position of the checked row, -1 while none is known; it lives inside this
			// anonymous adapter, so only this adapter instance sees it.
			private int selectedPos = -1;
			@Override
			protected void convert(final BaseAdapterHelper helper, final SmsTemplateObj item) {
				// Picks up the preselected template lazily on first bind: if mTemplateObj.id is 7
				// and the row at position 3 has id 7, binding that row sets selectedPos to 3 and
				// it renders checked. The -1 test stops later binds from overriding a user click.
				if (selectedPos == -1 && mTemplateObj != null && mTemplateObj.id == item.id) {
					selectedPos = helper.getPosition();
				}
				helper.setText(R.id.tv_title, item.title);
				helper.setText(R.id.tv_content, item.content);
				helper.setChecked(R.id.checkbox_selected, selectedPos == helper.getPosition());
				helper.getView().setBackgroundResource(selectedPos == helper.getPosition() ? 
						R.drawable.bg_list_item_msg_prs : R.drawable.selector_bg_list_item_msg);
				helper.getView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Records both the item and its position, then rebinds every visible row
						// so the previously checked row turns unchecked.
						mTemplateObj = mAdapter.getItem(helper.getPosition());
						selectedPos = helper.getPosition();
						notifyDataSetChanged();
					}
				});
			}
		};
		templateListV.setAdapter(mAdapter);
	}
	
	public void setOnSmsTemplatePickListener(OnSmsTemplatePickListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void loadData() {
		Cache cache = getCache();
		// A cache hit is used unless a refresh is forced; without a connection and with no usable
		// cache the no-network state is shown instead.
		if (forceRefreshing || cache == null) {
			if (NetWorkUtils.isNetworkConnected(KTApp.getAppInstance())) {
				// 从网络获取数据
				// get data from network
				String url = ClassroomURLCreator.getSendSmsTemplateURL();
				RequestParams reqParams = ClassroomURLCreator.getSendSmsTemplateParams(mSchoolbook, mChapter, sectionId, subjectId);
				// Request code 0 with this fragment as listener routes the response to onSuccess
				// or onFailure below.
				CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, this);
				RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
				forceRefreshing = false;
				// The request handle is passed to the base class's addRequestHandle.
				addRequestHandle(requestHandle);
			} else {
				mLoadingContainer.onNoNetwork();
			}
		} else {
			// 从本地缓存获取数据
			// get data from local cache
			JSONObject jObj = StringUtils.toJSONObject(cache.getData());
			List<SmsTemplateObj> templatesList = SmsTemplateListParser.getInstance().parseData(jObj);
			// The cache path parses the stored response with the same parser as the network path
			// and posts the same message 102.
			Message.obtain(mHandler, 102, templatesList).sendToTarget();
		}
	}

	/**
	 * 获取缓存的key
	 * @return
	 */
	private String getCacheKey() {
		// Each combination of the four values gets its own entry, e.g. schoolbook "A", chapter
		// "B", section 3, subject 5 gives "sms_template_list_A_B_3_5"; a null string is formatted
		// as "null".
		return String.format("sms_template_list_%s_%s_%d_%d", mSchoolbook, mChapter, sectionId, subjectId);
	}

	/**
	 * 获取本地缓存的数据
	 * @return
	 */
	private Cache getCache() {
		return CacheUtils.getCacheData(KTApp.getAppInstance(), getCacheKey());
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// A null list means no content and posts 101 without caching; a non-null list, possibly
		// empty, causes the raw response to be cached and posts 102.
		List<SmsTemplateObj> templatesList = SmsTemplateListParser.getInstance().parseData(response);
		if (templatesList != null) {
			// 缓存数据
			// Cache data
			CacheUtils.saveCacheData(KTApp.getAppInstance(), getCacheKey(), response);
			Message.obtain(mHandler, 102, templatesList).sendToTarget();
		} else {
			Message.obtain(mHandler, 101, null).sendToTarget();
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		// A null or empty error text is replaced with a fixed fallback string before message -102
		// switches the container to its error state.
		String errorText = StringUtils.isEmpty(error) ? "\u52a0\u8f7d\u5931\u8d25" : error;
		Message.obtain(mHandler, -102, errorText).sendToTarget();
	}

}
