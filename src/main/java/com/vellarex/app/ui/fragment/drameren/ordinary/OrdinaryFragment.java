/*
 * Shows the teacher's classes and subjects as vertical tabs over a pager of paper pages, and turns
 * each pen stroke into a paper-code request. lazyLoadData starts the class request into
 * OrdinaryViewModel.classesSubjectResult, which OrdinaryFragment$ClassesObserver handles. initView
 * creates the pager adapter and binds the tab layout to the pager. A stroke reads the class and
 * subject of the selected tab and sends a request to the shared DrameRenViewModel. The answer
 * comes back through PaperCodeHandler, which opens the statistics or toasts the error.
 */
package com.vellarex.app.ui.fragment.drameren.ordinary;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.app.R;
import com.vellarex.app.app.weight.verticaTab.VerticalTabLayout;
import com.vellarex.app.data.model.bean.Event;
import com.vellarex.app.data.model.bean.drameren.Classe;
import com.vellarex.app.data.model.bean.drameren.PaperCode;
import com.vellarex.app.data.model.bean.drameren.Stroke;
import com.vellarex.app.databinding.OrdinaryFragmentBinding;
import com.vellarex.app.ui.adapter.FragmentViewPage2Adapter;
import com.vellarex.app.ui.base.BaseDrameRenFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.ViewModelFactoryProvider;
import com.vellarex.app.ui.fragment.drameren.statistics.ViewModelStoreProvider;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;
import com.vellarex.app.viewmodel.state.OrdinaryViewModel;

import app.data.prefs.Result;
import app.drameren.ordinary.StatisticsNavigator;
import app.ui.fragment.drameren.model.TitledValue;
import app.viewmodel.AppViewModels;
import app.viewmodel.state.ClassesSubjectCoroutineKt;
import app.viewmodel.state.PaperCodeRequestKt;

import es.dmoral.toasty.Toasty;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;

/**
 * 个人阅卷: a vertical tab per class and subject the teacher marks, and the paged papers of the
 * selected one. Writing on a paper with the pen opens that paper's statistics for the class.
 */
public final class OrdinaryFragment extends BaseDrameRenFragment<OrdinaryViewModel, OrdinaryFragmentBinding> {

    /**
     * Created in initView, so it is null until the first view exists, and a new adapter is made
     * for each new view.
     */
    public FragmentViewPage2Adapter viewPageAdapter;

    /**
     * The activity's, so the paper-code lookups of every pen screen share one result LiveData.
     */
    public final Lazy drameRenViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(DrameRenViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    /**
     * Unwraps each paper-code result once: a paper opens its statistics, a failure shows its
     * message.
     */
    public static final class PaperCodeHandler implements Observer<Event<Result<PaperCode>>> {
        public final OrdinaryFragment fragment;

        public PaperCodeHandler(OrdinaryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(Event<Result<PaperCode>> event) {
            // The activity-scoped LiveData gives a new observer its last event again. Content that
            // was already taken yields a result that matches neither branch, and a null result
            // matches neither instanceof test, so nothing happens.
            Result<PaperCode> result = event.getContentIfNotHandled();
            if (result instanceof Result.Success) {
                new StatisticsNavigator(this).invoke(((Result.Success<PaperCode>) result).data);
            } else if (result instanceof Result.Failure) {
                // String.valueOf turns a null message into the text null instead of throwing.
                Toasty.error(fragment.requireContext(), String.valueOf(((Result.Failure) result).error.getMessage()),
                        Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    @Override
    public int layoutId() {
        return R.layout.ordinary_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passing the child fragment manager and the view's lifecycle ties the pages to this
        // fragment's view rather than to the fragment.
        viewPageAdapter = new FragmentViewPage2Adapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        ViewPager2 pager = getMDatabind().pager;
        // Swiping is disabled, so pages change only through the tabs. This lets onStrokeReceived
        // treat the current page index as the selected tab's index.
        pager.setUserInputEnabled(false);
        pager.setAdapter(viewPageAdapter);
        VerticalTabLayout tabLayout = getMDatabind().tabLayout;
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public void createObserver() {
        super.createObserver();
        // Both observers are bound to the view lifecycle, so they are removed with the view and a
        // rebuilt view does not get duplicates.
        getMViewModel().classesSubjectResult.observe(getViewLifecycleOwner(), new OrdinaryFragment$ClassesObserver(this));
        ((DrameRenViewModel) drameRenViewModel.getValue()).getPaperCodeLiveData()
                .observe(getViewLifecycleOwner(), new PaperCodeHandler(this));
    }

    @Override
    public void lazyLoadData() {
        OrdinaryViewModel viewModel = getMViewModel();
        // request runs the suspend classesSubject call and posts its states into
        // classesSubjectResult. true shows a loading dialog with the given text while the call
        // runs.
        BaseViewModelExtKt.request(viewModel, continuation -> ClassesSubjectCoroutineKt.classesSubject((Continuation) continuation),
                viewModel.classesSubjectResult, true, "获取班级中...");
    }

    /**
     * A stroke on paper asks the server which paper (and whose sheet) that page is, for the class
     * and subject of the selected tab.
     */
    @Override
    public void onStrokeReceived(Stroke stroke) {
        OrdinaryFragmentBinding binding = getMDatabind();
        // Until a class has loaded there is no tab, so the stroke is dropped rather than indexing
        // an empty list.
        if (binding.tabLayout.mData.isEmpty()) {
            return;
        }
        // Tabs and pages share indices, so the current page picks the tab. For example, page 2
        // reads mData.get(2).
        TitledValue<?> tab = binding.tabLayout.mData.get(binding.pager.getCurrentItem());
        // The cast assumes every tab was built with a Classe as its data.
        Classe classe = (Classe) tab.data;
        // A null or false flag sends 0 and true sends 1, the same mapping StatisticsFragment uses.
        boolean pattern = Boolean.TRUE.equals(AppViewModels.getAppViewModel().smartPanPattern.getValue());
        PaperCodeRequestKt.requestPaperCode((DrameRenViewModel) drameRenViewModel.getValue(), classe.getClassId(),
                classe.getSubjectId(), stroke.getCodePage(), stroke.getUserAppliedPaperId(), pattern ? 1 : 0);
    }
}
