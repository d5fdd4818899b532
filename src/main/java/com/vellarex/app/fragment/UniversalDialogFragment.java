/*
 * Two-button confirm dialog whose title and message default to fixed text and can be set by
 * constructor or setContentMsg. Optional button listeners and a left icon are stored by setters
 * and applied when the view is built, replacing the default dismiss behaviour. Only title and msg
 * go into the saved-state bundle; listeners and icon live in fields alone, so after the system
 * recreates the fragment through the no-argument constructor both buttons just dismiss and no icon
 * shows.
 */
package com.vellarex.app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;

public class UniversalDialogFragment extends DialogFragment implements View.OnClickListener {
    private String        title                  = "提示";
    private String        msg                    = "内容";
    private TextView      titleTV;
    private TextView      msgTV;
    private Button        cancelBtn;
    private Button        determineBtn;
    
    /**
     * Null means the button keeps this fragment as its listener and only dismisses.
     */
    private View.OnClickListener cancelOnClickListener      = null;
    private View.OnClickListener determineOnClickListener   = null;
    private Drawable      contentLeftImg               = null;
    
    public UniversalDialogFragment() {
        
    }
    
    public UniversalDialogFragment(String msg) {
        super();
        this.msg = msg;
    }
    
    public UniversalDialogFragment(String title, String msg) {
        super();
        this.title = title;
        this.msg = msg;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style is set in onCreate, before the dialog is created, which is when DialogFragment
        // applies it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        if (savedInstanceState != null) {
            // The current field value is the default, so a missing key leaves the constructor's
            // text in place.
            title = savedInstanceState.getString("title", title);
            msg = savedInstanceState.getString("msg", msg);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("msg", msg);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View root = inflater.inflate(R.layout.fragment_universa_dialog, null);
        initComponents(root);
        return root;
    }
    
    private void initComponents(View root) {
        titleTV = (TextView) root.findViewById(R.id.tv_title);
        msgTV = (TextView) root.findViewById(R.id.tv_msg);
        cancelBtn = (Button) root.findViewById(R.id.btn_cancel);
        determineBtn = (Button) root.findViewById(R.id.btn_determine);
        
        titleTV.setText(title);
        msgTV.setText(msg);
        cancelBtn.setOnClickListener(this);
        determineBtn.setOnClickListener(this);
        
        // Runs after this is set as listener, so a custom listener replaces dismissal entirely and
        // must close the dialog itself if needed.
        restoreMenuStates();
    }
    
    private void restoreMenuStates() {
        if (cancelOnClickListener != null) {
            cancelBtn.setOnClickListener(cancelOnClickListener);
        }
        if (determineOnClickListener != null) {
            determineBtn.setOnClickListener(determineOnClickListener);
        }
        if (contentLeftImg!= null) {
            // setCompoundDrawables draws using the drawable's existing bounds, which
            // setContentLeftImg sets beforehand; the padding of 10 is in pixels.
            msgTV.setCompoundDrawables(contentLeftImg, null, null, null);
            msgTV.setCompoundDrawablePadding(10);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Both buttons only dismiss; any other action comes from listeners set before the view is
        // built.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_determine:
                dismiss();
                break;
        }
    }
    
    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables does not size it;
     * calling this after the view exists has no visible effect until the view is rebuilt.
     */
    public void setContentLeftImg(int resid) {
        contentLeftImg = KTApp.getAppDrawable(resid);
        contentLeftImg.setBounds(0, 0, contentLeftImg.getMinimumWidth(), contentLeftImg.getMinimumHeight());
    }
    
    public void setCancelOnClickListener(View.OnClickListener cancelListener) {
        cancelOnClickListener = cancelListener;
    }
    
    public void setDetermineOnClickListener(View.OnClickListener determineListener) {
        determineOnClickListener = determineListener;
    }
    
    /**
     * Only updates the field; text already on screen changes only when the view is built again.
     */
    public void setContentMsg(String msg) {
        this.msg = msg;
    }
}
