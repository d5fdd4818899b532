package com.vellarex.app.activity.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;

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
			mWaitingDialog.setCancelable(false);
		}
		mWaitingDialog.setMessage(message);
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
}
