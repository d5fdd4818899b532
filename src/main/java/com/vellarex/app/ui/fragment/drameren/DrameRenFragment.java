/*
 * Runs the pen marking screen. The shared connected-pen value drives the toolbar state icon and
 * the enabled flag. On each connection the pen is asked for its battery level, and the pen pattern
 * label stays current. initView reads the shared role and wires the toolbar to the activity's nav
 * controller and the settings navigator. Teachers get a two-page pager. Students get a
 * grade-and-subject request whose result reaches GradeSubjectHandler through the view model's
 * resultState and GradeSubjectObserver. lazyLoadData pushes an already-connected pen into the
 * shared value, so the screen can show its state without a new connection event.
 */
package com.vellarex.app.ui.fragment.drameren;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.viewpager2.widget.ViewPager2;

import com.clj.fastble.data.BleDevice;
import com.lanritix.blepen.bean.BlePenBatteryStatus;
import com.lanritix.blepen.bean.BleStartData;
import com.lanritix.blepen.cmd.CmdGetBatteryStatus;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import app.viewmodel.AppViewModels;
import com.vellarex.app.R;
import app.drameren.main.BatteryStatusCallback;
import app.drameren.main.DrameRenMenuItemListener;
import app.drameren.main.DrameRenOffsetListener;
import app.drameren.main.GradeSubjectHandler;
import com.vellarex.app.app.event.AppViewModel;
import app.pen.listener.PenDataListener;
import com.vellarex.app.data.model.bean.drameren.GradeSubject;
import com.vellarex.app.data.model.bean.drameren.Stroke;
import com.vellarex.app.data.model.enums.RoleEnum;
import com.vellarex.app.databinding.DrameRenFragmentBinding;
import com.vellarex.app.ui.base.BaseFragment2;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowFragment;
import com.vellarex.app.ui.fragment.drameren.ordinary.OrdinaryFragment;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;
import app.viewmodel.state.StudentGradeSubjectCoroutineKt;
import com.orhanobut.logger.Logger;

import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import me.hgj.jetpackmvvm.base.KtxKt;
import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

import net.lucode.hackware.magicindicator.MagicIndicator;

import es.dmoral.toasty.Toasty;

/**
 * Pen callbacks come in through PenDataListener, but in the shown code only onWriteUp has a body,
 * and it does nothing beyond its lifecycle check.
 */
public final class DrameRenFragment extends BaseFragment2<DrameRenViewModel, DrameRenFragmentBinding> implements PenDataListener {

    @Override
    public void onPageFilter(boolean isParallelLine, boolean isPingLine, List<? extends PaperXYInfo> briefXYInfoList) {
    }

    /**
     * Set from the shared role in initView; a missing role counts as student. It decides between
     * the pager and the grade request, and which role string goes to settings.
     */
    public boolean isTeacher;

    @Override
    public void onWriteDown(final BleStartData pAlert) {
    }

    @Override
    public void onWriteMove(final PaperXYInfo pAlert) {
    }

