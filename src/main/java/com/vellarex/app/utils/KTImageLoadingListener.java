/*
 * Gives Universal Image Loader's four loading callbacks empty bodies, so a listener can override
 * only, for example, onLoadingComplete to receive the bitmap. Each callback gets the image URI and
 * target view.
 */
package com.vellarex.app.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * ImageLoadingListener 的空实现, 子类只覆盖需要的方法
 */
public class KTImageLoadingListener implements ImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
