/*
 * Shared screen for sending a batch SMS; subclasses supply the layout and the selected recipient
 * ids. The form holds the message text, two name checkboxes, a send mode (0 immediate, 1
 * scheduled), and date and time strings set by picker dialogs through onDatePicked. onSend turns
 * these into request parameters and posts them. onSuccess and onFailure receive the outcome and
 * forward a message to mHandler, which shows the toast and calls the success listener on the
 * handler's thread. The send method survives recreation through the saved instance state.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MsgURLCreator;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnTemplatePickListener;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.picker.DatePickerDialogFragment;
import com.evneza.ketang.widget.picker.OnDatePickedListener;
import com.evneza.ketang.widget.picker.TimePickerDialogFragment;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 群发短信公共类
 */
public abstract class BaseSmsSendFragment extends BaseFragment implements View.OnClickListener, 
						RadioGroup.OnCheckedChangeListener, OnDatePickedListener, OnTemplatePickListener,
																	CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
	
	/**
	 * Bundle key under which mSendMethod is saved and restored.
	 */
	private final static String KEY_STATE_SEND_METHOD = "send_method";
	
	/**
	 * Values for mSendMethod, passed as the last request parameter; the class-based method is the
	 * default.
	 */
	public final static String SEND_METHOD_BY_CLASSES = "cls";
	public final static String SEND_METHOD_BY_USERS = "users";
	
	/**
	 * Message what codes that mHandler switches on.
	 */
	private static final int MSG_SEND_SUCCESS = 1;
	private static final int MSG_SEND_FAILED = -1;

	private TextView dateTV;
	private TextView timeTV;
	private EditText contentET;
	private CheckBox prefixCBox;
	private CheckBox suffixCBox;
	private Button templateBtn;
	private RadioGroup sendModeRGroup;
	private View timeLayout;
	
	/** 0:立即发送；1：定时发送 */
	private int sendMode = 0;
	private String mSendMethod = SEND_METHOD_BY_CLASSES;
	/**
	 * Both strings are set when the fragment object is constructed; onSend splits mTime on the
	 * colon, so the time picker must return the same HH:mm form.
	 */
	private String mDate = DateUtils.getCurrDate("yyyy-MM-dd");
	private String mTime = DateUtils.getCurrDate("HH:mm");
	
	/**
	 * May stay null; mHandler checks before calling it.
	 */
	private OnSmsSendSuccessListener mListener;
	
	public interface OnSmsSendSuccessListener {
		public void onSmsSendSuccess();
	}
	
	/**
	 * The layout must contain every view initComponents looks up, or the setup calls there fail
	 * with a NullPointerException.
	 */
	public abstract int getLayoutId();
	
	/**
	 * valid treats a null result as nothing selected.
	 */
	public abstract int[] getSelectedIds();

	public BaseSmsSendFragment() {
	}
	
	public BaseSmsSendFragment(String sendMethod) {
		this.mSendMethod = sendMethod;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null) {
			// The framework recreates fragments through the no-argument constructor, so the method
			// chosen in the other constructor is recovered here from the bundle.
			mSendMethod = savedInstanceState.getString(KEY_STATE_SEND_METHOD);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId = getLayoutId();
	    View root = inflater.inflate(layoutId, null);
	    initComponents(root);

	    return root;
	}
	
	@Override
	public void onDestroy() {
		// Clears messages already queued on mHandler, so no toast or listener call runs from them
		// after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString(KEY_STATE_SEND_METHOD, mSendMethod);
	}
	
	private void initComponents(View root) {
		dateTV = (TextView) root.findViewById(R.id.tv_send_time);
		timeTV = (TextView) root.findViewById(R.id.tv_send_time2);
		contentET = (EditText) root.findViewById(R.id.input_sms_content);
		prefixCBox = (CheckBox) root.findViewById(R.id.checkbox_add_parent_name);
		suffixCBox = (CheckBox) root.findViewById(R.id.checkbox_add_teacher_name);
		
		sendModeRGroup = (RadioGroup) root.findViewById(R.id.rGroup_send_mode);
		
		templateBtn = (Button) root.findViewById(R.id.btn_template);
		timeLayout = root.findViewById(R.id.container_send_time);
		
		dateTV.setText(mDate);
		dateTV.setOnClickListener(this);
		timeTV.setText(mTime);
		timeTV.setOnClickListener(this);
		templateBtn.setOnClickListener(this);
		
		sendModeRGroup.setOnCheckedChangeListener(this);
		
		// With no user, the template button stays visible and the suffix checkbox keeps its label
		// from the layout.
		if (KTApp.mUser != null) {
			if (KTApp.mUser.role != 3) {
				templateBtn.setVisibility(View.GONE); // 模板按钮只对角色 3 显示
			}
			// The suffix checkbox label is filled in with the current user's name.
			suffixCBox.setText(KTApp.getAppStr(R.string.txt_sms_add_suffix, KTApp.mUser.name));
		}
	}
	
	public void setOnSmsSendSuccessListener(OnSmsSendSuccessListener listener) {
		this.mListener = listener;
	}
	
	/* ==========================================================================================
	 * 
	 * 发送短信
	 * 
	 ============================================================================================*/

	public void onSend() {
		// For example, "09:05" splits into "09" and "05", giving hour 9 and minute 5.
		String[] timeArr = mTime.split(":");
		int hour = Integer.parseInt(timeArr[0]);
		int minute = Integer.parseInt(timeArr[1]);
		
		// Each checkbox becomes a 1 or 0 flag for the request.
		int addParentName = prefixCBox.isChecked() ? 1 : 0;
		int addTeacherName = suffixCBox.isChecked() ? 1 : 0;
		
		int[] ids = getSelectedIds();
		String sms = contentET.getText().toString();
		
		String url = MsgURLCreator.getMsgBatchSendSmsURL();
		RequestParams params = MsgURLCreator.getMsgBatchSendSmsParams(ids, sms, addParentName, 
				addTeacherName, sendMode, mDate, hour, minute, mSendMethod);
		
		// Request code 0; this fragment receives the onSuccess and onFailure callbacks.
		CommonJsonHttpResponseHandler handler = new CommonJsonHttpResponseHandler(0, this);
		RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, params, handler);
		// The request handle is passed to the base class through addRequestHandle.
		addRequestHandle(requestHandle);
	}
	
	public boolean valid() {
		// Only a null id array fails here; an empty array still passes as long as the text is
		// non-empty.
		return !StringUtils.isEmpty(contentET.getText().toString()) && (getSelectedIds() != null);
	}
	
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// optString gives an empty string when "message" is absent, and optBoolean gives false
		// when "result" is absent, so a reply without "result" is handled as a failure.
		String msg = response.optString("message");
		if (response.optBoolean("result")) {
			Message.obtain(mHandler, MSG_SEND_SUCCESS, msg).sendToTarget();
		} else {
			Message.obtain(mHandler, MSG_SEND_FAILED, msg).sendToTarget();
		}
	}
	
	@Override
	public void onFailure(int requestCode, Object tag, String errorMsg) {
		// Falls back to a fixed failure text when no error message came back.
		String msg = StringUtils.isEmpty(errorMsg) ? "发送失败" : errorMsg;
		
		Message.obtain(mHandler, MSG_SEND_FAILED, msg).sendToTarget();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case MSG_SEND_SUCCESS:
				// msg.obj carries the server or fallback text set in onSuccess or onFailure.
				UIHelper.makeToast(msg.obj.toString(), Toast.LENGTH_SHORT);
				
				if (mListener != null) {
					mListener.onSmsSendSuccess();
				}
				
				break;
			case MSG_SEND_FAILED:
				UIHelper.makeToast(msg.obj.toString(), Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
		}
	};
	
	/* ==========================================================================================
	 * 
	 * 时间选择
	 * 
	 ============================================================================================*/

	@Override
	public void onDatePicked(int id, String date) {
		// Both pickers report through this callback. Any id other than tv_send_time is treated as
		// the time, so the time picker relies on the tv_send_time2 id set in onClick.
		if (id == R.id.tv_send_time) {
			mDate = date;
			dateTV.setText(mDate);
		} else {
			mTime = date;
			timeTV.setText(mTime);
		}
	}
	
	@Override
	public void onTemplatePicked(String pickedTitle, String pickedContent) {
		contentET.setText(pickedContent);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Immediate mode hides the time row and stops date clicks; scheduled mode restores both.
		// mDate and mTime are still sent in either mode.
		if (checkedId == R.id.rbtn_send_immediate) {
			sendMode = 0;
			dateTV.setOnClickListener(null);
			timeLayout.setVisibility(View.GONE);
		} else {
			sendMode = 1;
			dateTV.setOnClickListener(this);
			timeLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_send_time:
		case R.id.tv_send_time2:
			if (id == R.id.tv_send_time) {
				// The date picker opens at the current mDate and does not allow dates in the past.
				DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment(KTApp.getAppInstance(), this, mDate);
				datePickerDialog.setCanPickExpiredDate(false);
				datePickerDialog.setId(id);
				KTDialogFragmentMgr.show(getChildFragmentManager(), datePickerDialog);
			} else {
				TimePickerDialogFragment timePickerDialog = new TimePickerDialogFragment(KTApp.getAppInstance(), this, mTime);
				timePickerDialog.setId(id);
				KTDialogFragmentMgr.show(getChildFragmentManager(), timePickerDialog);
			}
			break;
		case R.id.btn_template:
			// The dialog reports back through onTemplatePicked, which replaces the whole message
			// text with the picked content.
			MsgTemplateDialogFragment templatePickDialog = MsgTemplateDialogFragment.newInstance(this);
			KTDialogFragmentMgr.show(getChildFragmentManager(), templatePickDialog);
			break;
		default:
			break;
		}
	}
}
