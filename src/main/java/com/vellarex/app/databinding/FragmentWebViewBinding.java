/*
 * Declares the typed view holder for a layout with a toolbar and a FrameLayout container. Static
 * helpers inflate or bind the layout through the default DataBindingComponent, and the subclass
 * supplies the two views.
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

public abstract class FragmentWebViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, Toolbar toolbar) {
    // The local field count from the subclass is passed straight to the base class, which tracks
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent supplies only layout parameters.
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, 2131492939, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, 2131492939, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWebViewBinding bind(@NonNull View view) {
    // Uses the same layout id as the inflate methods, so the view is matched against this layout.
    return (FragmentWebViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492939);
  }
}
