/*
 * Concrete mark-list binding. Setting the adapter or markInfo stores the value, sets a dirty bit
 * and requests a rebind. executeBindings takes and clears the bits and updates only the affected
 * views: the adapter goes to the recycler view, and the student's sort and wrong-question values
 * go to two text views. A null markInfo or student still produces text, as described below. The
 * fourteen-slot bindings array fixes which view each constructor argument receives.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;

public class LayoutStudentMarkItemListBindingImpl extends LayoutStudentMarkItemListBinding {

  /**
   * Maps view ids to slots 4 to 13. Each slot number must match the cast at that index in the
   * private constructor.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.layout, 4);
    sViewsWithIds.put(2131296528, 5);
    sViewsWithIds.put(2131296779, 6);
    sViewsWithIds.put(2131296775, 7);
    sViewsWithIds.put(2131297157, 8);
    sViewsWithIds.put(2131296776, 9);
    sViewsWithIds.put(2131296413, 10);
    sViewsWithIds.put(2131297155, 11);
    sViewsWithIds.put(2131296777, 12);
    sViewsWithIds.put(2131297159, 13);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // dirty flag
  public long dirtyFlags = -1;
  public LayoutStudentMarkItemListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots: the root at 0, the three tagged views at 1 to 3 and the ten id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }
  private LayoutStudentMarkItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.yy.mobile.rollingtextview.RollingTextView) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[13]
        );
    // Slots 1 to 3 hold sortText, wrongQuestionText and recyclerView. These are found by their
    // layout tags, which are cleared here once mapped.
    this.recyclerView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.sortText.setTag(null);
    this.wrongQuestionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR, so the initial all-ones value is replaced by the full-refresh bit
        // alone.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (8 == variableId) {
      // this variable is only unboxed, never stored
      ((java.lang.Integer) variable).intValue();
    }
    else if (1 == variableId) {
      this.adapter = (com.vellarex.app.ui.adapter.CorrectChildRecyclerViewAdapter) variable;
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(1);
      super.requestRebind();
    }
    else if (4 == variableId) {
      // Unknown ids fall to the else branch and return false, telling the caller this layout does
      // not hold that variable.
      setMarkInfo((com.vellarex.app.data.model.bean.drameren.StudentMarkInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMarkInfo(@Nullable com.vellarex.app.data.model.bean.drameren.StudentMarkInfo MarkInfo) {
    this.markInfo = MarkInfo;
    // The bit is set under the lock before the rebind request, so a pass already underway cannot
    // clear a change it never read.
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags atomically. Changes made during this pass set new bits for the
    // following pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.vellarex.app.ui.adapter.CorrectChildRecyclerViewAdapter adapter = this.adapter;
    com.vellarex.app.data.model.bean.drameren.StudentMarkInfo markInfo = this.markInfo;
    com.vellarex.app.data.model.bean.drameren.Student markInfoStudent = null;
    int markInfoStudentSort = 0;
    java.lang.String markInfoStudentSortStringValueOfMarkInfoStudentSort = null;
    java.lang.String wrongQuestionNum = null;

    // Mask 0xc means a markInfo change (0x4) or a full refresh (0x8). An adapter change alone
    // skips the text work.
    if ((dirtyFlags & 0xcL) != 0) {

        if (markInfo != null) {
            // read markInfo.student
            markInfoStudent = markInfo.getStudent();
        }

        // If markInfo or its student is null, sort stays 0 and wrongQuestionNum stays null.
        // sortText then shows "0" and wrongQuestionText is set to null.
        if (markInfoStudent != null) {
            // read markInfo.student.wrongQuestionNum
            wrongQuestionNum = markInfoStudent.getWrongQuestionNum();
            // read markInfo.student.sort
            markInfoStudentSort = markInfoStudent.getSort();
        }


        // read String.valueOf(markInfo.student.sort)
        markInfoStudentSortStringValueOfMarkInfoStudentSort = java.lang.String.valueOf(markInfoStudentSort);
    }
    // Mask 0xa means an adapter change (0x2) or a full refresh (0x8). This resets the adapter on
    // every full refresh, even if it is unchanged.
    if ((dirtyFlags & 0xaL) != 0) {

        this.recyclerView.setAdapter(adapter);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // TextViewBindingAdapter.setText returns early when the new text equals what the view
        // already shows.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sortText, markInfoStudentSortStringValueOfMarkInfoStudentSort);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wrongQuestionText, wrongQuestionNum);
    }
  }
}
