/*
 * Provides a slide-in settings dialog that shows the app version, checks for updates, logs the
 * user out and edits the SMS settings for the current role. initComponents fills each toggle from
 * the values stored in UserConfig, hides the rows the role does not use, and for any role other
 * than student asks the server for the current SMS settings. Each server reply goes through
 * onSuccess to the teacher or parent parser, which stores the values in UserConfig and posts a
 * message to mHandler. mHandler updates the toggles on its own thread when the settings load, and
 * it also runs the delayed logout. Changing a toggle sends a save request that uses the same
 * response path.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.activity.base.KTActivityBase;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.common.UserURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.UpdateDialogFragment;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnCheckVersionListener;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.VersionObj;
import com.vellarex.app.utils.AccountUtils;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.CheckVersionUtils;
import com.vellarex.app.utils.DeviceInfoUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.SlideToggle;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SettingDialogFragment extends BaseSlideInDialogFragment implements View.OnClickListener, SlideToggle.OnCheckedChangeListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	private static final String TAG = "SettingDialogFragment";

	private TextView versionTV;
	private TextView versionUpdateTV;
	private Button logoutBtn;

	private View versionLayout;

	/**
	 * Only this toggle is filled and wired for every role; the other four are set only in the role
	 * branches of initComponents that use them, and they stay null otherwise.
	 */
	private SlideToggle notifySMSBox;// 老师和家长：接收场校通知短信
	private SlideToggle counselingSMSCBox;// 家长：接收辅导员尽层短信
	private SlideToggle parentSMSBox;// 老师： 接收家长信息
	private SlideToggle teacherCounselingSMSCBox;// 家长：接收辅导通知/同步短信
	private SlideToggle classTeacherNotifySMSCBox;// 家长：接收区校通知/同步短信

	private KTActionBar actionBar;

	private boolean isTeacher = false;
	/**
	 * Set to the selected child's uid for a parent or to the user's own uid for a student, and
	 * sent with every parent load and save request.
	 */
	private long childUid = -1;

	private static final int MSG_EXIT = 100;
	private static final int REQUEST_CODE_LOADING_SMS_SET = 1;
	private static final int REQUEST_CODE_SETTING_SMS_SET = 2;
	/**
	 * Success codes are the request code times ten plus one, and failure codes are the same value
	 * negated: load gives 11 and -11, save gives 21 and -21.
	 */
	private static final int MSG_LOADING_SMS_SET_SUCCESS = REQUEST_CODE_LOADING_SMS_SET * 10 + 1;
	private static final int MSG_LOADING_SMS_SET_FAILED = -(REQUEST_CODE_LOADING_SMS_SET * 10 + 1);
	private static final int MSG_SETTING_SMS_SET_SUCCESS = REQUEST_CODE_SETTING_SMS_SET * 10 + 1;
	private static final int MSG_SETTTING_SMS_SET_FAILED = -(REQUEST_CODE_SETTING_SMS_SET * 10 + 1);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_settings, null);
		initComponents(root);
		return root;
	}

	protected void initComponents(View root) {
		versionUpdateTV = (TextView)root.findViewById(R.id.tv_version_update);
		versionTV = (TextView)root.findViewById(R.id.tv_version);

		versionLayout = root.findViewById(R.id.container_check_version);
		versionLayout.setOnClickListener(this);

		logoutBtn = (Button)root.findViewById(R.id.btn_logout);
		logoutBtn.setOnClickListener(this);

		actionBar = (KTActionBar)root.findViewById(R.id.actionbar);
		actionBar.setLeftMenuListener(this);

		notifySMSBox = (SlideToggle)root.findViewById(R.id.checkbox_receive_notify_sms);
		// The stored value is applied before the listener is attached, so filling the initial
		// state goes through no save path.
		notifySMSBox.setChecked(UserConfig.getReceiveNotifySMS(KTApp.getAppInstance()));
		notifySMSBox.setOnCheckedChangeListener(this);

		// Roles 1, 2 and 3 are parent, student and teacher. For any other role, only the shared
		// notify toggle is wired and isTeacher stays false, so replies go to the parent parser.
		switch (KTApp.mUser.role) {
			case 1:// Parents
				// The child is picked by the app-wide KTApp.childPos, so the settings loaded and
				// saved are those of the currently selected child.
				childUid = ((ParentObj)KTApp.mUser).getChild(KTApp.childPos).uid;
				counselingSMSCBox = (SlideToggle)root.findViewById(R.id.checkbox_receive_counseling_sms);
				counselingSMSCBox.setChecked(UserConfig.getReceiveCounselingSMS(KTApp.getAppInstance()));
				counselingSMSCBox.setOnCheckedChangeListener(this);

				teacherCounselingSMSCBox = (SlideToggle)root.findViewById(R.id.checkbox_receive_counseling_sms_teacher);
				teacherCounselingSMSCBox.setChecked(UserConfig.getReceiveTeacherCounselingSMS(KTApp.getAppInstance()));
				teacherCounselingSMSCBox.setOnCheckedChangeListener(this);

				classTeacherNotifySMSCBox = (SlideToggle)root.findViewById(R.id.checkbox_receive_notify_sms_class_teacher);
				classTeacherNotifySMSCBox.setChecked(UserConfig.getReceiveMainTeacherNotifySMS(KTApp.getAppInstance()));
				classTeacherNotifySMSCBox.setOnCheckedChangeListener(this);

				break;
			case 2:// Student
				childUid = KTApp.mUser.uid;

				// A student sees no SMS rows, and the check below also skips loading from the
				// server.
				root.findViewById(R.id.container_receive_notify_sms).setVisibility(View.GONE);
				root.findViewById(R.id.container_receive_counseling_sms).setVisibility(View.GONE);
				root.findViewById(R.id.container_receive_counseling_sms_teacher).setVisibility(View.GONE);
				root.findViewById(R.id.container_receive_notify_sms_class_teacher).setVisibility(View.GONE);
				root.findViewById(R.id.container_receive_notify_sms_parent).setVisibility(View.GONE);
				break;
			case 3:// Teacher
				isTeacher = true;

				parentSMSBox = (SlideToggle)root.findViewById(R.id.checkbox_receive_notify_sms_parent);
				parentSMSBox.setChecked(UserConfig.getReceiveParentSMS(KTApp.getAppInstance()));
				parentSMSBox.setOnCheckedChangeListener(this);

				root.findViewById(R.id.container_receive_counseling_sms).setVisibility(View.GONE);
				root.findViewById(R.id.container_receive_counseling_sms_teacher).setVisibility(View.GONE);
				root.findViewById(R.id.container_receive_notify_sms_class_teacher).setVisibility(View.GONE);
				// The parent-message row is made visible only for teachers; the other roles either
				// hide it or leave it as the layout has it.
				root.findViewById(R.id.container_receive_notify_sms_parent).setVisibility(View.VISIBLE);
				break;
		}

		if (!UserConfig.isStudentRole(KTApp.getAppInstance())) {
			onLoadSet();
		}

		// A null argument makes the method fall back to the cached check result, or start a
		// network check when there is none.
		refreshVersionInfo(null);
	}

	/**
	 * Shows the installed version name, or the newer cached or fetched one with a "new" badge. For
	 * example, with installed code 10 and a cached version of 12, the badge is shown next to the
	 * cached versionName; with a cached version of 10, the installed name is shown without a
	 * badge.
	 */
	private void refreshVersionInfo(VersionObj verObj) {
		boolean hasNew = false;
		int version = DeviceInfoUtils.getAppVersionCode(KTApp.getAppInstance());
		String versionName = DeviceInfoUtils.getAppVersionName(KTApp.getAppInstance());
		if (verObj == null) {
			Cache cache = CacheUtils.getAnonymousCacheData(KTApp.getAppInstance(), "check_version");
			if (cache != null) {
				verObj = new VersionObj(StringUtils.toJSONObject(cache.getData()));
			} else {
				// verObj stays null here, so the view first shows the installed version, and the
				// listener in onCheckVersion refreshes it later if a newer build is found.
				onCheckVersion();
			}
		}
		if (verObj != null && verObj.version > version) {
			hasNew = true;
			versionName = verObj.versionName;
		}
		// Passing 0 as the right drawable clears any badge from an earlier refresh.
		versionUpdateTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasNew ? R.drawable.label_news_cue : 0, 0);
		versionTV.setText(versionName);
	}

	/**
	 * Runs both from the version row and when no cached result exists at creation, so either way
	 * an equal or older result shows the "no new version" toast.
	 */
	private void onCheckVersion() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			((KTActivityBase)getActivity()).waitingSomething(KTApp.getAppStr(R.string.tip_version_checking));
		}
		// The answer may come after the settings closed, so it stops the waiting through the host
		// kept here.
		final FragmentActivity host = getActivity();
		CheckVersionUtils checkVerUtils = CheckVersionUtils.getInstance(KTApp.getAppInstance());
		OnCheckVersionListener listener = new OnCheckVersionListener() {
			@Override
			public void onCheckVersion(VersionObj verObj) {
				if (host != null && !host.isFinishing()) {
					((KTActivityBase)host).stopWaiting();
				}
				// A null result, or one that comes after the settings closed, only stops the
				// waiting indicator. An equal or older version shows a toast instead of the update
				// dialog.
				if (verObj != null && isAdded()) {
					if (verObj.version > DeviceInfoUtils.getAppVersionCode(KTApp.getAppInstance())) {
						// 有新版本
						UpdateDialogFragment dialog = UpdateDialogFragment.newInstance(verObj);
						KTDialogFragmentMgr.show(getChildFragmentManager(), dialog);
						// Passing the non-null result skips both the cache read and the new check
						// in refreshVersionInfo.
						refreshVersionInfo(verObj);
					} else {
						UIHelper.makeToast(R.string.tip_not_new_version, Toast.LENGTH_SHORT);
					}
				}
			}
		};
		checkVerUtils.doCheckVersion(listener);
	}

	/**
	 * The teacher URL takes only the global parameters, while the parent request also names
	 * childUid. Both use the load request code, which routes the reply to the load-success
	 * message.
	 */
	private void onLoadSet() {
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOADING_SMS_SET, this);
		String url;
		RequestParams reqParams;
		if (isTeacher) {
			url = UserURLCreator.getUserTeacherSMSSetURL();
			reqParams = URLCreator.getGlobalParams();
		} else {
			url = UserURLCreator.getUserParentSMSSetURL();
			reqParams = UserURLCreator.getUserParentSMSSetParams(childUid);
		}
		RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}

	/**
	 * Sends both teacher values in one request, so changing either teacher toggle resends both.
	 * Here 1 means receive, for example parent SMS on and notify off gives status 1, notifyValue
	 * 0; this is the opposite of the parent encoding in onCheckedChanged.
	 */
	private void onSaveTeacherSet() {
		int status = parentSMSBox.isChecked() ? 1 : 0;
		int notifyValue = notifySMSBox.isChecked() ? 1 : 0;

		String url = UserURLCreator.getUserTeacherSMSSettingURL();
		RequestParams reqParams = UserURLCreator.getUserTeacherSMSSettingParams(status, notifyValue);
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_SETTING_SMS_SET, this);
		RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);

	}

	/**
	 * @param smsName key of the SMS setting: sys_syn, sys_notice, teacher_syn or teacher_notice
	 * @param smsVal 0 to receive the SMS, 1 to disable it
	 */
	private void onSaveParentSet(int checkId, String smsName, int smsVal) {
		// Each parent save changes one named setting for childUid, unlike the teacher save, which
		// sends both values.
		String url = UserURLCreator.getUserParentSMSSettingURL();
		RequestParams reqParams = UserURLCreator.getUserParentSMSSettingParams(smsName, smsVal, childUid);
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_SETTING_SMS_SET, this);
		RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}

	/**
	 * Stores the server values after both load and save replies, but mHandler changes the toggles
	 * only for the load message. status 1 goes out as arg1 and notify_sms as arg2 (1 or 0).
	 */
	private void parseTeacherSet(int requestCode, JSONObject response) {
		Log.e(TAG, "" + response);
		JSONObject bodyJObj = response.optJSONObject("body");
		if (bodyJObj != null) {
			boolean notifySms = bodyJObj.optBoolean("notify_sms");
			int status = bodyJObj.optInt("status");
			int msg = requestCode == REQUEST_CODE_LOADING_SMS_SET ? MSG_LOADING_SMS_SET_SUCCESS : MSG_SETTING_SMS_SET_SUCCESS;

			// remember the settings
			UserConfig.setReceiveParentSMS(KTApp.getAppInstance(), status == 1);
			UserConfig.setReceiveNotifySMS(KTApp.getAppInstance(), notifySms);

			Message.obtain(mHandler, msg, status, notifySms ? 1 : 0).sendToTarget();

		}
	}

	private void parseParentSet(int requestCode, JSONObject response) {
		Log.e(TAG, "" + response);
		// A load reply keeps the settings under "family" and a save reply keeps them under "body".
		// If the object is missing, nothing is stored or posted.
		JSONObject bodyJObj = response.optJSONObject(requestCode == REQUEST_CODE_LOADING_SMS_SET ? "family" : "body");
		if (bodyJObj != null) {
			Boolean[] args = new Boolean[4];
			int msg = requestCode == REQUEST_CODE_LOADING_SMS_SET ? MSG_LOADING_SMS_SET_SUCCESS : MSG_SETTING_SMS_SET_SUCCESS;
			// The index order here must match the order that mHandler reads when it applies the
			// array to the four toggles.
			args[0] = bodyJObj.optBoolean("sms_disabled");// sys_syn
			args[1] = bodyJObj.optBoolean("smsnotice_disabled");// sys_notice
			args[2] = bodyJObj.optBoolean("teasyn_disabled");// teacher_syn
			args[3] = bodyJObj.optBoolean("teanotice_disabled");// teacher_notice

			// remember the settings
			UserConfig.setReceiveCounselingSMS(KTApp.getAppInstance(), !args[0]);
			UserConfig.setReceiveNotifySMS(KTApp.getAppInstance(), !args[1]);
			UserConfig.setReceiveTeacherCounselingSMS(KTApp.getAppInstance(), !args[2]);
			UserConfig.setReceiveMainTeacherNotifySMS(KTApp.getAppInstance(), !args[3]);

			Message.obtain(mHandler, msg, args).sendToTarget();
		}
	}

	@Override
	public void onCheckedChanged(SlideToggle slideToggle, boolean isChecked) {
		// Parent settings use 0 for receive and 1 for disabled, so a toggle switched on sends 0.
		int status = isChecked ? 0 : 1;
		switch (slideToggle.getId()) {
			case R.id.checkbox_receive_counseling_sms://  家长 接收辅导员尽层短信
				onSaveParentSet(R.id.checkbox_receive_counseling_sms, "sys_syn", status);
				break;
			case R.id.checkbox_receive_counseling_sms_teacher:// 家长 接收辅导通知/同步短信
				onSaveParentSet(R.id.checkbox_receive_counseling_sms_teacher, "teacher_syn", status);
				break;
			case R.id.checkbox_receive_notify_sms_class_teacher:// 家长 接收区校通知/同步短信
				onSaveParentSet(R.id.checkbox_receive_notify_sms_class_teacher, "teacher_notice", status);
				break;
			case R.id.checkbox_receive_notify_sms_parent:// 老师 接收家长信息
				onSaveTeacherSet();
				break;
			// The toggle is shared, so the save path depends on the role: teachers resend both
			// teacher values, and parents change only sys_notice.
			case R.id.checkbox_receive_notify_sms:// 老师和家长 接收场教通知短信
				if (isTeacher) {
					onSaveTeacherSet();
				} else {
					onSaveParentSet(R.id.checkbox_receive_notify_sms, "sys_notice", status);
				}
				break;
		}
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// Load and save replies share this callback and are told apart by requestCode inside the
		// parsers.
		if (isTeacher) {
			parseTeacherSet(requestCode, response);
		} else {
			parseParentSet(requestCode, response);
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		// Failure messages carry the error text as obj; mHandler has no case for the -11 or -21
		// codes.
		int msgWhat = requestCode == REQUEST_CODE_LOADING_SMS_SET ? MSG_LOADING_SMS_SET_FAILED : MSG_SETTTING_SMS_SET_FAILED;
		Message.obtain(mHandler, msgWhat, error).sendToTarget();
		Log.e(TAG, "onFailure==" + error);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_actbar_left_menu:
				dismiss();
				break;
			case R.id.container_check_version:
				onCheckVersion();
				break;
			case R.id.btn_logout:
				// The logout is queued 100 ms ahead so that it runs after dismiss returns, since
				// dismiss is called right after the message is posted.
				mHandler.sendEmptyMessageDelayed(MSG_EXIT, 100);
				dismiss();
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_EXIT:
					// Nothing is torn down unless AccountUtils.logout reports success.
					if (AccountUtils.logout(KTApp.getAppInstance())) {
						// Close network connection
						KTHttpClient.cancelRequests(KTApp.getAppInstance(), true);
						// Stop JPush
						JPushInterface.setAlias(KTApp.getAppInstance(), "", null);// Clear alias
						// The alias is cleared on the push service before push is stopped and
						// before the stored alias is cleared.
						JPushInterface.stopPush(KTApp.getAppInstance());
						UserConfig.setJPushAlias(KTApp.getAppInstance(), null);
						// Close the current app of all activities
						KTApp.getAppInstance().finishApp();
					}
					break;
				case MSG_LOADING_SMS_SET_SUCCESS:
					if (isTeacher) {
						// arg1 carries the server status, and 1 means parent messages are
						// received.
						parentSMSBox.setChecked(msg.arg1 == 1);
						notifySMSBox.setChecked(msg.arg2 == 1);
					} else {
						Boolean[] args = (Boolean[])msg.obj;
						counselingSMSCBox.setChecked(!args[0]);
						notifySMSBox.setChecked(!args[1]);
						teacherCounselingSMSCBox.setChecked(!args[2]);
						classTeacherNotifySMSCBox.setChecked(!args[3]);
					}
					break;
			}
		}
	};
}
