package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.data.prefs.BlePenScanner;
import app.pen.listener.PenScanListener;
import app.viewmodel.AppViewModels;

import com.clj.fastble.data.BleDevice;
import com.lanritix.blepen.cmdHandler.base.PackageHandlerData;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.BlePenDataHelper;
import com.lanritix.blepen.helper.CmdManager;
import com.lanritix.blepen.helper.FilterNoiseApi;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.helper.SdkInterfaceApi;
import com.lanritix.blepen.helper.StrokeManager;
import com.lanritix.blepen.helper.WriteCodeDecoder;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.data.model.enums.RoleEnum;
import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment;
import com.vellarex.app.ui.fragment.drameren.settings.SettingsPreferenceFragment;
import com.vellarex.app.ui.fragment.main.MainFragmentDirections;

import java.io.IOException;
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

import stubs.pen.StandInPen;
import stubs.server.StandInServer;

/** The teacher's pen settings, opened from the pen home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StandInPen pen;
    private MainActivity main;
    private NavController nav;

    @Before
    public void startPenHomeAsTeacher() throws IOException {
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
        StandInServer.startForApp();
        pen = StandInPen.powerOn(RuntimeEnvironment.getApplication(), "3inNut-0001", "C0:FF:EE:00:00:01");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        host.getNavController().navigate(MainFragmentDirections.actionMainFragmentToMainDrameRenFragment().setRole(RoleEnum.TEACHER));
        until(() -> penHost(host) != null && penHost(host).getNavController().getCurrentDestination() != null);
        nav = penHost(host).getNavController();
    }

    @Test
    public void switchingThePatternChangesThePenHomeAndTheStoredDefault() {
        DrameRenFragment home = until(() -> find(DrameRenFragment.class));
        TextView pattern = home.getMDatabind().penStateLayout.title;
        until(() -> main.getString(R.string.pattern_deduct).equals(pattern.getText().toString()));

        SwitchPreferenceCompat patternSwitch = openSettings(MarkTypeEnum.PERSONAL).findPreference("smart_pan_pattern");
        assertTrue(patternSwitch.isEnabled());
        patternSwitch.performClick();
        idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("smart_pan_pattern", true));

        nav.popBackStack();
        until(() -> main.getString(R.string.pattern_plus).equals(home.getMDatabind().penStateLayout.title.getText().toString()));
    }

    @Test
    public void inFlowMarkingThePatternIsLocked() {
        SwitchPreferenceCompat patternSwitch = openSettings(MarkTypeEnum.FLOW).findPreference("smart_pan_pattern");
        assertFalse(patternSwitch.isEnabled());
    }

    @Test
    public void disconnectDropsThePen() {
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
        until(() -> pen.isConnected() && BleManagerHelper.getInstance().getBleDeviceConnected() != null);
        // The scan screen publishes the pen it connected.
        AppViewModels.getAppViewModel().userInfo.setValue(found.get(0));

        Preference disconnect = openSettings(MarkTypeEnum.PERSONAL).findPreference("disconnect");
        assertTrue(disconnect.isVisible());
        disconnect.performClick();
        until(() -> !pen.isConnected());
        assertEquals(R.id.drameRenFragment, nav.getCurrentDestination().getId());
    }

    private PreferenceFragmentCompat openSettings(MarkTypeEnum type) {
        DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment action =
                new DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment(null);
        action.arguments.put("type", type);
        action.arguments.put("role", "teacher");
        nav.navigate(action);
        return until(() -> find(SettingsPreferenceFragment.class));
    }

    private static NavHostFragment penHost(NavHostFragment appHost) {
        Fragment pen = appHost.getChildFragmentManager().getPrimaryNavigationFragment();
        return pen == null ? null : (NavHostFragment) pen.getChildFragmentManager().findFragmentById(R.id.host_smart_pen_fragment);
    }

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
}
