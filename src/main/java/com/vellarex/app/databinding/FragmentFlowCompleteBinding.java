/*
 * Exposes the action button, root ConstraintLayout, RecyclerView, title and subtitle TextViews and
 * Toolbar of one layout, and provides inflate and bind factories for it.
 * FragmentFlowCompleteBindingImpl resolves the views from the inflated tree and passes them to the
 * constructor in a fixed positional order. The factories share one layout id with the library's
 * default component.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.button.ButtonView;

public abstract class FragmentFlowCompleteBinding extends ViewDataBinding {
  @NonNull
  public final ButtonView actionButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are matched by position, and titleText and subtitleText are both TextView, so a
   * caller that swaps them still compiles; the assignments follow parameter names, not the order
   * the fields are declared in.
   */
  public FragmentFlowCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonLayout, ButtonView actionButton, ConstraintLayout rootLayout,
      LinearLayout headerLayout, RecyclerView recyclerView, TextView subtitleText,
      TextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentFlowCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated unattached, and the root's layout params are not
    // resolved against any container.
    return ViewDataBinding.<FragmentFlowCompleteBinding>inflateInternal(inflater, 2131492926, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFlowCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is honored only when root is non-null; with a parent but attachToRoot false,
    // the parent is still used to build the root's layout params.
    return ViewDataBinding.<FragmentFlowCompleteBinding>inflateInternal(inflater, 2131492926, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFlowCompleteBinding bind(@NonNull View view) {
    // Uses the same layout id as both inflate overloads, so all three return the same binding
    // type.
    return (FragmentFlowCompleteBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492926);
  }
}
