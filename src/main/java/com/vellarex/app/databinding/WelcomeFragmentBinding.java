/*
 * Declares the data-binding type for the welcome_fragment layout and exposes its Button and root
 * ConstraintLayout. Inflating and binding go through ViewDataBinding with the default component
 * and this layout id. A subclass such as WelcomeFragmentBindingImpl passes the looked-up views to
 * the constructor.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;

public abstract class WelcomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintLayout;

  public WelcomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ConstraintLayout constraintLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.constraintLayout = constraintLayout;
  }

  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is also added to root, and the returned binding
    // still refers to the welcome_fragment views.
    return ViewDataBinding.<WelcomeFragmentBinding>inflateInternal(inflater, R.layout.welcome_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<WelcomeFragmentBinding>inflateInternal(inflater, R.layout.welcome_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static WelcomeFragmentBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from welcome_fragment, since ViewDataBinding.bind
    // picks the concrete class from that layout id.
    return (WelcomeFragmentBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.welcome_fragment);
  }
}
