/*
 * Splash screen that decides, after a short delay, whether to open the login screen or the main
 * screen. onCreate either sends a deep-link Uri straight to login or calls onLogin. onLogin logs
 * the last saved account in again when online, or restores its cached profile when offline. Every
 * outcome becomes a message on mHandler, whose handleMessage launches the chosen activity and
 * finishes this one. A version check runs alongside when the network is available, and onDestroy
 * drops any pending navigation messages.
 */
package com.vellarex.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.activity.base.KTActivityBase;
import com.vellarex.app.db.dao.Account;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.interfaceo.OnLoginListener;
import com.vellarex.app.utils.AccountUtils;
import com.vellarex.app.utils.Base64;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.CheckVersionUtils;
import com.vellarex.app.utils.LoginUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;

import org.json.JSONObject;

public class LoadingActivity extends KTActivityBase {

	/**
	 * Delay in milliseconds before navigating, so 2000 keeps the splash visible for two seconds.
	 */
	private static final int DURATION_LOADING = 2000;

	private static final int MSG_GO_TO_LOGIN = 1;
	private static final int MSG_GO_TO_MAIN = 2;

	private static final String TAG = "Loading";

	/**
	 * Extras of the launching intent, passed unchanged to the main screen; stays null when there
	 * is no intent.
	 */
	private Bundle mData;

	/**
	 * Built lazily only when a deep link arrives, so login otherwise receives null extras.
	 */
	private Bundle loginData = null;
	private Uri uri = null;
	/**
	 * Bound to the looper of the thread that creates the activity, so navigation posted from login
	 * callbacks runs there.
	 */
	Handler mHandler = new Handler(Looper.myLooper()) {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case MSG_GO_TO_LOGIN:
				if (uri != null) {
					if (loginData == null) {
						loginData = new Bundle();
					}
					// Copies the deep link's login query parameter under the key result; a missing
					// parameter stores null.
					loginData.putString("result", uri.getQueryParameter("login"));
				}
				LoginActivity.lanuch(LoadingActivity.this, loginData);
				finish();
				break;
			case MSG_GO_TO_MAIN:
				KTMainActivity.lanuch(LoadingActivity.this, mData);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		Intent intent = getIntent();
		if (intent != null) {
			mData = intent.getExtras();
		}

		// 处理外敲数据
		uri = getIntent().getData();
		// A deep link skips auto-login and always ends on the login screen.
		if (uri != null) {
			mHandler.sendEmptyMessageDelayed(MSG_GO_TO_LOGIN, DURATION_LOADING);
		} else {
			onLogin();
		}

		// 检测更新
		onCheckVersion();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops pending delayed navigation so a destroyed splash never launches another screen or
		// calls finish.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void onLogin() {
		Account account = AccountUtils.getLastLoginAcount(this);
		// With no saved account the user goes to login after the normal delay.
		if (account == null) {
			mHandler.sendEmptyMessageDelayed(MSG_GO_TO_LOGIN, DURATION_LOADING);
		} else {
			int role = account.getRole();
			if (NetWorkUtils.isNetworkAvailable(this)) {
				String username = account.getUsername();
				// The stored password is Base64-encoded and is decoded to plain text before being
				// handed to login.
				String pwd = new String(Base64.decode(account.getPassword()));

				// Both callbacks post to mHandler at once, with no splash delay, so navigation
				// follows the login answer immediately.
				OnLoginListener listener = new OnLoginListener() {

					@Override
					public void onLoginSuccess(Account account) {
						Log.d(TAG, "login success! ==> " + account.getUsername() + ", " + account.getRole() + ", " + account.getUid());
						Message.obtain(mHandler, MSG_GO_TO_MAIN).sendToTarget();
					}

					@Override
					public void onLoginFailure(int errCode, String message) {
						Log.d(TAG, "login failed! ==> " + errCode + ", " + message);
						Message.obtain(mHandler, MSG_GO_TO_LOGIN).sendToTarget();
					}
				};

				LoginUtils.getInstance(this).onLogin(role, username, pwd, null, listener);
			} else {
				// Offline, the cache key is built from the user id, so uid 42 gives me_info_42.
				String flag = String.format("me_info_%d", account.getUid());
				Cache cache = CacheUtils.getCacheData(this, flag);
				if (cache != null) {
					JSONObject dataJObj = StringUtils.toJSONObject(cache.getData());

					Message msg = Message.obtain(mHandler, MSG_GO_TO_MAIN, account.getRole().intValue(), 0);

					// Restores the current user from the cached profile JSON and clears
					// isLastLogged, since this path skips the server login.
					KTApp.mUser = LoginUtils.getInstance(this).parseUserInfo(role, dataJObj);
					KTApp.isLastLogged = false;
					// Uses a 1000 ms delay, shorter than the 2000 ms used for the login paths.
					mHandler.sendMessageDelayed(msg, 1000);
				} else {
					// Offline with no cached profile, the user has to log in.
					mHandler.sendEmptyMessageDelayed(MSG_GO_TO_LOGIN, DURATION_LOADING);
				}
			}
		}
	}

	private void onCheckVersion() {
		// Skipped entirely when offline, and it passes the application context rather than this
		// activity, which finishes soon after.
		if (NetWorkUtils.isNetworkAvailable(this)) {
			CheckVersionUtils.getInstance(KTApp.getAppInstance()).doCheckVersion();
		}
	}
}
