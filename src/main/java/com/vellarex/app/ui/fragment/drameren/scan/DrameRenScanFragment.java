/*
 * Lists nearby BLE pens and lets the user pick one. initView first checks permissions; once they
 * are granted, an auto refresh runs onRefresh. onRefresh starts a BLE scan through
 * BleManagerHelper and refills the list with already connected devices. The fragment sets itself
 * as BlePenScanner's scanListener in onResume and removes itself in onPause, and while set it
 * appends devices reported to onScanning. Tapping a connected device stores it in the app view
 * model and navigates back, while tapping any other device starts a connection through
 * BlePenScanner. A LoadService overlay on the refresh layout switches between loading, error,
 * empty and content states.
 */
package com.vellarex.app.ui.fragment.drameren.scan;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.drameren.scan.BleConnectStatusHandler;

import com.lanritix.blepen.helper.BleManagerHelper;
import com.kingja.loadsir.core.LoadService;
import app.viewmodel.AppViewModels;
import com.vellarex.app.R;
import com.vellarex.app.databinding.DrameRenScanFragmentBinding;
import app.pen.listener.PenScanListener;
import app.data.prefs.BlePenScanner;
import com.vellarex.app.ui.base.BaseFragment2;
import com.clj.fastble.data.BleDevice;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.KtxKt;
import me.hgj.jetpackmvvm.ext.NavigationExtKt;

public final class DrameRenScanFragment extends BaseFragment2<DrameRenScanViewModel, DrameRenScanFragmentBinding> implements PenScanListener {

    /**
     * Runtime permissions requested before scanning, chosen once in the constructor by API level.
     */
    public final String[] permissions;
    public LoadService<Object> loadService;
    public BleDeviceAdapter adapter;
    public ActivityResultLauncher<String[]> requestPermissionLauncher;
    /**
     * Number of taps kept in the history; five toolbar taps within clickWindowMillis open the test
     * screen.
     */
    public final int clickTimesSize = 5;
    /**
     * Uptime stamps of the last clickTimesSize toolbar taps, oldest at index 0 and newest at the
     * last index.
     */
    public long[] clickTimestamps;
    public final long clickWindowMillis = 2000;

