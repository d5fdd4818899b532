package com.vellarex.app.fragment.more;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.vellarex.app.R;
import com.vellarex.app.adapter.PhotoBrowserAdapter;
import com.vellarex.app.fragment.base.BaseDialogFragment;
import com.vellarex.app.obj.SpacePhotoObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏浏览空间笔记的照片，左右滑动切换
 */
public class PhotoBrowserDialogFragment extends BaseDialogFragment implements View.OnClickListener,
		PhotoBrowserAdapter.OnPhotoBrowserListener {

	private ViewPager photoPager;
	private ImageButton closeBtn;

	/**
	 * SpacePhotoObj is not Serializable, so the photos are kept in a field rather than in the
	 * arguments.
	 */
	private List<SpacePhotoObj> mPhotoList = new ArrayList<SpacePhotoObj>();

	public static PhotoBrowserDialogFragment newInstance(List<SpacePhotoObj> photoList) {
		PhotoBrowserDialogFragment fragment = new PhotoBrowserDialogFragment();
		if (photoList != null) {
			fragment.mPhotoList.addAll(photoList);
		}
		return fragment;
	}

	public static PhotoBrowserDialogFragment newInstance(SpacePhotoObj photo) {
		PhotoBrowserDialogFragment fragment = new PhotoBrowserDialogFragment();
		fragment.mPhotoList.add(photo);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_photo_browser_dialog, null);
		photoPager = (ViewPager) root.findViewById(R.id.viewpager_photo);
		closeBtn = (ImageButton) root.findViewById(R.id.btn_close);
		photoPager.setAdapter(new PhotoBrowserAdapter(mPhotoList));
		closeBtn.setOnClickListener(this);
		return root;
	}

	@Override
	public void onPhotoBrowserClose() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v == closeBtn) {
			onPhotoBrowserClose();
		}
	}
}
