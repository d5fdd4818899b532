/*
 * A slide-in dialog where the user types text and posts it to one user as a message or SMS. The
 * kind comes from `type` and the recipient from `mUserObj`, both read from the arguments or saved
 * state. The right menu validates the text, disables itself and posts the request. The HTTP
 * callbacks hand the result to `mHandler`. On success it shows a toast, sets a cache flag, posts a
 * `ReplyMsgSuccessEvent` and dismisses the dialog. On failure it shows a toast and re-enables
 * sending.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.AppConfig;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MsgURLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.event.ReplyMsgSuccessEvent;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 实现发送：消息、短信
 */
public class MsgSendDialogFragment extends BaseSlideInDialogFragment
		implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener{

	/**
	 * Value put in `Message.what` when the server answers with `result` true.
	 */
	private static final int MSG_SEND_SUCCESS = 1;
	
	/**
	 * Value put in `Message.what` when `result` is false or the request itself fails.
	 */
	private static final int MSG_SEND_FAILED = -1;
	
	/**
	 * The same keys serve the arguments bundle and the saved state, so `onCreate` reads either
	 * source the same way.
	 */
	private static final String KEY_STATE_TYPE = "type";
	private static final String KEY_STATE_USER = "user";
	
	private EditText contentET;
	
	private KTActionBar actionbar;
	
	/**
	 * Starts at 1, which picks the send-msg title. `onCreate` overwrites it, and arguments that
	 * lack the key give 0.
	 */
	private int type = 1;
	
	/**
	 * May be null. The title then uses an empty name and the request sends recipient id 0.
	 */
	private BaseUserObj mUserObj;
	
	public static MsgSendDialogFragment newInstance(int type, BaseUserObj user){
		MsgSendDialogFragment fragment = new MsgSendDialogFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_STATE_TYPE, type);
		args.putSerializable(KEY_STATE_USER, user);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments, so a recreated fragment keeps what
		// `onSaveInstanceState` wrote.
		if(savedInstanceState != null) {
			type = savedInstanceState.getInt(KEY_STATE_TYPE);
			mUserObj = (BaseUserObj) savedInstanceState.getSerializable(KEY_STATE_USER);
		} else{
			Bundle args = getArguments();
			if(args != null) {
				type = args.getInt(KEY_STATE_TYPE);
				mUserObj = (BaseUserObj) args.getSerializable(KEY_STATE_USER);
			}
		}
	}
	
	@SuppressLint({"InlinedApi", "InflateParams"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_msg_send_dialog, null);
		initComponents(root);
		return root;
	}

	@Override
	public void onDestroy() {
		// Drops result messages already queued, so `handleMessage` does not touch views or dismiss
		// after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_STATE_TYPE, type);
		outState.putSerializable(KEY_STATE_USER, mUserObj);
	}

	private void initComponents(View root){
		// The name is formatted into the title string. With no user it is the empty string.
		String name = mUserObj == null? "" : mUserObj.name;		
		String title = KTApp.getAppStr(type==1?R.string.title_activity_send_msg
				:R.string.title_activity_send_sms, name);
		
		contentET = (EditText) root.findViewById(R.id.input_msg_content);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		
		actionbar.setTitle(title);
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(valid()) {
					// Sending is disabled before posting to block duplicate sends. Only the
					// failure path turns it back on, because success dismisses the dialog.
					actionbar.setRightMenuEnabled(false);
					onSend();
				}
			}
		});
	}
	
	public void onSend() {
		int toUid = mUserObj != null? mUserObj.uid : 0;
		// In the parent role, the child id is the uid of the child at `KTApp.childPos` of the
		// current user. In any other role it is 0.
		int childId = !UserConfig.isParentRole(KTApp.getAppInstance())? 0 
				: ((ParentObj) KTApp.mUser).getChild(KTApp.childPos).uid;
		String msg = contentET.getText().toString();		
		String url = MsgURLCreator.getMsgSendURL(type);
		RequestParams reqParams = MsgURLCreator.getMsgSendParams(toUid, childId, msg);
		// Request code 0. The response comes back to this fragment's `onSuccess` and `onFailure`.
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, this);		
		RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}

	/**
	 * Returns true only when the text is non-empty per `StringUtils.isEmpty`. Otherwise it shows
	 * the tip toast and nothing is sent.
	 */
	public boolean valid() {
		boolean flag = false;
		if(StringUtils.isEmpty(contentET.getText().toString())) {
			UIHelper.makeToast(R.string.tip_msg, 0);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Built with no arguments, so it uses the looper of the thread that constructs the fragment.
	 * The network callbacks post here to update views on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEND_SUCCESS:
				UIHelper.makeToast((String)msg.obj, 0);
				// The cache key is built from the current uid and two fixed 1s. For example, uid
				// 42 gives "msg_list_42_1_1".
				AppConfig.saveCacheState(KTApp.getAppInstance(), 
						String.format("msg_list_%d_%d_%d", KTApp.mUser.uid, 1, 1),
						true);
				// The event carries `type`, so subscribers can tell which kind of send succeeded.
				EventBus.getDefault().post(new ReplyMsgSuccessEvent(type));
				// The answer may come after the host saved its state (the user left the app).
				dismissAllowingStateLoss();
				break;
			case MSG_SEND_FAILED:
				UIHelper.makeToast((String)msg.obj, 0);
				// Turns sending back on so the user can retry after the failure toast.
				actionbar.setRightMenuEnabled(true);
				break;
			}
		}
		
	};

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {		
		// `optString` gives "" when `message` is absent. `optBoolean` gives false when `result` is
		// absent, which routes to the failure path.
		String message = response.optString("message");
		if(response.optBoolean("result")){
			Message.obtain(mHandler, MSG_SEND_SUCCESS, message).sendToTarget();
		} else {
			Message.obtain(mHandler, MSG_SEND_FAILED, message).sendToTarget();
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		// Uses a fixed failure text when the error string is empty.
		String s = StringUtils.isEmpty(error)? "发送失败" : error;
		Message.obtain(mHandler, MSG_SEND_FAILED, s).sendToTarget();
	}
	
}
