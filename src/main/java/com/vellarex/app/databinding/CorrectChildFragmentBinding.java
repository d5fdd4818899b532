/*
 * Abstract data-binding holder for the correct_child_fragment layout, exposing one RecyclerView.
 * Both inflate overloads and bind delegate to the ViewDataBinding base with the default binding
 * component, which creates the concrete subclass for this layout.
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

import com.vellarex.app.R;

public abstract class CorrectChildFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public CorrectChildFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CorrectChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<CorrectChildFragmentBinding>inflateInternal(inflater, R.layout.correct_child_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CorrectChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return ViewDataBinding.<CorrectChildFragmentBinding>inflateInternal(inflater, R.layout.correct_child_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CorrectChildFragmentBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from correct_child_fragment.
    return (CorrectChildFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.correct_child_fragment);
  }
}
