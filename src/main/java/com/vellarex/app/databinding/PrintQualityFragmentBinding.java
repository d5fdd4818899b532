/*
 * Abstract binding for the print_quality_fragment layout with no view fields and no variables. It
 * only offers static factories that inflate the layout or bind an existing view through
 * DataBindingUtil's default component.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;

public abstract class PrintQualityFragmentBinding extends ViewDataBinding {
  @NonNull
  public static PrintQualityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both inflate overloads use the same layout ID. Each returns a binding for a newly inflated
    // print_quality_fragment view.
    return ViewDataBinding.<PrintQualityFragmentBinding>inflateInternal(inflater, R.layout.print_quality_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrintQualityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<PrintQualityFragmentBinding>inflateInternal(inflater, R.layout.print_quality_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PrintQualityFragmentBinding bind(@NonNull View view) {
    // Returns the binding for an already inflated print_quality_fragment view, cast to this type.
    return (PrintQualityFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.print_quality_fragment);
  }

  /**
   * Takes no views, since this binding keeps none as fields.
   */
  public PrintQualityFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
