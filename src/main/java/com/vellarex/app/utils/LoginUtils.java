/*
 * Logs a user in and then loads that user's profile. onLogin makes sure a device UUID is stored
 * and hands off to doLogin. On server code 200, doLogin saves the account and chains
 * onFetchMeInfo, and the OnLoginListener hears success only once that profile fetch succeeds. The
 * profile JSON becomes a parent, student or teacher object through parseUserInfo, is published in
 * KTApp.mUser and is cached. Server and transport failures are passed to the listener as negative
 * error codes.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.util.Log;

import com.vellarex.app.KTApp;
import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.db.dao.Account;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnFetchMeListener;
import com.vellarex.app.interfaceo.OnLoginListener;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.obj.TeacherObj;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginUtils {
	
	private static final String TAG = "LoginUtils";
	
	private static LoginUtils mInstance = null;
	
	private Context mContext;
	
	private LoginUtils(Context ctx) {
		mContext = ctx;
	}
	
	/**
	 * Creates the single shared instance lazily. The Context from the first call is kept for all
	 * later preference, cache and activity calls, and the Context passed on later calls is
	 * ignored.
	 */
	public static LoginUtils getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new LoginUtils(ctx);
		}
		return mInstance;
	}

	/**
	 * Reuses the UUID stored in UserConfig and generates and persists one only when none is
	 * stored, so every later login sends the same identifier.
	 */
	public void onLogin(int role, String username, String pwd,
			String verifyCode, OnLoginListener listener) {
		String uuid = UserConfig.getUUID(mContext);
		if (uuid == null) {
			uuid = DeviceInfoUtils.getUUID();
			UserConfig.setUUID(mContext, uuid);
		}
		doLogin(role, uuid, username, pwd, verifyCode, listener);
	}
	
	private void doLogin(final int role, String uuid, final String username, final String pwd,
			String verifyCode, final OnLoginListener listener) {
		RequestParams reqParams = URLCreator.getLoginParams(role, uuid, username, pwd, verifyCode);
		Log.d(TAG, "doLogin==" + URLCreator.getLoginURL());
		KTHttpClient.getAsynClient().get(URLCreator.getLoginURL(), reqParams, 
				new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A null body leads to no listener callback at all.
				if (response != null) {
					int code = response.optInt("code");
					// Server codes map to listener codes: 401 gives -1, 411 gives -2, 412 and 413
					// give -3, and any other code gives -4, each with the server's message.
					switch (code) {
					case 200:
						long uid = response.optLong("uid");
						String token = response.optString("token");
						//save login info
						final Account account = new Account();
						account.setUsername(username);
						// The password is stored Base64-encoded, not as typed.
						account.setPassword(Base64.encode(pwd));
						account.setRole(role);
						account.setUid(uid);
						account.setToken(token);
						account.setTime(new Date());
						// The account is persisted before the profile request is issued.
						onSaveAccount(account);
						
						//load user info
						onFetchMeInfo(role, new OnFetchMeListener() {
							@Override
							public void onFetchMeSuccess() {
								if (listener != null) {
									listener.onLoginSuccess(account);
								}
							}
							@Override
							public void onFetchMeFailure() {
								onLoginFailure(-4, "登录失败", listener);
							}
						});
						break;
					case 401:
						onLoginFailure(-1, response.optString("message"), listener);
						break;
					case 411:
						onLoginFailure(-2, response.optString("message"), listener);
						break;
					case 412:
					case 413:
						onLoginFailure(-3, response.optString("message"), listener);
						break;
					default:
						onLoginFailure(-4, response.optString("message"), listener);
						break;
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				// HTTP-level failures report -4 with the status code appended to the message.
				onLoginFailure(-4, "登录失败==" + statusCode, listener);
			}
		});
	}
	
	/**
	 * Fetches the current user's profile, and role decides which user type parseUserInfo builds.
	 * Both onFailure variants are overridden, so an error body in JSON or in plain text each
	 * reaches onFetchMeFailure. l may be null.
	 */
	public void onFetchMeInfo(final int role, final OnFetchMeListener l) {
		KTHttpClient.getAsynClient().get(URLCreator.getMeURL(), 
				URLCreator.getMeParams(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response != null) {
					int code = response.optInt("code");
					switch (code) {
					case 200:
						Log.d(TAG, "onFetchMeInfo() OK ==" + response);
						// The global user and the logged-in flag are set before the listener runs,
						// so listener code can already read KTApp.mUser.
						KTApp.mUser = parseUserInfo(role, response);
						KTApp.isLastLogged = true;
						
						// The cache key is per user: uid 42 gives "me_info_42".
						String flag = String.format("me_info_%d", KTApp.mUser.uid);
						CacheUtils.saveCacheData(mContext, flag, response);
						
						if (l != null) {
							l.onFetchMeSuccess();
						}
						break;
					case 401:
						if (l != null) {
							l.onFetchMeFailure();
						}
						break;
					default:
						Log.d(TAG, "onFetchMeInfo()==" + response.optString("message"));
						if (l != null) {
							l.onFetchMeFailure();
						}
						break;
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				Log.d(TAG, "onFetchMeInfo() failure==" + statusCode);
				if (l != null) {
					l.onFetchMeFailure();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				Log.d(TAG, "onFetchMeInfo() failure==" + statusCode);
				if (l != null) {
					l.onFetchMeFailure();
				}
			}
		});
	}
	
	/**
	 * Tells the server which child a parent account is working with. The result is only logged,
	 * except 401, which opens the login screen using the stored Context.
	 */
	public void onSetCurrentChild(final long currentChildUid) {
		KTHttpClient.getAsynClient().get(URLCreator.getSetCurChildURL(), 
				URLCreator.getSetCurChildParams(currentChildUid), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response != null) {
					int code = response.optInt("code");
					switch (code) {
					case 200:
						Log.d(TAG, "onSetCurrentChild(" + currentChildUid + ")==" + response.optString("message"));
						break;
					case 401:
						LoginActivity.lanuch(mContext, null);
						break;
					default:
						Log.d(TAG, "onSetCurrentChild(" + currentChildUid + ")==" + response.optString("message"));
						break;
					}
				}
			}
		});
	}

	/**
	 * Stores the account as the last login and mirrors uid, role and token into UserConfig. A
	 * failed save is only logged, and UserConfig is written regardless.
	 */
	private void onSaveAccount(Account account) {
		boolean saveSuccess = AccountUtils.saveLastLoginAccount(mContext, account);
		Log.d(TAG, "saveLastLoginAccount() == " + saveSuccess);
		UserConfig.setUid(mContext, account.getUid());
		UserConfig.setRole(mContext, account.getRole());
		UserConfig.setToken(mContext, account.getToken());
	}
	
	private void onLoginFailure(int errCode, String message, OnLoginListener listener) {
		Log.d(TAG, "onLoginFailure()  errCode==" + errCode + ", message==" + message);
		if (listener != null) {
			listener.onLoginFailure(errCode, message);
		}
	}

	
	/**
	 * Builds a parent (role 1), student (role 2) or teacher (role 3). After the switch, uid, name
	 * and portraits are filled from the top level of jObj.
	 */
	public BaseUserObj parseUserInfo(int role, JSONObject jObj) {
		BaseUserObj user = null;
		switch (role) {
		case 1:
			ParentObj parent = new ParentObj();
			JSONArray childrenJAry = jObj.optJSONArray("children");
			// A missing children array counts as zero children, and null entries in the array are
			// skipped.
			int childCount = childrenJAry == null ? 0 : childrenJAry.length();
			if (childCount > 0) {
				for (int i = 0; i < childCount; i++) {
					JSONObject childJObj = childrenJAry.optJSONObject(i);
					if (childJObj != null) {
						StudentObj child = new StudentObj();
						child.uid = childJObj.optInt("uid");
						child.name = childJObj.optString("name");
						child.portraits = childJObj.optString("portraits");
						child.isSubscribed = childJObj.optBoolean("isSubscribed");
						child.mClass.schoolId = childJObj.optInt("schoolId");
						child.mClass.schoolName = childJObj.optString("schoolName");
						child.mClass.gradeId = childJObj.optInt("gradeId");
						child.mClass.classId = childJObj.optInt("classId");
						child.mClass.className = childJObj.optString("className");
						parent.addChild(child);
					}
				}
				// With two or more children, the server is told that the first child is current. A
				// single child triggers no request.
				if (parent.getChildCount() > 1) {
					onSetCurrentChild(parent.getChild(0).uid);
				}
			}
			user = parent;
			break;
		case 2:
			StudentObj student = new StudentObj();
			student.mClass.schoolId = jObj.optInt("schoolId");
			student.mClass.schoolName = jObj.optString("schoolName");
			student.mClass.gradeId = jObj.optInt("gradeId");
			student.mClass.classId = jObj.optInt("classId");
			student.mClass.className = jObj.optString("className");
			student.isSubscribed = jObj.optBoolean("isSubscribed");
			user = student;
			break;
		case 3:
			TeacherObj teacher = new TeacherObj();
			JSONArray classJAry = jObj.optJSONArray("classes");
			int len = classJAry == null ? 0 : classJAry.length();
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					JSONObject classJObj = classJAry.optJSONObject(i);
					if (classJObj != null) {
						ClassObj clazz = new ClassObj();
						// School id and name come from the top-level object for every class, while
						// grade and class come from each class entry.
						clazz.schoolId = jObj.optInt("schoolId");
						clazz.schoolName = jObj.optString("schoolName");
						clazz.gradeId = classJObj.optInt("gradeId");
						clazz.classId = classJObj.optInt("classId");
						clazz.className = classJObj.optString("className");
						teacher.addClass(clazz);
					}
				}
			}
			user = teacher;
			break;
		default:
			break;
		}
		user.role = role;
		user.uid = jObj.optInt("uid");
		user.name = jObj.optString("name");
		user.portraits = jObj.optString("portraits");
		return user;
	}
}
