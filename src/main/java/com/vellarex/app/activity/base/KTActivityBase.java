/*
 * Base activity that adds itself to KTApp's activity list on create and removes itself on destroy,
 * so KTApp.finishApp can close it. It creates one non-cancelable ProgressDialog when first needed
 * and reuses it across waitingSomething calls. In onActivityResult it turns successful photo pick
 * or capture results into PickPhotoDoneEvent posts on the default EventBus.
 */
package com.vellarex.app.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.obj.event.PickPhotoDoneEvent;

import de.greenrobot.event.EventBus;

/**
 * KT 界面基类: container_content 放置界面 Fragment; waitingSomething/stopWaiting 显示、关闭等待框
 */
public class KTActivityBase extends FragmentActivity {

	private ProgressDialog mWaitingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kt_base);
		KTApp.getAppInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity goes away, since a showing dialog would otherwise leak its
		// window.
		stopWaiting();
		KTApp.getAppInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 显示等待框
	 */
	public void waitingSomething(String message) {
		if (mWaitingDialog == null) {
			mWaitingDialog = new ProgressDialog(this);
			// Not cancelable, so back does not dismiss it; stopWaiting closes it.
			mWaitingDialog.setCancelable(false);
		}
		// A call while the dialog is showing only updates the message on the same dialog.
		mWaitingDialog.setMessage(message);
		// A finishing activity may already have lost its window, so no dialog is shown then.
		if (!mWaitingDialog.isShowing() && !isFinishing()) {
			mWaitingDialog.show();
		}
	}

	/**
	 * 关闭等待框
	 */
	public void stopWaiting() {
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	/**
	 * 相册选取或相机拍摄的照片交给等待它的界面 (PickPhotoDoneEvent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results post nothing, so waiting screens get no event.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case PickPhotoDoneEvent.REQUEST_CODE_PICK_PHOTO:
		case PickPhotoDoneEvent.REQUEST_CODE_PICK_ANSWER_PHOTO:
			// A picked photo needs a Uri in the result; without one no event is posted.
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				EventBus.getDefault().post(new PickPhotoDoneEvent(requestCode, getPhotoPath(uri), uri));
			}
			break;
		case PickPhotoDoneEvent.REQUEST_CODE_TAKE_PHOTO:
		case PickPhotoDoneEvent.REQUEST_CODE_TAKE_ANSWER_PHOTO:
			// Camera results carry no Uri here, so the event holds only the request code.
			EventBus.getDefault().post(new PickPhotoDoneEvent(requestCode));
			break;
		}
	}

	/**
	 * 选取照片的文件路径: file Uri 的路径, 或媒体库中的 DATA 列
	 */
	private String getPhotoPath(Uri uri) {
		// A file Uri already holds the path itself.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Reads the DATA column of the media row; the path stays null when the query returns no
		// cursor or no row.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
