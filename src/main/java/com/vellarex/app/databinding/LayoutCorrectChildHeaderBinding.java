/*
 * Declares the data-binding holder for the layout_correct_child_header layout, exposing four of
 * its views as fields plus a bindable StudentMarkInfo variable. The static inflate and bind
 * methods delegate to ViewDataBinding with the default binding component. Because this class is
 * abstract, what they return is an instance of a concrete subclass; the Impl in this package
 * implements setMarkInfo and writes the student's sort and wrong-question values into the views.
 * Callers obtain an instance from these factories and then call setMarkInfo, and the views change
 * on the next rebind.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.yy.mobile.rollingtextview.RollingTextView;

public abstract class LayoutCorrectChildHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RollingTextView rollingText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final TextView wrongQuestionText;

  /**
   * Holds the last value passed to setMarkInfo, and the subclass reads it when bindings run.
   * Assigning this public field directly sets no dirty flag and requests no rebind, so the views
   * would not change.
   */
  @Bindable
  public StudentMarkInfo mMarkInfo;

  public LayoutCorrectChildHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RollingTextView rollingText, LinearLayout llContainerLeft, LinearLayout llContainerLeft2,
      LinearLayout llRollingText, LinearLayout container, TextView sortTitleText,
      TextView sortText, TextView wrongQuestionTitleText, TextView wrongQuestionText,
      TextView wrongReasonTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rollingText = rollingText;
    this.container = container;
    this.sortText = sortText;
    this.wrongQuestionText = wrongQuestionText;
  }

  /**
   * Accepts null; with the Impl below, a null value or a null student makes the next rebind show 0
   * as the sort and a null wrong-question text.
   */
  public abstract void setMarkInfo(@Nullable StudentMarkInfo markInfo);

  @NonNull
  public static LayoutCorrectChildHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutCorrectChildHeaderBinding>inflateInternal(inflater, R.layout.layout_correct_child_header, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCorrectChildHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutCorrectChildHeaderBinding>inflateInternal(inflater, R.layout.layout_correct_child_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches this binding to a view tree already inflated from this layout instead of inflating a
   * new one.
   */
  public static LayoutCorrectChildHeaderBinding bind(@NonNull View view) {
    return (LayoutCorrectChildHeaderBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_correct_child_header);
  }
}
