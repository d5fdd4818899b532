/*
 * Abstract data-binding holder for the activity_ble layout, exposing its floating action button
 * and toolbar as fields. Both inflate overloads and bind delegate to the ViewDataBinding base with
 * the default binding component. That base creates the concrete subclass registered for this
 * layout.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vellarex.app.R;

public abstract class ActivityBleBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The argument order must match the order in which the concrete subclass passes its view slots.
   * _localFieldCount goes to the base unchanged.
   */
  public ActivityBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FloatingActionButton floatingActionButton, Toolbar toolbar,
      FrameLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionButton = floatingActionButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return ViewDataBinding.<ActivityBleBinding>inflateInternal(inflater, R.layout.activity_ble, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return ViewDataBinding.<ActivityBleBinding>inflateInternal(inflater, R.layout.activity_ble, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that already exists; the cast holds only if the view was inflated from
   * activity_ble.
   */
  public static ActivityBleBinding bind(@NonNull View view) {
    return (ActivityBleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_ble);
  }
}
