package com.evneza.ketang.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.evneza.ketang.R;

public class BasePickerDialogFragment extends DialogFragment {

	protected Context mContext;
	protected String[] dateType;
	protected String dateStr = "2012-09-25";

	protected OnDatePickedListener mListener;
	protected int pickerId;
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A plain dialog with BottomDialogTheme; each subclass supplies the content in
		// onCreateView.
		// A picker made again by the system (no-arg constructor) takes its activity as context.
		if (mContext == null) {
			mContext = getActivity();
		}
		Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogTheme);
		return dialog;
	}

	public void setId(int id) {
		// This value is passed back as onDatePicked's first argument.
		pickerId = id;
	}
}
