/*
 * Concrete binding for the correct-child-header layout that shows a student's sort value and
 * wrong-question count. setMarkInfo or invalidateAll sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock, reads
 * markInfo.student, and pushes the sort as text and the wrong-question string into two text views.
 * The constructor maps the inflated tree into a ten-slot array and passes the views to the parent
 * in its parameter order. It ends with invalidateAll so the first pass fills the views.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutCorrectChildHeaderBindingImpl extends LayoutCorrectChildHeaderBinding  {

    /**
     * Pairs each view found by ID with its slot in the array that mapBindings fills. Slots 3 to 9
     * come from here; slots 0 to 2 are not listed and are the three views whose tags the
     * constructor resets.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296775, 3);
        sViewsWithIds.put(2131297157, 4);
        sViewsWithIds.put(2131296776, 5);
        sViewsWithIds.put(2131296413, 6);
        sViewsWithIds.put(2131297155, 7);
        sViewsWithIds.put(2131296777, 8);
        sViewsWithIds.put(2131297159, 9);
    }

    public LayoutCorrectChildHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the array size, covering slots 0 through 9, the highest index the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private LayoutCorrectChildHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.yy.mobile.rollingtextview.RollingTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // The three views that executeBindings writes to, container, sortText and
        // wrongQuestionText, have their tags set to null once the array has been built.
        this.container.setTag(null);
        this.sortText.setTag(null);
        this.wrongQuestionText.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty so the first pass fills the views even if setMarkInfo is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than ORing into them. 0x2 on its own still
                // passes the 0x3 test in executeBindings, so both text views are rewritten.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 4 is the same one setMarkInfo reports through notifyPropertyChanged. Any
        // other ID returns false and leaves the binding unchanged.
        if (4 == variableId) {
            setMarkInfo((com.vellarex.app.data.model.bean.drameren.StudentMarkInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMarkInfo(@Nullable com.vellarex.app.data.model.bean.drameren.StudentMarkInfo MarkInfo) {
        // The field is assigned before the dirty bit is set and the rebind is requested, so the
        // pass that follows reads the new value.
        this.mMarkInfo = MarkInfo;
        synchronized(this) {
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
        // Copying and then zeroing the flags under the lock means a change made during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // markInfo
        com.vellarex.app.data.model.bean.drameren.StudentMarkInfo markInfo = mMarkInfo;
        // markInfo.student
        com.vellarex.app.data.model.bean.drameren.Student markInfoStudent = null;
        // markInfo.student.sort
        int markInfoStudentSort = 0;
        // markInfo.student.wrongQuestionNum
        java.lang.String markInfoStudentWrongQuestionNum = null;
        // markInfo.student.sort as text
        java.lang.String markInfoStudentSortInt = null;

        // Both bits lead to the same work: 0x1 (new markInfo) and 0x2 (invalidate all) each
        // recompute and rewrite both text views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (markInfo != null) {
                markInfoStudent = markInfo.getStudent();
            }
            // A null markInfo or null student leaves sort at 0 and the wrong-question text null.
            // For example, a student with sort 7 shows "7", while a missing student shows "0".
            if (markInfoStudent != null) {
                markInfoStudentWrongQuestionNum = markInfoStudent.getWrongQuestionNum();
                markInfoStudentSort = markInfoStudent.getSort();
            }
            markInfoStudentSortInt = java.lang.String.valueOf(markInfoStudentSort);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sortText, markInfoStudentSortInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wrongQuestionText, markInfoStudentWrongQuestionNum);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true during construction. The
     * constructor's invalidateAll then narrows the flags to 0x2 until the first executeBindings
     * clears them.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): markInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
