/*
 * Callbacks asking a listener to refresh or reset the action bar for a MainFragment.
 */
package com.vellarex.app.interfaceo;

import com.vellarex.app.fragment.MainFragment;

public interface KTActionBarRefreshListener {
	public void onRefreshActionBar(MainFragment fragment);
	public void onResetActionBar(MainFragment fragment);
}
