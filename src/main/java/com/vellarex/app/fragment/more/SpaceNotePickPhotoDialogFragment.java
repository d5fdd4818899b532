/*
 * Shows a pop-in dialog with camera, gallery and close buttons. The camera and gallery buttons
 * call the registered OnPickPhotoMethodListener and then dismiss, so the caller must set the
 * listener with setOnPickPhotoMethodListener before showing it.
 */
package com.vellarex.app.fragment.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BasePopInDialogFragment;

public class SpaceNotePickPhotoDialogFragment extends BasePopInDialogFragment implements View.OnClickListener {

    /**
     * 拉起系统相机拍照按钮
     */
    private Button takePhotoBtn;

    /**
     * 从相册中选择照片按钮
     */
    private Button pickPhotoBtn;

    /**
     * 关闭按钮
     */
    private ImageButton closeBtn;

    /**
     * This is a plain field, not saved in arguments; while it is null, the camera and gallery
     * buttons only dismiss the dialog.
     */
    private OnPickPhotoMethodListener mListener;

    /**
     * Callbacks for the two ways of getting a photo, called just before the dialog dismisses
     * itself.
     */
    public interface OnPickPhotoMethodListener {

        public void onTakePhoto();

        public void onPickPhoto();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_space_note_pick_photo_dialog, null);
        takePhotoBtn = (Button) root.findViewById(R.id.btn_take_photo);
        pickPhotoBtn = (Button) root.findViewById(R.id.btn_pick_photo);
        closeBtn = (ImageButton) root.findViewById(R.id.btn_close);
        takePhotoBtn.setOnClickListener(this);
        pickPhotoBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        return root;
    }

    public void setOnPickPhotoMethodListener(OnPickPhotoMethodListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; any other id is ignored.
        switch (v.getId()) {
        case R.id.btn_close:
            dismiss();
            break;

        case R.id.btn_take_photo:
            if (mListener != null) {
                mListener.onTakePhoto();
            }
            dismiss();
            break;

        case R.id.btn_pick_photo:
            if (mListener != null) {
                mListener.onPickPhoto();
            }
            dismiss();
            break;

        default:
            break;
        }
    }

}
