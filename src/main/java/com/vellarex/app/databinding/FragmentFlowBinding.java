/*
 * Holds final references to the root ConstraintLayout, a VerticalTabLayout and a ViewPager2 of one
 * layout, and offers static factories that either inflate that layout or bind an already inflated
 * view. All three factories go through the data binding library with its default component.
 * FragmentFlowBindingImpl supplies the concrete views by array slot.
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
import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.app.app.weight.verticaTab.VerticalTabLayout;

/**
 * The three fields are final and set once in the constructor, so a binding keeps pointing at the
 * same view objects for its whole life.
 */
public abstract class FragmentFlowBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final VerticalTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, VerticalTabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // The same integer id appears in all three factories; changing it in one but not the others
    // would let inflate and bind disagree about which layout they handle.
    return ViewDataBinding.<FragmentFlowBinding>inflateInternal(inflater, 2131492925, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot only has an effect when root is non-null, as with LayoutInflater.
    return ViewDataBinding.<FragmentFlowBinding>inflateInternal(inflater, 2131492925, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFlowBinding bind(@NonNull View view) {
    // No inflation happens here; the library picks the binding class by the layout id, and the
    // cast relies on that id mapping to this type.
    return (FragmentFlowBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492925);
  }
}
