/*
 * Plays a media URL on a SurfaceView under a toolbar that holds a seek bar, time labels, a
 * pause/start button and a fullscreen button. onPlayVideo checks the file extension and registers
 * for surface callbacks. surfaceCreated then prepares a MediaPlayer on a worker thread, which
 * reports to mHandler, and mHandler updates the widgets on the looper thread that built this view.
 * Playback begins only on a btn_play click, after which a MSG_VIDEO_REFRESH_CUR_POS message
 * repeats each second to keep the seek bar and label in step. The isPlaying and isPaused flags are
 * shared by the click handlers, the seek bar listener and the handler.
 */
package com.vellarex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.DeviceInfoUtils;
import com.vellarex.app.utils.KTAnimationListener;

public class KTVideoPlayer extends RelativeLayout implements SurfaceHolder.Callback,
		MediaPlayer.OnCompletionListener, View.OnClickListener {

	/**
	 * Negative codes are the failure cases handled in mHandler; a failed prepare gets a retryable
	 * tip, while an unsupported extension gets a tip that stays disabled.
	 */
	private static final int MSG_VEDIO_FORMAT_ERROR = -1;
	private static final int MSG_VEDIO_PLAY_FAILED = -2;
	private static final int MSG_VEDIO_BUFFER_COMPLETED = 0;

	private static final int MSG_VIDEO_REFRESH_CUR_POS = 3;
	private static final int MSG_VIDEO_HIDE_TOOLBAR = 4;

	/**
	 * Ten seconds, counted from the end of the show animation, before the toolbar hides itself.
	 */
	private static final int DURATION_TOOLBAR_SHOW = 10 * 1000;

	private static final String TAG = "KTVideoPlayer";

	public interface OnVideoOrientationChangeListener {
		void onVideoChangePortrait();

		void onVideoChangeLandscape();
	}

	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private MediaPlayer mMediaPlayer;

	private TextView videoCurPosTV;
	private TextView videoTotalLenTV;
	private TextView videoErrTipsTV;
	private SeekBar videoSeekBar;
	private ProgressBar bufferProgressBar;
	private ImageButton playBtn;
	private ImageButton pauseStartBtn;
	private ImageButton fullscreenBtn;
	private RelativeLayout toolBar;

	private String mVideoUrl;

	/**
	 * isPlaying is set only by the first btn_play click; isPaused flips with pause/start and is
	 * also set by onPlayEnd.
	 */
	private boolean isPlaying = false;
	private boolean isPaused = false;

	/**
	 * Portrait size computed in onPrepared, kept so that leaving landscape can restore it.
	 */
	private int videoWidth;
	private int videoHeight;

	private boolean isLandscape = false;

	private OnVideoOrientationChangeListener mListener;

	private View maskView;

	public KTVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public KTVideoPlayer(Context context) {
		super(context);
		init(context);
	}

	private void init(Context ctx) {
		// The layout is attached to this view, so the findViewById calls below search the inflated
		// children.
		LayoutInflater.from(ctx).inflate(R.layout.layout_video_player, this,
				true);

		videoErrTipsTV = (TextView) findViewById(R.id.tv_video_error_tips);
		videoCurPosTV = (TextView) findViewById(R.id.tv_video_cur_pos);
		videoTotalLenTV = (TextView) findViewById(R.id.tv_video_total_len);
		bufferProgressBar = (ProgressBar) findViewById(R.id.progressbar_buffer);
		videoSeekBar = (SeekBar) findViewById(R.id.seekbar_video);
		playBtn = (ImageButton) findViewById(R.id.btn_play);
		pauseStartBtn = (ImageButton) findViewById(R.id.btn_pause_start);
		fullscreenBtn = (ImageButton) findViewById(R.id.btn_fullscreen);

		mSurfaceView = (SurfaceView) findViewById(R.id.surface);
		toolBar = (RelativeLayout) findViewById(R.id.layout_toolbar);

		maskView = findViewById(R.id.mask);

		toolBar.setVisibility(View.GONE);

		playBtn.setOnClickListener(this);
		pauseStartBtn.setOnClickListener(this);
		fullscreenBtn.setOnClickListener(this);
		videoErrTipsTV.setOnClickListener(this);
		maskView.setOnClickListener(this);
		videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar s, int p, boolean byUser) {
				// Only user drags seek, because the handler's own setProgress calls arrive with
				// byUser false. Progress is in milliseconds since the max is the duration, so
				// p=65000 seeks to 65 s and shows second2Time(65). Pending refresh messages are
				// removed first so that a single refresh chain runs.
				if (byUser) {
					mMediaPlayer.seekTo(p);
					if(!isPaused) {
						mMediaPlayer.start();
						mHandler.removeMessages(MSG_VIDEO_REFRESH_CUR_POS);
						mHandler.sendEmptyMessage(MSG_VIDEO_REFRESH_CUR_POS);
					}					
					videoCurPosTV.setText(DateUtils.second2Time(p / 1000));
				}
			}
		});
	}
	
	/**
	 * The null check lets this run more than once, and clearing all handler messages stops both
	 * the refresh loop and the pending toolbar hide.
	 */
	public void release(){
		if(mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * prepare() blocks, so the player is built and prepared on a new thread. Success posts
	 * MSG_VEDIO_BUFFER_COMPLETED and any exception posts MSG_VEDIO_PLAY_FAILED; both are handled
	 * on mHandler's thread.
	 */
	private void preparePlayVideo() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setDataSource(mVideoUrl);
					mMediaPlayer.setDisplay(mSurfaceHolder);
					mMediaPlayer.setScreenOnWhilePlaying(true);
					mMediaPlayer.prepare(); // 预加载音频

					mMediaPlayer
							.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

								@Override
								public void onBufferingUpdate(MediaPlayer mp,
										int percent) {
									Log.i(TAG, ">>> buffering update " + percent);

									// Dividing by 100f keeps the fraction from rounding to zero;
									// with a max of 120000 ms and 40 percent buffered, the
									// secondary progress becomes 48000.
									int secondProgress = (int) (videoSeekBar
											.getMax() * (percent / 100f));
									videoSeekBar
											.setSecondaryProgress(secondProgress);

								}
							});

					mMediaPlayer
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer mp) {
									Log.i(TAG, ">>> onPrepared");
									int curTime = mMediaPlayer
											.getCurrentPosition() / 1000;
									int totalTime = mMediaPlayer.getDuration() / 1000;

									// In landscape the stored portrait size is kept. Otherwise the
									// width is the device width minus 30dp and the height follows
									// the video ratio: a 1280x720 video on a 1080 px screen, where
									// 30dp comes to 90 px, gives 990 wide by 556 high.
									if (!isLandscape) {
										float ratio = mMediaPlayer
												.getVideoWidth()
												/ (mMediaPlayer
														.getVideoHeight() * 1.0f);

										videoWidth = DeviceInfoUtils
												.getDeviceWidth(KTApp
														.getAppInstance())
												- DensityUtils
														.dip2px(
																KTApp.getAppInstance(),
																30);
										videoHeight = (int) (videoWidth / ratio);
									}

									scaleSize(videoWidth, videoHeight);

									videoSeekBar.setProgress(0);
									// The max is the duration in milliseconds, so progress, seekTo
									// and getCurrentPosition all share one unit.
									videoSeekBar.setMax(mMediaPlayer
											.getDuration());

									videoCurPosTV.setText(DateUtils
											.second2Time(curTime));
									videoTotalLenTV.setText(DateUtils
											.second2Time(totalTime));
								}
							});
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					Message.obtain(mHandler, MSG_VEDIO_BUFFER_COMPLETED)
							.sendToTarget();

				} catch (Exception e) {
					Message.obtain(mHandler, MSG_VEDIO_PLAY_FAILED)
							.sendToTarget();
					e.printStackTrace();
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_VEDIO_PLAY_FAILED:
				// reset returns the player to idle so that the retry in onClick can prepare it
				// again.
				if (mMediaPlayer != null) {
					mMediaPlayer.reset();
				}
				videoErrTipsTV.setText(R.string.tip_video_play_failed);
				videoErrTipsTV.setVisibility(View.VISIBLE);
				// The tip is clickable only after a playback failure. Its click prepares the video
				// again in onClick.
				videoErrTipsTV.setEnabled(true);
				playBtn.setVisibility(View.GONE);
				bufferProgressBar.setVisibility(View.GONE);
				break;
			case MSG_VEDIO_FORMAT_ERROR:
				videoErrTipsTV.setText(R.string.tip_video_format_error);
				videoErrTipsTV.setVisibility(View.VISIBLE);
				videoErrTipsTV.setEnabled(false);
				playBtn.setVisibility(View.GONE);
				bufferProgressBar.setVisibility(View.GONE);
				break;
			case MSG_VEDIO_BUFFER_COMPLETED:
				bufferProgressBar.setVisibility(View.GONE);
				playBtn.setVisibility(View.VISIBLE);
				break;
			case MSG_VIDEO_REFRESH_CUR_POS:
				// This is one tick of the refresh loop. The end is detected by comparing whole
				// seconds, so 59400 against 59980 ms counts as 59 == 59 and calls onPlayEnd
				// instead of rescheduling.
				int curTime = mMediaPlayer.getCurrentPosition();
				int duration = mMediaPlayer.getDuration();
				Log.i(TAG, "play video progress: " + curTime + "/" + duration);
				videoSeekBar.setProgress(curTime);
				videoCurPosTV.setText(DateUtils.second2Time(curTime / 1000));
				if (curTime / 1000 == duration / 1000) {
					onPlayEnd();
				} else {
					sendEmptyMessageDelayed(MSG_VIDEO_REFRESH_CUR_POS, 1000);
				}
				break;
			case MSG_VIDEO_HIDE_TOOLBAR:
				showToolBar(false);
				break;
			default:
				break;

			}

		}

	};

	/**
	 * The match is a case-sensitive suffix test, so ".MP4" or a URL that ends in a query string is
	 * rejected.
	 */
	private boolean isSupportVideoFormat(String videoUrl) {
		return videoUrl.endsWith(".3gp") || videoUrl.endsWith(".mp4")
				|| videoUrl.endsWith(".m4a") || videoUrl.endsWith(".mp3")
				|| videoUrl.endsWith(".ogg") || videoUrl.endsWith(".wav");
	}

	public void setOnVideoOrientationChangeListener(
			OnVideoOrientationChangeListener l) {
		mListener = l;
	}

	/**
	 * A zero size returns early, which happens when the portrait size was never computed.
	 * mSurfaceHolder must already be set by onPlayVideo. The surface buffer, the SurfaceView and
	 * this view are all given the same width and height.
	 */
	private void scaleSize(int width, int height) {
		if (height == 0 || width == 0) {
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) KTVideoPlayer.this
				.getLayoutParams();
		FrameLayout.LayoutParams videoLp = (FrameLayout.LayoutParams) mSurfaceView
				.getLayoutParams();
		mSurfaceHolder.setFixedSize(width, height);
		videoLp.width = width;
		videoLp.height = height;
		mSurfaceView.setLayoutParams(videoLp);

		lp.width = width;
		lp.height = height;
		KTVideoPlayer.this.setLayoutParams(lp);
	}

	private void showToolBar(boolean show) {
		// Returns early when the toolbar is already in the requested state. During a hide
		// animation the toolbar is still VISIBLE, so a show request at that time is ignored.
		if ((show && toolBar.getVisibility() == View.VISIBLE)
				|| (!show && toolBar.getVisibility() != View.VISIBLE)) {
			return;
		}
		AnimationSet animSet = new AnimationSet(true);
		Animation alpha = null;
		Animation translate = null;
		if (show) {
			alpha = new AlphaAnimation(0, 1.f);
			// Slides up from one own height below while fading in; the hide branch reverses this.
			// Visibility becomes VISIBLE when the show starts and GONE only after the hide ends.
			translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					1f, Animation.RELATIVE_TO_SELF, 0f);
			animSet.setAnimationListener(new KTAnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					toolBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Replaces any earlier hide so that the ten seconds count from the latest
					// show.
					mHandler.removeMessages(MSG_VIDEO_HIDE_TOOLBAR);
					mHandler.sendEmptyMessageDelayed(MSG_VIDEO_HIDE_TOOLBAR,
							DURATION_TOOLBAR_SHOW);
				}

			});
		} else {
			alpha = new AlphaAnimation(1.f, 0);
			translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 1f);
			animSet.setAnimationListener(new KTAnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					toolBar.setVisibility(View.GONE);
				}

			});
		}

		animSet.addAnimation(alpha);
		animSet.addAnimation(translate);
		animSet.setDuration(1000);
		animSet.setInterpolator(new LinearInterpolator());
		// Cancels any running toolbar animation before the new one starts.
		toolBar.clearAnimation();
		toolBar.startAnimation(animSet);
	}

	/**
	 * Landscape uses the longer display side as width and the shorter as height, so 1080x1920
	 * metrics give 1920x1080; portrait restores the stored size. The listener is told after the
	 * resize.
	 */
	public void onChangeOrientaion() {
		if (isLandscape) {
			isLandscape = false;
			scaleSize(videoWidth, videoHeight);
			if (mListener != null)
				mListener.onVideoChangePortrait();
		} else {
			DisplayMetrics dm = getContext().getResources()
					.getDisplayMetrics();
			int width = Math.max(dm.widthPixels, dm.heightPixels);
			int height = Math.min(dm.widthPixels, dm.heightPixels);
			isLandscape = true;
			scaleSize(width, height);
			if (mListener != null)
				mListener.onVideoChangeLandscape();
		}
	}

	/**
	 * Preparation waits for surfaceCreated; this method only registers the callback, shows the
	 * buffering spinner and sets up the surface click.
	 */
	public void onPlayVideo(String videoUrl) {
		Log.e(TAG, "onPlayVideo(" + videoUrl + ")");
		mVideoUrl = videoUrl;
		if (isSupportVideoFormat(videoUrl)) {
			mSurfaceHolder = mSurfaceView.getHolder();
			mSurfaceHolder.addCallback(this);
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			bufferProgressBar.setVisibility(View.VISIBLE);
			
			mSurfaceView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// While playing, a tap shows the play button for two seconds. When not paused,
					// resource 0 clears its image. Each tap posts its own hide runnable.
					if(isPlaying){
						playBtn.setImageResource(isPaused ? R.drawable.icon_video_play : 0);
						playBtn.setVisibility(View.VISIBLE);
						playBtn.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								playBtn.setVisibility(View.GONE);
							}
						}, 2000);
					}
				}
			});

		} else {
			Message.obtain(mHandler, MSG_VEDIO_FORMAT_ERROR).sendToTarget();
		}

	}

	/**
	 * Rewinds and marks the player paused but leaves isPlaying true, so pause/start can replay.
	 * The refresh loop is not rescheduled.
	 */
	private void onPlayEnd() {
		isPaused = true;
		mMediaPlayer.pause();
		mMediaPlayer.seekTo(0);
		videoSeekBar.setProgress(0);
		videoCurPosTV.setText(DateUtils.second2Time(0));
		pauseStartBtn.setImageResource(R.drawable.video_play_icon_play);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i(TAG, ">>>surface changed");

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, ">>>surface created");
		preparePlayVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(TAG, ">>>surface destroyed");
		// A later surfaceCreated prepares a new player from scratch.
		release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.v(TAG, ">>>completion");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.mask:
			// The toolbar can be shown by the mask only after playback has begun.
			if(isPlaying || isPaused)
			showToolBar(true);
			break;
		case R.id.tv_video_error_tips:
			// The failed player was reset to idle, so the tip prepares the video again.
			videoErrTipsTV.setVisibility(View.GONE);
			bufferProgressBar.setVisibility(View.VISIBLE);
			release();
			preparePlayVideo();
			break;
		case R.id.btn_play:
			// Starts playback, begins the refresh loop and shows the toolbar, which then hides
			// itself.
			isPlaying = true;
			isPaused = false;
			mMediaPlayer.start();
			playBtn.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(MSG_VIDEO_REFRESH_CUR_POS);
			showToolBar(true);
			break;
		case R.id.btn_pause_start:
			// Before the first play, neither branch applies and the click does nothing.
			if (isPlaying && isPaused) {
				isPaused = false;
				mMediaPlayer.start();
				pauseStartBtn
						.setImageResource(R.drawable.video_play_icon_stop);
				mHandler.sendEmptyMessage(MSG_VIDEO_REFRESH_CUR_POS);
			} else if (isPlaying && !isPaused) {
				isPaused = true;
				mMediaPlayer.pause();
				pauseStartBtn.setImageResource(R.drawable.video_play_icon_play);
				mHandler.removeMessages(MSG_VIDEO_REFRESH_CUR_POS);
			}
			break;
		case R.id.btn_fullscreen:
			onChangeOrientaion();
			break;
		default:
			break;
		}
	}

}
