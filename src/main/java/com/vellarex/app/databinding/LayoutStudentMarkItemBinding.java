/*
 * Student-mark item layout binding that keeps only the root linear layout as a field. It has no
 * bindable variables. Instances come from the inflate and bind factories for the item layout.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;

public abstract class LayoutStudentMarkItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The button and the three text views are accepted to match the layout's view list but are not
   * stored. Callers can reach them only through root.
   */
  public LayoutStudentMarkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TextView title, TextView score, TextView sort, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  /**
   * Inflates detached, with no parent. This suits callers that attach the item view themselves.
   */
  @NonNull
  public static LayoutStudentMarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutStudentMarkItemBinding>inflateInternal(inflater, R.layout.layout_student_mark_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutStudentMarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutStudentMarkItemBinding>inflateInternal(inflater, R.layout.layout_student_mark_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated item view. The cast holds only if that view came from
   * layout_student_mark_item.
   */
  public static LayoutStudentMarkItemBinding bind(@NonNull View view) {
    return (LayoutStudentMarkItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_student_mark_item);
  }
}
