/*
 * Shows a splash image and then opens MainActivity. c sets the image and an animation, d launches
 * MainActivity from the application context and closes the splash, and a returns 1600. While the
 * splash is up, home and back key presses are consumed.
 */
package com.vellarex.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;

import com.xuexiang.xui.widget.activity.BaseSplashActivity;

import e.p.b.c.b;
import com.xuexiang.xutil.XUtil;

import java.util.HashMap;

public final class SplashActivity extends BaseSplashActivity {
    public void c() {
        this.b(2131230810);
        // Alpha runs from 1.0 to 1.0, so the image stays fully opaque the whole time.
        this.e(new AlphaAnimation(1.0F, 1.0F));
    }

    public void d() {
        Intent intent;
        Context context = XUtil.getContext();
        intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(268435456);
        // A launch is tried only when the package manager resolves the intent;
        // ActivityNotFoundException is still caught as well.
        if (XUtil.getContext().getPackageManager().resolveActivity(intent, 65536) != null) {
            try {
                XUtil.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (intent.getComponent() != null) {
            intent.getComponent().getClassName();
        } else {
            intent.getAction();
        }

        // The splash finishes whether or not the launch succeeded.
        this.finish();
    }

    /**
     * Every key other than home and back goes to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        HashMap<Object, b> instances = b.e;
        // Home and back are swallowed while the splash is showing
        return keyCode != KeyEvent.KEYCODE_HOME && keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
    }

    public long a() {
        return 1600L;
    }
}
