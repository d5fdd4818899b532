/*
 * Abstract binding for smart_pen_scan_fragment that keeps handles to the root constraint layout,
 * the list, the refresh layout and the toolbar. It also offers static factories that inflate or
 * bind that layout with DataBindingUtil's default component. The concrete subclass finds the views
 * and calls the constructor here.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.vellarex.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class DrameRenScanFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments come in the order the subclass casts them from its bindings array. The app bar
   * argument is not kept as a field.
   */
  public DrameRenScanFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout rootLayout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static DrameRenScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and builds the binding in one step. With attachToRoot true, the new view
    // is also added to root.
    return ViewDataBinding.<DrameRenScanFragmentBinding>inflateInternal(inflater, R.layout.smart_pen_scan_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrameRenScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DrameRenScanFragmentBinding>inflateInternal(inflater, R.layout.smart_pen_scan_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding tied to an already inflated smart_pen_scan_fragment view, cast to this
   * type.
   */
  public static DrameRenScanFragmentBinding bind(@NonNull View view) {
    return (DrameRenScanFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.smart_pen_scan_fragment);
  }
}
