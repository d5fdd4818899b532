/*
 * Opens the pen app's MainActivity against the server, navigates it into the pen home for a role,
 * and gathers the helpers the pen and Tb tests share. The constructor needs its order: the server
 * is started before the activity, the looper is drained before the nav host is looked up, and the
 * kept NavController is that of the inner pen host, taken only once it has a current destination.
 * Screen helpers find fragments and tab titles by walking fragment managers and view trees, and
 * every wait goes through until, which advances the one Robolectric main looper. Server helpers
 * call the /api/smart endpoints outside the app and hand back only a reply's body after checking
 * its code.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.prefs.BlePenScanner;
import app.pen.listener.PenScanListener;

import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanritix.blepen.cmdHandler.base.PackageHandlerData;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.BlePenDataHelper;
import com.lanritix.blepen.helper.CmdManager;
import com.lanritix.blepen.helper.FilterNoiseApi;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.helper.SdkInterfaceApi;
import com.lanritix.blepen.helper.StrokeManager;
import com.lanritix.blepen.helper.WriteCodeDecoder;
import com.vellarex.app.data.model.enums.BleConnectStatusEnum;
import com.vellarex.app.data.model.enums.RoleEnum;
import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.adapter.FlowChildRecyclerViewAdapter;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment;
import com.vellarex.app.ui.fragment.main.MainFragmentDirections;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

import stubs.server.StandInServer;

/** The app opened on the pen home (as a teacher unless told otherwise), against the stand-in server. */
final class TeacherApp {
    final StandInServer server;
    final MainActivity main;
    /**
     * The inner pen host's controller, not the outer host's.
     */
    final NavController nav;

    TeacherApp() throws IOException {
        // The teacher role is the default.
        this(RoleEnum.TEACHER);
    }

    TeacherApp(RoleEnum role) throws IOException {
        server = StandInServer.startForApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity attach its fragments so host_fragment can be found.
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        // The role goes along as an argument of the action from the main fragment to the pen home.
        host.getNavController().navigate(MainFragmentDirections.actionMainFragmentToMainDrameRenFragment().setRole(role));
        // Waits for the outer host's primary fragment to hold its own pen nav host; a null current
        // destination means that host's graph is not in place yet, so the wait goes on.
        nav = until(() -> {
            Fragment pen = host.getChildFragmentManager().getPrimaryNavigationFragment();
            NavHostFragment penHost = pen == null ? null
                    : (NavHostFragment) pen.getChildFragmentManager().findFragmentById(R.id.host_smart_pen_fragment);
            return penHost == null || penHost.getNavController().getCurrentDestination() == null ? null : penHost.getNavController();
        });
    }

    /** The pen SDK keeps its state in singletons; each test starts a new app session. */
    static void newPenSession() {
        // Each static holder is set to null so state left by an earlier test is dropped before the
        // next session builds its own.
        HcBle.context = null;
        HcBle.INSTANCE = null;
        BleManagerHelper.INSTANCE = null;
        CmdManager.INSTANCE = null;
        BlePenDataHelper.blePenDataHelper = null;
        SdkInterfaceApi.sdkInterfaceApi = null;
        FilterNoiseApi.filterNoiseApi = null;
        WriteCodeDecoder.INSTANCE = null;
        StrokeManager.INSTANCE = null;
        PackageHandlerData.INSTANCE = null;
        BlePenScanner.instance = null;
    }

    /** Connects the first pen found, as the scan screen does, and waits for its services. */
    BleDevice connectPen() {
        List<BleDevice> found = new ArrayList<>();
        // The listener only collects devices; the scan start and finish callbacks need nothing.
        BlePenScanner.getInstance().scanListener = new PenScanListener() {
            public void onScanStarted() { }
            public void onScanFinished() { }
            public void onScanning(BleDevice device) { found.add(device); }
        };
        BleManagerHelper.getInstance().openBleAndScan(main);
        // Waits for at least one device, then stops the scan so no more results arrive while
        // connecting.
        until(() -> !found.isEmpty());
        BleManagerHelper.getInstance().cancelScan();
        List<BleConnectStatusEnum> states = new ArrayList<>();
        // connect2 reports states through the callback; the wait ends once DISCOVERY is in the
        // list, whatever states came before it.
        BlePenScanner.getInstance().connect2(found.get(0), status -> states.add(status.getBleConnectState()));
        until(() -> states.contains(BleConnectStatusEnum.DISCOVERY));
        return found.get(0);
    }

