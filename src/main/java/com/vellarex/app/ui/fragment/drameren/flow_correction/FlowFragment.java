/*
 * Shows a vertical tab list beside a ViewPager2 and loads grades through a RequestFlowViewModel
 * that belongs to the hosting activity. initView builds a page adapter on the child fragment
 * manager and the view's lifecycle, turns off swiping and links the tab layout to the pager.
 * lazyLoadData starts the grades request, whose result lands in gradesResult, and createObserver
 * watches that LiveData with the view's lifecycle owner.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.utils.AppUtils;
import com.vellarex.app.R;
import com.vellarex.app.app.weight.verticaTab.VerticalTabLayout;
import com.vellarex.app.app.weight.viewpager.ZoomOutPageTransformer;
import com.vellarex.app.databinding.FragmentFlowBinding;
import com.vellarex.app.ui.adapter.FragmentViewPage2Adapter;
import com.vellarex.app.ui.base.BaseFragment2;
import com.vellarex.app.viewmodel.request.RequestFlowViewModel;
import com.vellarex.app.viewmodel.state.FlowViewModel;
import app.drameren.flowcorrection.listeners.GradesLoadedHandler;
import app.viewmodel.request.GradesCoroutineKt;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;
import me.hgj.jetpackmvvm.state.ResultState;

public final class FlowFragment
        extends BaseFragment2<FlowViewModel, FragmentFlowBinding> {

    /**
     * Created in initView; null until then.
     */
    public FragmentViewPage2Adapter mAdapter;
    /**
     * The store and factory getters run only on the first getValue, so that first call has to come
     * while the fragment is attached to an activity.
     */
    public final Lazy viewModel;

    {
        // Shares the RequestFlowViewModel of the hosting activity
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this, Reflection.getOrCreateKotlinClass(RequestFlowViewModel.class),
                new ActivityStoreGetter(this), new ActivityFactoryGetter(this));
    }

    /**
     * Observing with the view lifecycle owner stops updates once the view is destroyed, even if
     * the fragment stays alive.
     */
    @Override
    public void createObserver() {
        ((RequestFlowViewModel) this.viewModel.getValue()).gradesResult.observe(this.getViewLifecycleOwner(), new FlowFragment$c(this));
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_flow;
    }

    @Override
    public long lazyLoadTime() {
        return 100;
    }

    @Override
    public void lazyLoadData() {
        // The result goes into gradesResult, so the grades reach the screen only through the
        // observer set up in createObserver.
        RequestFlowViewModel viewModel = ((RequestFlowViewModel) this.viewModel.getValue());
        BaseViewModelExtKt.request(
                viewModel,
                (Function1<Continuation, Object>) c -> GradesCoroutineKt.grades(c),
                viewModel.gradesResult,
                true,
                "获取年级中..."
        );
    }

    @Override
    public void initView(Bundle bundle) {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        // The view's lifecycle rather than the fragment's, so the pages follow the view being
        // created and destroyed.
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        this.mAdapter = new FragmentViewPage2Adapter(fragmentManager, lifecycle);
        ViewPager2 viewPager = this.getMDatabind().viewPager;
        // With swiping off, the user changes pages through the tab list instead of by dragging the
        // pager.
        viewPager.setUserInputEnabled(false);
        FragmentViewPage2Adapter adapter = this.mAdapter;
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(new ZoomOutPageTransformer());
        VerticalTabLayout tablayout = this.getMDatabind().tabLayout;
        // Tab rows are centred and their subtitles hidden.
        tablayout.setGravity(Gravity.CENTER);
        tablayout.setSubtitleVisibility(false);
        ViewPager2 pager = this.getMDatabind().viewPager;
        // Links the tab layout to the pager so selecting a tab and the current page stay in step.
        tablayout.setupWithViewPager(pager);
    }
}
