/*
 * Robolectric tests for the pen home screen. Each test builds a fresh PenApp in start and closes
 * it in end, opens the home for a role, and reads the result from its data binding. Tab titles are
 * read through the tab indicator's CommonNavigator and its TitleTabAdapter, and they are checked
 * against the pager adapter's count and the home's fragment list. The student case takes its
 * expected titles from the server API before opening the home, then polls with until because the
 * pager adapter may still be null or short at first. The battery case powers on a StandInPen and
 * connects it through the SDK before the home exists, so the home has to pick up a connection that
 * is already there.
 */
package com.vellarex.app;

import static com.vellarex.app.TeacherApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import app.data.prefs.BlePenScanner;
import app.pen.listener.PenScanListener;
import app.ui.tab.TitleTabAdapter;

import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonElement;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.HcBle;
import com.vellarex.app.data.model.enums.BleConnectStatusEnum;
import com.vellarex.app.databinding.DrameRenFragmentBinding;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowFragment;
import com.vellarex.app.ui.fragment.drameren.ordinary.OrdinaryFragment;
import com.vellarex.app.ui.fragment.drameren.student.StudentPaperListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.pen.StandInPen;

/** The pen home, entered from the web page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class PenHomeTest {
    /**
     * Assigned fresh in start and closed in end, once for each test.
     */
    private PenApp app;

    @Before
    public void start() throws IOException {
        app = new PenApp();
    }

    @After
    public void end() {
        app.close();
    }

    @Test
    public void teacherGetsPersonalAndFlowMarkingTabs() {
        // For the teacher role, exactly two tabs are expected, and the title order matches the
        // fragment order: index 0 is OrdinaryFragment and index 1 is FlowFragment.
        DrameRenFragment home = app.openPenHome("teacher");
        DrameRenFragmentBinding binding = home.getMDatabind();
        assertEquals(List.of("个人阅卷", "流水阅卷"), titles(binding));
        assertEquals(2, binding.pager.getAdapter().getItemCount());
        assertTrue(home.fragments.get(0) instanceof OrdinaryFragment);
        assertTrue(home.fragments.get(1) instanceof FlowFragment);
    }

    @Test
    public void studentGetsATabPerSubjectOfTheServer() throws IOException {
        // The expected titles come from the server's student_subjects response, in its order, so
        // the test follows whatever subjects the server holds.
        List<String> subjects = new ArrayList<>();
        for (JsonElement subject : app.api("student_subjects").getAsJsonArray("subjects")) {
            subjects.add(subject.getAsJsonObject().get("name").getAsString());
        }
        DrameRenFragment home = app.openPenHome("student");
        DrameRenFragmentBinding binding = home.getMDatabind();
        // The pager adapter can be null when the home first opens, so the condition checks for
        // null before it compares the count with the number of subjects.
        until(() -> binding.pager.getAdapter() != null && binding.pager.getAdapter().getItemCount() == subjects.size());
        // Titles are compared as lists, so both the order and the count must match the server.
        assertEquals(subjects, titles(binding));
        assertTrue(home.fragments.get(0) instanceof StudentPaperListFragment);
    }

    @Test
    public void aConnectedPenShowsItsNameAndBatteryInTheToolbar() {
        // The battery level is set to 3 so that the toolbar is expected to end on the
        // ic_battery_low drawable checked below.
        StandInPen pen = StandInPen.powerOn(RuntimeEnvironment.getApplication(), "3inNut-0001", "C0:FF:EE:00:00:01");
        pen.batteryLevel = 3;
        // The connection is made before the home is opened, so the toolbar must reflect a pen that
        // was already connected when the home was created.
        connectBeforehand();
        DrameRenFragment home = app.openPenHome("teacher");
        DrameRenFragmentBinding binding = home.getMDatabind();
        // The name and icon are checked only after the pen panel becomes visible.
        until(() -> binding.penStateLayout.protectPanel.getVisibility() == View.VISIBLE);
        assertEquals("3inNut-0001", binding.penStateLayout.message.getText().toString());
        // The icon is matched by the resource id its drawable was created from, read through
        // Robolectric's shadow, and polled until it matches.
        until(() -> shadowOf(binding.penStateLayout.icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_battery_low);
    }

    private static List<String> titles(DrameRenFragmentBinding binding) {
        // The casts assume the indicator uses a CommonNavigator whose adapter is a
        // TitleTabAdapter; any other navigator or adapter fails with a ClassCastException.
        return ((TitleTabAdapter) ((CommonNavigator) binding.tabIndicator.getNavigator()).getAdapter()).getTitles();
    }

    /** A pen connected earlier in the session, through the SDK. */
    private static void connectBeforehand() {
        // The SDK is initialised with the application before the helper is asked to open Bluetooth
        // and scan.
        HcBle.getInstance().init(RuntimeEnvironment.getApplication());
        List<BleDevice> found = new ArrayList<>();
        List<BleConnectStatusEnum> states = new ArrayList<>();
        // Replaces the scanner's listener so that every device reported while scanning is added to
        // found; the start and finish events are ignored.
        BlePenScanner.getInstance().scanListener = new PenScanListener() {
            public void onScanStarted() { }
            public void onScanFinished() { }
            public void onScanning(BleDevice device) { found.add(device); }
        };
        // openBleAndScan takes an Activity, so a bare one is built and set up for it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BleManagerHelper.getInstance().openBleAndScan(activity);
        // The scan stops as soon as one device has been seen, and the first device found is the
        // one connected.
        until(() -> !found.isEmpty());
        BleManagerHelper.getInstance().cancelScan();
        // The callback records each connect state, and the helper returns only once DISCOVERY has
        // been reported, so the home opens after that point.
        BlePenScanner.getInstance().connect2(found.get(0), status -> states.add(status.getBleConnectState()));
        until(() -> states.contains(BleConnectStatusEnum.DISCOVERY));
    }
}
