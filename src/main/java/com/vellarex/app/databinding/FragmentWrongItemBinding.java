/*
 * Declares the view holder for one wrong-question row: a name text, a count text and a bindable
 * WrongQuestion. Callers set the question through setWrongQuestion, and the subclass writes the
 * name and count into the two texts.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.data.model.bean.drameren.WrongQuestion;

public abstract class FragmentWrongItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView wrongCountText;

  @NonNull
  public final TextView nameText;

  /**
   * The currently bound question. It is written only by the subclass's setWrongQuestion, which
   * also schedules the rebind.
   */
  @Bindable
  public WrongQuestion mWrongQuestion;

  public FragmentWrongItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView wrongCountText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wrongCountText = wrongCountText;
    this.nameText = nameText;
  }

  /**
   * Implementations store the question and mark the row for rebinding. Null is allowed and clears
   * both texts.
   */
  public abstract void setWrongQuestion(@Nullable WrongQuestion wrongQuestion);

  @NonNull
  public static FragmentWrongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent supplies only layout parameters.
    return ViewDataBinding.<FragmentWrongItemBinding>inflateInternal(inflater, 2131492941, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWrongItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentWrongItemBinding>inflateInternal(inflater, 2131492941, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWrongItemBinding bind(@NonNull View view) {
    // Uses the same layout id as the inflate methods, so the view is matched against this layout.
    return (FragmentWrongItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492941);
  }
}
