/*
 * Abstract data binding for the main activity layout, exposing its root ConstraintLayout. The
 * static methods inflate or bind that layout through the library using the default binding
 * component.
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

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // The base constructor has already stored the root and field count, so only the typed root
    // reference is kept here.
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a null root with attachToRoot true has nothing to attach to. The library decides the
    // concrete binding type from the layout resource.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, 2131492961, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, 2131492961, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MainActivityBinding bind(@NonNull View view) {
    // The cast depends on the view having been inflated from this same layout.
    return (MainActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492961);
  }
}
