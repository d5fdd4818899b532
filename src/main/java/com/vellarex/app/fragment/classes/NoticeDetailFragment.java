/*
 * Displays one notice's title, sender line and content without editing. newInstance puts the
 * notice in the arguments and attaches the fragment-manage listener. onCreate prefers the copy in
 * saved state, onCreateView binds the views and the back button, and onActivityCreated fills them
 * once they exist. onSaveInstanceState writes the notice back under the same key so it survives
 * recreation.
 */
package com.vellarex.app.fragment.classes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.NoticeObj;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;

public class NoticeDetailFragment extends BaseFragment {
	private static final String KEY_STATE_NOTICE = "notice";
	private TextView titleTV;
	private TextView subTitleTV;
	private TextView contentTV;
	
	private KTActionBar actionbar;
	
	private NoticeObj mNotice;

	/**
	 * The notice travels in the arguments, which are restored with the fragment; the listener is
	 * set directly on this instance.
	 */
	public static NoticeDetailFragment newInstance(
			KTFragmentManageListener listener, NoticeObj notice) {
		NoticeDetailFragment fragment = new NoticeDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_STATE_NOTICE, notice);
		fragment.setArguments(bundle);
		fragment.setKTFragmentManageListener(listener);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the arguments; both use KEY_STATE_NOTICE.
		if(savedInstanceState != null) {
			mNotice = (NoticeObj) savedInstanceState.getSerializable(KEY_STATE_NOTICE);
		} else {
			Bundle bundle = getArguments();
			if(bundle != null) {
				mNotice = (NoticeObj) bundle.getSerializable(KEY_STATE_NOTICE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootV = inflater.inflate(R.layout.fragment_notice_detail, null);
		titleTV = (TextView) rootV.findViewById(R.id.tv_title);
		subTitleTV = (TextView) rootV.findViewById(R.id.tv_sub_title);
		contentTV = (TextView) rootV.findViewById(R.id.tv_content);
		actionbar = (KTActionBar) rootV.findViewById(R.id.actionbar);
		actionbar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
		return rootV;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no notice, the views keep their layout defaults. The sender line formats the
		// username and last update date into the string resource.
		if(mNotice != null) {
			titleTV.setText(mNotice.title);
			subTitleTV.setText(KTApp.getAppStr(
					R.string.txt_notice_sender_info, 
					mNotice.username, mNotice.lastUpdateDate));
			contentTV.setText(mNotice.content);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_STATE_NOTICE, mNotice);
	}

}
