/*
 * Opens the KT main screen and puts a MainFragment into container_content, passing it the launch
 * extras. Back presses go to that fragment first and only fall through to the activity when it
 * does not consume them.
 */
package com.vellarex.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellarex.app.R;
import com.vellarex.app.activity.base.KTActivityBase;
import com.vellarex.app.fragment.MainFragment;

/**
 * 主界面: 底部标签 (课堂、班级、消息、更多) 由 MainFragment 显示
 */

public class KTMainActivity extends KTActivityBase {

	private MainFragment mMainFragment;

	public static void lanuch(Context context, Bundle data) {
		if (null != context) {
			Intent intent = new Intent(context, KTMainActivity.class);

			// Android requires NEW_TASK when an activity is started from a context that is not an
			// activity.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			if (null != data) {
				intent.putExtras(data);
			}

			context.startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainFragment = new MainFragment();
		mMainFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.container_content, mMainFragment).commit();
	}

	/**
	 * MainFragment handles back first (cancel editing, pop its fragment stack).
	 */
	@Override
	public void onBackPressed() {
		// The fragment is null only if back arrives before onCreate has set it.
		if (mMainFragment == null || !mMainFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