    @Override
    public void onWriteUp(final Stroke pStroke) {
        // Strokes that arrive after the fragment is destroyed are dropped here before any
        // handling.
        if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED)
            return;
    }

    @Override
    public void onError(final Exception pE) {
    }

    public boolean initialized;
    /**
     * Pager pages, filled only for teachers; their order must match the title list built in
     * initView.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.smart_pen_fragment;
    }

    @Override
    public void createObserver() {
        AppViewModel appViewModel = AppViewModels.getAppViewModel();

        // The shared value is cast to BleDevice; non-null means a pen is connected and null means
        // it has disconnected.
        appViewModel.userInfo.observeInFragment(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                BleDevice bleDevice = (BleDevice) o;
                DrameRenFragmentBinding binding = getMDatabind();
                if (bleDevice != null) {
                    // Icon for each battery level of the pen
                    Pair[] batteryIconPairs = new Pair[4];
                    batteryIconPairs[0] = new Pair<>(BlePenBatteryStatus.LEVEL_LOW, 2131230907);
                    batteryIconPairs[1] = new Pair<>(BlePenBatteryStatus.LEVEL_2, 2131230908);
                    batteryIconPairs[2] = new Pair<>(BlePenBatteryStatus.LEVEL_3, 2131230909);
                    batteryIconPairs[3] = new Pair<>(BlePenBatteryStatus.LEVEL_FULL, 2131230910);
                    // The level-to-icon map and this fragment go to BatteryStatusCallback, which
                    // receives the pen's reply to the battery command sent next.
                    Map batteryIcons = MapsKt.mapOf(batteryIconPairs);
                    BleManagerHelper.getInstance().sendDataToBlePen(
                            new CmdGetBatteryStatus(new BatteryStatusCallback(DrameRenFragment.this, batteryIcons)));
                    // The connected pen's name is shown, the bound enabled flag turns on, and the
                    // state action gets the connected icon.
                    binding.penStateLayout.message.setText(AppUtils.getDeviceName(bleDevice));
                    binding.setEnabledFlag(Boolean.TRUE);
                    binding.toolbar.getMenu().findItem(R.id.action_pan_state).setIcon(2131230912);
                } else {
                    // On disconnect the flag turns off, the state action gets a different icon,
                    // and an error toast is shown.
                    binding.setEnabledFlag(Boolean.FALSE);
                    binding.toolbar.getMenu().findItem(R.id.action_pan_state).setIcon(2131230911);
                    Toasty.error(KtxKt.getAppContext(), "设备已断开", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
        Observer patternObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                Boolean mode = (Boolean) o;
                TextView patternTextView = getMDatabind().penStateLayout.title;
                // A true mode selects the first string resource and false selects the second.
                patternTextView.setText(mode ? getString(2131886243) : getString(2131886244));
            }
        };
        appViewModel.smartPanPattern.observeInFragment(this, patternObserver);
        // The observer hears only later changes; a new view shows the current pattern at once.
        patternObserver.onChanged(appViewModel.smartPanPattern.getValue());

        ((DrameRenViewModel) getMViewModel()).resultState.observe(getViewLifecycleOwner(), new GradeSubjectObserver());
    }

    /**
     * Adapts resultState changes to parseState, with GradeSubjectHandler taking the
     * grade-and-subject result.
     */
    public final class GradeSubjectObserver implements Observer<ResultState<GradeSubject>> {
        public final DrameRenFragment fragment = DrameRenFragment.this;

        @Override
        public void onChanged(ResultState<GradeSubject> resultState) {
            // Only the result handler is given; both remaining callback slots get null.
            BaseViewModelExtKt.parseState(DrameRenFragment.this, resultState, new GradeSubjectHandler(this), null, null);
        }
    }

    @Override
    public void lazyLoadData() {
        BleManagerHelper mBleManagerHelper = BleManagerHelper.getInstance();
        // Only the first connected pen is used; a null or empty list leaves the shared value
        // unchanged.
        List connectedBlePens = mBleManagerHelper.getAllConnectedDevice();
        if (connectedBlePens != null && !connectedBlePens.isEmpty()) {
            ((UnPeekLiveData) AppViewModels.getAppViewModel().userInfo).setValue(connectedBlePens.get(0));
        }
    }

    @Override
    public void initView(Bundle pState) {
        RoleEnum role = (RoleEnum) AppViewModels.getAppViewModel().role.getValue();
        // Compared by identity, so any role other than TEACHER, including null, takes the student
        // path.
        isTeacher = role == RoleEnum.TEACHER;

        Logger.e("============>" + isTeacher);

        // The binding gets a SettingsNavigator, whose navigate2 opens settings with this
        // fragment's role.
        getMDatabind().setPageProxy(new SettingsNavigator());
        Toolbar toolbar = getMDatabind().toolbar;
        FragmentActivity activity = requireActivity();
        NavigationUI.setupWithNavController(toolbar, ActivityKt.findNavController(activity, 2131296710));
        // The menu is inflated after NavigationUI setup, and the click listener is attached after
        // inflation, so the listener handles the inflated items.
        toolbar.inflateMenu(2131558404);
        toolbar.setOnMenuItemClickListener(new DrameRenMenuItemListener(this));
        // The state action starts scaled to zero, so it is not visible until something animates it
        // back.
        ViewCompat.animate(toolbar.findViewById(R.id.action_pan_state)).scaleX(0.0F).scaleY(0.0F).start();

        getMDatabind().appBar.addOnOffsetChangedListener(new DrameRenOffsetListener(this));

        if (!isTeacher) {
            DrameRenViewModel viewModel = getMViewModel();
            // The request's outcome is posted to viewModel.resultState, where GradeSubjectObserver
            // picks it up.
            BaseViewModelExtKt.<GradeSubject>request(viewModel, StudentGradeSubjectCoroutineKt::studentGradeSubject, viewModel.resultState, false,
                    "获取年级学科中...");
        }

        new ArrayList<String>();
        if (isTeacher) {
            fragments.add(new OrdinaryFragment());
            fragments.add(new FlowFragment());

            // Two tab titles, in the same order as the two pages added above.
            List titles = CollectionsKt.listOf(new String[]{"个人阅卷", "流水阅卷"});

            ViewPager2 viewPager2 = getMDatabind().pager;

            // Installs the fragments list as the pager's pages, with this fragment as host.
            AppUtils.init(viewPager2, this, fragments, false);

            MagicIndicator indicator = getMDatabind().tabIndicator;
            // Links the tab indicator to the pager so tab and page selection follow each other.
            AppUtils.bindViewPager2(indicator, viewPager2, titles);
        } else {
            DrameRenViewModel viewModel = getMViewModel();
            BaseViewModelExtKt.<GradeSubject>request(viewModel, StudentGradeSubjectCoroutineKt::studentGradeSubject, viewModel.resultState, false,
                    "获取年级学科中...");
        }
    }

    public final class SettingsNavigator {
        public final DrameRenFragment fragment = DrameRenFragment.this;

        /**
         * Builds the settings action and writes the role straight into its arguments map as the
         * string "teacher" or "student", then navigates with this fragment's controller.
         */
        public final void navigate2() {
            DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment action =
                new DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment(null);
            String role = DrameRenFragment.this.isTeacher ? "teacher" : "student";
            action.arguments.put("role", role);
            NavController navController = AppUtils.nav(DrameRenFragment.this);
            navController.navigate(action);
        }
    }

    private static final String TAG = DrameRenFragment.class.getSimpleName();
    public static final int DEFAULT_INDEX = 0;
    public int currentPage;
}
