package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vellarex.app.R;

/**
 * A pull-to-refresh paper list, shared by the personal and the flow paper pages. No variables.
 */
public abstract class FragmentPaperItemListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentPaperItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentPaperItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentPaperItemListBinding>inflateInternal(inflater, R.layout.fragment_paper_item_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPaperItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentPaperItemListBinding>inflateInternal(inflater, R.layout.fragment_paper_item_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPaperItemListBinding bind(@NonNull View view) {
    return (FragmentPaperItemListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_paper_item_list);
  }
}
