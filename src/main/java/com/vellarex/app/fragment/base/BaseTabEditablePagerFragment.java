/*
 * Tab pager whose pages can enter an edit mode. Tab switches and edit cancellation are reported to
 * the KTFragmentManageListener so it can redraw or reset the action bar. An action-bar reset
 * reaches the current page as onEditCancel when that page implements KTActionBarEditListener.
 */
package com.vellarex.app.fragment.base;

import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.interfaceo.KTActionBarEditListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;

/**
 * 可编辑Editable TabPagerFragment
 * 
 */
abstract public class BaseTabEditablePagerFragment extends BaseTabPagerFragment {

	public BaseTabEditablePagerFragment() {
		super();
	}

	/**
	 * Stores the listener in BaseFragment's public mListener, which switchToTab and cancelEdit
	 * read.
	 */
	public BaseTabEditablePagerFragment(KTFragmentManageListener listener) {
		super();
		mListener = listener;
	}
	
	@Override
	public void switchToTab(int position) {
		if (mListener != null) {
			mListener.onNotifyRefreshActionBar(this);
		}
	}
	
	@Override
	public void cancelEdit() {
		
		if (mListener != null) {
			mListener.onNotifyResetActionBar(this);
		}
	}
	
	@Override
	public void onRefreshActionBar(MainFragment mainFragment) {
		// default implement
	}

	@Override
    public void onResetActionBar(MainFragment mainFragment) {
		// default implement
	    if (getCurrentPageFragment() != null && getCurrentPageFragment() instanceof KTActionBarEditListener) {
            ((KTActionBarEditListener) getCurrentPageFragment()).onEditCancel(mainFragment);
        }
    }
	
}
