/*
 * Reads the screen width, this app's version from PackageManager, the external storage state and
 * requested orientations, and makes random UUIDs. Both version getters share getPackageInfo, which
 * turns a missing package into null so they fall back to "" and 0.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.util.UUID;

/**
 * 设备与应用信息
 */
public class DeviceInfoUtils {

	public static int getDeviceWidth(Context context) {
		// This is the pixel width of the current display metrics, so it changes with the screen's
		// orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean sdCardIsAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * requestedOrientation 是否为横屏
	 */
	public static boolean isLandscapeOrientation(int requestedOrientation) {
		return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				|| requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
	}

	/**
	 * 新的设备标识, 登录时与验证码配对
	 */
	public static String getUUID() {
		// Returns a new random value on every call, so a caller that needs the same id later must
		// keep it.
		return UUID.randomUUID().toString();
	}
}
