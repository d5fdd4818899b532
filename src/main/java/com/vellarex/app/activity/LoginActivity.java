/*
 * Login screen whose content is a LoginFragment placed in the container view, while lanuch starts
 * it from any context and forwards optional extras.
 */
package com.vellarex.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellarex.app.R;
import com.vellarex.app.activity.base.KTActivityBase;
import com.vellarex.app.fragment.LoginFragment;

/**
 * 登录界面
 */

public class LoginActivity extends KTActivityBase {

	public static void lanuch(Context context, Bundle data) {
		// A null context is ignored, and nothing is started.
		if (null != context) {
			Intent intent = new Intent(context, LoginActivity.class);

			// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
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
		getSupportFragmentManager().beginTransaction().replace(R.id.container_content, new LoginFragment()).commit();
	}
}
