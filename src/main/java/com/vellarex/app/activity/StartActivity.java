/*
 * Splash screen that shows the startup image, starts GuideDownloadService and runs a two-second
 * timer. When the timer ends, a launch with the first-launch flag unset shows WelcomeFragment over
 * the splash; otherwise MainActivity opens and this screen finishes. A launcher relaunch while the
 * task already holds activities just finishes, so the existing screen comes back.
 */
package com.vellarex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.statusbar.util.StatusBarUtil;
import com.vellarex.app.R;
import com.vellarex.app.a.WelcomeFragment;
import com.vellarex.app.service.GuideDownloadService;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.i.DeviceUtils;
import com.vellarex.htwebview.view.LogUtils;

public class StartActivity extends FragmentActivity {

    private ImageView startImage;
    private boolean isFirstLaunch = false;//是否是第一次启动，去显示引导页

    private FragmentManager fragmentManager;

    /**
     * The key includes the version code, so each new version code reads a fresh key, such as
     * is_first_34 and then is_first_35.
     */
    public static final String IS_FIRST = "is_first_" + DeviceUtils.getVersionCode(HTApp.getAppInstance());

    /**
     * Runs 2000 ms with a 1000 ms tick; only onFinish does any work.
     */
    private CountDownTimer splashTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Defaults to true when the key is missing; this class never sets it to false.
            isFirstLaunch = (boolean) HTApp.getShared("app_configure").get(IS_FIRST, true);
            if (isFirstLaunch) {
                TranslateAnimation animIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                animIn.setDuration(500);

                //设置目标布局
                WelcomeFragment fragment = WelcomeFragment.create();
                //开启事务 在FragmentManager中进行事务操作
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                String tag = fragment.getClass().getSimpleName();
                transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                        R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                transaction.add(R.id.welcome_content, fragment, tag);
                // The timer can fire after the activity has saved its state, where plain commit
                // would throw.
                transaction.commitAllowingStateLoss();

            } else {
                openMainActivity();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.log("StartActivity", "onCreate()......");

        setContentView(R.layout.activity_start);
        StatusBarUtil.setTransparentForImageView(this, null);
        initViews();
        startService(new Intent(this, GuideDownloadService.class));
    }


    /**
     * 初始化各个控件
     */
    private void initViews() {
        startImage = findViewById(R.id.start_img);
        Glide.with(this).load(R.drawable.startup).into(startImage);

        // Must be set before the timer starts, because onFinish uses it.
        fragmentManager = getSupportFragmentManager();
        //开始计时 2s
        splashTimer.start();
    }


    /**
     * 打开主页面
     */
    private void openMainActivity() {
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        //判断是否是从后台回到前台
        if (!isTaskRoot()) {
            //如果不是根Activity，说明任务栈中有活动
            Intent intent = getIntent();
            String action = intent.getAction();
            //从其他地方跳转
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals("android.intent.action.MAIN")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from adding a fragment or opening MainActivity after this
        // activity is gone.
        splashTimer.cancel();
        super.onDestroy();
    }
}
