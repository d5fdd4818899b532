/*
 * Declares the binding for the fragment_mark_item_list layout, whose only view with an id is the
 * RecyclerView. The static inflate and bind methods return the concrete binding that
 * DataBindingUtil makes.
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

/**
 * Holds the recycler view of the student ranking list. No variables are bound.
 */
public abstract class FragmentMarkItemListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor, from the inflated tree.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMarkItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentMarkItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params even when attachToRoot is false.
    return ViewDataBinding.<FragmentMarkItemListBinding>inflateInternal(inflater, R.layout.fragment_mark_item_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMarkItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params that the root has in XML are dropped.
    return ViewDataBinding.<FragmentMarkItemListBinding>inflateInternal(inflater, R.layout.fragment_mark_item_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMarkItemListBinding bind(@NonNull View view) {
    // view must be the root of a fragment_mark_item_list layout.
    return (FragmentMarkItemListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_mark_item_list);
  }
}
