package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.prefs.BlePenScanner;
import app.pen.listener.PenScanListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonArray;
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
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;
import com.vellarex.app.data.model.bean.drameren.StudentPaper;
import com.vellarex.app.data.model.enums.RoleEnum;
import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment;
import com.vellarex.app.ui.fragment.drameren.student.StudentPaperListFragment;
import com.vellarex.app.ui.fragment.drameren.student.WritePageFragment;
import com.vellarex.app.ui.fragment.main.MainFragmentDirections;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.pen.StandInPen;
import stubs.server.StandInServer;

/**
 * The student's papers and answering paper 503 (two pages, not yet handed in) with the stand-in
 * pen, against the stand-in server. Submitting hands the paper in, so that test sorts last.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentTest {
    private StandInServer server;
    private StandInPen pen;
    private MainActivity main;
    private NavController nav;

    @Before
    public void startPenHomeAsStudent() throws IOException {
        // The SDK keeps its state in singletons; each test starts a new app session.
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
        server = StandInServer.startForApp();
        pen = StandInPen.powerOn(RuntimeEnvironment.getApplication(), "3inNut-0001", "C0:FF:EE:00:00:01");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        host.getNavController().navigate(MainFragmentDirections.actionMainFragmentToMainDrameRenFragment().setRole(RoleEnum.STUDENT));
        until(() -> penHost(host) != null && penHost(host).getNavController().getCurrentDestination() != null);
        nav = penHost(host).getNavController();
    }

    @Test
    public void myPapersListTheSubjectsPapersAndATapOpensOneForWriting() throws IOException {
        StudentPaperListFragment list = until(() -> find(StudentPaperListFragment.class));
        JsonArray papers = api("student_papers", "gradeId=" + list.gradeId + "&subjectId=" + list.subjectId).getAsJsonArray("papers");
        RecyclerView rows = list.getMDatabind().recyclerView;
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == papers.size());
        for (int i = 0; i < papers.size(); i++) {
            JsonObject paper = papers.get(i).getAsJsonObject();
            rows.scrollToPosition(i);
            idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(paper.get("name").getAsString(), ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(paper.get("starttime").getAsString(), ((TextView) row.findViewById(R.id.time)).getText().toString());
        }

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        until(() -> nav.getCurrentDestination().getId() == R.id.bleWriteFragment2);
        StudentPaper first = (StudentPaper) list.mAdapter.getData().get(0);
        assertEquals(first.getPaperId(), nav.getBackStackEntry(R.id.bleWriteFragment2).getArguments().getInt("paperId"));
    }

    @Test
    public void anAnswerWrittenWithThePenAppearsOnItsPage() {
        connect();
        PenStrokeContainerView pages = openPaper503();
        pen.write(1, new int[]{5000, 3000}, new int[]{5032, 3010}, new int[]{5064, 3020});
        until(() -> strokesOn(pages, 2) > 0);
        assertEquals(0, strokesOn(pages, 1));
        // The pager went to the page written on.
        assertEquals(page(pages, 2).getPageStrokeInfo().getIndex(), pages.mDatabind.vpContainer.getCurrentItem());
    }

    @Test
    public void offlineStrokesHeldByThePenAreSyncedOntoTheirPages() {
        pen.writeOffline(1, new int[]{1000, 3000}, new int[]{1032, 3010}, new int[]{1064, 3020});
        connect();
        PenStrokeContainerView pages = openPaper503();
        BleWriteFragment write = find(BleWriteFragment.class);
        until(() -> write.offlineHintView.getVisibility() == View.VISIBLE);

        write.offlineHintView.performClick();
        until(() -> write.offlineHintView.getVisibility() == View.GONE);
        until(() -> strokesOn(pages, 1) > 0);
        assertTrue(pen.offlineStrokes.isEmpty());
    }

    @Test
    public void clearingTheHistoryEmptiesThePen() {
        pen.writeOffline(1, new int[]{1000, 3000}, new int[]{1032, 3010});
        connect();
        openPaper503();
        BleWriteFragment write = find(BleWriteFragment.class);
        until(() -> write.offlineHintView.getVisibility() == View.VISIBLE);

        write.getMDatabind().navigationView.getHeaderView(0).findViewById(R.id.btn_clear_history_data).performClick();
        until(() -> pen.offlineStrokes.isEmpty() && write.offlineHintView.getVisibility() == View.GONE);
    }

    @Test
    public void submittingStoresOneImagePerWrittenPageOnTheServer() throws IOException {
        connect();
        PenStrokeContainerView pages = openPaper503();
        pen.write(1, new int[]{1000, 3000}, new int[]{1032, 3010});
        until(() -> strokesOn(pages, 1) > 0);
        pen.write(1, new int[]{5000, 3000}, new int[]{5032, 3010});
        until(() -> strokesOn(pages, 2) > 0);

        BleWriteFragment write = find(BleWriteFragment.class);
        write.getMDatabind().saveButton.performClick();
        MaterialDialog confirm = until(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();

        JsonArray results = untilIo(() -> {
            JsonArray r = api("paper_question_code", "paperId=503").getAsJsonArray("results");
            return r.size() == 2 ? r : null;
        });
        for (int i = 0; i < results.size(); i++) {
            JsonObject result = results.get(i).getAsJsonObject();
            assertEquals(i + 1, result.get("page").getAsInt());
            assertTrue(isPng(result.get("pageImg").getAsString()));
            assertTrue(isPng(result.get("writeImg").getAsString()));
        }
    }

    // ---- helpers ----

    /** Opens paper 503 and waits for its two pages. */
    private PenStrokeContainerView openPaper503() {
        nav.navigate(DrameRenFragmentDirections.actionDrameRenFragmentToBleWriteFragment2().setPaperId(503).setTitle("古诗默写"));
        BleWriteFragment write = until(() -> find(BleWriteFragment.class));
        PenStrokeContainerView pages = write.getMDatabind().strokeContainer;
        until(() -> pages.fragments.size() == 2 && page(pages, 1).canvasReady && page(pages, 2).canvasReady);
        return pages;
    }

    /**
     * Connects the pen as the scan screen does. The SDK's paper table, which the pen's licensed
     * registration would download, is handed over for the server's paper 503: pen page code 1, its
     * first two A4 pages.
     */
    private void connect() {
        PaperInfo paper = new PaperInfo(210, 297, "503");
        paper.setUserAppliedPaperId("8803");
        paper.setPaperNum(1);
        paper.setPlatformVersion(1);
        paper.setPageIdxBegin(1);
        paper.setPageIdxEnd(2);
        paper.setLogicalStart(1);
        HcBle.getInstance().setPaperResource(new ArrayList<>(List.of(paper)));

        List<BleDevice> found = new ArrayList<>();
        BlePenScanner.getInstance().scanListener = new PenScanListener() {
            public void onScanStarted() { }
            public void onScanFinished() { }
            public void onScanning(BleDevice device) { found.add(device); }
        };
        BleManagerHelper.getInstance().openBleAndScan(main);
        until(() -> !found.isEmpty());
        BleManagerHelper.getInstance().cancelScan();
        BlePenScanner.getInstance().connect2(found.get(0), status -> { });
        until(() -> BleManagerHelper.getInstance().getBleDeviceConnected() != null);
    }

    private static WritePageFragment page(PenStrokeContainerView pages, int page) {
        for (WritePageFragment f : pages.fragments) {
            if (f.getPageStrokeInfo().getPage() == page) {
                return f;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static int strokesOn(PenStrokeContainerView pages, int page) {
        return page(pages, page).getMDatabind().strokeShowView.getCanvasListView().strokes.size();
    }

    private boolean isPng(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            byte[] head = in.readNBytes(4);
            return c.getResponseCode() == 200 && head.length == 4 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        }
    }

    private JsonObject api(String name, String query) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/smart/" + name + ".form?" + query).openConnection();
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return reply.getAsJsonObject("body");
        }
    }

    private static NavHostFragment penHost(NavHostFragment appHost) {
        Fragment pen = appHost.getChildFragmentManager().getPrimaryNavigationFragment();
        return pen == null ? null : (NavHostFragment) pen.getChildFragmentManager().findFragmentById(R.id.host_smart_pen_fragment);
    }

    /** The first resumed fragment of that type anywhere in the activity. */
    private <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK and the network work on their own threads and report on the main thread. */
    private static <T> T until(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private interface IoSupplier<T> {
        T get() throws IOException;
    }

    private static <T> T untilIo(IoSupplier<T> value) {
        return until(() -> {
            try {
                return value.get();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
