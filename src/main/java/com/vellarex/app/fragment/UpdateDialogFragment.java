/*
 * Update prompt built from a VersionObj passed in through newInstance arguments. onCreate reads
 * the object from saved state when recreating, otherwise from the arguments, and
 * onSaveInstanceState writes it back, so it survives recreation. The view shows the version name
 * in the title and the logs as the message; update now starts UpdateService with the app name and
 * download url and dismisses, while later only dismisses.
 */
package com.vellarex.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.obj.VersionObj;
import com.vellarex.app.service.UpdateService;
import com.vellarex.app.utils.UIHelper;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener { 
	private TextView    titleTV;
	private TextView    msgTV;
	private Button      updateLaterBtn;
    private Button      updateNowBtn;
    private VersionObj  mVersionObj;
    
    private static final String KEY_STATE_VERSION  = "version";
    
    /**
     * Passing the object in arguments instead of a constructor lets the framework restore it when
     * it recreates the fragment.
     */
    public static UpdateDialogFragment newInstance(VersionObj versionObj){
    	UpdateDialogFragment fragment = new UpdateDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_STATE_VERSION, versionObj);
		fragment.setArguments(bundle);
		return fragment;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
        	// Saved state takes priority over the arguments; with neither, mVersionObj stays null
        	// and the view keeps its layout text.
        	mVersionObj = (VersionObj)savedInstanceState.getSerializable(KEY_STATE_VERSION);
        } else {
        	Bundle bundle = getArguments();
        	if (bundle != null) {
        		mVersionObj = (VersionObj) bundle.getSerializable(KEY_STATE_VERSION);
        	}
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog itself is built with the same CustomDialog theme as setStyle, so the returned
		// dialog carries that theme directly.
		Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
		return dialog;
	}

	@Override
	@SuppressLint({ "InlinedApi", "InflateParams" })
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
		View root = inflater.inflate(R.layout.fragment_update_dialog, null);
		initComponents(root);
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_STATE_VERSION, mVersionObj);
	}
	
	private void initComponents(View root) {
        titleTV = (TextView) root.findViewById(R.id.tv_title);
		msgTV = (TextView) root.findViewById(R.id.tv_msg);
		updateLaterBtn = (Button) root.findViewById(R.id.btn_update_later);
        updateNowBtn = (Button) root.findViewById(R.id.btn_update_now);
        updateLaterBtn.setOnClickListener(this);
        updateNowBtn.setOnClickListener(this);
        
        if (mVersionObj != null) {
        	// The version name fills the format argument of the title string resource.
        	titleTV.setText(KTApp.getAppStr(R.string.tip_version_update_title, mVersionObj.versionName));
        	msgTV.setText(mVersionObj.logs);
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update_now:
			// A detached fragment has no activity to start the service from, so the tap then does
			// nothing and the dialog stays open.
			if (getActivity() != null) {
	            Intent downIntent = new Intent(getActivity(), UpdateService.class);
	            downIntent.putExtra("app_name", KTApp.getAppStr(R.string.app_name));
	            downIntent.putExtra("download_url", mVersionObj.downUrl);
	            getActivity().startService(downIntent);
	            // The toast shows right after startService returns, before any download progress
	            // is known.
	            UIHelper.makeToast(R.string.tip_download_apk_begin, 0);
	            dismiss();
			}
			break;
		case R.id.btn_update_later:
			dismiss();
			break;
		default:
			break;
		}
	}
}
