/*
 * Abstract binding for the smart_pen_list layout, with static factories that inflate it or bind an
 * existing view through DataBindingUtil's default component. The constructor receives the layout's
 * stateful, list and refresh views, but this class declares no fields and no bindable variables.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public abstract class DrameRenListBinding extends ViewDataBinding {
  /**
   * The concrete subclass passes the views in the order it casts them from its bindings array.
   */
  public DrameRenListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatefulLayout statefulLayout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DrameRenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false lets the inflater read layout parameters from root
    // without adding the view to it.
    return ViewDataBinding.<DrameRenListBinding>inflateInternal(inflater, R.layout.smart_pen_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrameRenListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DrameRenListBinding>inflateInternal(inflater, R.layout.smart_pen_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up or creates the binding for a view inflated from smart_pen_list and casts the result
   * to this type.
   */
  public static DrameRenListBinding bind(@NonNull View view) {
    return (DrameRenListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.smart_pen_list);
  }
}
