/*
 * Abstract data binding for a fragment layout whose root is a FrameLayout, exposed as container.
 * The static methods inflate or bind the layout through the library with its default component.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    // The container field is the same view as the binding's root.
    this.container = container;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is allowed; attachToRoot only takes effect when root is non-null.
    return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, 2131492962, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, 2131492962, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static MainFragmentBinding bind(@NonNull View view) {
    // The cast assumes the view came from this layout.
    return (MainFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492962);
  }
}
