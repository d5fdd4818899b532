/*
 * Stores the user's login state and notification settings in two SharedPreferences files.
 * COMMON_PREF holds uid, UUID, role, token, push alias and unread counts; SETTING_PREF holds the
 * SMS receive flags. Unread counts and flags are keyed by the stored uid, so setUid has to run
 * before them for values to land under the right user. Every setter writes with commit, and every
 * getter falls back to a default when nothing is stored.
 */
package com.vellarex.app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * @ClassName: UserConfig
 * @Description: 用于存储用户信息
 * 
 */

public class UserConfig {

	public static final String COMMON_PREF = "CommonPref";
	public static final String SETTING_PREF = "SettingPref";

	/*
	 * 跨进程共享数据设置
	 */
	@SuppressLint("InlinedApi")
	public static SharedPreferences getMultiProcessSharedPref(Context ctx,
			String keyPref) {
		// Every accessor reopens the file through this method with MODE_MULTI_PROCESS, the Android
		// mode under which a process reloads the file when another process has changed it.
		return ctx.getSharedPreferences(keyPref, Context.MODE_MULTI_PROCESS);
	}

	// 用户的基本信息
	// 用户id
	private static final String CONFIG_UID = "uid";
	// 用户的uuid
	private static final String CONFIG_AUTH_UUID = "uuid";

	private static final String CONFIG_ROLE = "role";

	// 用户登录之后的token
	private static final String CONFIG_TOKEN = "token";

	/**
	 * The %d in these key templates is filled with the current uid, so values are kept per user;
	 * with uid 57 this key becomes unread_msg_count_57.
	 */
	private static final String CONFIG_UNREAD_MSG_COUNT = "unread_msg_count_%d";

	private static final String CONFIG_UNREAD_SMS_COUNT = "unread_sms_count_%d";

	private static final String CONFIG_JPUSH_ALIA = "jpush_alia";

	private static final String CONFIG_SETTING_RECEIVE_COUNSELING_SMS = "setting_receive_counseling_sms_%d";

	private static final String CONFIG_SETTING_RECEIVE_TEACHER_COUNSELING_SMS = "setting_receive_teacher_counseling_sms_%d";

	private static final String CONFIG_SETTING_RECEIVE_NOTIFY_SMS = "setting_receive_notify_sms_%d";

	private static final String CONFIG_SETTING_RECEIVE_MAIN_TEACHER_NOTIFY_SMS = "setting_receive_main_teacher_notify_sms_%d";

	private static final String CONFIG_SETTING_RECEIVE_PARENT_SMS = "setting_receive_parent_sms_%d";

	public static void setUid(Context ctx, long uid) {
		// commit writes to disk synchronously and returns a success flag, which these setters do
		// not check.
		getMultiProcessSharedPref(ctx, COMMON_PREF).edit().putLong(CONFIG_UID,
				uid).commit();
	}

	public static long getUid(Context ctx) {
		// Returns 0 when no uid has been stored, and the per-user keys then end in _0.
		return getMultiProcessSharedPref(ctx, COMMON_PREF).getLong(CONFIG_UID,
				0L);
	}

	public static void setUUID(Context ctx, String authUUID) {
		getMultiProcessSharedPref(ctx, COMMON_PREF).edit().putString(
				CONFIG_AUTH_UUID, authUUID).commit();
	}

	public static String getUUID(Context ctx) {
		// Returns null until setUUID runs; getVerifyCodeURL appends this value to its query.
		return getMultiProcessSharedPref(ctx, COMMON_PREF).getString(
				CONFIG_AUTH_UUID, null);
	}

	public static void setRole(Context ctx, int role) {
		getMultiProcessSharedPref(ctx, COMMON_PREF).edit().putInt(CONFIG_ROLE,
				role).commit();
	}

	// 1：家长 2：学生 3：老师
	public static int getRole(Context ctx) {
		// An unset role reads as 1, so before setRole runs, isParentRole is true and the teacher
		// and student checks are false.
		return getMultiProcessSharedPref(ctx, COMMON_PREF).getInt(CONFIG_ROLE,
				1);
	}

	public static boolean isTeacherRole(Context ctx) {
		int role = getRole(ctx);
		return role == 3;
	}

	public static boolean isParentRole(Context ctx) {
		int role = getRole(ctx);
		return role == 1;
	}

	public static boolean isStudentRole(Context ctx) {
		int role = getRole(ctx);
		return role == 2;
	}

	public static void setToken(Context ctx, String token) {
		getMultiProcessSharedPref(ctx, COMMON_PREF).edit().putString(
				CONFIG_TOKEN, token).commit();
	}

	public static String getToken(Context ctx) {
		// Returns null until setToken runs; URLCreator.getGlobalParams reads this for every
		// request it builds.
		return getMultiProcessSharedPref(ctx, COMMON_PREF).getString(
				CONFIG_TOKEN, null);
	}

	public static void setJPushAlias(Context ctx, String jpushAlia) {
		getMultiProcessSharedPref(ctx, COMMON_PREF).edit().putString(
				CONFIG_JPUSH_ALIA, jpushAlia).commit();
	}

