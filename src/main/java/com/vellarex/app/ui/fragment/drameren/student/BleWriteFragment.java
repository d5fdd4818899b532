/*
 * Drives the student writing screen: a pen-stroke page container fed by a BLE pen, a toolbar that
 * leads to pen settings, and a locked side drawer whose header buttons send commands to the pen.
 * lazyLoadData and matching correction-status events fetch the paper's question codes by the
 * navigation-argument paperId, and createObserver routes those results to their observers.
 * initBleListeners runs from both initView and onResume; when a pen is connected it queries
 * battery, offline length and offline file info. Submitting runs through SubmitClickListener and
 * SubmitConfirmHandler into submitPaper, which puts the container into share mode and saves pages
 * from page 0, reporting progress to UploadProgressListener.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.NavigationUI;
import androidx.viewpager2.widget.ViewPager2;

import com.lanritix.blepen.bean.OffLineDataStatus;
import com.lanritix.blepen.bean.OfflineFileInfo;
import com.lanritix.blepen.cmd.CmdClearHistoryData;
import com.lanritix.blepen.cmd.CmdGetBatteryStatus;
import com.lanritix.blepen.cmd.CmdGetOfflineData;
import com.lanritix.blepen.cmd.CmdQueryOfflineFileInfo;
import com.lanritix.blepen.cmd.CmdQueryOfflineLength;
import com.lanritix.blepen.cmd.CmdSetBatteryNotifyTime;
import com.lanritix.blepen.cmd.CmdSetOfflinePosition;
import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnClearHistoryDataCallBack;
import com.lanritix.blepen.interfaces.OnGetOfflineDataLengthCallBack;
import com.lanritix.blepen.interfaces.OnOffLineBleDataCallBack;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vellarex.app.App;
import com.vellarex.app.R;
import com.vellarex.app.app.event.AppViewModel;
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;
import com.vellarex.app.data.model.bean.drameren.CorrectionData;
import com.vellarex.app.data.model.bean.drameren.StudentPaperInfo;
import com.vellarex.app.databinding.FragmentBleWriteBinding;
import com.vellarex.app.databinding.FragmentWritePageBinding;
import com.vellarex.app.databinding.ViewPenStrokeContainerBinding;
import com.vellarex.app.ui.base.BaseFragment2;

import app.drameren.util.BitmapSaveTask;
import app.bus.CanvasPointToggle;
import app.drameren.util.canvas.CanvasListView;
import app.viewmodel.AppViewModels;
import app.ui.fragment.drameren.student.blewrite.CheckedChangeListener;
import app.ui.fragment.drameren.student.blewrite.BatteryStatusIgnorer;
import app.ui.fragment.drameren.student.blewrite.DrawerToggler;
import app.ui.fragment.drameren.student.blewrite.OfflineFileInfoListener;
import app.ui.fragment.drameren.student.blewrite.PageTurnHandler;
import app.ui.fragment.drameren.student.blewrite.PaperLoadHandler;
import app.ui.fragment.drameren.student.blewrite.RequestFailureHandler;
import app.ui.fragment.drameren.student.blewrite.RequestFailureLogger;
import app.ui.fragment.drameren.student.blewrite.UploadProgressListener;
import app.utils.AppUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.clj.fastble.data.BleDevice;
import com.kingja.loadsir.core.LoadService;
import es.dmoral.toasty.Toasty;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import me.hgj.jetpackmvvm.base.KtxKt;
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment;
import me.hgj.jetpackmvvm.state.ResultState;

/**
 * 书写页面
 */
