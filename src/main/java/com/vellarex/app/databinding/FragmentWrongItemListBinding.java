/*
 * Declares the view holder for the wrong-question list layout and exposes its RecyclerView as a
 * final field. Static helpers inflate or bind the layout through the default DataBindingComponent.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentWrongItemListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes a LinearLayout and the RecyclerView, in that order.
   */
  public FragmentWrongItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentWrongItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent supplies only layout parameters.
    return ViewDataBinding.<FragmentWrongItemListBinding>inflateInternal(inflater, 2131492942, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWrongItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentWrongItemListBinding>inflateInternal(inflater, 2131492942, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWrongItemListBinding bind(@NonNull View view) {
    // Uses the same layout id as the inflate methods, so the view is matched against this layout.
    return (FragmentWrongItemListBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492942);
  }
}