	public static String getJPushAlias(Context ctx) {
		return getMultiProcessSharedPref(ctx, COMMON_PREF).getString(
				CONFIG_JPUSH_ALIA, null);
	}

	public static void setUnReadMsgCount(Context ctx, int unReadMsgCount) {
		// The key is built from getUid at call time. After the uid changes, the old count stays
		// under the previous user's key, and a read for the new user returns 0 until a count is
		// set.
		String key = String.format(CONFIG_UNREAD_MSG_COUNT, getUid(ctx));
		getMultiProcessSharedPref(ctx, COMMON_PREF).edit().putInt(key,
				unReadMsgCount).commit();
	}

	public static int getUnReadMsgCount(Context ctx) {
		String key = String.format(CONFIG_UNREAD_MSG_COUNT, getUid(ctx));
		return getMultiProcessSharedPref(ctx, COMMON_PREF).getInt(key, 0);
	}

	public static void setUnReadSmsCount(Context ctx, int unReadSmsCount) {
		String key = String.format(CONFIG_UNREAD_SMS_COUNT, getUid(ctx));
		getMultiProcessSharedPref(ctx, COMMON_PREF).edit().putInt(key,
				unReadSmsCount).commit();
	}

	public static int getUnReadSmsCount(Context ctx) {
		String key = String.format(CONFIG_UNREAD_SMS_COUNT, getUid(ctx));
		return getMultiProcessSharedPref(ctx, COMMON_PREF).getInt(key, 0);
	}

	public static void setReceiveCounselingSMS(Context ctx,
			boolean receiveCounselingSMS) {
		// The receive flags live in SETTING_PREF instead of COMMON_PREF but are keyed by uid the
		// same way; a flag that was never set reads as false.
		String key = String.format(CONFIG_SETTING_RECEIVE_COUNSELING_SMS,
				getUid(ctx));
		getMultiProcessSharedPref(ctx, SETTING_PREF).edit().putBoolean(key,
				receiveCounselingSMS).commit();
	}

	public static boolean getReceiveCounselingSMS(Context ctx) {
		String key = String.format(CONFIG_SETTING_RECEIVE_COUNSELING_SMS,
				getUid(ctx));
		return getMultiProcessSharedPref(ctx, SETTING_PREF).getBoolean(key,
				false);
	}

	public static void setReceiveNotifySMS(Context ctx, boolean isReceive) {
		String key = String.format(CONFIG_SETTING_RECEIVE_NOTIFY_SMS,
				getUid(ctx));
		getMultiProcessSharedPref(ctx, SETTING_PREF).edit().putBoolean(key,
				isReceive).commit();
	}

	public static boolean getReceiveNotifySMS(Context ctx) {
		String key = String
				.format(CONFIG_SETTING_RECEIVE_NOTIFY_SMS, getUid(ctx));
		return getMultiProcessSharedPref(ctx, SETTING_PREF).getBoolean(key,
				false);
	}

	public static void setReceiveTeacherCounselingSMS(Context ctx,
			boolean receiveCounselingSMS) {
		String key = String.format(
				CONFIG_SETTING_RECEIVE_TEACHER_COUNSELING_SMS, getUid(ctx));
		getMultiProcessSharedPref(ctx, SETTING_PREF).edit().putBoolean(key,
				receiveCounselingSMS).commit();
	}

	public static boolean getReceiveTeacherCounselingSMS(Context ctx) {
		String key = String.format(
				CONFIG_SETTING_RECEIVE_TEACHER_COUNSELING_SMS, getUid(ctx));
		return getMultiProcessSharedPref(ctx, SETTING_PREF).getBoolean(key,
				false);
	}

	public static void setReceiveMainTeacherNotifySMS(Context ctx,
			boolean isReceive) {
		String key = String.format(
				CONFIG_SETTING_RECEIVE_MAIN_TEACHER_NOTIFY_SMS, getUid(ctx));
		getMultiProcessSharedPref(ctx, SETTING_PREF).edit().putBoolean(key,
				isReceive).commit();
	}

	public static boolean getReceiveMainTeacherNotifySMS(Context ctx) {
		String key = String.format(
				CONFIG_SETTING_RECEIVE_MAIN_TEACHER_NOTIFY_SMS, getUid(ctx));
		return getMultiProcessSharedPref(ctx, SETTING_PREF).getBoolean(key,
				false);
	}

	public static void setReceiveParentSMS(Context ctx, boolean receiveType) {
		String key = String
				.format(CONFIG_SETTING_RECEIVE_PARENT_SMS, getUid(ctx));
		getMultiProcessSharedPref(ctx, SETTING_PREF).edit().putBoolean(key,
				receiveType).commit();
	}

	public static boolean getReceiveParentSMS(Context ctx) {
		String key = String
				.format(CONFIG_SETTING_RECEIVE_PARENT_SMS, getUid(ctx));
		return getMultiProcessSharedPref(ctx, SETTING_PREF).getBoolean(key,
				false);
	}
}
