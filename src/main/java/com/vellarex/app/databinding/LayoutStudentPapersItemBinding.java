/*
 * Layout binding for a student-papers item that keeps four text views as fields. It has no
 * bindable variables. The static factories inflate or wrap the papers item layout.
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

public abstract class LayoutStudentPapersItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView correction;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Fields are assigned by position, not by matching names: numberText goes to correction,
   * scoreText to status, timeText to time and titleText to title. Reordering the parameters
   * changes which view each field holds.
   */
  public LayoutStudentPapersItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView numberText, TextView scoreText, TextView timeText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.correction = numberText;
    this.status = scoreText;
    this.time = timeText;
    this.title = titleText;
  }

  /**
   * Inflates detached, with no parent. The caller attaches the item view.
   */
  @NonNull
  public static LayoutStudentPapersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutStudentPapersItemBinding>inflateInternal(inflater, R.layout.layout_student_papers_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutStudentPapersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutStudentPapersItemBinding>inflateInternal(inflater, R.layout.layout_student_papers_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated item view. The cast holds only if it came from
   * layout_student_papers_item.
   */
  public static LayoutStudentPapersItemBinding bind(@NonNull View view) {
    return (LayoutStudentPapersItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_student_papers_item);
  }
}
