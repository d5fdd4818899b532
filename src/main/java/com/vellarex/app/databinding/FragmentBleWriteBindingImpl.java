/*
 * Generated subclass that locates fourteen views through mapBindings and binds no expressions. The
 * DrawerLayout is the root in slot 0 and is found by its tag; the other views come from ids in
 * sViewsWithIds. Construction ends with invalidateAll, and the later binding pass only clears the
 * dirty flags.
 */
package com.vellarex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentBleWriteBindingImpl extends FragmentBleWriteBinding  {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps ids to slots 1 to 13; the constructor's casts read those slots, so each entry and its
    // cast must agree on the view type.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296993, 1);
    sViewsWithIds.put(2131297203, 2);
    sViewsWithIds.put(2131296652, 3);
    sViewsWithIds.put(2131296446, 4);
    sViewsWithIds.put(2131297258, 5);
    sViewsWithIds.put(2131297208, 6);
    sViewsWithIds.put(2131296788, 7);
    sViewsWithIds.put(2131296541, 8);
    sViewsWithIds.put(2131296790, 9);
    sViewsWithIds.put(2131297018, 10);
    sViewsWithIds.put(2131296789, 11);
    sViewsWithIds.put(2131296817, 12);
    sViewsWithIds.put(2131296928, 13);
  }

  public FragmentBleWriteBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
      // 14 slots: the root at 0 plus the 13 mapped ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }
  private FragmentBleWriteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
      // Casts follow the superclass parameter order, not slot order; for example, slot 4 is the
      // pen-stroke container and slot 0 is the drawer.
      super(bindingComponent, root, 0
            , (com.vellarex.app.app.weight.drameren.PenStrokeContainerView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.navigation.NavigationView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // Clears the root tag that mapBindings used.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; setting it keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass just resets the flags under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
