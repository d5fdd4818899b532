/*
 * Declares the data-binding holder for layout_mark_ruler, exposing its MarkRulerView as ruler. The
 * static inflate and bind methods delegate to ViewDataBinding with the default component. Because
 * the class is abstract, what they return is an instance of a concrete subclass built for that
 * layout.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;
import com.vellarex.app.app.weight.drameren.MarkRulerView;

public abstract class LayoutMarkRulerBinding extends ViewDataBinding {
  @NonNull
  public final MarkRulerView ruler;

  public LayoutMarkRulerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MarkRulerView ruler, TextView tvRulerValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ruler = ruler;
  }

  @NonNull
  public static LayoutMarkRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutMarkRulerBinding>inflateInternal(inflater, R.layout.layout_mark_ruler, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMarkRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutMarkRulerBinding>inflateInternal(inflater, R.layout.layout_mark_ruler, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutMarkRulerBinding bind(@NonNull View view) {
    return (LayoutMarkRulerBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_mark_ruler);
  }
}
