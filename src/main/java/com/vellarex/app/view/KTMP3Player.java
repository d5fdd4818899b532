/*
 * Plays an MP3 from a URL inside a toolbar layout with a play/pause button, a seek bar and time
 * labels. onPlayMP3 stores the URL and, for a non-empty URL ending in ".mp3", preparePlayMP3 frees
 * any old player, shows a loading layout and builds and prepares a MediaPlayer on a background
 * thread. A failure there posts MSG_MP3_PLAY_FAILED, which shows a tappable retry message. The
 * play/pause button flips isPaused and starts or stops a 100 ms polling message that moves the
 * seek bar and the current-time label. Seek bar values are milliseconds and the labels show whole
 * seconds. Hosts should call onPause when the view is hidden and release when finished.
 */
package com.vellarex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellarex.app.R;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.StringUtils;

/**
 * web服务器端mp3播放器
 */
public class KTMP3Player extends RelativeLayout implements View.OnClickListener,
        MediaPlayer.OnCompletionListener {

    private static final String TAG = "KTMP3Player";

    /**
     * Message codes for mHandler, posted both from the UI thread and from the preparation thread.
     */
    private static final int MSG_MP3_BUFFER_COMPLETED = 0;
    private static final int MSG_MP3_PLAY_FAILED = -2;
    private static final int MSG_MP3_REFRESH_CUR_POS = 3;

    private String mMP3Url;

    private SeekBar mp3SeekBar;
    private ImageButton pauseStartBtn;
    private TextView mp3CurPosTV;
    private TextView mp3TotalLenTV;
    private TextView progressTV;
    private ProgressBar progressBar;
    private RelativeLayout controllerLayout;
    private RelativeLayout progressLayout;

    private MediaPlayer mMediaPlayer;

    /**
     * Starts true so the first button click starts playback; only onClick and onPlayEnd change it.
     */
    private boolean isPaused = true;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MP3_REFRESH_CUR_POS:
                    // Position is in milliseconds; for example 65300 sets the seek bar to 65300
                    // and formats the label from 65 seconds.
                    int curTime = mMediaPlayer.getCurrentPosition();
                    Log.i(TAG, "play mp3 progress: " + curTime + "/" + mMediaPlayer.getDuration());
                    mp3SeekBar.setProgress(curTime);
                    mp3CurPosTV.setText(DateUtils.second2Time(curTime / 1000));
                    // Polling stops once the position equals the duration. Otherwise it repeats
                    // every 100 ms until paused, completed or released.
                    if (curTime == mMediaPlayer.getDuration()) {
                        // 播放结束
                        onPlayEnd();
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_MP3_REFRESH_CUR_POS, 100);
                    }
                    break;
                case MSG_MP3_PLAY_FAILED:
                    // Resetting the player and turning the progress text into a retry button lets
                    // a tap run the whole preparation again; preparePlayMP3 then clears this click
                    // listener.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.reset();
                    }
                    progressBar.setVisibility(View.GONE);
                    progressTV.setText(R.string.tip_cache_loading_failed);
                    progressTV.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            preparePlayMP3();
                        }

                    });
                    break;
            }
        }
    };

    public KTMP3Player(Context context) {
        super(context);
        init(context);
    }

    public KTMP3Player(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 加载布局文件，并初始化
        LayoutInflater.from(context).inflate(R.layout.layout_video_player_toolbar, this,
                true);
        progressTV = (TextView) findViewById(R.id.tv_progress);
        mp3CurPosTV = (TextView) findViewById(R.id.tv_video_cur_pos);
        mp3TotalLenTV = (TextView) findViewById(R.id.tv_video_total_len);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        mp3SeekBar = (SeekBar) findViewById(R.id.seekbar_video);
        pauseStartBtn = (ImageButton) findViewById(R.id.btn_pause_start);
        controllerLayout = (RelativeLayout) findViewById(R.id.layout_player_controller);
        progressLayout = (RelativeLayout) findViewById(R.id.layout_player_progress);

        // 初始化控件
        setBackgroundColor(Color.BLACK);
        pauseStartBtn.setImageResource(R.drawable.video_play_icon_play);
        // The button and the seek bar stay disabled until the prepared callback enables them.
        pauseStartBtn.setEnabled(false);
        pauseStartBtn.setOnClickListener(this);
        mp3SeekBar.setEnabled(false);
        mp3SeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only user drags seek; the polling handler's setProgress calls arrive with
                // fromUser false, so they do not feed back into seekTo.
                if (fromUser) {
                    mMediaPlayer.seekTo(progress);
                    // While playing, playback continues from the new spot and polling is
                    // restarted; while paused, only the position and the label change.
                    if (!isPaused) {
                        mMediaPlayer.start();
                        mHandler.sendEmptyMessage(MSG_MP3_REFRESH_CUR_POS);
                    }
                    // Converts milliseconds to seconds for the label; for example 90500 shows 90
                    // seconds.
                    mp3CurPosTV.setText(DateUtils.second2Time(progress / 1000));
                }
            }

        });
    }

    /**
     * 清理工作
     */
    public void release() {
        // Frees the player and drops every queued message and callback, so no later poll runs
        // against the freed player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    private void preparePlayMP3() {
        // Any previous player is freed and polling stopped before a new one is built, so one
        // preparation replaces another.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mHandler.removeMessages(MSG_MP3_REFRESH_CUR_POS);
        progressBar.setVisibility(View.VISIBLE);
        progressTV.setOnClickListener(null);
        progressTV.setText(R.string.tip_cache_loading_progress);
        // The loading layout replaces the controls until the prepared callback swaps them back.
        progressLayout.setVisibility(View.VISIBLE);
        controllerLayout.setVisibility(View.INVISIBLE);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDataSource(mMP3Url);
                    mMediaPlayer.prepare();
                    mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                        @Override
                        public void onBufferingUpdate(MediaPlayer mp,
                                                      int percent) {
                            Log.i(TAG, ">>> buffering update " + percent);
                            // Scales percent from 0 to 100 onto the seek bar range; with a max of
                            // 200000, 50 percent gives a secondary progress of 100000.
                            int bufferProgress = (int) (mp3SeekBar.getMax() * (percent / 100f));
                            mp3SeekBar.setSecondaryProgress(bufferProgress);
                        }

                    });
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer arg0) {
                            // Both times are converted from milliseconds to whole seconds for the
                            // labels.
                            int curTime = mMediaPlayer.getCurrentPosition()
                                    / 1000;
                            int totalTime = mMediaPlayer.getDuration() / 1000;
                            pauseStartBtn.setEnabled(true);
                            mp3SeekBar.setProgress(0);
                            mp3SeekBar.setMax(mMediaPlayer.getDuration());
                            mp3SeekBar.setEnabled(true);
                            mp3CurPosTV
                                    .setText(DateUtils.second2Time(curTime));
                            mp3TotalLenTV.setText(DateUtils
                                    .second2Time(totalTime));
                            progressLayout.setVisibility(View.INVISIBLE);
                            controllerLayout.setVisibility(View.VISIBLE);
                        }

                    });
                    mMediaPlayer.setOnCompletionListener(KTMP3Player.this);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    Message.obtain(mHandler, MSG_MP3_BUFFER_COMPLETED)
                            .sendToTarget();
                } catch (Exception e) {
                    // Any exception from creating, setting up or preparing the player is reported
                    // through the handler so the failure UI runs on the handler's thread.
                    Message.obtain(mHandler, MSG_MP3_PLAY_FAILED).sendToTarget();
                    e.printStackTrace();
                }
            }

        }).start();
    }

    public void onPlayMP3(String mp3Url) {
        Log.e(TAG, "onPlayMP3(" + mp3Url + ")");
        mMP3Url = mp3Url;
        // The ".mp3" check is case-sensitive, so a URL ending in ".MP3" is stored but not played.
        if (StringUtils.isNotNullOrEmpty(mp3Url)
                && mp3Url.endsWith(".mp3")) {
            preparePlayMP3();
        }
    }

    private void onPlayEnd() {
        // Stops polling, rewinds to the start and resets the seek bar, label and icon, so the next
        // click plays from the beginning.
        isPaused = true;
        mHandler.removeMessages(MSG_MP3_REFRESH_CUR_POS);
        mMediaPlayer.pause();
        mMediaPlayer.seekTo(0);
        mp3SeekBar.setProgress(0);
        mp3CurPosTV.setText(DateUtils.second2Time(0));
        pauseStartBtn.setImageResource(R.drawable.video_play_icon_play);
    }

    public void onPause() {
        if (!isPaused) {
            // Goes through the button's click path so the state flag, icon and polling all stop
            // together; it does nothing when already paused.
            pauseStartBtn.performClick();
        }
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        Log.v(TAG, ">>>completion");
        // Natural completion gets the same reset as the polling handler reaching the duration.
        onPlayEnd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pause_start) {
            // Toggles play and pause; only starting sends a refresh message, which begins the 100
            // ms polling.
            if (isPaused) {
                isPaused = false;
                mMediaPlayer.start();
                pauseStartBtn.setImageResource(R.drawable.video_play_icon_stop);
                mHandler.sendEmptyMessage(MSG_MP3_REFRESH_CUR_POS);
            } else {
                isPaused = true;
                mMediaPlayer.pause();
                pauseStartBtn.setImageResource(R.drawable.video_play_icon_play);
                mHandler.removeMessages(MSG_MP3_REFRESH_CUR_POS);
            }
        }
    }

}
