/*
 * A bottom dialog that lists SMS template groups. Each row shows a group title and one tappable
 * label per template. Tapping a label stores its name and content as the selection and rebinds the
 * list so the chosen label is highlighted. The right menu passes the selection to the listener and
 * dismisses. `loadData` first uses the cached "sms_template_list" JSON. If there is none, it
 * fetches from the network when connected and caches any response that parses. Every result goes
 * through `mHandler` codes 101, 102 and -102, which switch the loading container's state.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MsgURLCreator;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnTemplatePickListener;
import com.vellarex.app.obj.TemplateObj;
import com.vellarex.app.obj.TemplateSetObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.parser.MsgTemplateListParser;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.evneza.ketang.widget.PredicateLayout;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息模板
 */
public class MsgTemplateDialogFragment extends BaseLoadingDialogFragment
	implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener{

	private ListView templateListV;
	
	private KTActionBar actionbar;
	
	/**
	 * Created in `initAdapter` with no data. It is filled by `replaceAll` when code 102 arrives.
	 */
	private QuickAdapter<TemplateSetObj> mAdapter;

	/**
	 * Held only in memory, set by the factory or setter and not put in arguments. When it is null,
	 * the right menu only dismisses.
	 */
	private OnTemplatePickListener mListener;
	
	/**
	 * The current selection. It stays null until a label is tapped, so picking with nothing chosen
	 * passes nulls to the listener.
	 */
	private String mTemplateName;
	
	private String mTemplateContent;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// no content
			case 101:
				mLoadingContainer.onNoContent();
				break;
			// templates loaded from cache or network
			case 102:
				// An unchecked cast. `msg.obj` is the list produced by `MsgTemplateListParser`,
				// whether from the cache or the network.
				List<TemplateSetObj> templates = (List<TemplateSetObj>) msg.obj;
				mAdapter.replaceAll(templates);
				mLoadingContainer.onLoadingComplete();
				break;
			// loading failed
			case -102:
				mLoadingContainer.onLoadingError();
				break;
			}
		}
	};
	
	/**
	 * The listener is stored directly on the instance. No arguments bundle is used.
	 */
	public static MsgTemplateDialogFragment newInstance(OnTemplatePickListener l){
		MsgTemplateDialogFragment fragment = new MsgTemplateDialogFragment();
		fragment.setOnTemplatePickListener(l);
		return fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog is built with `BottomDialogTheme` instead of the default dialog style.
		Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogTheme);
		return dialog;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_base_loading_dialog, null);
		initComponents(root);
		return root;
	}
	
	@Override
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void initComponents(View root) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		actionbar.setTitle(R.string.title_activity_message_template);
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null) {
					mListener.onTemplatePicked(mTemplateName, mTemplateContent);
				}
				dismiss();
			}
		});
		
		
		// The list is created in code and sized by the match-parent params above.
		templateListV = new ListView(KTApp.getAppInstance());
		// Empty header and footer views, with their dividers enabled, add the 15 dp gap above the
		// first group and below the last as well as between groups.
		templateListV.addHeaderView(new View(KTApp.getAppInstance()));
		templateListV.addFooterView(new View(KTApp.getAppInstance()));
		templateListV.setDivider(null);
		// With the divider drawable removed, the list still applies `dip2px(15)` pixels of spacing
		// between rows. That is 15 at density 1 and 45 at density 3.
		templateListV.setDividerHeight(DensityUtils.dip2px(KTApp.getAppInstance(), 15));
		templateListV.setHeaderDividersEnabled(true);
		templateListV.setFooterDividersEnabled(true);
		templateListV.setLayoutParams(params);
		
		// The list becomes the content of the loading container, which switches between it and the
		// loading, empty, error and no-network states.
		mLoadingContainer.setChild(templateListV);
		
		initAdapter();
	}
	
	private void initAdapter() {
		mAdapter = new QuickAdapter<TemplateSetObj>(KTApp.getAppInstance(), 
				R.layout.item_view_msg_template, null) {
			@Override
			protected void convert(BaseAdapterHelper helper, final TemplateSetObj item) {
				// `valueAt` walks the `SparseArray` by index, so labels appear in ascending key
				// order.
				final SparseArray<TemplateObj> templates = item.mTemplates;
				int count = templates.size();
				LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
				PredicateLayout templatesLayout = (PredicateLayout) helper.getView(R.id.layout_templates);
				
				helper.setText(R.id.tv_title, item.title);
		        
				// Rows are recycled, so old labels are cleared first. Without this, a reused row
				// would keep the previous group's labels.
				templatesLayout.removeAllViews();
				for (int i = 0; i < count; i++) {
					final TemplateObj template = templates.valueAt(i);
					TextView templateNameTV = (TextView) inflater.inflate(R.layout.item_view_msg_template_name, null);
					templateNameTV.setText(template.name);
					// Highlighting compares names only. Templates with the same name in different
					// groups are highlighted together.
					templateNameTV.setSelected(template.name.equals(mTemplateName));
					templateNameTV.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mTemplateName = template.name;
							mTemplateContent = template.content;
							// Rebinds every visible row, which clears the old highlight and marks
							// the new one.
							notifyDataSetChanged();
						}
					});
					templatesLayout.addView(templateNameTV);
				}
			}

		};
		templateListV.setAdapter(mAdapter);
	}

	public void setOnTemplatePickListener(OnTemplatePickListener l){
		mListener = l;
	}
	
	@Override
	protected void loadData() {
		// Any cached entry is used directly, without checking the network.
		Cache cache = CacheUtils.getCacheData(KTApp.getAppInstance(), "sms_template_list");
		if(cache == null) {

			if(NetWorkUtils.isNetworkConnected(KTApp.getAppInstance())) {
				String url = MsgURLCreator.getMsgSmsTemplatesURL();
				RequestParams reqParams = URLCreator.getGlobalParams();
				CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, this);		
				RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
				addRequestHandle(requestHandle);
			} else {
				mLoadingContainer.onNoNetwork();
			}
		} else {
			// Cached JSON goes through the same parser as a fresh response.
			JSONObject jObj = StringUtils.toJSONObject(cache.getData());
			List<TemplateSetObj> templatesList = MsgTemplateListParser.getInstance().parseData(jObj);
			// The cache path also goes through the handler, so both paths share the display code.
			Message.obtain(mHandler, 102, templatesList).sendToTarget();
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		List<TemplateSetObj> templatesList = MsgTemplateListParser.getInstance().parseData(response);
		// Only a response that parses is cached. A null parse result shows the no-content state.
		if(templatesList != null) {
			CacheUtils.saveCacheData(KTApp.getAppInstance(), 
					"sms_template_list", response);
			Message.obtain(mHandler, 102, templatesList).sendToTarget();
		} else {
			Message.obtain(mHandler, 101, null).sendToTarget();		
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		// The handler ignores the text for -102 and shows only the error state.
		String s = StringUtils.isEmpty(error)? "加载失败" : error;
		Message.obtain(mHandler, -102, s).sendToTarget();
	}
}
