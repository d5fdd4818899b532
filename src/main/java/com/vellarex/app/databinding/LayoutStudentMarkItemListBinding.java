/*
 * Binding for a student's mark-list layout. It exposes five views, including a rolling number text
 * and a recycler view. It also declares two bindable variables: the recycler adapter and the
 * StudentMarkInfo whose student fields fill the sort and wrong-question texts. A subclass applies
 * those variables to the views, and the static factories inflate or wrap the list layout.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.vellarex.app.ui.adapter.CorrectChildRecyclerViewAdapter;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.yy.mobile.rollingtextview.RollingTextView;

public abstract class LayoutStudentMarkItemListBinding extends ViewDataBinding {
  @NonNull
  public final RollingTextView rollingText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sortText;

  @NonNull
  public final TextView wrongQuestionText;

  /**
   * When the subclass rebinds, it is installed on recyclerView. A null value is passed through as
   * is.
   */
  @Bindable
  public CorrectChildRecyclerViewAdapter adapter;

  /**
   * The subclass reads markInfo.student to fill sortText and wrongQuestionText. A null value
   * leaves the student unread.
   */
  @Bindable
  public StudentMarkInfo markInfo;

  /**
   * Thirteen views are passed in but only five are kept. The XUILinearLayout, the four linear
   * layouts and three of the text views serve only to match the layout's view list.
   */
  public LayoutStudentMarkItemListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RollingTextView rollingText, ConstraintLayout contentLayout,
      XUILinearLayout layout, LinearLayout linearLayout3, LinearLayout linearLayout2,
      LinearLayout linearLayout, LinearLayout linearLayout4, RecyclerView recyclerView,
      TextView scoreText, TextView sortText, TextView textView4, TextView wrongQuestionText,
      TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rollingText = rollingText;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.sortText = sortText;
    this.wrongQuestionText = wrongQuestionText;
  }

  /**
   * Inflates with no parent and no attachment. The caller must add the root to a hierarchy.
   */
  @NonNull
  public static LayoutStudentMarkItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutStudentMarkItemListBinding>inflateInternal(inflater, R.layout.layout_student_mark_item_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot are forwarded unchanged to inflation.
   */
  @NonNull
  public static LayoutStudentMarkItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutStudentMarkItemListBinding>inflateInternal(inflater, R.layout.layout_student_mark_item_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view. The cast holds only if it came from
   * layout_student_mark_item_list.
   */
  public static LayoutStudentMarkItemListBinding bind(@NonNull View view) {
    return (LayoutStudentMarkItemListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_student_mark_item_list);
  }
}
