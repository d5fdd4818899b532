/*
 * Plays a sound from a network URL through one shared MediaPlayer. playSoundWithUrl resets the
 * player, loads the URL asynchronously and starts playback once it is prepared. Completion, a
 * playback error or a setup exception calls release, which frees the player and clears the shared
 * instance so the next newInstance builds a fresh one. Empty URLs are ignored, and non-network or
 * invalid URLs show an error toast.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.vellarex.app.R;

public class MediaPlayerUtils {
	
	private static MediaPlayerUtils mInstance = null;
	
	private Context mContext;
	private MediaPlayer mMediaPlayer;

	private MediaPlayerUtils(Context cxt) {
		mContext = cxt;
		mMediaPlayer = new MediaPlayer();
	}
	
	public static MediaPlayerUtils newInstance(Context cxt) {
		if (mInstance == null) {
			mInstance = new MediaPlayerUtils(cxt);
		}
		return mInstance;
	}
	
	/**
	 * Clearing mInstance makes the next newInstance call create a new MediaPlayerUtils with a new
	 * player.
	 */
	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mInstance = null;
	}
	
	public void playSoundWithUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// Only http or https URLs that URLUtil also accepts as valid are played. A local file
		// path, for example, falls through to the toast branch.
		if (URLUtil.isNetworkUrl(url) && URLUtil.isValidUrl(url)) {
			try {
				Uri uri = Uri.parse(url);
				// reset returns the player to its idle state, so setDataSource is allowed even
				// after an earlier sound.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(mContext, uri);
				mMediaPlayer.prepareAsync();
				
				mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mMediaPlayer.start();
					}
				});
				
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						release();
					}
				});
				
				mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						UIHelper.makeToast(R.string.tip_sound_url_error, Toast.LENGTH_SHORT);
						release();
						return false;
					}
				});
				
			} catch (Exception e) {
				UIHelper.makeToast(R.string.tip_sound_url_error, Toast.LENGTH_SHORT);
				e.printStackTrace();
				release();
			} 
		} else {
			UIHelper.makeToast(R.string.tip_sound_url_error, Toast.LENGTH_SHORT);
		}
	}
}
