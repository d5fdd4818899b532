/*
 * Tab pager without an edit mode: tab switches, edit cancellation and action-bar refresh or reset
 * do nothing. Only the inherited pager and tab-strip behavior remains.
 */
package com.vellarex.app.fragment.base;

import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.interfaceo.KTFragmentManageListener;

/**
 * 不可编辑UnEditable TabPagerFragment
 * 
 */
abstract public class BaseTabUnEditablePagerFragment extends BaseTabPagerFragment {
	
	/**
	 * Set only by the listener constructor; no method here reads it.
	 */
	protected KTFragmentManageListener mListener = null;
	
	public BaseTabUnEditablePagerFragment() {
		super();
	}

	public BaseTabUnEditablePagerFragment(KTFragmentManageListener listener) {
		super();
		mListener = listener;
	}
	
	@Override
	public void switchToTab(int position) {
	    // Default implement
	}
	
	@Override
	public void cancelEdit() {
	    // Default implement
	}
	
	@Override
	public void onRefreshActionBar(MainFragment mainFragment) {
		// Default Implement
	}

	@Override
	public void onResetActionBar(MainFragment mainFragment) {
		// Default Implement
	}
	
}