public final class BleWriteFragment extends BaseFragment2<BleWriteViewModel, FragmentBleWriteBinding> implements View.OnClickListener {
    /**
     * Pen reported as connected by BleManagerHelper at the last initBleListeners call. When it is
     * null, no pen query was sent on that pass.
     */
    public BleDevice connectedDevice;
    /**
     * Stays true across view re-creation, so the header check below also looks at the header
     * count: a fresh NavigationView with no header is filled again.
     */
    public boolean headerInflated;
    /**
     * Optional sync-history button from the drawer header. It stays null when the header has no
     * such view, and then no listener is set.
     */
    public TextView offlineSyncView;
    /**
     * Canvas switch from the drawer header. It starts from the stored showCanvas setting, and its
     * changes go to CheckedChangeListener.
     */
    public SwitchCompat scCanvasSwitch;
    /**
     * Offline file info used by the hint and sync-history buttons. Both skip the position request
     * while it is null or its total count is 0, and OfflinePositionCallback reads its total.
     */
    public OfflineFileInfo offlineFileInfo;
    /**
     * Drawer-header hint that is shown when the pen reports an offline length above 0 and hidden
     * once offline data is requested. Pen callbacks dereference it, so it must be set before any
     * query reply arrives.
     */
    public TextView offlineHintView;
    /**
     * Load-state wrapper around the stroke container, created in initView and read by its retry
     * action.
     */
    public LoadService<Object> loadService;
    /**
     * Web bottom sheet opened by CorrectionRequestHandler. The correction-status observer
     * dismisses it when an update for the loaded paper arrives.
     */
    public MaterialDialog correctionDialog;
    /**
     * Parsed lazily on the first getArgs call from the bundle that ArgumentsBundleProvider
     * returns.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(BleWriteFragmentArgs.class), new ArgumentsBundleProvider(this));
    /**
     * Log tag, also used by OfflinePositionCallback.
     */
    public static final String TAG = BleWriteFragment.class.getSimpleName();

