/*
 * Student-mark item binding with no variables and no binding expressions. It maps the layout's
 * views into five slots and hands them to the parent constructor, where only the root is kept. The
 * binding pass only clears the dirty flag.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutStudentMarkItemBindingImpl extends LayoutStudentMarkItemBinding {

  /**
   * Maps four view ids to slots 1 to 4. Each slot must match the cast at that index in the private
   * constructor.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131296464, 4);
    sViewsWithIds.put(2131296746, 1);
    sViewsWithIds.put(2131296743, 3);
    sViewsWithIds.put(2131296748, 2);
  }
  // dirty flag
  public long dirtyFlags = -1;
  public LayoutStudentMarkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root linear layout at 0 and the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private LayoutStudentMarkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] doubles as the root field, so it is cast to LinearLayout and must be one in the
    // layout.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        );
    // Clears the tag on the root once it has been mapped.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit marks the single full-refresh state.
        dirtyFlags = 0x1L;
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
    // Stores nothing and reports true for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only resets the flag, so hasPendingBindings becomes false after the first pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
