/*
 * Slide-in dialog that shows a web page in a KTBrowserView under an action bar. It exposes a
 * PayOperation to the page's JavaScript as "order" and reports payment results back to the user.
 * EventBus registration lasts from onCreate to onDestroy, and each PurchaseRequestEvent hands its
 * request handle to the base class. initComponents makes this fragment the WXPayEntryActivity
 * pay-state listener, so payState shows a result dialog. Confirming a success closes both that
 * dialog and this browser. The title and URL survive recreation through the saved-state bundle.
 */
package com.vellarex.app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.obj.event.PurchaseRequestEvent;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.vellarex.app.view.KTBrowserView;
import com.vellarex.app.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

public class BrowserDialogFragment extends BaseSlideInDialogFragment
		implements PayOperation.onPayStateEvent {
	private String TAG = "BrowserDialogFragment";
	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";

	private KTBrowserView KTBrowserView;
	private KTActionBar actionbar;
	private String mTitle, mUrl;
	/**
	 * A single result dialog is created with the fragment and reused by every payState call.
	 */
	private UniversalDialogFragment dialog = new UniversalDialogFragment();
	/**
	 * Set to this in onCreate, so that the anonymous click listener in payState can dismiss the
	 * browser dialog.
	 */
	BrowserDialogFragment dialogFragment;
	private OnBrowserCloseListener mListener;

	public BrowserDialogFragment() {
		super();
	}

	/**
	 * Title and URL go only into fields, not into arguments, so after recreation they come back
	 * only from onSaveInstanceState.
	 */
	public BrowserDialogFragment(String title, String url) {
		super();
		mTitle = title;
		mUrl = url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		dialogFragment = this;
		// A recreated instance is built with the no-arg constructor and has null fields, so the
		// values written in onSaveInstanceState are read back here.
		if (savedInstanceState != null) {
			mTitle = savedInstanceState.getString(KEY_TITLE);
			mUrl = savedInstanceState.getString(KEY_URL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_browser, null);

		initComponents(view);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_TITLE, mTitle);
		outState.putString(KEY_URL, mUrl);
	}

	@Override
	public void onDestroy() {
		// The close listener fires on every onDestroy, before EventBus unregistration. This
		// includes a destroy that is not started by the user.
		if (mListener != null) {
			mListener.onCloseBrowser();
		}
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	private void initComponents(View root) {
		// The pay-state listener is registered again each time a view is created.
		WXPayEntryActivity.setPayStateListener(this);
		KTBrowserView = (KTBrowserView) root.findViewById(R.id.browser);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);

		KTBrowserView.setUrl(mUrl);
		KTBrowserView.load();
		// 在js中调用本地java方法
		KTBrowserView.addJavascriptInterface(new PayOperation(getActivity()), "order");

		// Shows the title if it is set, otherwise the URL, otherwise an empty string. For example,
		// a null title with a non-null URL shows the URL text.
		actionbar.setTitle(mTitle == null ? (mUrl == null ? "" : mUrl) : mTitle);
		actionbar.setLeftMenuListener(UIHelper
				.getOnLeftMenuClickListener(this));

	}

	/**
	 * EventBus calls this on the main thread for each posted PurchaseRequestEvent.
	 */
	public void onEventMainThread(PurchaseRequestEvent requestEvent) {
		Log.e(TAG, "onEventMainThread()------------>");
		addRequestHandle(requestEvent.requestHandle);
	}

	/**
	 * 回调接口
	 */
	public interface OnBrowserCloseListener {
		void onCloseBrowser();
	}

	public void setOnBrowserCloseListener(OnBrowserCloseListener l) {
		this.mListener = l;
	}

	@Override
	public void payState(int type) {
		// Starts from the generic error text and the failure icon, which remain for any code other
		// than 0, -1 or -2.
		int img = R.drawable.icon_right_failure;
		String msg = KTApp.getAppStr(R.string.tip_pay_error);
		switch (type) {
			// Code 0 means success. It swaps in the success icon and text, and its confirm button
			// closes both the result dialog and this browser dialog.
			case 0:
				img = R.drawable.icon_right_success;
				msg = KTApp.getAppStr(R.string.tip_pay_success);
				dialog.setDetermineOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						dialogFragment.dismiss();
					}
				});
				break;
			case -1:
				msg = KTApp.getAppStr(R.string.tip_pay_failure);
				break;
			case -2:
				msg = KTApp.getAppStr(R.string.tip_pay_cancel);
				break;
			default:
				break;
		}
		dialog.setContentMsg(msg);
		dialog.setContentLeftImg(img);
		// The child fragment manager nests the result dialog inside this dialog fragment.
		KTDialogFragmentMgr.show(getChildFragmentManager(), dialog);
	}
}
