// Stand-in for XUI's BaseSplashActivity (not served): shows a splash image, then calls d() after a().
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {
    private ImageView splashImage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable onSplashEnd = this::d;

    /** Splash duration in milliseconds. */
    public abstract long a();

    /** Sets up the splash view (image and animation). */
    public abstract void c();

    /** Called when the splash time is over. */
    public abstract void d();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashImage = new ImageView(this);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splashImage);
        c();
        handler.postDelayed(onSplashEnd, a());
    }

    /** Shows the given drawable as the splash image. */
    protected void b(int drawableRes) {
        splashImage.setImageResource(drawableRes);
    }

    /** Runs the given animation on the splash image. */
    protected void e(Animation animation) {
        animation.setDuration(a());
        splashImage.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(onSplashEnd);
        super.onDestroy();
    }
}
