/*
 * Downloads an update APK in the background, shows its progress in a notification, and then turns
 * that notification into a tap-to-install entry. onStartCommand reads the app name and URL from
 * the intent, createApkFile prepares the target file on external storage, and createNotification
 * posts the progress notification. DownLoadThread then runs downloadUpdateFile off the main
 * thread. The worker updates the shared RemoteViews as bytes arrive and reports the result through
 * mHandler, which rewrites the notification and stops the service. Every notify call uses the same
 * id, so each update replaces the previous one.
 */
package com.vellarex.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.Constants;
import com.vellarex.app.utils.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * 自定义的更新
 */
public class UpdateService extends Service {
	// 下载连接
	private static String downloadUrl;

	// 下载到本地后执行安装
	private static final int DOWNLOAD_OK = 1;
	// 下载到本地出错
	private static final int DOWNLOAD_ERROR = 0;
	// 通知栏更新
	private static final int DOWNLOAD_PROGRESS_NOTIFY = 3;
	// 连接网络超时
	private static final int TIMEOUT = 10 * 1000;
	// 应用名称
	private String appName;

	// filePath路径
	public static File mUpdateFile = null;
	public static File mUpdateDir = null;

	public static final String KEY_APP_NAME = "app_name";
	public static final String KEY_DOWNLOAD_URL = "download_url";

	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private PendingIntent mPendingIntent;
	private RemoteViews contentView;
	/**
	 * Static result of createApkFile, which onStartCommand reads right after the call to decide
	 * whether to start the download.
	 */
	public static boolean isCreateFileSuccess;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service can be handed a null intent, which carries no URL, so the service
		// stops instead of downloading.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		this.appName = intent.getStringExtra(KEY_APP_NAME);
		this.downloadUrl = intent.getStringExtra(KEY_DOWNLOAD_URL);
		createApkFile(appName);
		if(isCreateFileSuccess){
			createNotification();
			createThread();
		}else{
			UIHelper.makeToast(R.string.tip_without_sd_card, Toast.LENGTH_SHORT);
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 创建通知栏
	 */
	private void createNotification() {
		// Must run before the download thread starts, because downloadUpdateFile and mHandler both
		// use mNotification, contentView and mNotificationManager set here.
		mNotification = new Notification(R.drawable.ic_launcher, KTApp.getAppStr(R.string.tip_download_apk, appName),System.currentTimeMillis());
		// Ongoing, so the user cannot dismiss the notification while the download runs; the
		// handler later switches it to auto-cancel.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		contentView = new RemoteViews(getPackageName(), R.layout.layout_updating_notification);
		contentView.setTextViewText(R.id.notificationTitle, KTApp.getAppStr(R.string.tip_download_apk, appName));
		contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        mNotification.contentView = contentView;
		// 添加通知栏消息
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The layout resource id doubles as the notification id, so every later notify with it
		// replaces this notification.
		mNotificationManager.notify(R.layout.layout_updating_notification, mNotification);
	}
	
	/**
	 * 下载线程
	 */
	private class DownLoadThread extends Thread {
		@SuppressLint("HandlerLeak") 
		@Override
		public void run() {
			Message message = new Message();
			try {
				long downloadSize = downloadUpdateFile(downloadUrl,	mUpdateFile.toString());
				// A zero-byte body counts as failure even though no exception was thrown.
				if (downloadSize > 0) {
					// 下载成功
					message.what = DOWNLOAD_OK;
					mHandler.sendMessage(message);
				} else {
					message.what = DOWNLOAD_ERROR;
					mHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = DOWNLOAD_ERROR;
				// 下载失败
				mHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 创建一个线程来下载Apk
	 */
	private void createThread() {
		new DownLoadThread().start();
	}

	/**
	 * 创建一个Apk放置在SD卡上
	 */
	private void createApkFile(String appName) {
		// 有sd卡才将其存储到sd卡上，否则标记为创建失败
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			// Set before the file is touched and cleared only if createNewFile throws; an existing
			// file is kept and later truncated by the download.
			this.isCreateFileSuccess = true;
			mUpdateDir = new File(Constants.APK_DIRECTORY);
			mUpdateFile = new File(mUpdateDir + "/" + appName + ".apk");
			// 如果文件夹和文件不存在的话，创建文件夹和文件
			if (!mUpdateDir.exists()) {
				mUpdateDir.mkdirs();
			}
			if (!mUpdateFile.exists()) {
				try {
					mUpdateFile.createNewFile();
				} catch (IOException e) {
					isCreateFileSuccess = false;
					e.printStackTrace();
				}
			}
		}else{
			this.isCreateFileSuccess = false;
		}
	}

	/**
	 * 从服务器上下载最新的版本到SD卡上
	 */
	private long downloadUpdateFile(String down_url, String file) throws Exception {
		int down_step = 3;// 提示step
		int totalSize = 0;// 总大小

		URL url= new URL(down_url);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
		httpURLConnection.setConnectTimeout(TIMEOUT);
		httpURLConnection.setReadTimeout(TIMEOUT);
		// Can be -1 when the server sends no length; it is the divisor of the progress check
		// below.
		totalSize = httpURLConnection.getContentLength();
		
		// Only 404 is rejected here; other error codes raise an IOException from getInputStream,
		// which reaches the thread's catch.
		if (httpURLConnection.getResponseCode() == 404) {
			throw new Exception("downloadUpdateFile(" + down_url + "," + file + ") fail!");
		}
		
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			inputStream = httpURLConnection.getInputStream();
			// Opened without append, so any earlier content of the file is overwritten.
			outputStream = new FileOutputStream(file, false);

			byte[] buffer = new byte[1024];
			int readsize = 0;

			int downloadCount = 0;
			int updateCount = 0;

			while ((readsize = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readsize);
				downloadCount += readsize;
				// Shows step k once the real percentage reaches k. With totalSize 100000, the
				// first read shows 3%, and 6% appears only when downloadCount reaches 6000
				// (6000*100/100000 - 3 = 3 >= 3). Only one step is added per read, so a large
				// chunk makes the display lag. The long cast keeps downloadCount*100 from
				// overflowing int.
				if (updateCount == 0 || ((long) downloadCount * 100 / totalSize - down_step) >= updateCount) {
					updateCount += down_step;
					contentView.setTextViewText(R.id.notificationPercent, updateCount + "%");
					contentView.setProgressBar(R.id.notificationProgress, 100, updateCount, false);
					mNotification.contentView = contentView;
					mNotificationManager.notify(R.layout.layout_updating_notification, mNotification);
				}
			}
			// Returns the bytes written, which the thread compares with zero to pick the success
			// or error message.
			return downloadCount;
		} finally {
			// The streams are closed in nested finally blocks so the output file is still closed
			// if closing the input throws.
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} finally {
				if (outputStream != null) {
					outputStream.close();
				}
			}
		}
	}

	/**
	 * Created while the service is constructed, so handleMessage runs on that thread rather than
	 * on the download thread.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_OK:
				Uri uri = Uri.fromFile(mUpdateFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The pending intent opens the downloaded file with the package-archive type, so
				// tapping the notification launches the installer.
				mPendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
				// Replaces the ongoing flag so the finished notification can be dismissed and is
				// cleared when tapped.
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.setLatestEventInfo(UpdateService.this, appName, KTApp.getAppStr(R.string.tip_download_apk_success), mPendingIntent);
				mNotificationManager.notify(R.layout.layout_updating_notification, mNotification);
				stopSelf();// 停掉服务自身
				break;
			case DOWNLOAD_ERROR:
				// 下载失败
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				// Passes no pending intent, so the failure notification has no tap action.
				mNotification.setLatestEventInfo(UpdateService.this, appName, KTApp.getAppStr(R.string.tip_download_apk_failed), null);
				mNotificationManager.notify(R.layout.layout_updating_notification, mNotification);
				stopSelf();
				break;
			default:
				break;
			}
		}
	};

}
