/*
 * Gives typed access to the back button, CoordinatorLayout root, title view, VerticalTabLayout,
 * subtitle TextView, Toolbar and ViewPager2 of a layout that also holds an AppBarLayout and a
 * CollapsibleToolbar. FragmentFlowSubjectBindingImpl collects eleven views from the inflated tree
 * and passes them to the constructor in fixed order. The static inflate and bind methods are the
 * entry points, all keyed by one layout id through the library's default component.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.vellarex.app.app.weight.toolbar.CollapsibleToolbar;
import com.vellarex.app.app.weight.verticaTab.VerticalTabLayout;

public abstract class FragmentFlowSubjectBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final VerticalTabLayout tabLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters are positional; AppCompatTextView is a TextView, so titleView and subtitleText
   * could be swapped by a caller without a compile error.
   */
  public FragmentFlowSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView collapsIcon, Button backButton, LinearLayout collapsingTopll,
      AppBarLayout appBar, CollapsibleToolbar collapsibleToolbar,
      CoordinatorLayout coordinatorLayout, AppCompatTextView titleView,
      VerticalTabLayout tabLayout, TextView subtitleText, Toolbar toolbar,
      ViewPager2 viewPager) {
    // The super call must come first, so the view fields are set only after ViewDataBinding has
    // finished its own setup.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.coordinatorLayout = coordinatorLayout;
    this.titleView = titleView;
    this.tabLayout = tabLayout;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentFlowSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container.
    return ViewDataBinding.<FragmentFlowSubjectBinding>inflateInternal(inflater, 2131492927, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFlowSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot only applies when root is non-null; a non-null root with false still shapes the
    // layout params.
    return ViewDataBinding.<FragmentFlowSubjectBinding>inflateInternal(inflater, 2131492927, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFlowSubjectBinding bind(@NonNull View view) {
    // The layout id must match both inflate overloads for the cast to hold.
    return (FragmentFlowSubjectBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492927);
  }
}
