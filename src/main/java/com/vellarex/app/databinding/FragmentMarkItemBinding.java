/*
 * Declares the binding for the fragment_mark_item layout: its five views with ids as final fields,
 * its two bindable variables, and static ways to get a binding. FragmentMarkItemBindingImpl fills
 * the fields and turns each setter call into a rebind. Callers should use the setters, because
 * writing mStudentMark directly would not rebind.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.StudentMark;

/**
 * One row of the student ranking: the student's name, bound from studentMark, and the mark
 * total, which the adapter fills itself.
 */
public abstract class FragmentMarkItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemMarkTotal;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout markLinearlayout;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView textView25;

  @Bindable
  public StudentMark mStudentMark;

  @Bindable
  public Boolean mAlignCenter;

  /**
   * Receives views already found in the inflated tree. _localFieldCount is the number of observed
   * objects, which is 0 for this layout.
   */
  public FragmentMarkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemMarkTotal, TextView itemName, LinearLayout markLinearlayout,
      ImageView rankIcon, TextView textView25) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMarkTotal = itemMarkTotal;
    this.itemName = itemName;
    this.markLinearlayout = markLinearlayout;
    this.rankIcon = rankIcon;
    this.textView25 = textView25;
  }

  public abstract void setStudentMark(@Nullable StudentMark studentMark);

  /**
   * TRUE centres the row's views vertically, FALSE puts them at the top.
   */
  public abstract void setAlignCenter(@Nullable Boolean alignCenter);

  /**
   * Even when attachToRoot is false, root supplies the layout params for the inflated row, which
   * RecyclerView rows need.
   */
  @NonNull
  public static FragmentMarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentMarkItemBinding>inflateInternal(inflater, R.layout.fragment_mark_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params that the row's root has in XML are dropped.
    return ViewDataBinding.<FragmentMarkItemBinding>inflateInternal(inflater, R.layout.fragment_mark_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of a fragment_mark_item layout.
   */
  public static FragmentMarkItemBinding bind(@NonNull View view) {
    return (FragmentMarkItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_mark_item);
  }
}
