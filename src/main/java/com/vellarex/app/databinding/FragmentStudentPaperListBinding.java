/*
 * Declares the typed view holder for a paper-list layout: a ConstraintLayout root, a RecyclerView
 * and the SmartRefreshLayout around it. Its static helpers inflate or bind that layout through the
 * default DataBindingComponent and return the concrete binding, and a subclass fills the three
 * fields from the mapped views.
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

public abstract class FragmentStudentPaperListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Each field is assigned once here and cannot change afterwards. The caller passes views that
   * are already cast to these types.
   */
  public FragmentStudentPaperListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentStudentPaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent is used only for the new view's layout parameters.
    return ViewDataBinding.<FragmentStudentPaperListBinding>inflateInternal(inflater, 2131492938, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStudentPaperListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentStudentPaperListBinding>inflateInternal(inflater, 2131492938, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStudentPaperListBinding bind(@NonNull View view) {
    // Uses the same layout id as the inflate methods, so the view is matched against this layout.
    return (FragmentStudentPaperListBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492938);
  }
}
