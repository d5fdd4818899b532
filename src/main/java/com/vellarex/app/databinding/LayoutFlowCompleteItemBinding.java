/*
 * Declares the data-binding holder for layout_flow_complete_item, exposing a check box and two
 * text views. The factories hand inflation and binding to ViewDataBinding with the default
 * component. Because this class is abstract, callers receive an instance of a concrete subclass.
 * No binding variable is declared, so callers set the check box state and texts through the fields
 * themselves.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;

public abstract class LayoutFlowCompleteItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  /**
   * The text views are stored under different names: rightWrongTextView becomes titleText and
   * tvNoResult becomes detailText, so code reading the fields must follow this mapping.
   */
  public LayoutFlowCompleteItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox checkBox, TextView rightWrongTextView,
      TextView tvNoResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleText = rightWrongTextView;
    this.detailText = tvNoResult;
  }

  @NonNull
  public static LayoutFlowCompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutFlowCompleteItemBinding>inflateInternal(inflater, R.layout.layout_flow_complete_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFlowCompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutFlowCompleteItemBinding>inflateInternal(inflater, R.layout.layout_flow_complete_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutFlowCompleteItemBinding bind(@NonNull View view) {
    return (LayoutFlowCompleteItemBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_flow_complete_item);
  }
}
