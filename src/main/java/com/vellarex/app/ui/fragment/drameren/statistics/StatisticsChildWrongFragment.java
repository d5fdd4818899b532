/*
 * Statistics list page that shows items in a RecyclerView with vertical dividers and listens for
 * paper-mark results from a request view model. That view model comes from the hosting activity's
 * ViewModelStore and default factory, via ViewModelStoreProvider and ViewModelFactoryProvider, so
 * fragments in the same activity share one instance. createObserver hands each paperMarkLiveData
 * update to StatisticsChildWrongFragment$MarkObserver, which is built with this fragment.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import android.os.Bundle;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.app.R;
import com.vellarex.app.databinding.FragmentWrongItemListBinding;
import com.vellarex.app.ui.adapter.WrongItemRecyclerViewAdapter;
import com.vellarex.app.ui.base.BaseFragment2;
import com.vellarex.app.viewmodel.request.RequestStatisticsViewModel;
import com.vellarex.app.viewmodel.state.StatisticsViewModel;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;

import app.ui.fragment.drameren.statistics.observer.WrongQuestionsHandler;

import app.utils.AppUtils;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.hgj.jetpackmvvm.state.ResultState;

/**
 * StatisticsChildWrongFragment<br>
 * 数据统计<br>
 * <p>我的错题</p>
 */
public final class StatisticsChildWrongFragment extends
    BaseFragment2<StatisticsViewModel, FragmentWrongItemListBinding> {

  /**
   * Resolved on first getValue; requireActivity inside the providers throws if the fragment is not
   * attached at that point.
   */
  public final Lazy requestViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
      Reflection.getOrCreateKotlinClass(RequestStatisticsViewModel.class),
      new ViewModelStoreProvider(this),
      new ViewModelFactoryProvider(this));
  /**
   * mAdapter
   */
  public WrongItemRecyclerViewAdapter adapter;

  @Override
  public int layoutId() {
    return R.layout.fragment_wrong_item_list;
  }

  /**
   * Observing with the view lifecycle owner stops updates when the view is destroyed and keeps
   * observers from stacking up when the view is recreated.
   */
  @Override
  public void createObserver() {
    ((RequestStatisticsViewModel) requestViewModel.getValue()).paperMarkLiveData.observe(getViewLifecycleOwner(),
        new StatisticsChildWrongFragment$MarkObserver(this));
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // A new adapter is made on each view creation, so the field refers to the adapter of the
    // current RecyclerView.
    adapter = new WrongItemRecyclerViewAdapter();
    RecyclerView recyclerView = getMDatabind().recyclerView;
    recyclerView.addItemDecoration(
        new DividerItemDecoration(recyclerView.getContext(), RecyclerView.VERTICAL));

    recyclerView.setAdapter(adapter);
  }

}
