package com.vellarex.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.activity.LoadingActivity;
import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.fragment.classroom.SyncCounselingDetailFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingListFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingOtherChapterFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingResListFragment;
import com.vellarex.app.utils.AccountUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/** KT from its entry for the classroom tab's tests: LoadingActivity → login as a seeded user → home (classroom tab). */
final class KtClassroomApp {

    static final int PARENT = 1;
    static final int STUDENT = 2;
    static final int TEACHER = 3;

    private KtClassroomApp() {
    }

    /** Logs in through LoadingActivity and LoginActivity and opens KT's home, whose first tab is the classroom. */
    static KTMainActivity login(String username, int role) throws IOException {
        StandInServer.startForApp();
        // a device without a stored account (KT's database outlives a login in this JVM)
        AccountUtils.logout(RuntimeEnvironment.getApplication());
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent toLogin = waitForStarted(LoginActivity.class);
        loading.destroy();

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        View root = login.get().getWindow().getDecorView();
        ((RadioGroup) root.findViewById(R.id.segmentGroup_role)).check(
                role == TEACHER ? R.id.segment_teacher : role == STUDENT ? R.id.segment_student : R.id.segment_parents);
        ((EditText) root.findViewById(R.id.input_username)).setText(username);
        ((EditText) root.findViewById(R.id.input_pwd)).setText("kt123456");
        root.findViewById(R.id.btn_login).performClick();
        Intent toHome = waitForStarted(KTMainActivity.class);
        login.destroy();

        KTMainActivity home = Robolectric.buildActivity(KTMainActivity.class, toHome).setup().get();
        idle();
        return home;
    }

    /**
     * From the home's classroom tab (first subject page), through the schoolbook's other chapters to a lesson's
     * resources, taps the cover of this resource: its detail.
     */
    static SyncCounselingDetailFragment openResource(KTMainActivity home, String chapter, String title) {
        SyncCounselingListFragment week = await(home, SyncCounselingListFragment.class);
        waitFor("the week", () -> week.getView().findViewById(R.id.btn_other_chapter).isEnabled());
        tap(week.getView().findViewById(R.id.btn_other_chapter));
        SyncCounselingOtherChapterFragment chapters = await(home, SyncCounselingOtherChapterFragment.class);
        awaitText(chapters.getView(), chapter);
        tapRow(list(chapters), chapter);
        SyncCounselingResListFragment ress = await(home, SyncCounselingResListFragment.class);
        awaitText(ress.getView(), title);
        View cover = null;
        for (View grid : descendants(ress.getView(), GridView.class)) {
            for (int i = 0; i < ((GridView) grid).getChildCount(); i++) {
                if (text(((GridView) grid).getChildAt(i), title) != null) {
                    cover = ((GridView) grid).getChildAt(i);
                }
            }
        }
        tap(cover);
        SyncCounselingDetailFragment detail = await(home, SyncCounselingDetailFragment.class);
        awaitText(detail.getView(), title);
        return detail;
    }

    /** The first shown fragment of this type under the manager (dialogs count as shown). */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : new ArrayList<>(fm.getFragments())) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            if (type.isInstance(f) && (f.getView() == null || f.getView().isShown()
                    || f instanceof android.support.v4.app.DialogFragment)) {
                return type.cast(f);
            }
            T inChild = find(f.getChildFragmentManager(), type);
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }

    /** Waits until a fragment of this type shows, and returns it. */
    static <T extends Fragment> T await(KTMainActivity home, Class<T> type) {
        waitFor(type.getSimpleName(), () -> find(home.getSupportFragmentManager(), type) != null);
        return find(home.getSupportFragmentManager(), type);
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

    /** The list of a fragment's pull-to-refresh view. */
    static ListView list(Fragment fragment) {
        return ((PullToRefreshListView) descendants(fragment.getView(), PullToRefreshListView.class).get(0))
                .getRefreshableView();
    }

    /** The shown text view under root whose text is this. */
    static TextView text(View root, String text) {
        for (View v : descendants(root, TextView.class)) {
            if (text.contentEquals(((TextView) v).getText()) && v.isShown()) {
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

    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Taps the row of an adapter view that shows this text (as a user taps it). */
    static void tapRow(AdapterView<?> list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A view's tree measured and laid out at a phone's size. */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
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
