/*
 * Maps the inflated views into the base class's fields and turns setter calls into a scheduled
 * rebind. Each setter sets a bit in mDirtyFlags and calls requestRebind. executeBindings then
 * copies and clears the bits and writes only what they cover: the name into itemName and the
 * gravity onto the root.
 */
package com.vellarex.app.databinding;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellarex.app.R;

/**
 * Binds the student's name; alignCenter sets the row's vertical gravity.
 */
public class FragmentMarkItemBindingImpl extends FragmentMarkItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The numbers are slots in the array that mapBindings fills; slot 0 is the root
        // RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rank_icon, 1);
        sViewsWithIds.put(R.id.item_name, 2);
        sViewsWithIds.put(R.id.mark_linearlayout, 3);
        sViewsWithIds.put(R.id.item_markTotal, 4);
        sViewsWithIds.put(R.id.textView25, 5);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FragmentMarkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentMarkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks everything. executeBindings tests 0x5 and 0x6, and both contain 0x4,
                // so an invalidate writes both the name and the gravity.
                mDirtyFlags = 0x4L;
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
        // 7 and 2 are the ids the setters below pass to notifyPropertyChanged; any other id
        // returns false.
        if (7 == variableId) {
            setStudentMark((com.vellarex.app.data.model.bean.drameren.StudentMark) variable);
        }
        else if (2 == variableId) {
            setAlignCenter((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStudentMark(@Nullable com.vellarex.app.data.model.bean.drameren.StudentMark StudentMark) {
        this.mStudentMark = StudentMark;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setAlignCenter(@Nullable java.lang.Boolean AlignCenter) {
        this.mAlignCenter = AlignCenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so nothing here asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so a set that arrives during binding leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vellarex.app.data.model.bean.drameren.StudentMark studentMark = mStudentMark;
        java.lang.String studentMarkName = null;
        // A null alignCenter unboxes to false, so the row goes to the top.
        boolean alignCenter = androidx.databinding.ViewDataBinding.safeUnbox(mAlignCenter);

        // Runs after a studentMark set or an invalidate. A null studentMark leaves the name null,
        // which empties the text.
        if ((dirtyFlags & 0x5L) != 0) {
                if (studentMark != null) {
                    // read studentMark.name
                    studentMarkName = studentMark.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, studentMarkName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // 0x6 covers an alignCenter set or an invalidate; setting only studentMark leaves the
            // gravity as it was.
            this.mboundView0.setGravity(alignCenter ? Gravity.CENTER_VERTICAL : Gravity.TOP);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): studentMark
        flag 1 (0x2L): alignCenter
        flag 2 (0x4L): null
    flag mapping end*/
}
