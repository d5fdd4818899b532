/*
 * Slide-in dialog that asks the user to confirm a code login. The close and cancel buttons only
 * dismiss it, while confirm notifies the OnCodeLoginConfirmListener and then dismisses. The
 * listener is given only through the constructor. An instance rebuilt with the no-arg constructor
 * has no listener, so its confirm button only dismisses. @SuppressLint("ValidFragment") silences
 * lint's check on fragments with non-default constructors.
 */
package com.vellarex.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;

@SuppressLint("ValidFragment")
public class CodeLoginConfirmFragment extends BaseSlideInDialogFragment
		implements View.OnClickListener {

	public interface OnCodeLoginConfirmListener {

		void onLoginConfirm();
	}

	private TextView closeBtn;
	private TextView cancelLoginBtn;
	private Button loginBtn;

	private OnCodeLoginConfirmListener mListener;

	public CodeLoginConfirmFragment() {
		super();
	}

	public CodeLoginConfirmFragment(OnCodeLoginConfirmListener mListener) {
		super();
		this.mListener = mListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_code_login_confirm,
				null);

		closeBtn = (TextView) view.findViewById(R.id.btn_close);
		cancelLoginBtn = (TextView) view.findViewById(R.id.btn_cancel_login);
		loginBtn = (Button) view.findViewById(R.id.btn_confirm);

		closeBtn.setOnClickListener(this);
		cancelLoginBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);

		return view;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close falls through to cancel, so both buttons share the plain dismiss.
		case R.id.btn_close:
		case R.id.btn_cancel_login:
			dismiss();
			break;
		case R.id.btn_confirm:
			// The listener runs before the dialog is dismissed, and a null listener is skipped.
			if (mListener != null) {
				mListener.onLoginConfirm();
			}
			dismiss();
			break;
		}

	}

}
