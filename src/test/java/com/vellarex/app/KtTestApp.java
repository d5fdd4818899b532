package com.vellarex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.activity.LoadingActivity;
import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.utils.AccountUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/**
 * KT reached as a user reaches it, for KT's tests: its start from LoadingActivity, the login as a seeded user, the
 * home; waiting for the stand-in server's answers, finding fragments and views, taps. Each area's helper (KtClassTab,
 * KtClassroomApp, KtMoreApp, KtBrowserScreens, KtMessageScreens) extends it with the steps of its own screens.
 */
class KtTestApp {

    static final String PASSWORD = "kt123456";
    /** The login screen's roles. */
    static final int PARENT = R.id.segment_parents;
    static final int STUDENT = R.id.segment_student;
    static final int TEACHER = R.id.segment_teacher;

    KtTestApp() {
    }

    // ---- the start ----

    /** Logs in through LoadingActivity and LoginActivity (role PARENT, STUDENT or TEACHER) and opens KT's home. */
    static ActivityController<KTMainActivity> login(String username, int role) throws IOException {
        StandInServer.startForApp();
        // a device without a stored account (KT's database outlives a test in this JVM)
        AccountUtils.logout(RuntimeEnvironment.getApplication());
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent toLogin = waitForStarted(LoginActivity.class);
        loading.destroy();
        return login(toLogin, username, role);
    }

    /** The login screen opened straight, as after a logout (no LoadingActivity: KT has not checked its version). */
    static Intent loginScreen() throws IOException {
        StandInServer.startForApp();
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }

    /** Logs in on the login screen this intent opens and opens KT's home. */
    static ActivityController<KTMainActivity> login(Intent toLogin, String username, int role) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        idle();
        View root = login.get().getWindow().getDecorView();
        ((RadioGroup) root.findViewById(R.id.segmentGroup_role)).check(role);
        ((EditText) root.findViewById(R.id.input_username)).setText(username);
        ((EditText) root.findViewById(R.id.input_pwd)).setText(PASSWORD);
        root.findViewById(R.id.btn_login).performClick();
        Intent toHome = waitForStarted(KTMainActivity.class);
        login.destroy();
        return home(toHome);
    }

    /** Opens the home KT asked to start with this intent. */
    static ActivityController<KTMainActivity> home(Intent toHome) {
        ActivityController<KTMainActivity> home = Robolectric.buildActivity(KTMainActivity.class, toHome).setup();
        idle();
        return home;
    }

    static MainFragment mainFragment(FragmentActivity home) {
        return (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_content);
    }

    private static Intent waitForStarted(Class<?> activity) {
        Intent[] found = new Intent[1];
        waitFor(activity.getSimpleName() + " started", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !activity.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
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

    // ---- waiting ----

    /**
     * Runs the main looper (its clock 50 ms further each time) until the condition holds: the stand-in server
     * answers on its own threads.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the requests in flight finish and their answers run. */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the stand-in server answer and the main looper run what arrives, animations included (2 s of its clock). */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // ---- fragments ----

    /** The first shown fragment of this class anywhere under the manager (dialogs count as shown). */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return null;
        }
        for (Fragment f : new ArrayList<>(fragments)) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            if (type.isInstance(f) && (f.getView() == null || f.getView().isShown() || f instanceof DialogFragment)) {
                return type.cast(f);
            }
            T inChild = find(f.getChildFragmentManager(), type);
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }

    /** Waits until a fragment of this type shows, with its view, under the manager, and returns it. */
    static <T extends Fragment> T await(FragmentManager fm, Class<T> type) {
        waitFor(type.getSimpleName(), () -> find(fm, type) != null && find(fm, type).getView() != null);
        return find(fm, type);
    }

    /** Waits until a fragment of this type shows anywhere in the activity, and returns it. */
    static <T extends Fragment> T await(FragmentActivity home, Class<T> type) {
        return await(home.getSupportFragmentManager(), type);
    }

    /** The page a tab pager fragment shows: its viewPager's current item. */
    static <T extends Fragment> T currentPage(Fragment pagerHost, Class<T> type) {
        ViewPager pager = pagerHost.getView().findViewById(R.id.viewPager);
        return type.cast(((TabPagerFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()));
    }

    /** Waits until the fragment's view has loaded (no progress shows), and lays it out. */
    static View awaitLoaded(Fragment fragment) {
        waitFor(fragment.getClass().getSimpleName() + " loaded", () -> fragment.getView() != null
                && descendants(fragment.getView(), ProgressBar.class).stream().noneMatch(View::isShown));
        layout(fragment.getView());
        return fragment.getView();
    }

    /** A dialog fragment's view (its dialog's content). */
    static View dialogView(DialogFragment dialog) {
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }

    /** The list of a fragment's pull-to-refresh view. */
    static ListView list(Fragment fragment) {
        return ((PullToRefreshListView) descendants(fragment.getView(), PullToRefreshListView.class).get(0))
                .getRefreshableView();
    }

    // ---- views ----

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

    /** The first shown text view under root whose text (its ends trimmed) is this, or null. */
    static TextView text(View root, String text) {
        for (View v : descendants(root, TextView.class)) {
            if (text.equals(((TextView) v).getText().toString().trim()) && v.isShown()) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** Waits until root shows this text, and returns its view. */
    static TextView awaitText(View root, String text) {
        waitFor("\"" + text + "\"", () -> {
            layout(root);
            return text(root, text) != null;
        });
        return text(root, text);
    }

    /** The text of the text view with this id under root. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row under root that holds the text. */
    static View rowOf(View root, String text) {
        View view = text(root, text);
        assertNotNull("no row " + text, view);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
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

    // ---- taps ----

    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Taps the list row under root that shows this text (as a user taps it). */
    static void tapRow(View root, String text) {
        layout(root);
        View row = rowOf(root, text);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the item of an adapter view at this position (as a user taps a row). */
    static void tapItem(AdapterView<?> list, int position) {
        View row = row(list, position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps a title in the tab strip of a tab pager. */
    static void tapTab(Fragment pager, String title) {
        tap(text(pager.getView().findViewById(R.id.tab_strip), title));
    }

    /** Taps the right menu of the KTActionBar under this view. */
    static void tapRightMenu(View root) {
        tap(root.findViewById(R.id.tv_actbar_right_menu));
    }

    static void tapLeftMenu(View root) {
        tap(root.findViewById(R.id.tv_actbar_left_menu));
    }

    /** A user's tap on the view where it stands in its window; it must lie inside the window to be tapped. */
    static void tapInWindow(View view) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " inside its window", view.getWidth() > 0 && view.getHeight() > 0
                && x < window.getWidth() && y < window.getHeight());
        long now = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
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
}
