package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.activity.LoadingActivity;
import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.fragment.BrowserDialogFragment;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.classroom.ExamFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingListFragment;
import com.vellarex.app.fragment.classroom.TabSubHomeworkFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** KT reached as a user reaches it, for the browser's tests: its entry, the login, the home, taps and waits. */
final class KtBrowserScreens {

    private KtBrowserScreens() {
    }

    /** KT from LoadingActivity: the login screen it opens, signed in as the user, and the home it opens. */
    static KTMainActivity signIn(String user, int role) throws Exception {
        StandInServer.startForApp();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitUntil(loading::isFinishing);
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        idle();
        ((RadioGroup) login.findViewById(R.id.segmentGroup_role)).check(role);
        ((EditText) login.findViewById(R.id.input_username)).setText(user);
        ((EditText) login.findViewById(R.id.input_pwd)).setText("kt123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KTMainActivity.class.getName(), toHome.getComponent().getClassName());
        KTMainActivity home = Robolectric.buildActivity(KTMainActivity.class, toHome).setup().get();
        idle();
        return home;
    }

    static MainFragment main(KTMainActivity home) {
        return (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_content);
    }

    /** A parent's classroom tab, maths, last week, and its paid check ("提高检测"): the purchase gate. */
    static ExamFragment openPaidExam() throws Exception {
        KTMainActivity home = signIn("parent01", R.id.segment_parents);
        MainFragment main = main(home);
        waitUntil(() -> find(main, TabSubHomeworkFragment.class) != null);
        TabSubHomeworkFragment subjects = find(main, TabSubHomeworkFragment.class);
        waitUntil(() -> find(subjects.getView(), "数学") != null);
        find(subjects.getView(), "数学").performClick();
        idle();
        waitUntil(() -> showing(subjects, SyncCounselingListFragment.class, "第2周 时间的计算") != null);
        SyncCounselingListFragment week = showing(subjects, SyncCounselingListFragment.class, "第2周 时间的计算");
        week.getView().findViewById(R.id.btn_pre_week).performClick();
        waitUntil(() -> find(week.getView(), "秒的认识 提高检测") != null);
        tapRow(week.getView(), "秒的认识 提高检测");
        waitUntil(() -> find(main, ExamFragment.class) != null && find(main, ExamFragment.class).getView() != null);
        return find(main, ExamFragment.class);
    }

    /** The self-buy page the gate opens. */
    static BrowserDialogFragment selfBuy(ExamFragment exam) throws Exception {
        waitUntil(() -> {
            Fragment f = exam.getChildFragmentManager().findFragmentByTag(BrowserDialogFragment.class.getName());
            return f != null && f.getView() != null;
        });
        return (BrowserDialogFragment) exam.getChildFragmentManager().findFragmentByTag(BrowserDialogFragment.class.getName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first shown text view under root with this text, or null. */
    static View find(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row holding the text. */
    static void tapRow(View root, String text) {
        View row = find(root, text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** An added fragment of the type, searched through the fragment's children. */
    static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        return showing(parent, type, null);
    }

    /** The added fragment of the type whose view shows the text (any, for a null text). */
    static <T extends Fragment> T showing(Fragment parent, Class<T> type, String text) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (child != null && child.isAdded()) {
                if (type.isInstance(child) && (text == null || find(child.getView(), text) != null)) {
                    return type.cast(child);
                }
                T found = showing(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets loopj's threads answer and the main looper run what they post, until done. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            Thread.sleep(10);
        }
    }
}
