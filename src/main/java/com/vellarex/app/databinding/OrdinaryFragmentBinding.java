/*
 * Abstract data binding for a layout that pairs a VerticalTabLayout with a ViewPager2, both
 * exposed as final fields. The static factories inflate or bind the layout through the library
 * with its default component, and the concrete subclass supplies both views to the constructor.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.app.app.weight.verticaTab.VerticalTabLayout;

public abstract class OrdinaryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final VerticalTabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  public OrdinaryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerticalTabLayout tabLayout, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both fields are assigned after the base constructor has set up the root.
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @NonNull
  public static OrdinaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is allowed; attachToRoot only takes effect when a root is given.
    return ViewDataBinding.<OrdinaryFragmentBinding>inflateInternal(inflater, 2131493053, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OrdinaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<OrdinaryFragmentBinding>inflateInternal(inflater, 2131493053, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static OrdinaryFragmentBinding bind(@NonNull View view) {
    // The cast depends on the view having been inflated from this layout.
    return (OrdinaryFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131493053);
  }
}
