/*
 * Applies the right-slide enter and exit animations to both normal and back-stack pop transitions.
 */
package com.vellarex.app.utils;

import android.support.v4.app.FragmentTransaction;

import com.vellarex.app.R;

public class FragmentAnimUtils {
	public static void slideInRight(FragmentTransaction ft) {
		ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out,
				R.anim.trans_right_in, R.anim.trans_right_out);
	}
}
