/*
 * Builds server URLs and the common request fields for this package. The URL getters here and in
 * the other creators go through appendServerURL. The params builders start from getGlobalParams,
 * which adds the stored token and version fields. Login state is read from UserConfig through the
 * application instance, so the token and UUID must be saved there first.
 */
package com.vellarex.app.common;

import com.vellarex.app.KTApp;
import com.vellarex.app.utils.DeviceInfoUtils;
import com.vellarex.app.utils.StringUtils;
import com.loopj.android.http.RequestParams;

public class URLCreator {
	private static String getToken() {
		KTApp app = KTApp.getAppInstance();
		return UserConfig.getToken(app);
	}

	/**
	 * Plain concatenation with no separator added, so api must begin with "/"; "/api/auth/login"
	 * yields the server base followed by /api/auth/login.
	 */
	public static String appendServerURL(String api) {
		StringBuffer sb = new StringBuffer();
		sb.append(Constants.URL_SERVER);
		sb.append(api);
		return sb.toString();
	}

	public static String getAvatorUrl(String portraits) {
		String url;
		// Covers three cases. An empty value, as judged by StringUtils.isEmpty, gets the default
		// avatar. A value that already starts with the server base is returned as is. Anything
		// else is prefixed, so "/p/a.jpg" becomes the base plus "/p/a.jpg".
		if (StringUtils.isEmpty(portraits)) {
			url = Constants.URL_DEFAULT_AVATOR;
		} else if (portraits.startsWith(Constants.URL_SERVER)) {
			url = portraits;
		} else {
			url = URLCreator.appendServerURL(portraits);
		}

		return url;
	}

	public static String getVerifyCodeURL() {
		StringBuffer sb = new StringBuffer();
		sb.append(Constants.URL_SERVER);
		sb.append("/api/auth/verifycode");
		// The current time in t makes the URLs of two calls differ; the uuid value comes from
		// UserConfig, and StringBuffer writes a missing one as the text null.
		sb.append("?e=1024&t=");
		sb.append(System.currentTimeMillis());
		sb.append("&uuid=");
		sb.append(UserConfig.getUUID(KTApp.getAppInstance()));
		return sb.toString();
	}
	
	public static String getCheckVersionURL(){
		return appendServerURL("/api/auth/check_version");
	}

	public static String getUUIDURL() {
		return appendServerURL("/api/auth/uuid");
	}

	public static String getLoginURL() {
		return appendServerURL("/api/auth/login");
	}

	public static String getMeURL() {
		return appendServerURL("/api/user/me");
	}

	public static String getSetCurChildURL() {
		return appendServerURL("/api/user/setCurrentChild");
	}
	
	public static String getSavePhotoURL() {
		return appendServerURL("/api/photo/save");
	}
	
	public static String getSelfBuyURL(){
	    // The string form of the global params is placed after "?", so the page URL itself carries
	    // the token and version fields.
	    String url = String.format("%s?%s", "/m/permission/selfbuy.vm", getGlobalParams());
		return appendServerURL(url);
	}
	
	public static String getThisWeekWordURL(int detailId){
		String url = String.format("%s?%s&detail_id=%s", "/m/english_words.form", getGlobalParams(), detailId);
		return appendServerURL(url);
	}

	public static RequestParams getLoginParams(int role, String uuid,
			String username, String pwd, String verifyCode) {
		// Starts from a fresh RequestParams instead of the global set, so no token is sent; v
		// carries the numeric version code, while the global set sends the version name.
		RequestParams params = new RequestParams();
		KTApp app = KTApp.getAppInstance();
		params.add("username", username);
		params.add("password", pwd);
		params.add("role", String.valueOf(role));
		params.add("uuid", uuid);
		params.add("productkey", "tbkt-android");
		params.add("verifycode", verifyCode);
		params.add("v",
				new StringBuilder(String.valueOf(DeviceInfoUtils
						.getAppVersionCode(app))).toString());
		return params;
	}

	public static RequestParams getMeParams() {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("token", URLCreator.getToken());
		return params;
	}

	public static RequestParams getSetCurChildParams(long uid) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("token", URLCreator.getToken());
		params.add("currentChildUid", String.valueOf(uid));
		return params;
	}

	public static RequestParams getGlobalParams() {
		// A new object is made on each call, so one request's added fields never reach another;
		// the token is re-read each time, so a value saved by setToken applies to the next call.
		RequestParams params = new RequestParams();
		KTApp app = KTApp.getAppInstance();
		params.add("token", URLCreator.getToken());
		params.add("vapi", "1.0");
		params.add("version", DeviceInfoUtils.getAppVersionName(app));
		params.add("productkey", "tbkt-android");
		return params;
	}

	public static RequestParams getQRParams() {
		RequestParams params = new RequestParams();
		KTApp app = KTApp.getAppInstance();
		params.add("vapi", "1.0");
		params.add("version", DeviceInfoUtils.getAppVersionName(app));
		params.add("productkey", "tbkt-android");
		return params;
	}

	/**
	 * 给请求参数添加特定字段的int数组参数
	 * 
	 * @param params
	 * @param intVals
	 * @param key
	 * @return
	 */
	public static RequestParams addIntArrayParams(RequestParams params,
			int[] intVals, String key) {
		// Adds the key once per element, so [3, 5] under "chkprop" gives chkprop=3 and chkprop=5;
		// a null or empty array adds nothing, and the same params object is returned.
		if (intVals != null && intVals.length > 0) {
			for (int i = 0; i < intVals.length; i++) {
				params.add(key, String.valueOf(intVals[i]));
			}
		}
		return params;
	}
}
