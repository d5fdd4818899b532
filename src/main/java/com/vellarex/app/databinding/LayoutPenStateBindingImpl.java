/*
 * Concrete pen-state binding. Two setters record a value, set a bit in dirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits and updates only the views whose inputs
 * changed: stateFlag switches the visibility of the two panels, and a full refresh also wires the
 * click listeners. The same object is the target of both click listeners, which are told apart by
 * the integer each is built with. Access to dirtyFlags is synchronized because setters and the
 * binding pass can run at different times.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.drameren.ui.PenStateClickListener;

public class LayoutPenStateBindingImpl extends LayoutPenStateBinding implements PenStateClickListener.PenStateTarget {

  /**
   * Maps view ids to slots 4 to 11 of the bindings array. Each slot number must match the cast at
   * that index in the private constructor.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131296728, 4);
    sViewsWithIds.put(2131296729, 5);
    sViewsWithIds.put(2131296781, 6);
    sViewsWithIds.put(2131296967, 7);
    sViewsWithIds.put(2131296780, 8);
    sViewsWithIds.put(2131297255, 9);
    sViewsWithIds.put(2131296963, 10);
    sViewsWithIds.put(2131296441, 11);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @Nullable
  public final android.view.View.OnClickListener panelClickListener;
  @Nullable
  public final android.view.View.OnClickListener buttonClickListener;
  // dirty flag
  public long dirtyFlags = -1;
  public LayoutPenStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots are allocated, one per indexed view in the layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }
  /**
   * Slots 0 to 3 are not listed in sViewsWithIds, so they are filled from the layout's own view
   * tags. Those tags are cleared below once the views are mapped.
   */
  private LayoutPenStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.Button) bindings[2]
        , (android.view.View) bindings[9]
        );
    this.normalPanel.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.protectPanel.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    // listeners
    this.panelClickListener = new PenStateClickListener(this, 2);
    this.buttonClickListener = new PenStateClickListener(this, 1);
    // Forces the first binding pass to set the panel visibility and attach both listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR, so any stale bits, including the initial -1, are replaced by
        // the full-refresh bit alone.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true until executeBindings copies and zeroes the flags.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 5 and 3 route to the typed setters. A value of the wrong type fails the cast. Any other
    // id returns false, so the caller learns the variable is not part of this layout.
    if (5 == variableId) {
      setStateFlag((java.lang.Boolean) variable);
    }
    else if (3 == variableId) {
      setPenState((com.vellarex.app.ui.fragment.drameren.DrameRenFragment.SettingsNavigator) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStateFlag(@Nullable java.lang.Boolean StateFlag) {
    this.stateFlag = StateFlag;
    synchronized(this) {
      // The bit is set under the lock before the rebind request. This way a pass that is already
      // running cannot clear a change it did not see.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setPenState(@Nullable com.vellarex.app.ui.fragment.drameren.DrameRenFragment.SettingsNavigator PenState) {
    this.penState = PenState;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step. A setter called during this pass then sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Boolean stateFlag = this.stateFlag;
    int stateFlagViewVISIBLEViewGONE = 0;
    int stateFlagViewGONEViewVISIBLE = 0;

    // Mask 0x5 means a stateFlag change (0x1) or a full refresh (0x4). A call to setPenState alone
    // sets only 0x2 and does not reach this block.
    if ((dirtyFlags & 0x5L) != 0) {
        // read safeUnbox(stateFlag)
        boolean stateFlag_boolean = ViewDataBinding.safeUnbox(stateFlag);
        if((dirtyFlags & 0x5L) != 0) {
            if(stateFlag_boolean) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }


        // read safeUnbox(stateFlag) ? View.VISIBLE : View.GONE
        stateFlagViewVISIBLEViewGONE = ((stateFlag_boolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read safeUnbox(stateFlag) ? View.GONE : View.VISIBLE
        stateFlagViewGONEViewVISIBLE = ((stateFlag_boolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x5L) != 0) {

        this.normalPanel.setVisibility(stateFlagViewGONEViewVISIBLE);
        this.protectPanel.setVisibility(stateFlagViewVISIBLEViewGONE);
    }
    // Listeners are attached only on a full refresh, which the constructor triggers. Later setter
    // calls do not reattach them.
    if ((dirtyFlags & 0x4L) != 0) {

        this.protectPanel.setOnClickListener(this.panelClickListener);
        this.actionButton.setOnClickListener(this.buttonClickListener);
    }
  }
}
