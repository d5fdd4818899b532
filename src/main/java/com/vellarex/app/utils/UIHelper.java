/*
 * Static UI helpers shared across screens. They provide click listeners that push a photo-note
 * fragment, pop the fragment stack or dismiss a dialog, plus toasts, hiding the soft keyboard,
 * copying a view into a bitmap, and setting a background across API levels. Toasts and the network
 * tip are built on KTApp's application instance, so they need no Activity reference.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.more.TabSpaceNoteFragment;
import com.vellarex.app.interfaceo.KTFragmentManageListener;

public class UIHelper {
	
	/**
	 * Each click pushes a new TabSpaceNoteFragment titled with the take-photo string. A null
	 * manager makes the click do nothing.
	 */
	public static View.OnClickListener getOnPhotoClickListener(final KTFragmentManageListener l) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (l != null) {
					l.onFragmentPush(KTApp.getAppStr(R.string.title_activity_take_photo), 
							new TabSpaceNoteFragment(l));
				}
			}
		};
		return listener;
	}
	
	/**
	 * Each click pops the top fragment, and a null manager makes the click do nothing.
	 */
	public static View.OnClickListener getOnBackClickListener(final KTFragmentManageListener l) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (l != null) {
					l.onFragmentPop();
				}
			}
		};
		return listener;
	}
	
	public static View.OnClickListener getOnLeftMenuClickListener(final DialogFragment dialogFragment) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogFragment != null) {
					dialogFragment.dismiss();
				}
			}
		};
		return listener;
	}
	
	public static void makeToast(int resId, int duration) {
		Toast.makeText(KTApp.getAppInstance(), resId, duration).show();
	}
	
	public static void makeToast(String msg, int duration) {
		Toast.makeText(KTApp.getAppInstance(), msg, duration).show();
	}
	
	/**
	 * Inflates a custom layout and stretches its text view to the full device width. It is pinned
	 * at the top-left with zero offsets, so the tip shows as a banner across the top of the screen
	 * for the long duration.
	 */
	public static void makeNetworkTipsToast() {
		LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
		View layout = inflater.inflate(R.layout.layout_network_tips_toast, null);
		TextView tipsTV = (TextView) layout.findViewById(R.id.tv_not_network);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceInfoUtils.getDeviceWidth(KTApp.getAppInstance()), FrameLayout.LayoutParams.WRAP_CONTENT);
		Toast toast = new Toast(KTApp.getAppInstance());
		tipsTV.setLayoutParams(params);
		toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	public static void hideKeyboard(EditText inputET) {
		if (inputET != null) {
			InputMethodManager imm = (InputMethodManager) inputET.getContext()
			          .getSystemService(Context.INPUT_METHOD_SERVICE);
		    // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
		    imm.hideSoftInputFromWindow(inputET.getWindowToken(), 0);
		}
		
	}
	
	/**对View截屏*/
	public static Bitmap getViewScreenshots(View view) {
		// Returns null for a null or non-visible view, or when no drawing cache could be built.
		Bitmap bitmap = null;
		if (view != null && view.getVisibility() == View.VISIBLE) {
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap cacheBitmap = view.getDrawingCache();
			if (cacheBitmap != null) {
				// The cache bitmap is copied because disabling the drawing cache below discards
				// it, while the copy stays valid for the caller.
				bitmap = Bitmap.createBitmap(cacheBitmap);
			}
			view.setDrawingCacheEnabled(false);
		}
		return bitmap;
	}

	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable drawable) {
		if (view != null) {
			// setBackground exists from API 16. Older devices use the deprecated
			// setBackgroundDrawable, which has the same effect.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackground(drawable);
			} else {
				view.setBackgroundDrawable(drawable);
			}
		}
	}
	
}
