/*
 * Robolectric tests for pen scanning and the factory connection test. Each test gets a fresh
 * PenApp with location, storage and Bluetooth scan and connect permissions granted, then opens the
 * pen home as teacher and taps its action button to reach the scan list. Pens are either
 * StandInPen devices or BluetoothDevices built by refusingPen, whose GATT interceptor reports a
 * disconnect after a chosen delay. The tests poll with until for fragments, list rows and adapter
 * state, and they move the main looper's simulated clock to reach timed behaviour such as a late
 * refusal.
 */
package com.vellarex.app;

import static com.vellarex.app.TeacherApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.vellarex.app.app.event.AppViewModel;
import com.vellarex.app.databinding.DrameRenScanListItemBinding;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import com.vellarex.app.ui.fragment.drameren.scan.BleDeviceAdapter;
import com.vellarex.app.ui.fragment.drameren.scan.ConnectionTestFragment;
import com.vellarex.app.ui.fragment.drameren.scan.DrameRenScanFragment;

import app.viewmodel.AppViewModels;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.pen.StandInPen;

/** Scanning for pens from the pen home, connecting one, and the factory connection test. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Created in start and closed in end for each test.
     */
    private PenApp app;

    @Before
    public void start() throws IOException {
        app = new PenApp();
        // The permissions are granted before any screen opens, so the scan and connect paths run
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void end() {
        app.close();
    }

    @Test
    public void scanListsThePenAndATapConnectsItBackOnThePenHome() {
        StandInPen pen = StandInPen.powerOn(RuntimeEnvironment.getApplication(), "3inNut-0001", "C0:FF:EE:00:00:01");
        // The action button on the home's pen state layout leads to the scan screen.
        app.openPenHome("teacher").getMDatabind().penStateLayout.actionButton.performClick();
        DrameRenScanFragment scan = until(() -> app.find(DrameRenScanFragment.class));
        // Only one pen is powered on, so the list is expected to settle at exactly one row.
        until(() -> scan.adapter.getItemCount() == 1);
        DrameRenScanListItemBinding row = row(scan.getMDatabind().recyclerView, 0);
        assertEquals("3inNut-0001", row.detailText.getText().toString());
        // A tap on the row connects that pen and navigates back, so the test waits for the home
        // fragment to be found again.
        row.getRoot().performClick();
        DrameRenFragment home = until(() -> app.find(DrameRenFragment.class));
        assertTrue(pen.isConnected());
        // The connected pen's MAC address is expected in the shared AppViewModel's userInfo.
        AppViewModel shared = AppViewModels.getAppViewModel();
        assertEquals("C0:FF:EE:00:00:01", shared.userInfo.getValue().getAddress());
        until(() -> "3inNut-0001".equals(home.getMDatabind().penStateLayout.message.getText().toString()));
    }

    @Test
    public void aPenThatRefusesTheConnectionShowsAsFailedInTheConnectionTest() {
        // The refusing pen's failure is later found by its address, so the test does not depend on
        // which device the scan lists first.
        BluetoothDevice refusing = refusingPen("3inNut-0002", "C0:FF:EE:00:00:02");
        StandInPen.powerOn(RuntimeEnvironment.getApplication(), "3inNut-0001", "C0:FF:EE:00:00:01");
        app.openPenHome("teacher").getMDatabind().penStateLayout.actionButton.performClick();
        DrameRenScanFragment scan = until(() -> app.find(DrameRenScanFragment.class));
        // Five taps on the toolbar within two seconds open the factory test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The five taps run with no clock movement between them, so all of them fall within the
        // two-second window.
        for (int i = 0; i < 5; i++) {
            scan.getMDatabind().toolbar.performClick();
        }
        ConnectionTestFragment test = until(() -> app.find(ConnectionTestFragment.class));
        // A tap on the empty page starts the search.
        ViewGroup states = (ViewGroup) test.getMDatabind().refreshLayout.getParent();
        // The supplier returns null until some sibling other than refreshLayout is visible, and
        // until then hands back that view.
        View empty = until(() -> {
            for (int i = 0; i < states.getChildCount(); i++) {
                View state = states.getChildAt(i);
                if (state != test.getMDatabind().refreshLayout && state.getVisibility() == View.VISIBLE) {
                    return state;
                }
            }
            return null;
        });
        empty.performClick();
        BleDeviceAdapter adapter = (BleDeviceAdapter) test.getMDatabind().recyclerView.getAdapter();
        // failDevices fills in as connection attempts fail; the refusing pen, with zero delay,
        // drops the attempt as soon as the looper runs.
        until(() -> !adapter.failDevices.isEmpty());
        BleDevice failed = adapter.failDevices.get(0);
        // The first failure recorded must be the refusing pen's, matched by MAC address.
        assertEquals(refusing.getAddress(), failed.getAddress());
        // The row position is taken from the adapter data, because the failed device can sit at
        // any index.
        int position = adapter.getData().indexOf(failed);
        // That row's subtitle must be visible and carry the connection_test_fail string.
        assertEquals(View.VISIBLE, row(test.getMDatabind().recyclerView, position).subtitleText.getVisibility());
        assertEquals(test.getString(R.string.connection_test_fail), row(test.getMDatabind().recyclerView, position).subtitleText.getText().toString());
    }

    @Test
    public void aConnectionThatFailsAfterTheScanWasLeftStillShowsTheFailure() {
        // Here the refusal arrives three seconds after the connect request, which leaves time to
        // leave the scan screen before the pen answers.
        refusingPen("3inNut-0002", "C0:FF:EE:00:00:02", Duration.ofSeconds(3));
        app.openPenHome("teacher").getMDatabind().penStateLayout.actionButton.performClick();
        DrameRenScanFragment scan = until(() -> app.find(DrameRenScanFragment.class));
        until(() -> scan.adapter.getItemCount() == 1);
        row(scan.getMDatabind().recyclerView, 0).getRoot().performClick();
        // The user goes back before the pen answers.
        NavHostFragment.findNavController(scan).navigateUp();
        // Both conditions are checked: the home is shown again, and the scan fragment has been
        // detached, so its context is null.
        until(() -> app.find(DrameRenFragment.class) != null && scan.getContext() == null);
        // Five simulated seconds pass, more than the three-second delay, so the disconnect arrives
        // while only the home is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The latest toast must still report the failure with the pen's name, even though the
        // fragment that started the attempt is gone.
        assertEquals("连接蓝牙设备失败：3inNut-0002", ShadowToast.getTextOfLatestToast());
    }

    /** A pen that advertises but drops every connection attempt at once. */
    private static BluetoothDevice refusingPen(String name, String mac) {
        return refusingPen(name, mac, Duration.ZERO);
    }

    /** A pen that advertises but drops every connection attempt after the delay. */
    private static BluetoothDevice refusingPen(String name, String mac, Duration delay) {
        // Declares BLE support and enables the shadow adapter before the device is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // The callbacks are posted through a main looper handler, so the delay follows the
        // simulated clock; even a zero delay runs only when the looper is idled.
        Handler air = new Handler(Looper.getMainLooper());
        // Every connect attempt on this device schedules, after the delay, an
        // onConnectionStateChange with status 133 and STATE_DISCONNECTED on that gatt's own
        // callback.
        shadowOf(device).setGattConnectionInterceptor(gatt -> air.postDelayed(() -> shadowOf(gatt).getGattCallback()
                .onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED), delay.toMillis()));
        // One scan result for the device is added, with RSSI -70 and the current elapsed time as
        // its timestamp, so scans report it.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -70, SystemClock.elapsedRealtimeNanos()));
        return device;
    }

    private static DrameRenScanListItemBinding row(RecyclerView list, int position) {
        // Waits until the row at that position has a view holder; the cast assumes the list is
        // served by BleDeviceAdapter.
        return ((BleDeviceAdapter.ViewHolder) until(() -> list.findViewHolderForAdapterPosition(position))).binding;
    }
}
