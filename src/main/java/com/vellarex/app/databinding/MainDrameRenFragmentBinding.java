/*
 * Abstract data binding for a fragment host layout whose root is a ConstraintLayout. The static
 * factories inflate or bind that layout with the library's default component. The constructor
 * receives the root and a FragmentContainerView, but only the root is kept as a field.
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
import androidx.fragment.app.FragmentContainerView;

public abstract class MainDrameRenFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public MainDrameRenFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fragmentContainer argument is not assigned, so callers can only reach the root through
    // this binding.
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static MainDrameRenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The library picks the concrete binding for this layout; attachToRoot only matters when root
    // is non-null.
    return ViewDataBinding.<MainDrameRenFragmentBinding>inflateInternal(inflater, 2131492963, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainDrameRenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<MainDrameRenFragmentBinding>inflateInternal(inflater, 2131492963, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MainDrameRenFragmentBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from this layout.
    return (MainDrameRenFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492963);
  }
}
