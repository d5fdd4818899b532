package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.more.MoreFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** KT as a user reaches its more tab: login as a seeded user, the home, the more tab and what it pushes. */
final class KtMoreApp {

    static final String PASSWORD = "kt123456";

    private KtMoreApp() {
    }

    /** Logs in through KT's login screen and opens the home it starts. */
    static KTMainActivity login(String username, int roleId) throws Exception {
        StandInServer.startForApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((RadioGroup) login.findViewById(R.id.segmentGroup_role)).check(roleId);
        ((EditText) login.findViewById(R.id.input_username)).setText(username);
        ((EditText) login.findViewById(R.id.input_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        return home();
    }

    /** Opens the home activity KT asked to start last. */
    static KTMainActivity home() {
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KTMainActivity.class.getName(), toHome.getComponent().getClassName());
        KTMainActivity home = Robolectric.buildActivity(KTMainActivity.class, toHome).setup().get();
        idle();
        return home;
    }

    static MainFragment main(KTMainActivity home) {
        return (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_content);
    }

    /** Taps the more tab; the more tab's fragment once its user info has loaded. */
    static MoreFragment more(KTMainActivity home) throws InterruptedException {
        home.findViewById(R.id.tab_more).performClick();
        idle();
        MoreFragment more = (MoreFragment) main(home).getChildFragmentManager().findFragmentById(R.id.container_more);
        settle();
        return more;
    }

    /** The fragment the home pushed on its stack (container_stack) under the class's name. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T pushed(KTMainActivity home, Class<T> type) throws InterruptedException {
        settle();
        return (T) main(home).getChildFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** Lets the stand-in server answer and the main looper run what arrives (animations included). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap on the view where it stands in its window; it must lie inside the window to be tapped. */
    static void tapInWindow(View view) throws InterruptedException {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " inside its window", view.getWidth() > 0 && view.getHeight() > 0
                && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Lets loopj's threads answer and the main looper run what they post, until done. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
