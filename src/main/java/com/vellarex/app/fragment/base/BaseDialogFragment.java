/*
 * Dialog fragment that records the asynchronous HTTP request handles it starts and cancels them in
 * onDestroy, so responses do not arrive after the dialog is gone.
 */
package com.vellarex.app.fragment.base;

import android.support.v4.app.DialogFragment;

import com.vellarex.app.interfaceo.KTRequestManager;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * DialogFragmentBaseFragment
 * 
 */
public class BaseDialogFragment extends DialogFragment implements KTRequestManager {

	private List<RequestHandle> mReqHandleList = null;

	@Override
	public void onDestroy() {
		cancelAllRequest();
		super.onDestroy();
	}

	@Override
	public void cancelAllRequest() {
		// Each handle is cancelled with interruption allowed, then the list is dropped; the next
		// addRequestHandle builds a new one, so a second call does nothing.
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

}
