/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface and turns each call
 * into native work. Most calls post an event on the default EventBus for subscribers elsewhere to
 * act on: a ShowFragmentEvent, an ActionEvent carrying an integer code, or a PayEvent. wxLogin and
 * newWxPay hand off to LoginHelper and PayHelper. The eye-protection pair reads and writes flags
 * in the "app_configure" shared store, and getProtectState is the only call that returns a value
 * to the page.
 */
package com.vellarex.app.common;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.JavascriptInterface;

import com.vellarex.app.model.WxPayParams;
import com.vellarex.app.model.event.PayEvent;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.bridge.BaseBridge;
import com.vellarex.htwebview.event.model.ActionEvent;
import com.vellarex.htwebview.event.model.ShowFragmentEvent;
import com.vellarex.htwebview.fragment.FragmentPage;
import com.vellarex.htwebview.view.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class Bridging extends BaseBridge
        implements Parcelable {
    private Context context;

    public Bridging(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showFragment(String fragmentName) {
        ShowFragmentEvent event = new ShowFragmentEvent();
        // Only "download" yields a page; any other name posts the event with a null fragment, so
        // subscribers must accept null. fragmentName.equals throws if the page passes null.
        FragmentPage frag = null;
        if (fragmentName.equals("download")) {
            frag = FragmentPage.newInstance();
        } else if (fragmentName.equals("TestT")) {
            // no page is shown for this name
        }
        event.setFragment(frag);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void startAR() {
    }

    @Override
    @JavascriptInterface
    public void emptyBack() {
        LogUtils.log("Bridging", "清空历史记录");
        // Each code is a plain integer, so it must match what the event's subscriber expects for
        // that action.
        EventBus.getDefault().post(new ActionEvent(1));
    }

    @JavascriptInterface
    public void checkUpdate() {
        EventBus.getDefault().post(new ActionEvent(2));
    }

    @JavascriptInterface
    public void token() {
        EventBus.getDefault().post(new ActionEvent(3));
    }

    @JavascriptInterface
    public void quit() {
        EventBus.getDefault().post(new ActionEvent(6));
    }

    @JavascriptInterface
    public void wxPay(int ret, int total, int pay_time) {
        // The three numbers are forwarded unchanged in a PayEvent, with no checking here.
        PayEvent event = new PayEvent(ret, total, pay_time);
        EventBus.getDefault().post(event);
    }

    /**
     * 微信登录
     */
    @JavascriptInterface
    public void wxLogin() {
        LogUtils.log("微信登录","wxLogin()...");
        LoginHelper.login();
    }
    @JavascriptInterface
    public void newWxPay(String resp) {
        // The raw response string is handed to WxPayParams and the result goes straight to
        // PayHelper.pay.
        WxPayParams params = new WxPayParams(resp);
        PayHelper.pay(params);
    }


    /**
     * 获取护眼模式状态
     *
     * @return 返回护眼模式状态
     */
    @JavascriptInterface
    public int getProtectState() {
        int state = 0;
        // The flag defaults to true, so before any setProtectState call the page reads 1.
        boolean flag = HTApp.getShared("app_configure").get("protectOpenState", true);
        if (flag) {
            state = 1;
        }
        LogUtils.log("护眼模式状态获取", flag);
        return state;
    }

    /**
     * 设置护眼模式状态
     *
     * @param force 控制标记
     */
    @JavascriptInterface
    public void setProtectState(int force) {
        LogUtils.log("护眼模式状态设置", force);
        // Only 1 turns protection on; any other value, such as 0 or 2, stores false. protectState
        // is reset to 0 on every call, whichever way the flag goes.
        if (force == 1) {
            HTApp.getShared("app_configure").put("protectOpenState", true);
        } else {
            HTApp.getShared("app_configure").put("protectOpenState", false);
        }
        LogUtils.log("护眼模式状态设置", force);
        HTApp.getShared("app_configure").put("protectState", 0);
    }

    /**
     * 护眼模式开始
     */
    @JavascriptInterface
    public void startProtect() {
        EventBus.getDefault().post(new ActionEvent(10));
    }

    /**
     * 护眼模式结束
     */
    @JavascriptInterface
    public void stopProtect() {
        EventBus.getDefault().post(new ActionEvent(11));
    }

    /**
     * 使用相机
     */
    @JavascriptInterface
    public void cameraCapture() {
        EventBus.getDefault().post(new ActionEvent(12));
    }


    protected Bridging(Parcel in) {
    }

    /**
     * CREATOR rebuilds through the Parcel constructor, which reads nothing, just as writeToParcel
     * writes nothing. Any field added later must be written and read in the same order in both.
     */
    public static final Creator<Bridging> CREATOR = new Creator<Bridging>() {
        @Override
        public Bridging createFromParcel(Parcel in) {
            return new Bridging(in);
        }

        @Override
        public Bridging[] newArray(int size) {
            return new Bridging[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