    /**
     * 交卷：从第一页开始保存全部页面的笔迹
     */
    public static final void submitPaper(final BleWriteFragment fragment) {
        //修改提交按钮文本
        Button saveButton = fragment.getMDatabind().saveButton;
        Intrinsics.checkNotNullExpressionValue(saveButton, "mDatabind.saveButton");
        saveButton.setText((CharSequence) fragment.getString(R.string.save_start));

        //提交后不允许重新提交
        saveButton = fragment.getMDatabind().saveButton;
        Intrinsics.checkNotNullExpressionValue(saveButton, "mDatabind.saveButton");
        // Disabled before saving starts, so a second tap cannot start another save pass; nothing
        // in this method enables it again.
        saveButton.setEnabled(false);

        //绑定回调
        Ref.ObjectRef dialog = new Ref.ObjectRef();
        dialog.element = null;
        Ref.ObjectRef totalProgressBar = new Ref.ObjectRef();
        totalProgressBar.element = null;
        Ref.ObjectRef totalTextView = new Ref.ObjectRef();
        totalTextView.element = null;
        Ref.IntRef completedCount = new Ref.IntRef();
        completedCount.element = 0;

        PenStrokeContainerView container = fragment.getMDatabind().strokeContainer;
        UploadProgressListener callback = new UploadProgressListener(fragment, completedCount, dialog, totalProgressBar, totalTextView);
        // Share mode must be on before saving, because the page-0 branch below only schedules
        // BitmapSaveTask when isShare() is true.
        container.setShare(true);
        container.setOnSaveBitmapListener(callback);
        // The dialog gets the number of page fragments, for example 3 for a three-page paper.
        callback.showProgressDialog(container.fragments.size());
        ViewPenStrokeContainerBinding binding = container.mDatabind;
        // Throws if the container's binding was never set up; the same check repeats before the
        // page jump.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDatabind");
        }
        ViewPager2 pager = binding.vpContainer;
        Intrinsics.checkNotNullExpressionValue(pager, "mDatabind.vpContainer");
        // When the pager is already on page 0, no page change follows, so saving page 0 is
        // scheduled directly after 1000 ms. Otherwise this method only jumps to page 0 without
        // animation and schedules no BitmapSaveTask itself.
        if (pager.getCurrentItem() == 0) {
            if (container.isShare()) {
                container.postDelayed(new BitmapSaveTask(container, 0), 1000L);
            }
        } else {
            //先切回第一页
            ViewPenStrokeContainerBinding currentBinding = container.mDatabind;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDatabind");
            }
            currentBinding.vpContainer.setCurrentItem(0, false);
        }
    }

    @Override
    public void createObserver() {
        //获取全局viewmodel
        AppViewModel appViewModel = AppViewModels.getAppViewModel();
        // A non-null userInfo value shows the connected icon on the menu_connect item. A null
        // value shows the disabled icon and an error toast.
        appViewModel.userInfo.observeInFragment(this, device -> {
            if (device != null) {
                Menu menu = getMDatabind().toolbar.getMenu();
                MenuItem item = menu.findItem(R.id.menu_connect);
                item.setIcon(R.drawable.ic_baseline_bluetooth_connected_24);
            } else {
                Menu menu = getMDatabind().toolbar.getMenu();
                MenuItem item = menu.findItem(R.id.menu_connect);
                item.setIcon(R.drawable.ic_baseline_bluetooth_disabled_24);
                Toasty.error(KtxKt.getAppContext(), "设备已断开", Toast.LENGTH_SHORT, true).show();
            }

        });
        // Mirrors the global showGuide flag into the stroke container's coordinate display.
        appViewModel.showGuide.observeInFragment(this, (Observer<? super Boolean>) (Observer<Boolean>) it -> getMDatabind().strokeContainer.setShowCoordinatesEnabled(it));

        //获取整卷题目坐标
        // Success goes to PaperLoadHandler and failure goes to RequestFailureHandler.
        getMViewModel().questionCodeState.observe(getViewLifecycleOwner(), new BleWriteFragment$QuestionCodeObserver(this));

        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and added again on re-creation.
        getMViewModel().questionResultsState.observe(getViewLifecycleOwner(), new BleWriteFragment$QuestionResultsObserver(this));

        // Acts only when the event's paperId equals the loaded paper's id. Events for other
        // papers, or events arriving before paperInfoLiveData has a value, are ignored.
        LiveEventBus.get("update_student_correction_status", CorrectionData.class).observe(getViewLifecycleOwner(), (Observer<CorrectionData>) it -> {
            StudentPaperInfo paperInfo = getMViewModel().paperInfoLiveData.getValue();
            if (paperInfo != null && paperInfo.getPaperId() == it.getPaperId()) {
                // The refetch uses the paperId from the navigation arguments, then closes the
                // correction sheet if one was opened.
                getMViewModel().fetchQuestionCode(getArgs().getPaperId());
                if (correctionDialog != null) {
                    correctionDialog.dismiss();
                }
            }

        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置toolbar本地配置
        AppUtils.setupWithNavController(this, getMDatabind().toolbar);

        //设置toolbar菜单
        Toolbar toolbar = getMDatabind().toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "this");
        AppUtils.setupWithNavController(this, toolbar);
        // The userInfo observer looks up menu_connect in this inflated menu to swap its icon.
        toolbar.inflateMenu((int) R.menu.menu_write);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Only menu_connect has an action: it opens settings with role "student". Every
                // click returns true, so each item counts as handled.
                switch (it.getItemId()) {
                    case R.id.menu_connect:
                        BleWriteFragmentDirections.ActionBleWriteFragment2ToSettingsFragment directions = BleWriteFragmentDirections.actionBleWriteFragment2ToSettingsFragment();
                        Intrinsics.checkNotNullExpressionValue(directions, "BleWriteFragmentDirectio\u2026ment2ToSettingsFragment()");
                        directions.setRole("student");
                        AppUtils.nav(BleWriteFragment.this).navigate(directions);
                        break;
                }

                return true;
            }
        });
        // The title comes from the navigation arguments and is set again in onResume.
        toolbar.setTitle((CharSequence) this.getArgs().getTitle());

        //toolbar与导航控制器绑定
        NavigationUI.setupWithNavController(getMDatabind().toolbar, FragmentKt.findNavController(this));

        //使用软件渲染
        getMDatabind().getRoot().setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //锁定侧边栏为关闭状态
        getMDatabind().drawerLayout.setDrawerLockMode(1);
        // Inflates the header when this fragment has not done so yet, or when the current
        // NavigationView has no header after view re-creation.
        if (!headerInflated || getMDatabind().navigationView.getHeaderCount() == 0) {
            //侧边栏头部视图
            View headerView = getMDatabind().navigationView.inflateHeaderView(R.layout.nav_header);
            // Every header button routes to this fragment's onClick, which dispatches on the view
            // id.
            headerView.findViewById(R.id.btn_set_battery_notify_time).setOnClickListener(this);
            headerView.findViewById(R.id.btn_query_history_length).setOnClickListener(this);
            offlineHintView = headerView.findViewById(R.id.tv_offline_hint);
            headerView.findViewById(R.id.btn_type_star0).setOnClickListener(this);
            headerView.findViewById(R.id.btn_reset_canvas).setOnClickListener(this);

            headerView.findViewById(R.id.btn_clear_history_data).setOnClickListener(this);
            headerView.findViewById(R.id.tv_offline_hint).setOnClickListener(this);
            headerView.findViewById(R.id.btn_disconnect).setOnClickListener(this);
            headerView.findViewById(R.id.btn_get_battery_info).setOnClickListener(this);

            headerView.findViewById(R.id.btn_type_star0).setOnClickListener(this);
            headerView.findViewById(R.id.btn_reset_canvas).setOnClickListener(this);
            headerView.findViewById(R.id.btn_delete).setOnClickListener(this);

            offlineSyncView = headerView.findViewById(R.id.btn_syn_history);
            if (offlineSyncView != null) {
                offlineSyncView.setOnClickListener(this);
            }
            View canvasSwitchView = headerView.findViewById(R.id.scCanvas);
            Intrinsics.checkNotNullExpressionValue(canvasSwitchView, "headView.findViewById(R.id.scCanvas)");
            // The cast requires scCanvas to be a SwitchCompat in nav_header; a missing view fails
            // the not-null check first.
            scCanvasSwitch = (SwitchCompat) canvasSwitchView;
            scCanvasSwitch.setChecked(App.getInstance().getConfigSP().isShowCanvas());
            CompoundButton switchButton = scCanvasSwitch;
            if (switchButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scCanvas");
            }
            switchButton.setOnCheckedChangeListener(CheckedChangeListener.INSTANCE);
            headerInflated = true;
        }

        //重试时显示加载视图
        final class LoadRetryAction extends Lambda implements Function0 {
            LoadRetryAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                LoadService<Object> service = loadService;
                if (service == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadsir");
                }

                AppUtils.showLoading(service);
                return Unit.INSTANCE;
            }
        }

        //加载视图
        loadService = AppUtils.showLoadingIn(getMDatabind().strokeContainer, new LoadRetryAction());

        //设置提交按钮点击事件
        getMDatabind().saveButton.setOnClickListener(new SubmitClickListener(this));
        //设置自主批改点击事件
        getMDatabind().firstButton.setOnClickListener(new AutoCorrectClickListener(this));

        //初始化书写监听并查询笔的状态
        initBleListeners();
    }

    public final void initBleListeners() {
        // Runs from initView and again on every onResume, so it re-registers the container
        // listeners and re-queries the pen each time.
        PenStrokeContainerView container = getMDatabind().strokeContainer;
        // No-op write listener: pen points reach the container, but nothing extra is done here.
        container.setOnPenWriteListener((PenStrokeContainerView.PenWriteListener) (new PenStrokeContainerView.PenWriteListener() {
            @Override
            public void onPenWrite(int x, int y, int hasContact) {
            }
        }));
        // Page changes are ignored by PageSelectionListener.
        container.setOnPageSelectedListener(new PageSelectionListener());

        BleManagerHelper helper = BleManagerHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(helper, "BleManagerHelper.getInstance()");
        connectedDevice = helper.getBleDeviceConnected();
        // With no connected pen, the listeners stay registered but no command is sent.
        if (connectedDevice == null) {
            return;
        }
        // Three queries go out in order: battery status with its reply ignored, offline length
        // which updates the hint, and offline file info handled by OfflineFileInfoListener.
        BleManagerHelper.getInstance().sendDataToBlePen((Cmd) (new CmdGetBatteryStatus(BatteryStatusIgnorer.INSTANCE)));
        queryOfflineLength();
        BleManagerHelper.getInstance().sendDataToBlePen((Cmd) (new CmdQueryOfflineFileInfo(new OfflineFileInfoListener(this))));
    }

    @Override
    public void onClick(View v) {

        // Posted for every click before dispatch, including the early return in btn_delete, so the
        // drawer toggle runs after this handler finishes.
        getMDatabind().drawerLayout.post(new DrawerToggler(this));
        switch (v.getId()) {
            case R.id.btn_clear_history_data:
                // After the pen clears its history, a fresh length query updates the hint whatever
                // the boolean result was.
                BleManagerHelper.getInstance().sendDataToBlePen((Cmd) (new CmdClearHistoryData(new OnClearHistoryDataCallBack() {
                    @Override
                    public final void clearHistoryData(boolean it) {
                        queryOfflineLength();
                    }
                })));
                break;
            // Clears the current write page's stored strokes and canvas, then redraws its current
            // page. With no current page fragment, the click only toggles the drawer.
            case R.id.btn_delete: {
                WritePageFragment currentFragment = getMDatabind().strokeContainer.getWritePageFragment();
                if (currentFragment == null) {
                    return;
                }

                // Double-checked lazy creation of the shared CanvasPointToggle singleton, repeated
                // in the reset and star cases below.
                if (CanvasPointToggle.instance == null) {
                    synchronized (CanvasPointToggle.class) {
                        if (CanvasPointToggle.instance == null) {
                            CanvasPointToggle.instance = new CanvasPointToggle();
                        }
                    }
                }
                Intrinsics.checkNotNull(CanvasPointToggle.instance);

                CanvasListView canvasListView = ((FragmentWritePageBinding) currentFragment.getMDatabind()).strokeShowView.getCanvasListView();
                canvasListView.strokes.clear();
                canvasListView.clear();
                canvasListView.showPage(canvasListView.currentPage);
                break;
            }
            case R.id.btn_disconnect: {
                PenStrokeContainerView container = getMDatabind().strokeContainer;
                // The stroke, data and fusion listeners on HcBle are cleared and the container's
                // pages dropped before disconnectBleDevice runs.
                HcBle.getInstance().setOnStrokeFilterListener(null);
                HcBle hcBle = HcBle.getInstance();
                Intrinsics.checkNotNullExpressionValue(hcBle, "HcBle.getInstance()");
                hcBle.setOnGetBleDataCallBack(null);
                HcBle.getInstance().setFusionStrokeListener(null);
                container.fragments.clear();
                container.setWritePageFragment(null);
                BleManagerHelper.getInstance().disconnectBleDevice();
                break;
            }
            case R.id.btn_get_battery_info:
                BleManagerHelper.getInstance().sendDataToBlePen((Cmd) (new CmdGetBatteryStatus(BatteryStatusIgnorer.INSTANCE)));
                break;
            case R.id.btn_set_battery_notify_time:
                BleManagerHelper.getInstance().sendDataToBlePen((Cmd) (new CmdSetBatteryNotifyTime(60)));
                break;
            case R.id.tv_offline_hint:
                // Requests offline data with a status callback that hides the hint. If the file
                // info is known with a non-zero total, it also sets the offline position to 0 with
                // callback type 0, which then sends the total as the send count.
                BleManagerHelper.getInstance().sendDataToBlePen((Cmd) (new CmdGetOfflineData(true, new OnOffLineBleDataCallBack() {
                    @Override
                    public final void onOffLineDataStatus(OffLineDataStatus it) {
                        TextView hintView = offlineHintView;
                        Intrinsics.checkNotNull(hintView);
                        hintView.setVisibility(View.GONE);
                    }
                })));
                if (offlineFileInfo != null) {
                    Intrinsics.checkNotNull(offlineFileInfo);
                    if (offlineFileInfo.getTotalCount() != 0L) {
                        BleManagerHelper.getInstance().sendDataToBlePen((Cmd) (new CmdSetOfflinePosition(0, new OfflinePositionCallback(0, this))));
                        break;
                    }
                }
                break;
            case R.id.btn_query_history_length:
                queryOfflineLength();
                break;
            case R.id.btn_reset_canvas: {
                if (CanvasPointToggle.instance == null) {
                    synchronized (CanvasPointToggle.class) {
                        if (CanvasPointToggle.instance == null) {
                            CanvasPointToggle.instance = new CanvasPointToggle();
                        }
                    }
                }
                // Reset disables the shared toggle, and btn_type_star0 enables it.
                CanvasPointToggle toggle = CanvasPointToggle.instance;
                Intrinsics.checkNotNull(toggle);
                toggle.setEnabled(false);
                break;
            }
            // Uses the same position-0 request as the hint tap but with callback type 1, whose
            // send-count reply goes to SetOfflineSendCountLogger. It does nothing while the file
            // info is null or its total is 0.
            case R.id.btn_syn_history:
                if (offlineFileInfo != null) {
                    Intrinsics.checkNotNull(offlineFileInfo);
                    if (offlineFileInfo.getTotalCount() != 0L) {
                        BleManagerHelper.getInstance().sendDataToBlePen((Cmd) (new CmdSetOfflinePosition(0, new OfflinePositionCallback(1, this))));
                    }
                }
                break;
            case R.id.btn_type_star0: {
                if (CanvasPointToggle.instance == null) {
                    synchronized (CanvasPointToggle.class) {
                        if (CanvasPointToggle.instance == null) {
                            CanvasPointToggle.instance = new CanvasPointToggle();
                        }
                    }
                }

                CanvasPointToggle toggle = CanvasPointToggle.instance;
                Intrinsics.checkNotNull(toggle);
                toggle.setEnabled(true);
                break;
            }
            default:
                break;
        }

    }

    /**
     * The first call parses and caches the args; it throws IllegalStateException if the fragment
     * has no arguments.
     */
    public final BleWriteFragmentArgs getArgs() {
        return (BleWriteFragmentArgs) navArgs.getValue();
    }

    /**
     * Asks the pen for its offline data length and toggles the hint: a length of 12 shows it, and
     * 0 or less hides it. The reply throws if offlineHintView is still null, so call this only
     * after initView has inflated the drawer header.
     */
    public final void queryOfflineLength() {
        BleManagerHelper.getInstance().sendDataToBlePen(new CmdQueryOfflineLength(new OnGetOfflineDataLengthCallBack() {
            @Override
            public final void onGetOfflineDataLength(int it) {

                TextView hintView = offlineHintView;
                Intrinsics.checkNotNull(hintView);
                hintView.setVisibility(it > 0 ? View.VISIBLE : View.GONE);
            }
        }));
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_ble_write;
    }

    @Override
    public void lazyLoadData() {
        // First question-code fetch; the result reaches the questionCodeState observer registered
        // in createObserver.
        getMViewModel().fetchQuestionCode(getArgs().getPaperId());
    }

    @Override
    public void onResume() {
        super.onResume();
        Toolbar toolbar = getMDatabind().toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "mDatabind.toolbar");
        // Title and pen queries are refreshed on each resume, for example after returning from the
        // settings screen.
        toolbar.setTitle((CharSequence) getArgs().getTitle());
        initBleListeners();
    }
}
