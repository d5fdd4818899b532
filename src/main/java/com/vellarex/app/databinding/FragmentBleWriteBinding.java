/*
 * Abstract data-binding base for a layout built around a DrawerLayout, with a navigation panel, a
 * pen-stroke container view, two buttons, two text views and two linear panels. The generated
 * subclass passes the views in constructor order. The static factories delegate to ViewDataBinding
 * with one shared layout constant.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;

public abstract class FragmentBleWriteBinding extends ViewDataBinding {
  @NonNull
  public final PenStrokeContainerView strokeContainer;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout llCorrection;

  @NonNull
  public final LinearLayout llMark;

  @NonNull
  public final TextView mark;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalMark;

  /**
   * Parameter names differ from the fields they fill: btnClear becomes firstButton, leftPanel
   * llCorrection, rightPanel llMark, menuHeaderTitle mark, btnSync saveButton and tvStatus
   * totalMark. When editing, follow the assignments rather than the names.
   */
  public FragmentBleWriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PenStrokeContainerView penStrokeContainer, Button btnClear, DrawerLayout drawer,
      FrameLayout flContent, LinearLayout leftPanel, LinearLayout rightPanel, LinearLayout leftLayout,
      TextView menuHeaderTitle, NavigationView navView, ConstraintLayout overlayLayout, Button btnSync,
      Toolbar topBar, TextView tvStatus, ConstraintLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.strokeContainer = penStrokeContainer;
    this.firstButton = btnClear;
    this.drawerLayout = drawer;
    this.llCorrection = leftPanel;
    this.llMark = rightPanel;
    this.mark = menuHeaderTitle;
    this.navigationView = navView;
    this.saveButton = btnSync;
    this.toolbar = topBar;
    this.totalMark = tvStatus;
  }

  @NonNull
  public static FragmentBleWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is attached to root; all factories share one layout
    // constant.
    return ViewDataBinding.<FragmentBleWriteBinding>inflateInternal(inflater, 2131492923, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBleWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentBleWriteBinding>inflateInternal(inflater, 2131492923, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view with the default binding component.
   */
  public static FragmentBleWriteBinding bind(@NonNull View view) {
    return (FragmentBleWriteBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492923);
  }
}
