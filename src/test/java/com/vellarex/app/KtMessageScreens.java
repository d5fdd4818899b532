package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.activity.LoadingActivity;
import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.message.CommunicationTeacherFragment;
import com.vellarex.app.fragment.message.TabMessageFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** KT's message tab reached as a user reaches it: the login, the home's message tab, its pages and dialogs. */
final class KtMessageScreens {

    private KtMessageScreens() {
    }

    /** Logs in on the login screen (first run: the one LoadingActivity opens) and opens the home it starts. */
    static KTMainActivity signIn(Intent toLogin, String user, int role) throws Exception {
        if (toLogin == null) {
            StandInServer.startForApp();
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertTrue(loading.isFinishing());
            toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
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

    /** Taps the home's message tab. */
    static TabMessageFragment openMessageTab(KTMainActivity home) throws Exception {
        home.findViewById(R.id.tab_message).performClick();
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_content);
        waitUntil(() -> find(main, TabMessageFragment.class) != null);
        return find(main, TabMessageFragment.class);
    }

    /** A teacher's class contacts: the message tab's last page. */
    static CommunicationTeacherFragment contacts(TabMessageFragment tabs) throws Exception {
        tapTab(tabs, "通讯录");
        CommunicationTeacherFragment contacts = (CommunicationTeacherFragment) tabs.getCurrentPageFragment();
        waitUntil(() -> find(contacts.getView(), "李建国") != null);
        return contacts;
    }

    /** Taps a title in the tab strip of a tab pager. */
    static void tapTab(Fragment pager, String title) throws Exception {
        find(pager.getView().findViewById(R.id.tab_strip), title).performClick();
        idle();
    }

    // ---- finding and waiting ----

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first shown text view under root with this text (its ends trimmed), or null. */
    static View find(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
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

    /** The list row holding the text. */
    static View rowOf(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** An added fragment of the type, searched through the fragment's children. */
    static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (child != null && child.isAdded()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog (or page) of the type the manager shows, once it is there. */
    static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) throws Exception {
        waitUntil(() -> {
            for (Fragment f : fm.getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets loopj's threads answer and the main looper run what they post (and its animations), until done. */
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
