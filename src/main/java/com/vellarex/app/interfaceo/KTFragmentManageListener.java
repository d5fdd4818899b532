/*
 * Host contract for pushing named fragments, optionally with an action icon resource and click
 * listener, popping the top one, and passing action-bar reset or refresh requests to a given
 * listener.
 */
package com.vellarex.app.interfaceo;

import android.support.v4.app.Fragment;
import android.view.View;

public interface KTFragmentManageListener {
	public void onFragmentPush(String name, Fragment f, int iconResId, View.OnClickListener listener);
	public void onFragmentPush(String name, Fragment f);
	public void onFragmentPop();
	
	public void onNotifyResetActionBar(KTActionBarRefreshListener listener);
	public void onNotifyRefreshActionBar(KTActionBarRefreshListener listener);
}
