/*
 * Base for the app's fragments: it records asynchronous request handles and cancels them all in
 * onDestroy, and holds two public listeners for the fragment manager and back-key handling. The
 * handle list is created on the first non-null handle and set back to null after cancelling.
 */
package com.vellarex.app.fragment.base;

import android.support.v4.app.Fragment;

import com.vellarex.app.interfaceo.KTFragmentBackListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.interfaceo.KTRequestManager;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentBaseFragment
 * 
 */
public class BaseFragment extends Fragment implements KTRequestManager {

	private List<RequestHandle> mReqHandleList = null;

	/**
	 * Public and settable through setKTFragmentManageListener; BaseTabEditablePagerFragment checks
	 * it for null before each call.
	 */
	public KTFragmentManageListener mListener = null;
	public KTFragmentBackListener mBackListener = null;

	@Override
	public void onDestroy() {
		cancelAllRequest();
		super.onDestroy();
	}

	@Override
	public void cancelAllRequest() {
		if (mReqHandleList != null && mReqHandleList.size() > 0) {
			for(RequestHandle handle : mReqHandleList) {
				handle.cancel(true);
			}
			mReqHandleList.clear();
		}
		mReqHandleList = null;
	}

	@Override
	public void addRequestHandle(RequestHandle requestHandle) {
		if (requestHandle != null) {
			if (mReqHandleList == null) {
				mReqHandleList = new ArrayList<RequestHandle>();
			}
			mReqHandleList.add(requestHandle);
		}
	}

	public void setKTFragmentManageListener(KTFragmentManageListener listener) {
		mListener = listener;
	}

	public void setKTFragmentBackListener(KTFragmentBackListener listener) {
		mBackListener = listener;
	}

}