    /** A page code of the SDK's paper table, on A4 sheets; the pen's licensed registration would download it. */
    static PaperInfo a4Sheets(String name, String book, int pageCode, int firstPage, int lastPage, int logicalStart) {
        // 210 by 297 is the A4 size in millimetres.
        PaperInfo paper = new PaperInfo(210, 297, name);
        paper.setUserAppliedPaperId(book);
        // The page code, page range and logical start are stored as given, with no checks between
        // them.
        paper.setPaperNum(pageCode);
        paper.setPageIdxBegin(firstPage);
        paper.setPageIdxEnd(lastPage);
        paper.setLogicalStart(logicalStart);
        return paper;
    }

    /** The flow tab: grade 7's flow papers. */
    FlowChildFragment flowTab() {
        // The title is searched inside the DrameRen fragment's tab indicator, and tapTitle also
        // checks it stands out before tapping.
        tapTitle(until(() -> find(DrameRenFragment.class)).getMDatabind().tabIndicator, "流水阅卷");
        return until(() -> find(FlowChildFragment.class));
    }

    /** Taps that paper in the flow tab's list; the first class's students come up. */
    FlowSubjectChildFragment openFlowPaper(int paperId) {
        RecyclerView list = flowTab().getMDatabind().recyclerView;
        // Polls until a bound row shows that paper and returns its position; returning null keeps
        // the wait going.
        int row = until(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // findViewHolderForAdapterPosition gives null for rows not laid out, so only rows
                // on screen are considered.
                if (list.findViewHolderForAdapterPosition(i) != null
                        && ((FlowChildRecyclerViewAdapter) list.getAdapter()).peek(i).getPaperId() == paperId) {
                    return i;
                }
            }
            return null;
        });
        // Clicking the row's item view opens the paper's students.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        FlowSubjectChildFragment students = until(() -> find(FlowSubjectChildFragment.class));
        // The students fragment is found before its data arrives, so the wait also needs a
        // non-empty adapter.
        until(() -> !students.adapter.getData().isEmpty());
        return students;
    }

    /** Taps the tab of that title on a title strip, after checking the title stands out from the strip. */
    static void tapTitle(View strip, String title) {
        // The title may appear only once the strip is filled, so until retries the search.
        TextView tab = until(() -> titleIn(strip, title));
        View under = tab;
        // Walks up from the tab to the nearest view with a plain color background, which is what
        // the text sits on; if the tab's own background is a ColorDrawable it is used directly.
        while (!(under.getBackground() instanceof ColorDrawable)) {
            under = (View) under.getParent();
        }
        // The text color must differ from that background color, or the title would not show.
        assertNotEquals(title + " is lost on its strip", ((ColorDrawable) under.getBackground()).getColor(), tab.getCurrentTextColor());
        tab.performClick();
    }

    private static TextView titleIn(View view, String title) {
        // contentEquals compares the characters with any CharSequence, so styled text matches too.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first over the children in order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = titleIn(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first resumed, shown fragment of that type anywhere in the activity. */
    <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // Only resumed, unhidden fragments count, so one still being replaced or kept hidden
            // behind a tab is skipped.
            if (type.isInstance(f) && f.isResumed() && !f.isHidden()) {
                return type.cast(f);
            }
            // Each fragment's child manager is searched as well, so fragments inside nav hosts are
            // found, including under a fragment of the type that was not resumed.
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static void idle() {
        // Runs every task due now on the main looper without moving the shadow clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until value gives a non-null, non-false result (15 s at most). */
    static <T> T until(Supplier<T> value) {
        // The 15 s limit is real time: each round moves the shadow clock 50 ms but costs only its
        // work plus a 10 ms sleep, so many more shadow seconds can pass before the limit.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Advancing the shadow clock lets delayed tasks run, and the sleep below gives
            // background threads real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            // Both null and Boolean.FALSE mean not yet, so a Supplier of Boolean works here
            // directly.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws, so the return below is never reached; it only satisfies the return type.
        fail("timed out");
        return null;
    }

    static void until(BooleanSupplier condition) {
        // Maps true to Boolean.TRUE and false to null, so the generic wait's non-null rule decides
        // when to stop.
        until(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** The body of a server answer, read beside the app. */
    JsonObject api(String name, String query) throws IOException {
        // The name becomes /api/smart/<name>.form, and the query string is appended exactly as
        // given, without encoding.
        return read((HttpURLConnection) new URL(server.baseUrl() + "/api/smart/" + name + ".form?" + query).openConnection());
    }

    JsonObject post(String name, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/smart/" + name + ".form").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form is sent as UTF-8 exactly as given, so the caller must encode its fields.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Any code other than 200 fails the test, with the whole reply as the message.
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            // Only the body object goes back to the caller.
            return reply.getAsJsonObject("body");
        }
    }
}
