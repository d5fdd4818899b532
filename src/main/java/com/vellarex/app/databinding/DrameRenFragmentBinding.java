/*
 * Declares typed view handles and two bindable variables for the smart_pen_fragment layout, plus
 * static factories that inflate or bind that layout through DataBindingUtil's default component.
 * Each inflate or bind call hands construction to a concrete subclass, which finds the views and
 * passes them into the constructor here. The two abstract setters are the way to change the
 * bindable fields so that the change is recorded. The subclass marks which value changed and later
 * pushes both values into the included pen-state binding.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.vellarex.app.R;
import com.vellarex.app.app.weight.toolbar.CollapsibleToolbar;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DrameRenFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsibleToolbar collapsibleToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Binding of the included layout_pen_state layout, not a plain view. It receives the values of
   * both bindable variables when bindings run.
   */
  @NonNull
  public final LayoutPenStateBinding penStateLayout;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Set this through setEnabledFlag so the change is recorded. Assigning the public field directly
   * calls nothing and schedules no rebind.
   */
  @Bindable
  public Boolean mEnabledFlag;

  @Bindable
  public DrameRenFragment.SettingsNavigator mPageProxy;

  /**
   * Arguments arrive in the order the subclass casts them from its bindings array, so a change on
   * either side must be matched on the other.
   */
  public DrameRenFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorRoot, ImageView backIcon, AppBarLayout appBar,
      CardView cardView, CollapsibleToolbar collapsibleToolbar, Toolbar toolbar,
      LayoutPenStateBinding penStateLayout, MagicIndicator tabIndicator, TextView titleText,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorRoot = coordinatorRoot;
    this.appBar = appBar;
    this.collapsibleToolbar = collapsibleToolbar;
    this.toolbar = toolbar;
    this.penStateLayout = penStateLayout;
    this.tabIndicator = tabIndicator;
    this.titleText = titleText;
    this.pager = pager;
  }

  public abstract void setEnabledFlag(@Nullable Boolean enabledFlag);

  public abstract void setPageProxy(@Nullable DrameRenFragment.SettingsNavigator pageProxy);

  @NonNull
  public static DrameRenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<DrameRenFragmentBinding>inflateInternal(inflater, R.layout.smart_pen_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrameRenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DrameRenFragmentBinding>inflateInternal(inflater, R.layout.smart_pen_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for an already inflated smart_pen_fragment view, cast to this type.
   */
  public static DrameRenFragmentBinding bind(@NonNull View view) {
    return (DrameRenFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.smart_pen_fragment);
  }
}
