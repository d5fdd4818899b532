/*
 * Declares the data-binding type for the write_fragment layout, which holds an AppBarLayout, a
 * Toolbar and a BleWriteView inside a root ConstraintLayout. The BleWriteView, the root and the
 * Toolbar are kept as fields. inflate and bind delegate to ViewDataBinding with the default
 * component and this layout id, and WriteFragmentBindingImpl supplies the views.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.vellarex.app.R;
import com.vellarex.app.app.weight.drameren.BleWriteView;

public abstract class WriteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BleWriteView bleWriteView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Toolbar toolbar;

  public WriteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, BleWriteView bleWriteView, ConstraintLayout constraintLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleWriteView = bleWriteView;
    this.constraintLayout = constraintLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static WriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A given parent shapes the inflated root's layout params; with attachToRoot true, the tree is
    // also added to that parent.
    return ViewDataBinding.<WriteFragmentBinding>inflateInternal(inflater, R.layout.write_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WriteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<WriteFragmentBinding>inflateInternal(inflater, R.layout.write_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static WriteFragmentBinding bind(@NonNull View view) {
    // Works only on a view inflated from write_fragment, since the cast follows the layout id
    // passed to ViewDataBinding.bind.
    return (WriteFragmentBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.write_fragment);
  }
}
