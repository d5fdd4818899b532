/*
 * Declares the binding for the fragment_paper_item layout, which has no variables. Its eight views
 * with ids are final fields that callers fill directly, and the static inflate and bind methods
 * return the concrete binding that DataBindingUtil makes.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;

/**
 * One paper row, shared by the personal list (paperLinearLayout) and the flow list
 * (flowCorrectionLinearLayout). No variables are bound; the adapters fill the views.
 */
public abstract class FragmentPaperItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout flowCorrectionLinearLayout;

  @NonNull
  public final TextView itemMaxMark;

  @NonNull
  public final LinearLayout paperLinearLayout;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Takes the eight views, already found in the inflated tree, in the same order as the fields.
   */
  public FragmentPaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout flowCorrectionLinearLayout, TextView itemMaxMark,
      LinearLayout paperLinearLayout, ImageView statusImage, TextView tag, TextView textView5,
      TextView textView6, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowCorrectionLinearLayout = flowCorrectionLinearLayout;
    this.itemMaxMark = itemMaxMark;
    this.paperLinearLayout = paperLinearLayout;
    this.statusImage = statusImage;
    this.tag = tag;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @NonNull
  public static FragmentPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params even when attachToRoot is false, which list rows need to keep
    // the size set in XML.
    return ViewDataBinding.<FragmentPaperItemBinding>inflateInternal(inflater, R.layout.fragment_paper_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params that the root has in XML are dropped.
    return ViewDataBinding.<FragmentPaperItemBinding>inflateInternal(inflater, R.layout.fragment_paper_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPaperItemBinding bind(@NonNull View view) {
    // view must be the root of a fragment_paper_item layout; the result is cast to this type.
    return (FragmentPaperItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_paper_item);
  }
}
