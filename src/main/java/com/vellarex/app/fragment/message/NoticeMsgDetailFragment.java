/*
 * Shows the detail of one system notice. The `SysMsgObj` comes from the arguments or saved state.
 * `loadData` requests the detail by the object's id, and `parseData` copies `body.content` into
 * that same object. `mHandler` then shows the object's date and HTML content. If there is no
 * object, the no-content state is shown. On failure, the no-network or error state is chosen by
 * connectivity when the message is handled.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MsgURLCreator;
import com.vellarex.app.fragment.base.BaseLoadingFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.SysMsgObj;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class NoticeMsgDetailFragment extends BaseLoadingFragment
		implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener{

	private KTActionBar actionbar;
	
	private TextView timeTV, contentTV;
	
	/**
	 * One key serves both the arguments and the saved state.
	 */
	private static final String KEY_STATE_SYS_MSG = "sys_msg";
	
	/**
	 * Shared between `parseData`, which fills `content` in place, and `mHandler`, which reads
	 * `date` and `content` to display.
	 */
	private SysMsgObj mSysMsgObj;
	
	/**
	 * The notice goes into the arguments and survives recreation. The manage listener is set
	 * through a setter and drives the back button.
	 */
	public static NoticeMsgDetailFragment newInstance(KTFragmentManageListener l, SysMsgObj msgObj){
		NoticeMsgDetailFragment fg = new NoticeMsgDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_STATE_SYS_MSG, msgObj);
		fg.setArguments(args);
		fg.setKTFragmentManageListener(l);
		return fg;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is read first. The saved object includes any content already filled in by
		// `parseData`.
		if(savedInstanceState != null) {
			mSysMsgObj = (SysMsgObj) savedInstanceState.getSerializable(KEY_STATE_SYS_MSG);
		} else{
			Bundle args = getArguments();
			if(args != null) {
				mSysMsgObj = (SysMsgObj) args.getSerializable(KEY_STATE_SYS_MSG);
			}
		}
	}
	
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_STATE_SYS_MSG, mSysMsgObj);
	}

	@Override
	protected void initComponents(View root) {
		// The detail view is inflated on its own and handed to the loading container. The root
		// layout only provides the action bar and the container.
		View contentView = LayoutInflater.from(KTApp.getAppInstance()).inflate(R.layout.fragment_msg_notice_detail, null);
		mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		timeTV = (TextView) contentView.findViewById(R.id.tv_time);
		contentTV = (TextView) contentView.findViewById(R.id.tv_content);
		
		actionbar.setTitle(R.string.title_activity_notice);
		actionbar.setLeftMenuTitle(R.string.btn_back);
		actionbar.setLeftMenuIcon(R.drawable.icon_action_back);
		actionbar.showRightMenu(false);
		actionbar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
		
		mLoadingContainer.setChild(contentView);
	}

	@Override
	protected void loadData() {
		// Without a notice there is no id to request, so it goes straight to the no-content state.
		if(mSysMsgObj != null) {
			String url = MsgURLCreator.getSysMsgDetailURL();
			RequestParams requestParams = MsgURLCreator.getSysMsgDetailParams(mSysMsgObj.id);
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, this);		
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, requestParams, responseHandler);
			addRequestHandle(requestHandle);
		} else {
			Message.obtain(mHandler, 101, null).sendToTarget();		
		}
	}
	
	@Override
	protected void parseData(int requestCode, Object tag, JSONObject response) {
		// A response is usable only if it has a `body` object. Otherwise the server's `message` is
		// posted with -102.
		JSONObject bodyJObj = response.optJSONObject("body");
		if(bodyJObj != null) {
			// Mutates the shared object, so the content is also present in a later saved state.
			mSysMsgObj.content = bodyJObj.optString("content");
			// No payload is sent, because the handler reads everything from `mSysMsgObj`.
			Message.obtain(mHandler, 102).sendToTarget();
		} else {
			Message.obtain(mHandler, -102, response.optString("message")).sendToTarget();
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		parseData(requestCode, tag, response);
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		String s = StringUtils.isEmpty(error)? "加载失败" : error;
		Message.obtain(mHandler, -102, s).sendToTarget();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// detail loaded
			case 102:
				timeTV.setText(mSysMsgObj.date);
				// `fromHtml` renders the server's markup. A missing `content` key gives an empty
				// string, not null.
				contentTV.setText(Html.fromHtml(mSysMsgObj.content));
				mLoadingContainer.onLoadingComplete();
				break;
			// no content
			case 101:
				mLoadingContainer.onNoContent();
				break;
			// loading failed
			case -102:
				// The failure text in `msg.obj` is ignored. Network availability at handling time
				// decides between the no-network and error states.
				if(!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
					mLoadingContainer.onNoNetwork();
					break;
				}
				mLoadingContainer.onLoadingError();
				break;
			}
		}
		
	};
	
}
