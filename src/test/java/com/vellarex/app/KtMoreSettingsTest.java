/*
 * Logs in as a teacher, opens settings from the more tab and slides the parents' SMS toggle off.
 * It then reads the stored settings back from the server's settings endpoint over HTTP. Closing
 * and reopening the settings checks that the parents' switch is now off and the general SMS switch
 * is still on.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.evneza.ketang.widget.SlideToggle;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.more.MoreFragment;
import com.vellarex.app.fragment.more.SettingDialogFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * A teacher turns off "receive parents' messages" in the settings: the server keeps it, and the
 * settings opened again show it off.
 */
@RunWith(RobolectricTestRunner.class)
public class KtMoreSettingsTest {

    @Test
    public void teacherTurnsParentsSmsOffAndReadsItBack() throws Exception {
        KTMainActivity home = KtMoreApp.login("teacher01", R.id.segment_teacher).get();
        MoreFragment more = KtMoreApp.more(home);

        SettingDialogFragment settings = openSettings(more);
        SlideToggle parentSms = settings.getView().findViewById(R.id.checkbox_receive_notify_sms_parent);
        assertTrue(parentSms.isChecked());
        // Lifting at x = 1, at the toggle's far left, turns it off.
        slide(parentSms, 1);
        KtMoreApp.settle();
        // After the change, the server's body holds status 0, and notify_sms, the switch left
        // alone, is still true.
        assertEquals(0, serverSettings().getInt("status"));
        assertTrue(serverSettings().getBoolean("notify_sms"));

        settings.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        KtMoreApp.idle();
        // A fresh lookup is needed because the settings are reopened, so the toggles are read from
        // the new fragment.
        settings = openSettings(more);
        assertFalse(((SlideToggle) settings.getView().findViewById(R.id.checkbox_receive_notify_sms_parent)).isChecked());
        assertTrue(((SlideToggle) settings.getView().findViewById(R.id.checkbox_receive_notify_sms)).isChecked());
    }

    private static SettingDialogFragment openSettings(MoreFragment more) throws InterruptedException {
        more.getView().findViewById(R.id.btn_setting).performClick();
        KtMoreApp.settle();
        return (SettingDialogFragment) more.getChildFragmentManager().findFragmentByTag(SettingDialogFragment.class.getName());
    }

    /** A finger put on the toggle and lifted at x: the left half turns it off, the right half on. */
    private static void slide(SlideToggle toggle, float x) {
        long t = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart at the same y, so only the up event's x decides the new
        // state.
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /** The settings the server holds for the signed-in teacher. */
    private static JSONObject serverSettings() throws Exception {
        String token = UserConfig.getToken(KTApp.getAppInstance());
        // The token read from UserConfig picks the signed-in teacher's settings; the host is the
        // server's base URL.
        URL url = new URL(StandInServer.startForApp().baseUrl() + "/api/user/teacher_smssetset?token=" + token);
        try (InputStream in = url.openStream()) {
            // Only the reply's body object is returned, and try-with-resources closes the stream.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("body");
        }
    }
}
