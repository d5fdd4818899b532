/*
 * Fills one list row from a BleDevice: the signal reading becomes text such as "-60 dBm" in
 * summaryText and the device name goes to statusText. Setting the device through setItemState or
 * setVariable sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * bits under the object lock and writes both texts. The constructor locates the row's views once,
 * then invalidates so the first pass binds even before any device is set.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.clj.fastble.data.BleDevice;

/**
 * Binds a BleDevice to a scan-list row: summaryText shows the signal strength and time shows the
 * device name.
 */
public class DrameRenScanListItemBindingImpl extends DrameRenScanListItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids in the row layout to slots 3 to 8 of the nine-entry bindings array that
        // mapBindings fills; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297172, 3);
        sViewsWithIds.put(2131296615, 4);
        sViewsWithIds.put(2131296627, 5);
        sViewsWithIds.put(2131296725, 6);
        sViewsWithIds.put(2131296879, 7);
        sViewsWithIds.put(2131296698, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DrameRenScanListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private DrameRenScanListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (com.xuexiang.xui.widget.progress.loading.MiniLoadingView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings read to locate the root and the two bound text views.
        this.rootLayout.setTag(null);
        this.summaryText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first frame shows text even if no device is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; bit 0x2 alone still passes the 0x3 mask in
                // executeBindings, so every text is rewritten.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 4 is handled; any other id returns false and changes nothing. A value
        // that is not a BleDevice throws ClassCastException.
        if (4 == variableId) {
            setItemState((BleDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemState(@Nullable BleDevice ItemState) {
        this.mItemState = ItemState;
        synchronized(this) {
            // ORed so a pending full rebind (0x2) is kept; it takes the same lock executeBindings
            // uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared before binding so a set call arriving during this pass marks the flags again
            // and gets its own rebind.
            mDirtyFlags = 0;
        }
        BleDevice itemState = mItemState;
        int itemStateRssi = 0;
        java.lang.String javaLangStringRssiBmItemStateRssi = null;
        java.lang.String itemStateName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no device, rssi stays 0 and the name null, so the row shows "0 dBm" and an
                // empty status text.
                if (itemState != null) {
                    // read itemState.rssi
                    itemStateRssi = itemState.rssi;
                    // read itemState.getName()
                    itemStateName = itemState.getName();
                }
                // Example: rssi -72 gives "-72 dBm".
                javaLangStringRssiBmItemStateRssi = itemStateRssi + " dBm";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, javaLangStringRssiBmItemStateRssi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, itemStateName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemState
        flag 1 (0x2L): null
    flag mapping end*/
}
