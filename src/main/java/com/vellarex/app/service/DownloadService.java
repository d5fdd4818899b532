/*
 * Downloads one file from a URL given in the start intent to a local path and shows progress in an
 * ongoing notification. onStartCommand reads the path and URL, creates the target file, then
 * builds the notification and starts a worker thread; without external storage it shows a toast
 * and stops. The worker streams the body to disk, raising the shown progress in 3% steps, then
 * sends an OK or ERROR message to mHandler. mHandler runs on the main thread, turns the
 * notification into a dismissible final one, posts a DownloadResEvent on EventBus and stops the
 * service.
 */
package com.vellarex.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.vellarex.app.R;
import com.vellarex.app.common.Constants;
import com.vellarex.app.obj.event.DownloadResEvent;
import com.vellarex.app.utils.IntentUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {


	/**
	 * Used for both the connect and read timeouts: 10 000 ms.
	 */
	private static final int TIMEOUT = 10 * 1000;  
	/**
	 * Static, so it is shared by every instance and reflects only the most recent createResFile
	 * call.
	 */
	public static boolean isCreateFileSuccess = false;

	
	private static final int DOWNLOAD_OK = 1;
	private static final int DOWNLOAD_ERROR = 0;
	private static final int DOWNLOAD_PROGRESS_NOTIFY = 3;
	
	public static final String KEY_FILE_PATH = "file_path";
	public static final String KEY_DOWNLOAD_URL = "download_url";
	
	/** 通知显示更新的信息 */
	private Notification mNotification;
	/** 通知管理 */
	private NotificationManager mNotificationManager;
	/** 更新通知视图 */
	private RemoteViews contentView;


	/**
	 * Both are set from the start intent in onStartCommand and read later by the worker thread and
	 * mHandler; a new start command overwrites them.
	 */
	private String path;
	private String downloadUrl;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// The system can pass a null intent when it restarts the service, and then there is no
		// path or URL to work with.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// 获取文件存储路径
		path = intent.getStringExtra(KEY_FILE_PATH);
		
		// 获取文件下载路径
		downloadUrl = intent.getStringExtra(KEY_DOWNLOAD_URL);
		
		//创建文件头
		createResFile();

		// createResFile must run before this check, and after path is read, because it uses path
		// and sets this flag.
		if (isCreateFileSuccess) {
			//创建通知
			createNotification();
			
			//开始下载资源文件
			createThread();
		} else {
			// 没有SDCard不能下载
			UIHelper.makeToast(R.string.tip_without_sd_card, Toast.LENGTH_SHORT);
			stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 开线程下载
	 */
	private void createThread() {
		new DownLoadThread().start();
	}

	/**
	 * 下载线程，结果通过mHandler返回
	 */
	private class DownLoadThread extends Thread {
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			// A single Message object carries the outcome to mHandler on the main thread.
			Message message = new Message();
			try {
				// 下载资源文件
				long downloadSize = downloadResFile(downloadUrl, path);
				// A zero-byte body counts as failure, as does any exception, such as the one
				// downloadResFile throws on a 404.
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
				// 下载失败
				message.what = DOWNLOAD_ERROR;
				mHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 生成一个文件
	 */
	private void createResFile() {
		// Without mounted external storage nothing is created and the flag stays false, so
		// onStartCommand shows the toast and stops.
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {// 如果有SD卡
			isCreateFileSuccess = true;

			// The resource directory is made before the file is created. An existing file is not
			// touched here; downloadResFile overwrites it later.
			File fileDir = new File(Constants.RESS_DIRECTORY);
			File resFile = new File(path);

			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			if (!resFile.exists()) {
				try {
					resFile.createNewFile();
				} catch (IOException e) {
					// If the file cannot be created, the flag is turned off and no download
					// starts.
					isCreateFileSuccess = false;
					e.printStackTrace();
				}
			}

		} else {
			isCreateFileSuccess = false;
		}

	}

	/**
	 * 创建通知
	 */
	private void createNotification() {
		// 更新通知
		mNotification = new Notification(R.drawable.ic_launcher, "同步资源", System.currentTimeMillis());
		// 下载中的通知常驻通知栏
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		// 创建通知视图
		contentView = new RemoteViews(getPackageName(), R.layout.layout_updating_notification);
		// 更新视图显示文本
		contentView.setTextViewText(R.id.notificationTitle, "同步资源");
		// 更新视图进度文本
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		// 更新视图进度条
		contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		// 为通知添加视图
		mNotification.contentView = contentView;
		// 获取更新通知管理器
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The layout resource id doubles as the notification id, so each progress update and the
		// final result replace this same notification.
		mNotificationManager.notify(R.layout.layout_updating_notification, mNotification);

	}

	/**
	 * 处理下载结果，更新通知并发送下载事件
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler was created when the service was constructed on the main thread, so this
			// code runs there and not on the download thread.
			switch (msg.what) {

			case DOWNLOAD_OK:// 下载完成
				
				// Tapping the finished notification opens the file only for a supported suffix;
				// for any other suffix contentIntent stays null.
				Intent intent = createOpenResFileIntent(path);
				PendingIntent contentIntent = null;
				// 下载完成后点击打开文件
				if (intent != null) {
					contentIntent =  PendingIntent.getActivity(DownloadService.this, 0, intent, 0);
				}
				// AUTO_CANCEL replaces the ONGOING flag set in createNotification, so the user can
				// dismiss the final notification.
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.setLatestEventInfo(DownloadService.this, "同步资源", "课件下载完成", contentIntent);
				mNotificationManager.notify(R.layout.layout_updating_notification, mNotification);

				// Subscribers get the result after the notification is updated, and stopSelf then
				// ends the service.
				EventBus.getDefault().post(new DownloadResEvent(DownloadResEvent.STATUS_OK, downloadUrl, path));
				stopSelf();
				break;
			case DOWNLOAD_ERROR:
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.setLatestEventInfo(DownloadService.this, "同步资源", "课件下载失败", null);
				mNotificationManager.notify(R.layout.layout_updating_notification, mNotification);
				EventBus.getDefault().post(new DownloadResEvent(DownloadResEvent.STATUS_ERROR, downloadUrl, path));
				stopSelf();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 根据文件后缀生成打开该文件的Intent
	 * 
	 * @param filepath
	 * @return 不支持的类型返回null
	 */
	public static Intent createOpenResFileIntent(String filepath) {
		// A null or empty path gives null.
		if (StringUtils.isNullOrEmpty(filepath)) {
			return null;
		}
		
		// The path is lowercased so the suffix checks ignore case; for example Lesson.PDF becomes
		// lesson.pdf and goes to openPDF.
		filepath = filepath.toLowerCase();
		
		Intent intent = null;
		
		if (filepath.endsWith(".doc")
				|| filepath.endsWith("docx")) {
			
			intent = IntentUtils.openWord(filepath);
		
		} else if (filepath.endsWith(".xls")
				|| filepath.endsWith(".xlsx")) {
			
			intent = IntentUtils.openExcel(filepath);
			
		} else if (filepath.endsWith(".ppt")
				|| filepath.endsWith(".pptx")) {
			
			intent = IntentUtils.openPPT(filepath);
			
		} else if (filepath.endsWith(".pdf")) {
			
			intent = IntentUtils.openPDF(filepath);
			
		} else if(filepath.endsWith(".mp4")
				|| filepath.endsWith(".mp3") 
				|| filepath.endsWith(".wave")
				|| filepath.endsWith(".wma")
				|| filepath.endsWith(".midi")
				) { 
			
			intent = IntentUtils.openAudio(filepath);
			
		} else if (filepath.endsWith(".swf")) {
			intent = IntentUtils.openFlash(filepath);
		}
		
		// Any other suffix, such as .txt, matches no branch and gives null.
		return intent;

	}

	/**
	 * 
	 * 
	 * @Description 下载资源文件
	 * @param down_url
	 *            资源文件URL
	 * @param file
	 *            下载到本地后文件路径
	 * @return 下载文件字节数
	 * @throws Exception
	 */
	private long downloadResFile(final String down_url, final String file)
			throws Exception {
		int down_step = 3;// 提示step
		int totalSize;// 文件总大小
		int downloadCount = 0;// 已经下载好的大小
		int updateCount = 0;// 已经显示的进度百分比

		URL url = new URL(down_url);

		HttpURLConnection httpURLConnection = (HttpURLConnection) url
				.openConnection();


		httpURLConnection.setConnectTimeout(TIMEOUT);  
		httpURLConnection.setReadTimeout(TIMEOUT); 

		// 获取下载文件的总大小
		totalSize = httpURLConnection.getContentLength();
		// Only a 404 status becomes an exception here, which DownloadThread reports as an error.
		if (httpURLConnection.getResponseCode() == 404) {
			throw new Exception("downloadResFile(" + down_url + "," + file
					+ ") fail!");
		}

		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
		inputStream = httpURLConnection.getInputStream();

		// append is false, so any file already at this path is truncated.
		outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉

		byte buffer[] = new byte[1024];

		int readsize = 0;

		while ((readsize = inputStream.read(buffer)) != -1) {

			outputStream.write(buffer, 0, readsize);// 输出内容

			downloadCount += readsize;// 统计下载的大小

			// 更新进度条
			if (updateCount == 0
					|| (downloadCount * 100 / totalSize - down_step) >= updateCount) {
				// The first chunk always shows 3%. After that, the shown value rises by 3 once the
				// real percent is at least 3 above it. E.g. with totalSize 10000 and 700 bytes
				// read: 7 - 3 = 4 >= 3, so 3% becomes 6%. Because it rises at most 3 per chunk, it
				// can trail the real percent.
				updateCount += down_step;

				// 改变通知栏
				contentView.setTextViewText(R.id.notificationPercent, updateCount + "%");
				contentView.setProgressBar(R.id.notificationProgress, 100,updateCount, false);
				mNotification.contentView = contentView;
				mNotificationManager.notify(R.layout.layout_updating_notification, mNotification);

			}

		}

		} finally {
		// The connection is released first. The nested try/finally closes the output stream even
		// if closing the input stream throws.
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

		// DownloadThread reports success only when this count is positive.
		return downloadCount;
	}

}
