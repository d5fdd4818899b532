/*
 * Student-papers item binding with no variables. It maps the card layout's views into five slots
 * and passes four text views to the parent constructor, which stores them in its fields. The root
 * card is kept here. The binding pass only clears the dirty flag, so the texts are filled by code
 * outside binding.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vellarex.app.R;

public class LayoutStudentPapersItemBindingImpl extends LayoutStudentPapersItemBinding {

  /**
   * Maps four view ids to slots 1 to 4. Two are looked up from R.id and two are literal values.
   * Each slot must match the cast order in the private constructor.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131296540, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(2131297096, 3);
    sViewsWithIds.put(R.id.time, 4);
  }
  // views
  @NonNull
  public final androidx.cardview.widget.CardView rootCard;
  // dirty flag
  public long dirtyFlags = -1;
  public LayoutStudentPapersItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root card at 0 and the four text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private LayoutStudentPapersItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order is 1, 3, 4, 2. The parent therefore stores bindings[1] as correction, bindings[3]
    // as status, bindings[4] as time and bindings[2] as title.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Slot 0 is the root, found by its tag and cast to CardView. The layout root must be a
    // CardView for this cast to succeed.
    this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
    this.rootCard.setTag(null);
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
    // Only clears the flag, so hasPendingBindings becomes false after the first pass.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
