/*
 * Drives a login screen: it reads a role, user name, password and optional verification code,
 * checks them locally, starts a login through LoginUtils, and turns the result into UI changes
 * through mHandler. A second path logs in from a QR code: the scanner activity returns a URL, a
 * GET to that URL returns a Base64 payload, onDecrypt splits it into user name, password and role,
 * and after the user confirms in a dialog those values fill the fields and go through the same
 * onLogin. The same payload can also arrive as the "result" extra of the host activity's Intent,
 * read in onResume. A connectivity receiver, registered in onCreateView and unregistered in
 * onDestroy, shows a network toast and the cached update prompt when the connection changes.
 */
package com.vellarex.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.activity.CaptureActivity;
import com.vellarex.app.activity.base.KTActivityBase;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.db.dao.Account;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnLoginListener;
import com.vellarex.app.obj.VersionObj;
import com.vellarex.app.utils.Base64;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.DeviceInfoUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.LoginUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.google.zxing.client.android.Intents;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements
		View.OnClickListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * Matched in onActivityResult to tell the scanner's result apart from any other activity
	 * result.
	 */
	private static final int REQUEST_CODE_CAPTURE_QR = 100;

	/**
	 * Message codes for mHandler; the login callbacks and onDecrypt post these instead of touching
	 * views directly.
	 */
	private static final int MSG_LOGIN_SUCCESS = 0;
	private static final int MSG_LOGIN_FAILURE = -1;
	private static final int MSG_CONFIRM_CODE_LOGIN = 2;

	/**
	 * Created with the fragment; registered against the host activity in onCreateView and
	 * unregistered in onDestroy, so those two calls must stay paired.
	 */
	private ConnectionChangeReceiver mReceiver = new ConnectionChangeReceiver();

	private ImageView cloud1ImgV;
	private ImageView cloud2ImgV;
	private ImageView verifyCodeImgV;
	private EditText userNameET;
	private EditText pwdET;
	private EditText verifyCodeET;
	private RadioGroup roleRGroup;
	private Button loginBtn;
	private View codeView;

	/**
	 * Bound to the looper of the thread that constructs the fragment. Both login outcomes first
	 * end the host's waiting state started in onLogin; the getActivity checks cover a detached
	 * fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_LOGIN_SUCCESS:
				if (getActivity() != null) {
					((KTActivityBase) getActivity()).stopWaiting();
				}
				KTMainActivity.lanuch(KTApp.getAppInstance(), null);
				if (getActivity() != null) {
					getActivity().finish();
				}
				break;
			case MSG_LOGIN_FAILURE:
				if (getActivity() != null) {
					((KTActivityBase) getActivity()).stopWaiting();
				}
				UniversalDialogFragment dialog = new UniversalDialogFragment(
						KTApp.getAppStr(R.string.tip_login_failed));
				KTDialogFragmentMgr.show(getChildFragmentManager(), dialog);
				// arg1 carries the error code from onLoginFailure and obj its message. For example
				// -2 reveals the code field and image, and because onLogin decides from that
				// field's visibility, the next attempt then requires a code.
				int errCode = msg.arg1;
				switch (errCode) {
				case -1:
					pwdET.setBackgroundResource(R.drawable.selector_login_input_err_bg);
					break;
				case -2:
					verifyCodeET.setVisibility(View.VISIBLE);
					verifyCodeImgV.setVisibility(View.VISIBLE);
					break;
				// -3 reloads the code image and shows the server's message.
				case -3:
					onRefreshVerifyCode();
					UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
					break;
				default:
					UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
					break;
				}
				break;
			// obj is the three-element array built by onDecrypt.
			case MSG_CONFIRM_CODE_LOGIN:
				String[] params = (String[]) msg.obj;
				onConfirmCodeLogin(params);
			}
		};
	};

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_login, null);

		cloud1ImgV = (ImageView) root.findViewById(R.id.img_cloud1);
		cloud2ImgV = (ImageView) root.findViewById(R.id.img_cloud2);
		verifyCodeImgV = (ImageView) root
				.findViewById(R.id.img_verify_code);
		userNameET = (EditText) root.findViewById(R.id.input_username);
		pwdET = (EditText) root.findViewById(R.id.input_pwd);
		verifyCodeET = (EditText) root.findViewById(R.id.input_verify_code);
		roleRGroup = (RadioGroup) root.findViewById(R.id.segmentGroup_role);
		loginBtn = (Button) root.findViewById(R.id.btn_login);
		codeView = root.findViewById(R.id.container_code);

		verifyCodeImgV.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		codeView.setOnClickListener(this);

		// Preselects the role saved in UserConfig; a value outside 1 to 3 leaves the group as the
		// layout set it.
		checkedRole(UserConfig.getRole(KTApp.getAppInstance()));

		// Loads a code image even while the code field is hidden, so it is already in place if a
		// -2 failure reveals it.
		onRefreshVerifyCode();
		showUpdateDialogIfNeed();
		if (getActivity() != null) {
			getActivity().registerReceiver(mReceiver,
					new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		}
		// Warns immediately when offline; later changes are reported by mReceiver.
		if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			UIHelper.makeNetworkTipsToast();
		}
		cloud1ImgV.startAnimation(AnimationUtils.loadAnimation(
				KTApp.getAppInstance(), R.anim.anim_login_page_cloud));
		cloud2ImgV.startAnimation(AnimationUtils.loadAnimation(
				KTApp.getAppInstance(), R.anim.anim_login_page_cloud));

		return root;
	}

	@Override
	public void onResume() {
		// 读取宿主 Activity 启动 Intent 中携带的登录数据
		Intent data = getActivity().getIntent();
		// The extra is removed after reading so a later onResume does not start the QR login a
		// second time.
		if (data.getExtras() != null && data.hasExtra("result")) {
			String result = data.getExtras().getString("result");
			data.removeExtra("result");
			onDecrypt(result);
		}
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan with this request code continues; the scanned text is used
		// directly as the URL to fetch, and the reply arrives in onSuccess or onFailure.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_CAPTURE_QR) {// 处理二维码扫描结果
			String url = data.getExtras().getString(Intents.Scan.RESULT);

			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
					0, this);

			RequestParams reqParams = URLCreator.getQRParams();
			RequestHandle requestHandle = KTHttpClient.get(
					KTApp.getAppInstance(), url, reqParams, responseHandler);
			addRequestHandle(requestHandle);
		}
	}

	/**
	 * Expects Base64 text that decodes to exactly three fields joined by '|': user name, password
	 * and role number. For example "a|b|2" gives {"a","b","2"} and posts MSG_CONFIRM_CODE_LOGIN; a
	 * null decode or any other count shows the failure toast. Java's split drops trailing empty
	 * fields, so "a|b|" yields two fields and fails.
	 */
	private void onDecrypt(String result) {
		byte[] decodeBtye = Base64.decode(result);
		if (decodeBtye != null) {
			String[] params = new String(decodeBtye).split("\\|");
			if (params != null && params.length == 3) {
				Message.obtain(mHandler, MSG_CONFIRM_CODE_LOGIN, params)
						.sendToTarget();
				return;
			}
		}
		UIHelper.makeToast(R.string.tip_qr_login_failed, Toast.LENGTH_SHORT);
	}

	/**
	 * 网络状态变更广播
	 */
	public class ConnectionChangeReceiver extends BroadcastReceiver {

		/**
		 * Ignored once the fragment has no activity. Each change rechecks the network and may show
		 * the update dialog again, since showUpdateDialogIfNeed does nothing while offline.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				if (getActivity() != null) {
					if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
						UIHelper.makeNetworkTipsToast();
					}
					showUpdateDialogIfNeed();
				}
			}
		}
	}

	/**
	 * Undoes what onCreateView started and drops queued handler messages, so no login result or QR
	 * message is handled after destruction.
	 */
	@Override
	public void onDestroy() {
		if (getActivity() != null) {
			getActivity().unregisterReceiver(mReceiver);
		}
		cloud1ImgV.clearAnimation();
		cloud2ImgV.clearAnimation();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	};

	/**
	 * Uses only the cached "check_version" response and makes no request itself. A dialog appears
	 * when the cached version number exceeds the installed version code, e.g. cached 12 against
	 * installed 11; offline or with no cache entry nothing is shown.
	 */
	private void showUpdateDialogIfNeed() {
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			Cache cache = CacheUtils.getAnonymousCacheData(
					KTApp.getAppInstance(),
					"check_version");
			if (cache != null) {
				VersionObj verObj = new VersionObj(StringUtils.toJSONObject(cache
						.getData()));
				if (verObj.version > DeviceInfoUtils
						.getAppVersionCode(KTApp.getAppInstance())) {
					UpdateDialogFragment dialog = UpdateDialogFragment
							.newInstance(verObj);
					KTDialogFragmentMgr.show(getChildFragmentManager(), dialog);
				}
			}
		}
	}

	/**
	 * Maps the checked button to role numbers: teacher 3, student 2, parents 1. With no button
	 * checked or an unknown id it returns 1. checkedRole is the inverse mapping, so both switches
	 * must change together.
	 */
	private int getRole() {
		int role = 1;
		int childId = roleRGroup.getCheckedRadioButtonId();
		switch (childId) {
		case R.id.segment_teacher:
			role = 3;
			break;
		case R.id.segment_student:
			role = 2;
			break;
		case R.id.segment_parents:
			role = 1;
			break;
		default:
			break;
		}
		return role;
	}

	private void checkedRole(int role) {
		switch (role) {
		case 1:
			roleRGroup.check(R.id.segment_parents);
			break;
		case 2:
			roleRGroup.check(R.id.segment_student);
			break;
		case 3:
			roleRGroup.check(R.id.segment_teacher);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks every field instead of stopping at the first error, so all empty fields are marked at
	 * once and filled ones get the normal background back. The code field counts only when
	 * needVerifyCode is true.
	 */
	private boolean validate(boolean needVerifyCode, int role, String username,
			String pwd, String verifyCode) {
		boolean isValid = true;

		if (StringUtils.isEmpty(username)) {
			isValid = false;
			userNameET.setBackgroundResource(R.drawable.selector_login_input_err_bg);
		} else {
			userNameET.setBackgroundResource(R.drawable.selector_login_input_bg);
		}

		if (StringUtils.isEmpty(pwd)) {
			isValid = false;
			pwdET.setBackgroundResource(R.drawable.selector_login_input_err_bg);
		} else {
			pwdET.setBackgroundResource(R.drawable.selector_login_input_bg);
		}

		if (needVerifyCode && StringUtils.isEmpty(verifyCode)) {
			isValid = false;
			verifyCodeET.setBackgroundResource(R.drawable.selector_login_input_err_bg);
		} else {
			verifyCodeET.setBackgroundResource(R.drawable.selector_login_input_bg);
		}

		return isValid;
	}

	/**
	 * No waiting indicator or request starts when validation fails. Once the request starts, both
	 * listener callbacks post a message, and each handler branch ends the waiting state.
	 */
	private void onLogin() {
		boolean needVerifyCode = false;
		if (verifyCodeET.getVisibility() == View.VISIBLE) {
			needVerifyCode = true;
		}
		int role = getRole();
		String username = userNameET.getText().toString();
		String pwd = pwdET.getText().toString();
		String verifyCode = verifyCodeET.getText().toString();
		if (validate(needVerifyCode, role, username, pwd, verifyCode)) {
			if (getActivity() != null) {
				((KTActivityBase) getActivity())
						.waitingSomething(KTApp.getAppStr(R.string.tip_loging));
			}
			LoginUtils.getInstance(KTApp.getAppInstance()).onLogin(role,
					username, pwd, verifyCode, new OnLoginListener() {
						@Override
						public void onLoginSuccess(Account account) {
							// Posting to mHandler keeps view work on the handler's looper whatever
							// thread LoginUtils calls back on.
							Message.obtain(mHandler, MSG_LOGIN_SUCCESS,
									account.getRole()).sendToTarget();
						}

						@Override
						public void onLoginFailure(int errCode, String message) {
							Message.obtain(mHandler, MSG_LOGIN_FAILURE,
									errCode, 0, message).sendToTarget();
						}
					});
		}
	}

	/**
	 * Called on creation, when the image is tapped and after error -3.
	 */
	private void onRefreshVerifyCode() {
		ImageLoaderUtils.displayImage(URLCreator.getVerifyCodeURL(),
				verifyCodeImgV);
	}

	/**
	 * Fills the form only after the user confirms in CodeLoginConfirmFragment, then reuses
	 * onLogin, so QR login gets the same validation and request as manual login. Integer.valueOf
	 * throws NumberFormatException if the third field is not a number.
	 */
	private void onConfirmCodeLogin(final String[] params) {
		CodeLoginConfirmFragment.OnCodeLoginConfirmListener listener = new CodeLoginConfirmFragment.OnCodeLoginConfirmListener() {
			@Override
			public void onLoginConfirm() {
				String username = params[0];
				String pwd = params[1];
				String role = params[2];
				userNameET.setText(username);
				pwdET.setText(pwd);
				checkedRole(Integer.valueOf(role));
				onLogin();
			}
		};
		CodeLoginConfirmFragment fragment = new CodeLoginConfirmFragment(
				listener);
		FragmentTransaction ft = getChildFragmentManager()
				.beginTransaction();
		fragment.show(ft, CodeLoginConfirmFragment.class.getSimpleName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_verify_code:
			onRefreshVerifyCode();
			break;
		case R.id.btn_login:
			if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
				onLogin();
			} else {
				UIHelper.makeNetworkTipsToast();
			}
			break;
		case R.id.container_code:
			Intent intent = new Intent(KTApp.getAppInstance(),
					CaptureActivity.class);
			startActivityForResult(intent, REQUEST_CODE_CAPTURE_QR);
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		int code = response.optInt("code");
		if (code == 200) {
			onDecrypt(response.optString("data_info"));
		} else {
			UIHelper.makeToast(R.string.tip_pay_capture_code_failure, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		UIHelper.makeToast(R.string.tip_pay_capture_code_failure, Toast.LENGTH_SHORT);
	}
}
