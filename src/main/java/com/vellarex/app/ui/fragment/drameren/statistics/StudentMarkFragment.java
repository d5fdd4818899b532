package com.vellarex.app.ui.fragment.drameren.statistics;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.databinding.FragmentStudentMarkBinding;
import com.vellarex.app.ui.base.BaseDataBindingFragment;
import com.vellarex.app.ui.fragment.drameren.settings.NavArgsProvider;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;
import com.vellarex.app.viewmodel.state.StatisticsViewModel;
import com.xuexiang.xui.widget.popupwindow.ViewTooltip;

import app.ui.fragment.drameren.statistics.observer.ConnectionStateObserver;
import app.ui.fragment.drameren.statistics.observer.PaperMarkObserver;
import app.ui.fragment.drameren.statistics.observer.StateEventObserver;
import app.ui.fragment.drameren.statistics.observer.StudentInfoObserver;
import app.ui.fragment.drameren.statistics.observer.StudentMarkInitCoroutine;
import app.ui.fragment.drameren.statistics.observer.StudentSwitchObserver;
import app.ui.fragment.drameren.statistics.observer.ToolbarMenuListener;
import app.viewmodel.AppViewModels;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One student's marks on a paper (score, rank, wrong questions, each question's mark), with the
 * class's students one page each to switch between. The toolbar leads to the pen settings or the
 * pen list.
 */
public final class StudentMarkFragment extends BaseDataBindingFragment<FragmentStudentMarkBinding> {

    public FragmentStudentMarkBinding binding;

    /**
     * The student shown; it follows the page selected.
     */
    public int studentUid;

    /**
     * The "no pen connected" tip over the pen button, while one is shown.
     */
    public ViewTooltip.TooltipView tooltip;

    /**
     * The student whose marks were asked for last, so a selection repeated does not ask again.
     */
    private int requestedUid = -1;

    public final NavArgsLazy args = new NavArgsLazy(Reflection.getOrCreateKotlinClass(StudentMarkFragmentArgs.class),
            new NavArgsProvider(this));

    public final Lazy drameRenViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(DrameRenViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    /**
     * The class's marks and the selected student, shared with the statistics screens.
     */
    public final Lazy statisticsViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(StatisticsViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    public final Lazy studentMarkViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(StudentMarkViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    public static FragmentStudentMarkBinding getBinding(StudentMarkFragment fragment) {
        return fragment.binding;
    }

    public StatisticsViewModel getStatisticsViewModel() {
        return (StatisticsViewModel) statisticsViewModel.getValue();
    }

    private StudentMarkViewModel getStudentMarkViewModel() {
        return (StudentMarkViewModel) studentMarkViewModel.getValue();
    }

    private StudentMarkFragmentArgs getArgs() {
        return (StudentMarkFragmentArgs) args.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_student_mark;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.getBinding(view);
        studentUid = getArgs().getStudentUid();
        binding.setStatisticsViewModel(getStatisticsViewModel());
        NavigationUI.setupWithNavController(binding.toolbar, NavHostFragment.findNavController(this));
        binding.toolbar.inflateMenu(R.menu.menu_student_mark);
        binding.toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));

        StatisticsViewModel statistics = getStatisticsViewModel();
        statistics.getPaperMarkLiveData().observe(getViewLifecycleOwner(), new PaperMarkObserver<PaperMark>(this));
        statistics.indexLiveData.observe(getViewLifecycleOwner(), new StudentSwitchObserver<Integer>(this));
        StudentMarkViewModel marks = getStudentMarkViewModel();
        ((MutableLiveData<StudentMarkInfo>) marks.markLiveData.getValue()).observe(getViewLifecycleOwner(), new StudentInfoObserver<StudentMarkInfo>(this));
        marks.resultLiveData.observe(getViewLifecycleOwner(), new StateEventObserver<>(this));
        ((DrameRenViewModel) drameRenViewModel.getValue()).connected.observe(getViewLifecycleOwner(), new ConnectionStateObserver<Boolean>(this));

        marks.requestPaperMark(getArgs().getPaperId(), getArgs().getClassId(), markType(), statistics.getPaperMarkLiveData());
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> new StudentMarkInitCoroutine(this).run(continuation));
    }

    /**
     * Shows the student at index in the class's marks and asks for that student's marks. An index
     * of -1 (a student not in the class) asks for the student the screen was opened for.
     */
    public final void switchStudent(int index, boolean smoothScroll) {
        PaperMark paperMark = getStatisticsViewModel().getPaperMarkLiveData().getValue();
        if (index >= 0 && paperMark != null && index < paperMark.getStudentMarks().size()) {
            binding.viewPager.setCurrentItem(index, smoothScroll);
            studentUid = paperMark.getStudentMarks().get(index).getStudentUid();
        }
        if (studentUid != requestedUid) {
            requestedUid = studentUid;
            getStudentMarkViewModel().requestStudentMark(getArgs().getPaperId(), studentUid, markType());
        }
    }

    /**
     * Personal marking follows the scoring pattern; flow marking always adds up (0).
     */
    private int markType() {
        boolean pattern = Boolean.TRUE.equals(AppViewModels.getAppViewModel().smartPanPattern.getValue());
        return getArgs().getType() == MarkTypeEnum.PERSONAL && pattern ? 1 : 0;
    }
}
