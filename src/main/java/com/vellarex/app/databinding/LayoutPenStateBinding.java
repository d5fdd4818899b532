/*
 * Pen-state layout binding that exposes six of the layout's views as final fields. It also
 * declares two bindable variables, stateFlag and penState, whose setters a subclass must supply.
 * Callers get an instance from the static inflate and bind factories. All three factories resolve
 * the same layout resource through the default binding component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;

public abstract class LayoutPenStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout normalPanel;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout protectPanel;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button actionButton;

  /**
   * Selects which of the two panels the subclass shows when it rebinds. A null value is unboxed as
   * false, so it shows the normal panel.
   */
  @Bindable
  public Boolean stateFlag;

  @Bindable
  public DrameRenFragment.SettingsNavigator penState;

  /**
   * Only six of the views passed in are kept as fields. The two image views, the two linear
   * layouts and the trailing view are accepted so the argument list matches the layout, but
   * nothing here stores them.
   */
  public LayoutPenStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout normalPanel, ImageView imageView2, ImageView imageView3,
      LinearLayout layout, LinearLayout linearLayout2, TextView title,
      ConstraintLayout protectPanel, TextView message, Button actionButton, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.normalPanel = normalPanel;
    this.title = title;
    this.protectPanel = protectPanel;
    this.message = message;
    this.actionButton = actionButton;
  }

  /**
   * The subclass must store the value, mark it dirty and request a rebind, so the panels update on
   * the next binding pass.
   */
  public abstract void setStateFlag(@Nullable Boolean stateFlag);

  public abstract void setPenState(@Nullable DrameRenFragment.SettingsNavigator penState);

  /**
   * Inflates with no parent and no attachment. The caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static LayoutPenStateBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutPenStateBinding>inflateInternal(inflater, R.layout.layout_pen_state, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot are passed straight through to inflation. With attachToRoot false, the
   * result is still detached.
   */
  @NonNull
  public static LayoutPenStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutPenStateBinding>inflateInternal(inflater, R.layout.layout_pen_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of creating new views. The cast holds only if
   * the view came from layout_pen_state.
   */
  public static LayoutPenStateBinding bind(@NonNull View view) {
    return (LayoutPenStateBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_pen_state);
  }
}
