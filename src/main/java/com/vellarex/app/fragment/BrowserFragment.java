/*
 * Fragment that shows a web page in a KTBrowserView with an action bar title. It bridges the
 * page's JavaScript to PayOperation as "order" and shows a dialog with the payment result.
 * newInstance stores the title and URL in the arguments and attaches the KTFragmentManageListener.
 * onCreate prefers saved state and falls back to the arguments. Unlike BrowserDialogFragment,
 * confirming a successful payment reloads the original URL and keeps this fragment open.
 */
package com.vellarex.app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.event.PurchaseRequestEvent;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.vellarex.app.view.KTBrowserView;
import com.vellarex.app.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

public class BrowserFragment extends BaseFragment implements PayOperation.onPayStateEvent {
	public static final String KEY_TITLE = "title";
	public static final String KEY_URL = "url";

	private KTBrowserView KTBrowserView;
	private KTActionBar actionbar;
	private String mTitle, mUrl;
	private UniversalDialogFragment dialog = new UniversalDialogFragment();

	/**
	 * Arguments are kept by the framework across recreation, but the manage listener is not part
	 * of the bundle and is attached only here.
	 */
	public static BrowserFragment newInstance(KTFragmentManageListener l,
			String title, String url) {
		BrowserFragment frag = new BrowserFragment();
		Bundle args = new Bundle();
		args.putString(KEY_TITLE, title);
		args.putString(KEY_URL, url);
		frag.setArguments(args);
		frag.setKTFragmentManageListener(l);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// Saved state takes precedence over the arguments. Both use the same keys, so either
		// source fills mTitle and mUrl.
		if (savedInstanceState != null) {
			mTitle = savedInstanceState.getString(KEY_TITLE);
			mUrl = savedInstanceState.getString(KEY_URL);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				mTitle = args.getString(KEY_TITLE);
				mUrl = args.getString(KEY_URL);
			}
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
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_TITLE, mTitle);
		outState.putString(KEY_URL, mUrl);
	}

	private void initComponents(View root) {
		WXPayEntryActivity.setPayStateListener(this);
		KTBrowserView = (KTBrowserView) root.findViewById(R.id.browser);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);

		KTBrowserView.setUrl(mUrl);
		KTBrowserView.load();
		// 在js中调用本地java方法
		KTBrowserView.addJavascriptInterface(new PayOperation(getActivity()), "order");

		actionbar.setTitle(mTitle == null ? (mUrl == null ? "" : mUrl) : mTitle);
		// The back button goes through the inherited mListener instead of dismissing a dialog.
		actionbar.setLeftMenuListener(UIHelper
				.getOnBackClickListener(mListener));

	}

	/**
	 * Delivered on the main thread while the fragment is registered between onCreate and
	 * onDestroy.
	 */
	public void onEventMainThread(PurchaseRequestEvent requestEvent) {
		addRequestHandle(requestEvent.requestHandle);
	}

	@Override
	public void payState(int type) {
		// There is no default branch, so an unknown code keeps the error text and the failure
		// icon.
		String msg = KTApp.getAppStr(R.string.tip_pay_error);
		int img = R.drawable.icon_right_failure;
		switch (type) {
			case 0:
				msg = KTApp.getAppStr(R.string.tip_pay_success);
				// On success, confirming reloads mUrl so the page can show its state after
				// payment, then closes only the result dialog.
				dialog.setDetermineOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Log.e("支付完成", "URL======>" + mUrl);
						KTBrowserView.setUrl(mUrl);
						KTBrowserView.load();
						dialog.dismiss();
					}
				});
				img = R.drawable.icon_right_success;
				break;
			case -1:
				msg = KTApp.getAppStr(R.string.tip_pay_failure);
				break;
			case -2:
				msg = KTApp.getAppStr(R.string.tip_pay_cancel);
				break;
		}
		dialog.setContentMsg(msg);
		dialog.setContentLeftImg(img);
		// Uses the fragment manager this fragment belongs to, not a child manager.
		KTDialogFragmentMgr.show(getFragmentManager(),
				dialog);
	}
}
