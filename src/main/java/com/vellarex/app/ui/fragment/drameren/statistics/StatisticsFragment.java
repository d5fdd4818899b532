/*
 * Shows one paper's statistics for one class, with paperId, classId and subjectId taken from the
 * navigation arguments. initView resets the shared mark LiveData to loading, builds the two tab
 * pages and a retry callback, and wires the header popup and a bottom link to a web album.
 * lazyLoadData asks RequestStatisticsViewModel.classMark for the marks, which this screen and both
 * tabs observe. Pen strokes become paper-code requests on the shared DrameRenViewModel, answered
 * through StatisticsFragment$PaperCodeObserver. The scoring-pattern flag is read again from the
 * app ViewModel for every request.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.viewpager2.widget.ViewPager2;

import com.kingja.loadsir.core.LoadService;
import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.Stroke;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.databinding.StatisticsFragmentBinding;
import com.vellarex.app.ui.base.BaseDrameRenFragment;
import com.vellarex.app.ui.fragment.drameren.settings.NavArgsProvider;
import com.vellarex.app.viewmodel.request.RequestStatisticsViewModel;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;
import com.vellarex.app.viewmodel.state.PaperViewModel;
import com.vellarex.app.viewmodel.state.StatisticsViewModel;
import com.xuexiang.xui.widget.popupwindow.popup.XUIPopup;

import app.data.prefs.UrlBuilder;
import app.ui.fragment.drameren.statistics.observer.NamePopupClickListener;
import app.utils.AppUtils;
import app.viewmodel.AppViewModels;
import app.viewmodel.state.PaperCodeRequestKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import me.hgj.jetpackmvvm.state.ResultState;

/**
 * A paper's statistics for one class: the header (max, min, average, pass rate, class, full
 * mark) and two tabs, the student ranking and the most often wrong questions. Writing on a
 * student's sheet with the pen opens that sheet for correcting.
 */
public final class StatisticsFragment extends BaseDrameRenFragment<StatisticsViewModel, StatisticsFragmentBinding> {

    /**
     * The students with the top mark, named by the popup over the highest-mark card.
     */
    public List<StudentMark> studentMarks;

    /**
     * Set in initView, where its retry callback shows loading and requests the marks again.
     */
    public LoadService<Object> loadService;

    /**
     * Parsed on the first getArgs call from the Bundle that NavArgsProvider supplies, then kept.
     */
    public final NavArgsLazy args = new NavArgsLazy(Reflection.getOrCreateKotlinClass(StatisticsFragmentArgs.class),
            new NavArgsProvider(this));

    /**
     * The activity's, shared with the two tabs, which read the same marks.
     */
    public final Lazy requestViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(RequestStatisticsViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    public final Lazy paperViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(PaperViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    /**
     * Created with the same ViewModel type and provider pair as in OrdinaryFragment, so its
     * paper-code LiveData is observed here too.
     */
    public final Lazy drameRenViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(DrameRenViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    /**
     * Lets code outside this class reach the load service through a fragment reference.
     */
    public static LoadService<Object> getLoadService(StatisticsFragment fragment) {
        return fragment.loadService;
    }

    public StatisticsFragmentArgs getArgs() {
        return (StatisticsFragmentArgs) args.getValue();
    }

    public RequestStatisticsViewModel getRequestViewModel() {
        return (RequestStatisticsViewModel) requestViewModel.getValue();
    }

    public PaperViewModel getPaperViewModel() {
        return (PaperViewModel) paperViewModel.getValue();
    }

    @Override
    public int layoutId() {
        return R.layout.statistics_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatisticsFragmentBinding binding = getMDatabind();
        // Ties the toolbar's title and up button to the nav controller.
        NavigationUI.setupWithNavController(binding.toolbar, NavHostFragment.findNavController(this));
        // The marks of a paper shown before are not this paper's: every screen waits for the new ones.
        getRequestViewModel().paperMarkLiveData.setValue(ResultState.onAppLoading("获取统计中..."));

        ViewPager2 viewPager = binding.viewPager;
        // The list order fixes the tabs: index 0 is the ranking and index 1 the wrong questions,
        // matching the order of the titles bound below.
        ArrayList<Fragment> fragments = new ArrayList<>(Arrays.asList(new StatisticsChildMarkFragment(), new StatisticsChildWrongFragment()));
        AppUtils.init(viewPager, this, fragments, false);
        AppUtils.bindViewPager2(binding.tabIndicator, viewPager, Arrays.asList("成绩排名", "高频错题"));
        // The retry lambda shows loading before it reloads, so a failed load can be retried from
        // the load page. It returns Unit because it is a Kotlin function type.
        loadService = AppUtils.showLoadingIn(viewPager, () -> {
            AppUtils.showLoading(loadService);
            lazyLoadData();
            return Unit.INSTANCE;
        });

        // One TextView and one popup are made per view and reused by every click on the header.
        TextView namesText = new TextView(requireContext());
        XUIPopup namesPopup = new XUIPopup(requireContext(), XUIPopup.DIRECTION_BOTTOM);
        namesPopup.setContentView(namesText);
        binding.topLayout.setOnClickListener(new NamePopupClickListener(this, namesText, namesPopup));
        // The album URL uses the same paper, the same class and the current pattern flag as the
        // mark request.
        binding.bottomLayout.setOnClickListener(v -> AppUtils.nav(this).navigate(
                StatisticsFragmentDirections.actionStatisticsFragmentToWebViewFragment(
                        UrlBuilder.buildSmartAlbumUrl(getArgs().getPaperId(), getArgs().getClassId(), isPattern()))));
    }

    @Override
    public void createObserver() {
        super.createObserver();
        // Both observers are bound to the view lifecycle, so a rebuilt view attaches fresh
        // observers and the old ones are dropped.
        getRequestViewModel().paperMarkLiveData.observe(getViewLifecycleOwner(), new StatisticsFragment$MarkObserver(this));
        ((DrameRenViewModel) drameRenViewModel.getValue()).getPaperCodeLiveData()
                .observe(getViewLifecycleOwner(), new StatisticsFragment$PaperCodeObserver(this));
    }

    @Override
    public void lazyLoadData() {
        // Called for the first load and from the retry callback. The pattern flag is read at call
        // time, so a flag changed in between applies on retry.
        getRequestViewModel().classMark(getArgs().getPaperId(), getArgs().getClassId(), isPattern());
    }

    /**
     * A stroke on a sheet of this class asks the server whose sheet of which paper it is.
     */
    @Override
    public void onStrokeReceived(Stroke stroke) {
        // Takes the class and subject from this screen's arguments rather than from a selected
        // tab. The pattern maps to 1 or 0, as in OrdinaryFragment.
        PaperCodeRequestKt.requestPaperCode((DrameRenViewModel) drameRenViewModel.getValue(), getArgs().getClassId(),
                getArgs().getSubjectId(), stroke.getCodePage(), stroke.getUserAppliedPaperId(), isPattern() ? 1 : 0);
    }

    private boolean isPattern() {
        // Boolean.TRUE.equals treats a LiveData value that was never set (null) as false.
        return Boolean.TRUE.equals(AppViewModels.getAppViewModel().smartPanPattern.getValue());
    }
}