    public DrameRenScanFragment() {
        // Below Android 12 (API 31, S) only the two location permissions and storage are
        // requested. From API 31, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are added, giving five
        // permissions instead of three.
        this.permissions = (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"} : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"});
        this.adapter = new BleDeviceAdapter();
        this.clickTimestamps = new long[clickTimesSize];
    }

    @Override
    public int layoutId() {
        return R.layout.smart_pen_scan_fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //创建SmartView,放入创建时传入的回调action
        SmartRefreshLayout refreshLayout = getMDatabind().refreshLayout;
        Intrinsics.checkNotNullExpressionValue(refreshLayout, "mDatabind.refreshLayout");
        // Wraps the refresh layout in a LoadService. The callback passed here launches the
        // permission request, and it throws UninitializedPropertyAccessException if onCreate has
        // not set the launcher yet.
        loadService = AppUtils.showLoadingIn(refreshLayout, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ActivityResultLauncher<String[]> requestPermissionLauncher = DrameRenScanFragment.this.requestPermissionLauncher;
                if (requestPermissionLauncher != null) {
                    requestPermissionLauncher.launch(permissions);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("requestPermission");
                }
                return Unit.INSTANCE;
            }
        });
        Toolbar toolbar = getMDatabind().toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "this");
        AppUtils.setupWithNavController(this, toolbar);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts the history one slot left, dropping the oldest stamp, so the new tap can
                // be stored in the last slot.
                System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
                clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
                // Index 0 now holds the stamp from four taps earlier, so if it lies within the
                // window, five taps happened within clickWindowMillis. Example: taps at 10000,
                // 10300, 10600, 10900 and 11200 ms give 10000 >= 11200 - 2000, so an info toast
                // shows and the test screen opens.
                if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - clickWindowMillis)) {
                    Toasty.info(KtxKt.getAppContext(), "进入测试模式", Toast.LENGTH_SHORT, true).show();
                    NavigationExtKt.nav(DrameRenScanFragment.this).navigate(R.id.action_drameRenScanFragment_to_connectionTestFragment);
                    // Starts the history over, so entering the test screen again needs five new
                    // taps.
                    clickTimestamps = new long[clickTimesSize];
                }
            }
        });
        this.adapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                BleDevice item = (BleDevice) data;
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                if (item != null) {
                    DrameRenScanFragment fragment = DrameRenScanFragment.this;
                    // Stops any running pull-to-refresh animation before acting on the tap.
                    fragment.getMDatabind().refreshLayout.finishRefresh();
                    // A device that is already connected is taken as the choice at once, with no
                    // new connection attempt.
                    if (BleManagerHelper.getInstance().isConnected(item)) {

                        // Clears the spinner on every row before leaving the screen.
                        fragment.adapter.stopLoading();
                        // Stores the chosen device in the shared app view model's userInfo.
                        AppViewModels.getAppViewModel().userInfo.setValue(item);
                        String string = fragment.getString(R.string.connection_established, AppUtils.getDeviceName(item));
                        Intrinsics.checkNotNullExpressionValue(string, "getString(\n             …iceName\n                )");
                        Application appContext = KtxKt.getAppContext();
                        Toasty.custom(appContext, string,
                                AppCompatResources.getDrawable(appContext, R.drawable.ic_check_white_24dp),
                                ContextCompat.getColor(appContext, R.color.successColor),
                                ContextCompat.getColor(appContext, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
                        // Returns to the previous destination once the success toast is shown.
                        NavigationExtKt.nav(fragment).navigateUp();

                    } else {
                        // Lazily creates the shared BlePenScanner with double-checked locking. The
                        // same block recurs in onRefresh, onResume and onPause, so whichever runs
                        // first creates the instance.
                        if (BlePenScanner.instance == null) {
                            synchronized (BlePenScanner.class) {
                                if (BlePenScanner.instance == null) {
                                    BlePenScanner.instance = new BlePenScanner();
                                }
                            }
                        }
                        BlePenScanner pen = BlePenScanner.instance;
                        Intrinsics.checkNotNull(pen);
                        // Starts connecting to the tapped device; the handler receives both this
                        // fragment and the device, and any outcome is handled there, not here.
                        pen.connect2(item, new BleConnectStatusHandler(fragment, item));
                    }
                }
            }
        });
        SmartRefreshLayout smartRefreshLayout = getMDatabind().refreshLayout;
        // Only pull-to-refresh is used; load-more is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                Intrinsics.checkNotNullParameter(it, "it");
                DrameRenScanFragment fragment = DrameRenScanFragment.this;
                Objects.requireNonNull(fragment);
                BleManagerHelper instance = BleManagerHelper.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "BleManagerHelper.getInstance()");
                // Without BLE support no scan starts and the overlay shows an error message; the
                // list is still cleared below.
                if (instance.isSupportBle()) {
                    if (BlePenScanner.instance == null) {
                        synchronized (BlePenScanner.class) {
                            if (BlePenScanner.instance == null) {
                                BlePenScanner.instance = new BlePenScanner();
                            }
                        }
                    }
                    BlePenScanner pen = BlePenScanner.instance;
                    Intrinsics.checkNotNull(pen);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // getActivity returns null once the fragment is detached, and in that case
                        // no scan is started.
                        BleManagerHelper.getInstance().openBleAndScan(activity);
                    }
                } else {
                    LoadService loadService = fragment.loadService;
                    if (loadService != null) {
                        AppUtils.showErrorWithDefaults(loadService, "当前设备不支持BLE蓝牙，请更换设备");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadsir");
                    }
                }
                // Drops the previous rows and refills the list with devices the helper reports as
                // connected; scan results are appended later by onScanning.
                DrameRenScanFragment.this.adapter.clear();
                BleManagerHelper helper = BleManagerHelper.getInstance();
                Intrinsics.checkNotNullExpressionValue(helper, "BleManagerHelper.getInstance()");
                List<BleDevice> allConnectedDevice = helper.getAllConnectedDevice();
                // A null list from the helper leaves the list empty.
                if (allConnectedDevice != null) {
                    BleDeviceAdapter bleDeviceAdapter = DrameRenScanFragment.this.adapter;
                    Objects.requireNonNull(bleDeviceAdapter);
                    bleDeviceAdapter.getData().addAll(allConnectedDevice);
                    // Full refresh, since the whole data set was replaced rather than one row
                    // inserted.
                    bleDeviceAdapter.notifyDataSetChanged();

                }
            }
        });
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(smartRefreshLayout.getContext()));
        RecyclerView recyclerView = getMDatabind().recyclerView;
        recyclerView.setAdapter(this.adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
        String[] requiredPermissions = this.permissions;
        String string = getString(R.string.permissions_pen_scan);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.permissions_pen_scan)");
        // Passes the permission set, a rationale string and three callbacks. The first launches
        // the permission request, and the one after the cancel label shows the ask-again error.
        // The last starts an auto refresh.
        AppUtils.checkPermissionsThen(this, null, requiredPermissions, string, null, new Function0<Unit>() {
            public Unit invoke() {
                ActivityResultLauncher<String[]> activityResultLauncher = DrameRenScanFragment.this.requestPermissionLauncher;
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(permissions);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("requestPermission");
                }

                return Unit.INSTANCE;
            }
        }, "取消", new Function0<Unit>() {
            public Unit invoke() {
                LoadService loadService = DrameRenScanFragment.getLoadService(DrameRenScanFragment.this);
                String string = DrameRenScanFragment.this.getString(R.string.pen_rationale_ask_again);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.pen_rationale_ask_again)");
                AppUtils.showErrorWithDefaults(loadService, string, "点击屏幕重试");
                return Unit.INSTANCE;
            }

        }, new Function0<Unit>() {
            public Unit invoke() {
                // autoRefresh shows the header and fires the OnRefreshListener above, which starts
                // the scan.
                DrameRenScanFragment.this.getMDatabind().refreshLayout.autoRefresh();
                return Unit.INSTANCE;
            }

        }, null);

    }

    /**
     * Appends each reported device and notifies only that one insertion; with 3 rows shown, the
     * new device lands at index 3. The first result also switches the overlay from loading or
     * empty to the content view.
     */
    @Override
    public void onScanning(BleDevice result) {
        BleDeviceAdapter bleDeviceAdapter = this.adapter;
        bleDeviceAdapter.getData().add(result);
        bleDeviceAdapter.notifyItemInserted(bleDeviceAdapter.getData().size() - 1);
        LoadService loadService = this.loadService;
        if (loadService != null) {
            loadService.showSuccess();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loadsir");
        }
    }

    @Override
    public void onScanStarted() {
    }

    /**
     * The empty state is shown only when no row was listed and the fragment is still attached,
     * since getString needs an attached context. The refresh header is stopped in every case.
     */
    @Override
    public void onScanFinished() {
        DrameRenScanFragmentBinding binding = getMDatabind();
        if (this.adapter.getItemCount() == 0 && isAdded()) {
            LoadService loadService = this.loadService;
            if (loadService != null) {
                AppUtils.showEmptyWithDefaults(loadService, getString(R.string.blank_page_tip_no_pen));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loadsir");
            }
        }
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void createObserver() {
        // Only obtains the shared app view model; no observers are registered here.
        AppViewModels.getAppViewModel();
    }

    @SuppressLint({"MissingSuperCall"})
    @Override
    public void onResume() {
        super.onResume();
        if (BlePenScanner.instance == null) {
            synchronized (BlePenScanner.class) {
                if (BlePenScanner.instance == null) {
                    BlePenScanner.instance = new BlePenScanner();
                }
            }
        }
        BlePenScanner pen = BlePenScanner.instance;
        Intrinsics.checkNotNull(pen);
        // From now until onPause, the scanner's callbacks reach this fragment.
        pen.scanListener = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any refresh animation so it is not left running while the screen is paused.
        getMDatabind().refreshLayout.finishRefresh();
        if (BlePenScanner.instance == null) {
            synchronized (BlePenScanner.class) {
                if (BlePenScanner.instance == null) {
                    BlePenScanner.instance = new BlePenScanner();
                }
            }
        }
        BlePenScanner pen = BlePenScanner.instance;
        Intrinsics.checkNotNull(pen);
        // Stops scanning while paused and detaches this fragment as scanListener until the next
        // onResume sets it again.
        BleManagerHelper.getInstance().cancelScan();
        // Clears the listener only while it is still this fragment, so a listener another screen
        // has set stays in place.
        if (pen.scanListener == this) {
            pen.scanListener = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because AndroidX requires registerForActivityResult before the
        // fragment is started. initView and the LoadService callback only launch the launcher.
        ActivityResultLauncher<String[]> launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public final void onActivityResult(Map<String, Boolean> it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // all stays true when every permission is granted and also when the result map is
                // empty; the loop stops at the first denial.
                boolean all = true;
                if (!it.isEmpty()) {
                    Iterator<Map.Entry<String, Boolean>> iterator = it.entrySet().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Map.Entry<String, Boolean> entry = iterator.next();
                        Object value = entry.getValue();
                        Intrinsics.checkNotNullExpressionValue(value, "permission.value");
                        if (!((Boolean) value).booleanValue()) {
                            all = false;
                            break;
                        }
                    }
                }
                LoadService loadService = DrameRenScanFragment.getLoadService(DrameRenScanFragment.this);
                // On full grant the overlay shows content and an auto refresh starts the scan;
                // otherwise the ask-again error is shown with a second message.
                if (all) {
                    loadService.showSuccess();
                    DrameRenScanFragment.this.getMDatabind().refreshLayout.autoRefresh();
                } else {
                    String string = DrameRenScanFragment.this.getString(R.string.pen_rationale_ask_again);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.pen_rationale_ask_again)");
                    AppUtils.showErrorWithDefaults(loadService, string, "点击屏幕重试");
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul…          }\n            }");
        this.requestPermissionLauncher = launcher;
    }

    /**
     * Returns loadService, or throws UninitializedPropertyAccessException if initView has not
     * assigned it yet.
     */
    public static final LoadService getLoadService(DrameRenScanFragment fragment) {
        LoadService loadService = fragment.loadService;
        if (loadService != null) {
            return loadService;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loadsir");
        throw null;
    }

    static {
        String simpleName = DrameRenScanFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "DrameRenScanFragment::class.java.simpleName");
    }

}
