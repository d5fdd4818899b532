/*
 * Builds ACTION_VIEW intents that open a path or URI with a given MIME type, mostly through
 * openFile, and checks whether any activity can handle an intent. None of the builders start
 * anything; the caller starts the returned intent.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 打开各类文件的 Intent
 */
public class IntentUtils {

	public static Intent openWord(String path) {
		return openFile(path, "application/msword");
	}

	public static Intent openExcel(String path) {
		return openFile(path, "application/vnd.ms-excel");
	}

	public static Intent openPPT(String path) {
		return openFile(path, "application/vnd.ms-powerpoint");
	}

	public static Intent openPDF(String path) {
		return openFile(path, "application/pdf");
	}

	public static Intent openAudio(String path) {
		Intent intent = openFile(path, "audio/*");
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		return intent;
	}

	public static Intent openFlash(String path) {
		return openFile(path, "application/x-shockwave-flash");
	}

	public static Intent openText(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "text/plain");
		return intent;
	}

	/**
	 * 是否有应用能处理该 Intent
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY counts only activities that declare CATEGORY_DEFAULT, which are the
		// ones startActivity can reach with an implicit intent.
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	/**
	 * 本地路径或网址 (含 "://") 以 type 打开
	 */
	private static Intent openFile(String path, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A plain path such as "/sdcard/a.pdf" becomes a file: URI, while anything containing
		// "://" is parsed unchanged.
		Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
		intent.setDataAndType(uri, type);
		return intent;
	}
}
