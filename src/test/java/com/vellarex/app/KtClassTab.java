package com.vellarex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.activity.LoadingActivity;
import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.classes.TabClassFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/** KT from its entry for the class tab's tests: LoadingActivity → login as a seeded user → home → the class tab. */
final class KtClassTab {

    static final String PASSWORD = "kt123456";

    private KtClassTab() {
    }

    /** Logs in through LoadingActivity and LoginActivity (role 3 teacher, 2 student, 1 parent) and opens KT's home. */
    static ActivityController<KTMainActivity> login(String username, int role) throws IOException {
        StandInServer.startForApp();
        // a device without a stored account (KT's database outlives a test in this JVM)
        com.vellarex.app.utils.AccountUtils.logout(RuntimeEnvironment.getApplication());
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent toLogin = waitForStarted(LoginActivity.class);
        loading.destroy();

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        View root = login.get().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.input_username)).setText(username);
        ((EditText) root.findViewById(R.id.input_pwd)).setText(PASSWORD);
        ((RadioGroup) root.findViewById(R.id.segmentGroup_role)).check(
                role == 3 ? R.id.segment_teacher : role == 2 ? R.id.segment_student : R.id.segment_parents);
        root.findViewById(R.id.btn_login).performClick();
        Intent toHome = waitForStarted(KTMainActivity.class);
        login.destroy();

        ActivityController<KTMainActivity> home = Robolectric.buildActivity(KTMainActivity.class, toHome).setup();
        idle();
        return home;
    }

    /** The home's class tab, tapped. */
    static void openClassTab(FragmentActivity home) {
        View tab = home.getWindow().getDecorView().findViewById(R.id.tab_class);
        assertNotNull(tab);
        tab.performClick();
        idle();
    }

    /** Taps the class tab's page tab with this title (公告, 作业, 表扬, 课程表, 投票). */
    static void openPage(FragmentActivity home, String title) {
        View strip = find(home.getSupportFragmentManager(), TabClassFragment.class).getView().findViewById(R.id.tab_strip);
        for (View v : descendants(strip, android.widget.TextView.class)) {
            if (title.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no page tab " + title);
    }

    static MainFragment mainFragment(FragmentActivity home) {
        return find(home.getSupportFragmentManager(), MainFragment.class);
    }

    /** The first shown fragment of this class anywhere under the manager. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return null;
        }
        for (Fragment f : new ArrayList<>(fragments)) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            if (type.isInstance(f) && (f.getView() == null || f.getView().isShown() || f instanceof android.support.v4.app.DialogFragment)) {
                return type.cast(f);
            }
            T inChild = find(f.getChildFragmentManager(), type);
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }

    /** A dialog fragment's view (its dialog's content). */
    static View dialogView(android.support.v4.app.DialogFragment dialog) {
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }

    /** Taps the right menu of the KTActionBar under this view. */
    static void tapRightMenu(View root) {
        root.findViewById(R.id.tv_actbar_right_menu).performClick();
        idle();
    }

    static void tapLeftMenu(View root) {
        root.findViewById(R.id.tv_actbar_left_menu).performClick();
        idle();
    }

    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Taps the item of an adapter view at this position (as a user taps a row). */
    static void tapItem(AdapterView<?> list, int position) {
        layout(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The row view at this position of an adapter view, laid out. */
    static View row(AdapterView<?> list, int position) {
        layout(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        return row;
    }

    /** A view's tree measured and laid out at a phone's size. */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A tap on a SlideToggle at its "on" end. */
    static void slideOn(View toggle) {
        long now = android.os.SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10000, 1, 0));
        idle();
    }

    /** A pull down the list (from its top), as a user refreshes it. */
    static void pullDown(View pullToRefresh) {
        layout(pullToRefresh);
        long now = android.os.SystemClock.uptimeMillis();
        float[] ys = {10, 400, 900, 1400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(now, now + i * 50, actions[i], 100, ys[i], 0);
            pullToRefresh.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** What KT's server answers the signed-in user for this /api path (a GET with its token), to see what was stored. */
    static org.json.JSONObject server(String path, String query) throws IOException {
        String token = com.vellarex.app.common.UserConfig.getToken(RuntimeEnvironment.getApplication());
        java.net.URL url = new java.net.URL(System.getProperty(StandInServer.SETTING) + path + "?token=" + token
                + (query == null ? "" : "&" + query));
        try (java.io.InputStream in = url.openStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    static List<View> descendants(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Runs the main looper until the condition holds (the stand-in server answers on its own threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the requests in flight finish and their answers run. */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent waitForStarted(Class<?> activity) {
        Intent[] found = new Intent[1];
        waitFor(activity.getSimpleName() + " started", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !activity.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }
}
