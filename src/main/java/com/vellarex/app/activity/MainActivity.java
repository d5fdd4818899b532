/*
 * Main shell screen. It shows a web fragment loaded with the home URL, the launching intent's URL,
 * or the URL saved before recreation, and reacts to EventBus events posted from that page. Menu
 * items and ActionEvent codes drive navigation, update checks, token fetching, QR scanning and an
 * eye-protection timer. HTTP replies come back through JsonRequest callbacks tagged with request
 * codes 100, 101 and 88, and are handed to UiHandler, which shows dialogs, stores the token or
 * starts payment. The eye-protection countdown saves its remaining time and state in the
 * app_configure store, so the timer cancelled in onPause can resume in onResume.
 */
package com.vellarex.app.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.webkit.CookieManager;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.statusbar.util.StatusBarUtil;
import com.google.gson.JsonObject;
import com.vellarex.app.AppConstants;
import com.vellarex.app.R;
import com.vellarex.app.TBKTApp;
import com.vellarex.app.a.MessageDialog;
import com.vellarex.app.b.PayOrder;
import com.vellarex.app.common.ApiUrls;
import com.vellarex.app.common.Bridging;
import com.vellarex.app.common.PayApi;
import com.vellarex.app.common.PayHelper;
import com.vellarex.app.model.event.PayEvent;
import com.vellarex.app.service.ProtectionService;
import com.vellarex.app.service.PushService;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.activity.BaseActivity;
import com.vellarex.htwebview.d.UpdateDialog;
import com.vellarex.htwebview.d.WebFragment;
import com.vellarex.htwebview.event.model.ActionEvent;
import com.vellarex.htwebview.event.model.ShowFragmentEvent;
import com.vellarex.htwebview.fragment.FragmentPage;
import com.vellarex.htwebview.http.HttpUtils;
import com.vellarex.htwebview.http.JsonRequest;
import com.vellarex.htwebview.g.VersionInfo;
import com.vellarex.htwebview.g.a.NavigateEvent;
import com.vellarex.htwebview.g.a.OpenFileEvent;
import com.vellarex.htwebview.i.DeviceUtils;
import com.vellarex.htwebview.i.TimeUtils;
import com.vellarex.htwebview.util.NetworkUtils;
import com.vellarex.htwebview.view.LogUtils;
import com.vellarex.htwebview.view.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, JsonRequest.Callback {
    private FragmentManager fragmentManager;

    /**
     * 抽屉布局
     */
    private DrawerLayout drawerLayout;
    /**
     * 当前URL
     */
    private String currentUrl;

    /**
     * 用于判断是否需要间隔一定时间退出APP
     */
    private long lastBackPressTime = 0;

    /**
     * Eye-protection countdown. It is replaced on each start and cancelled on pause, or whenever
     * the mode is turned off.
     */
    private CountDownTimer protectTimer;

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * 是否开启用眼模式
     */
    private boolean eyeProtectMode = false;
    /**
     * State of the cache toggle menu item. Each tap posts the current value before flipping it.
     */
    private boolean cacheMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        //状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, HTApp.getAppColor(R.color.white), 0);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setColor(this, HTApp.getAppColor(R.color.white));
        }

        // Switches to dark status-bar icons so they stay readable on the white bar set above.
        StatusBarUtil.setLightMode(this);

        // Priority from lowest to highest is the home URL, then the intent's url extra, then the
        // value saved in onSaveInstanceState.
        currentUrl = ApiUrls.getHomeUrl();
        if (null != getIntent().getExtras() && null != getIntent().getStringExtra("url")) {
            currentUrl = getIntent().getStringExtra("url");
        }
        if (null != savedInstanceState) {
            currentUrl = savedInstanceState.getString("url");
        }

        // initView reads currentUrl, so the URL has to be settled first.
        initView();
        // The version reply comes back through onSuccess with request code 100.
        checkUpdate();
    }

    /**
     * Drives the eye-protection countdown from the stored state, or cancels it when the mode is
     * off. Nothing happens when protectOpenState is false. A protectState of 1 means a countdown
     * was running, so it restarts from the stored remaining milliseconds. A state of 2 compares
     * the stored remaining time with the time elapsed since protectNowTime. Any other state starts
     * a fresh 20-minute countdown.
     */
    private void registerNetworkReceiver() {
        if (!eyeProtectMode) {
            if (protectTimer != null) {
                protectTimer.cancel();
            }
            return;
        }
        boolean protectOpenState = (boolean) HTApp.getShared("app_configure").get("protectOpenState", true);
        if (protectOpenState) {
            int mIsGoneTo = (int) HTApp.getShared("app_configure").get("protectState", 0);
            LogUtils.log("倒计时状态",mIsGoneTo);
            if (mIsGoneTo == 1) {//处于倒计时中 直接获取倒计时剩余时间
                long mTimelong = (long) HTApp.getShared("app_configure").get("protectRemainingTime", 0L);//获取剩余倒计时
                startProtectTimer(mTimelong);
            }else if(mIsGoneTo == 2){//倒计时已经结束
                long mYearFinishTimelong = (long) HTApp.getShared("app_configure").get("protectRemainingTime", 0L);//获取未开始前的时间
                String mShutDownTime = (String) HTApp.getShared("app_configure").get("protectNowTime", "");//清退的时间  要与当前最新时间作比较 得出剩余时间
                String mNowTime = TimeUtils.getNowTime();//获取当前时间
                // Converts the elapsed seconds to milliseconds to match the stored time. For
                // example, 300000 ms stored with 120 s elapsed passes 180000 ms to the reminder;
                // at 300 s or more, a new 20-minute timer starts instead.
                long longhowSecond = TimeUtils.getSecondsBetween(mShutDownTime, mNowTime) * 1000L;
                LogUtils.log("护眼开启",mYearFinishTimelong,mShutDownTime,longhowSecond);
                if (mYearFinishTimelong > longhowSecond) {//还没有到达倒计时的时间
                    long mfinishTime =  mYearFinishTimelong - longhowSecond; //与当前时间相比较  还差几秒
                    showProtectReminder(mfinishTime);
                } else {//已经达到了倒计时的时间
                    // 20 * 60 * 1000 gives 1,200,000 ms.
                    startProtectTimer(20 * 60 * 1000);
                }
            }else {
                //不在倒计时中
                startProtectTimer(20 * 60 * 1000);
            }
        }
    }

    /**
     * Ticks once a second and saves the remaining milliseconds with protectState 1 on each tick,
     * so registerNetworkReceiver can continue after a cancel. When it finishes, a reminder is
     * shown unless the mode was turned off in the meantime.
     */
    private void startProtectTimer(long millisInFuture) {
        ///开始倒计时
        protectTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.log("护眼模式","倒计时", millisUntilFinished);
                //保存剩余毫秒数
                HTApp.getShared("app_configure").put("protectRemainingTime", millisUntilFinished);
                ///标记开始倒计时了
                HTApp.getShared("app_configure").put("protectState", 1);
            }

            @Override
            public void onFinish() {
                LogUtils.log("护眼模式","倒计时结束");
                if (!eyeProtectMode) {
                    return;
                }

                // 5 * 60 * 1000 gives 300,000 ms, which is handed to the dialog as its duration.
                showProtectReminder(5 * 60 * 1000);
            }
        }.start();
    }

    /**
     * Shows the rest reminder for the given number of milliseconds. Confirming it calls
     * registerNetworkReceiver again, which restarts the cycle from whatever state is stored.
     */
    private void showProtectReminder(long timeLeft) {
        if (!eyeProtectMode) {
            if (protectTimer != null) {
                protectTimer.cancel();
            }
            return;
        }
        MessageDialog mMessageDialog = MessageDialog.create("温馨提示", "您已经使用同步课堂20分钟，让眼睛休息一下吧!");
        // Back can dismiss the dialog, but a touch outside it cannot.
        mMessageDialog.setCancelable(true);
        mMessageDialog.setCanceledOnTouchOutside(false);
        mMessageDialog.setDuration(timeLeft);//还剩余的时间  不能写定
        mMessageDialog.setOnConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                registerNetworkReceiver();
            }
        });
        show(getSupportFragmentManager(), mMessageDialog);
    }

    /**
     * Clears the launcher badge in storage and on the icon, then resumes the countdown that
     * onPause cancelled.
     */
    @Override
    protected void onResume() {
        // 清空小红点
        if (ShortcutBadger.isBadgeCounterSupported(this)) {
            HTApp.getShared("badge_count").put("badgeCount", 0);
            ShortcutBadger.applyCount(this, 0);
        }
        if(eyeProtectMode){
            registerNetworkReceiver();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The remaining time and state 1 were already saved by the last tick, so cancelling here
        // loses only the time spent in the background.
        if (protectTimer != null) {
            protectTimer.cancel();
        }
        super.onPause();
    }

    public void checkUpdate() {
        // Request code 100 tags the reply so that onSuccess treats it as a version check.
        JsonRequest callback = new JsonRequest(100, this);
        HttpUtils.request(ApiUrls.getVersionUrl(), callback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so a recreated activity reopens this URL.
        outState.putString("url", currentUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.log("TBKT_MainActivity", "onNewIntent()....");
        if (null != intent.getExtras()) {
            String url = intent.getStringExtra("url");
            if (null != url) {
                LogUtils.log("TBKT_MainActivity", "url:" + url);
                // Hands the URL to the already-open web page through EventBus instead of
                // rebuilding the fragment. Intents without a url extra are ignored.
                EventBus.getDefault().post(new NavigateEvent(url));
            }
        }
    }

    @Override
    public void initView() {
        // 抽屉滑动打开及位置
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed, so a swipe cannot open the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // 菜单监听
        NavigationView mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // 构建一个FragmentManager对象，仓库是MainActivity
        fragmentManager = getSupportFragmentManager();

        Bundle args = new Bundle();
        args.putString("url", currentUrl);
        // Builds the user agent from the text_ua format string, the app tag, the version code and
        // the device id.
        args.putString("ua", HTApp.getAppStr(R.string.text_ua, "tbkt-android", DeviceUtils
                .getVersionCode(this), DeviceUtils.getDeviceId(this)));
        args.putString("bridging", "opt");
        args.putParcelable("bridgingClass", new Bridging(this));
        // The root page is kept off the back stack, so a back press never pops it.
        showFragment(WebFragment.create(args), false);
    }

    /**
     * A drawer that is open gets closed first. Otherwise the double-press exit applies only while
     * offline: presses at 0 and 1500 ms finish the app, while presses at 0 and 2500 ms show the
     * tip again. When online, the press is not passed to super here.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // 侧边栏已经打开了，先关闭侧边栏
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        } else if (!NetworkUtils.isConnected(this)) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.show(HTApp.getAppInstance(), HTApp.getAppStr(R.string.tip_exit_app));
            } else {
                finish();
                super.onBackPressed();
            }
        }
    }

    /**
     * Maps drawer items to navigation events, the management page (pushed onto the back stack),
     * the token request, or a QR scan whose result arrives in onActivityResult. The drawer is
     * closed after any item.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_camera) {
            EventBus.getDefault().post(new NavigateEvent(2));
        } else if (id == R.id.nav_gallery) {
            EventBus.getDefault().post(new NavigateEvent(4));
        } else if (id == R.id.nav_slideshow) {
            // Posts the value before flipping it, and the item title then switches between its two
            // labels.
            EventBus.getDefault().post(new NavigateEvent(cacheMode));
            cacheMode = !cacheMode;
            if (cacheMode) {
                item.setTitle("开启缓存模式");
            } else {
                item.setTitle("关闭缓存模式");
            }
        } else if (id == R.id.nav_manage) {
            // 管理列表界面
            showFragment(FragmentPage.newInstance(), true);
        } else if (id == R.id.nav_share) {
            initPopupWindow();
        } else if (id == R.id.nav_start_ar) {
            new IntentIntegrator(this)
                    .setPrompt("请将二维码置于取景框内扫描")
                    .setCaptureActivity(CaptureActivity.class)
                    .initiateScan();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFragmentEvent(ShowFragmentEvent event){
        showFragment(event.fragment, event.addToBackStack);
    }

    /**
     * Each fragment is tagged with its class's simple name. If a fragment with that tag is already
     * added, a toast is shown and nothing else happens, so one fragment class is never added
     * twice. Only back-stack entries get the slide animations.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = fragment.getClass().getSimpleName();
        Fragment existFragment = fragmentManager.findFragmentByTag(tag);
        if(existFragment != null && existFragment.isAdded()){
            ToastUtils.show("已经打开了");
            return;
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
            transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                    R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        }
        transaction.add(R.id.fragment_content, fragment, tag);
        // Plain commit throws if it runs after the activity's state has been saved, so this must
        // run while the activity is active.
        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Action codes from the web layer: 2 runs a version check, 5 navigates to the default page, 3
     * fetches the token, 12 starts a QR scan, 10 and 11 turn eye protection on and off, and 6 logs
     * out. Codes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(ActionEvent e) {
        switch (e.type) {
            case 2: //需要检测更新
                checkUpdate();
                break;
            case 5:
                EventBus.getDefault().post(new NavigateEvent(ApiUrls.getDefaultPage()));
                break;
            case 3:
                initPopupWindow();
                break;

            case 12://需要打开摄像头，扫描二维码
                new IntentIntegrator(this)
                        .setPrompt("请将二维码置于取景框内扫描")
                        .setCaptureActivity(CaptureActivity.class)
                        .initiateScan();
                break;
            case 10://需要打开护眼模式
                // The guard stops a second enable from starting another service and timer.
                if (!eyeProtectMode) {
                    eyeProtectMode = true;
                    startService(new Intent(this, ProtectionService.class));
                    registerNetworkReceiver();
                }
                break;
            case 11://需要关闭护眼模式
                eyeProtectMode = false;
                stopService(new Intent(this, ProtectionService.class));
                if (protectTimer != null) {
                    protectTimer.cancel();
                }
                LogUtils.log("护眼模式","关闭护眼模式",eyeProtectMode);
                break;
            case 6:
                // Drops the userinfo and token that the 101 handler stored.
                HTApp.getShared("app_user_configure").clear();
                //退出登录，关闭护眼
                eyeProtectMode = false;
                stopService(new Intent(this, ProtectionService.class));
                if (protectTimer != null) {
                    protectTimer.cancel();
                }
                LogUtils.log("护眼模式","关闭护眼模式TYPE_QUIT",eyeProtectMode);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenFileEvent(OpenFileEvent e) {
        e.handle(AppConstants.FILE_DIR);
    }

    /**
     * Sends the token request with the WebView cookies for the home URL as a Cookie header. The
     * reply is handled under code 101.
     */
    private void initPopupWindow() {
        JsonRequest callback = new JsonRequest(101, this);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(ApiUrls.getHomeUrl());
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookies);
        HttpUtils.request(ApiUrls.getTokenUrl(), headers, callback);
    }

    @Override
    public void onSuccess(int requestCode, Response response, JsonObject result) {
        Gson gson = new Gson();
        if (requestCode == 100) {
            int code = result.get("code").getAsInt();
            if (code == 200) {
                VersionInfo versionInfo = gson.fromJson(result.getAsJsonObject("versionInfo"), VersionInfo.class);
                if (null != versionInfo) {
                    Message.obtain(uiHandler, 100, versionInfo).sendToTarget();
                }
            }
        } else if (requestCode == 101) {
            Message.obtain(uiHandler, 101, result).sendToTarget();
        }
    }

    /**
     * Created during construction, so it binds to the main thread's looper, and handleMessage can
     * show dialogs.
     */
    private final UiHandler uiHandler = new UiHandler();

    class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    VersionInfo versionInfo = (VersionInfo) msg.obj;
                    LogUtils.log("检查更新", versionInfo.toString());
                    // A dialog appears only when the server's version code is higher than the
                    // installed one, for example 35 against 34.
                    if (versionInfo.getVersionCode() > DeviceUtils.getVersionCode(HTApp.getAppInstance())) {
                        UpdateDialog dialog = UpdateDialog.create(versionInfo);
                        BaseActivity.show(getSupportFragmentManager(), dialog);
                    }
                    break;

                case 101:
                    JsonObject result = (JsonObject) msg.obj;
                    LogUtils.log("TBKT_MainActivity", "获取TOKEN");
                    int code = result.get("code").getAsInt();
                    // On success, stores the userinfo JSON and the token, then starts PushService.
                    if (code == AppConstants.RESULT_OK) {
                        HTApp.getShared("app_user_configure").put("userinfo", result.get
                                ("userinfo").getAsJsonObject().toString());
                        HTApp.getShared("app_user_configure").put("token", result.get("token").getAsString
                                ());
                        startService(new Intent(MainActivity.this, PushService.class));
                        LogUtils.log("TBKT_MainActivity","Set alias in handler.", result.get("userinfo").getAsJsonObject().get("uid").getAsString());
                    }
                    break;

                // Posted by the pay request callback in onWXPayEvent once an order has been
                // parsed.
                case 88:// 支付相关请求
                    PayOrder mOrder = (PayOrder) msg.obj;
                    PayHelper.handleOrder(mOrder);
                    break;
            }
        }
    }

    /**
     * Requests an order for the product, student and parent ids, and sends the parsed PayOrder to
     * uiHandler as message 88, which passes it to PayHelper. Stops with a toast when payment is
     * not supported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayEvent(PayEvent e) {
        LogUtils.log("TBKT_MainActivity", "productId:" + e.productId + "|studentId:" + e.studentId + "|parentId:" + e
                .parentId);
        if (!TBKTApp.isPaySupported()) {
            ToastUtils.show(HTApp.getAppStr(R.string.tip_pay_not_support_weixin));
            return;
        }
        JsonRequest callback = new JsonRequest(88, new JsonRequest.Callback() {
            @Override
            public void onSuccess(int requestCode, Response response, JsonObject result) {
                LogUtils.log("支付订单信息", result);
                if (requestCode == 88) {
                    // A JSON null body ends the handling here, before any field is read.
                    if (result.isJsonNull()) {
                        return;
                    }
                    int code = result.get("code").getAsInt();
                    if (code == AppConstants.RESULT_OK) {
                        PayOrder mOrder = new PayOrder(result.get("orderResponse")
                                .getAsJsonObject());
                        Message.obtain(uiHandler, requestCode, mOrder).sendToTarget();
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, Call call, IOException e) {

            }
        });
        HttpUtils.request(PayApi.buildPayUrl(e.productId, e.studentId, e.parentId), null, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null for results that did not come from a scan, and those go to super instead.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (null != result) {
            if (null != result.getContents()) {
                Uri scanned = Uri.parse(result.getContents());
                String host = scanned.getHost();
                // Opens only http or https links whose host matches one of the two listed hosts,
                // compared case-insensitively; any other content shows a toast. A cancelled scan
                // has null contents and does nothing.
                if (("http".equalsIgnoreCase(scanned.getScheme()) || "https".equalsIgnoreCase(scanned.getScheme())) && ("classroom.example".equalsIgnoreCase(host) || "school.example".equalsIgnoreCase(host))) {
                    EventBus.getDefault().post(new NavigateEvent(result.getContents()));
                } else {
                    ToastUtils.show(this, "无法识别该二维码");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onFailure(int requestCode, Call call, IOException e) {

    }
}
