/*
 * Dialog fragment with the bottom dialog theme: the theme is set as the style in onCreate and also
 * passed to the Dialog built in onCreateDialog. Request cancellation is inherited from
 * BaseDialogFragment.
 */
package com.vellarex.app.fragment.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.vellarex.app.R;

/**
 * PopIn Bottom Animation In Dialog
 * 
 */
public class BasePopInDialogFragment extends BaseDialogFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style or Theme
		 setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogTheme);
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogTheme);  
        return dialog;  
    }  
    
}
