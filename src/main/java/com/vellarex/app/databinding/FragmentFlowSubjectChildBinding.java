/*
 * Wraps a layout made of a ConstraintLayout root holding a SmartRefreshLayout and a RecyclerView,
 * exposing all three as final fields. The static inflate and bind methods create the binding
 * through the library's default component with one layout id. FragmentFlowSubjectChildBindingImpl
 * is the concrete class that finds the views.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentFlowSubjectChildBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The constructor order is rootLayout, recyclerView, refreshLayout, which differs from the slot
   * order the concrete class maps, so callers must pass by parameter, not by slot.
   */
  public FragmentFlowSubjectChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentFlowSubjectChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a container are applied to the root.
    return ViewDataBinding.<FragmentFlowSubjectChildBinding>inflateInternal(inflater, 2131492928, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFlowSubjectChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has an effect only when root is non-null.
    return ViewDataBinding.<FragmentFlowSubjectChildBinding>inflateInternal(inflater, 2131492928, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFlowSubjectChildBinding bind(@NonNull View view) {
    // Shares the layout id with both inflate overloads; the cast relies on the library mapping
    // that id to this type.
    return (FragmentFlowSubjectChildBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492928);
  }
}
