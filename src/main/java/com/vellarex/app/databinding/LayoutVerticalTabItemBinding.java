/*
 * Abstract data binding for a tab item layout that exposes a LinearLayout and two TextViews as
 * final fields. The three static factories inflate or bind one layout resource through the data
 * binding library, which creates the concrete subclass and fills these fields through the
 * constructor.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutVerticalTabItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public LayoutVerticalTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, TextView subtitle, TextView title) {
    // The base constructor runs first so the root view and local field count are set up before the
    // three view references are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static LayoutVerticalTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a null root is allowed. In that case attachToRoot has no parent to join, and the
    // library's default binding component is supplied.
    return ViewDataBinding.<LayoutVerticalTabItemBinding>inflateInternal(inflater, 2131492959, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutVerticalTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so no parent layout params
    // are applied to the inflated root.
    return ViewDataBinding.<LayoutVerticalTabItemBinding>inflateInternal(inflater, 2131492959, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutVerticalTabItemBinding bind(@NonNull View view) {
    // The cast relies on the library returning a binding for this layout when the view was
    // inflated from it.
    return (LayoutVerticalTabItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492959);
  }
}
