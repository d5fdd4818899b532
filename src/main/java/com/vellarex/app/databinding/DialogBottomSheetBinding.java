/*
 * Abstract data-binding base for a layout holding a RecyclerView. It declares no variables, and
 * its factories delegate to ViewDataBinding with one shared layout constant so the library creates
 * the generated subclass.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogBottomSheetBinding extends ViewDataBinding {
  public DialogBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rcview) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; the single-argument overload
    // passes null and false instead.
    return ViewDataBinding.<DialogBottomSheetBinding>inflateInternal(inflater, 2131492919, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogBottomSheetBinding>inflateInternal(inflater, 2131492919, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view with the default binding component and the same layout constant
   * as the inflate overloads.
   */
  public static DialogBottomSheetBinding bind(@NonNull View view) {
    return (DialogBottomSheetBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492919);
  }
}
