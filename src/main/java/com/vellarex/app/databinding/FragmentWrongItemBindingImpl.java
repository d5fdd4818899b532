/*
 * Binds one WrongQuestion to a row of two text views: the question's name, and its wrong count
 * turned into a string. setWrongQuestion stores the question, raises flag 0x1 and requests a
 * rebind. executeBindings then takes the flags under the lock and writes both texts.
 */
package com.vellarex.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWrongItemBindingImpl extends FragmentWrongItemBinding {

    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentWrongItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes no id table, so the two text views and the LinearLayout root are located only
        // through their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private FragmentWrongItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, because the question is a plain object rather than LiveData.
        // The count text is slot 2 and the name text slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that were used to find these views during mapping.
        this.nameText.setTag(null);
        this.wrongCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all flag. The 0x3 mask in executeBindings covers it together
                // with the question flag.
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

    /**
     * Only variable id 4 is accepted, the same id notifyPropertyChanged uses for the question.
     * Other ids return false. A non-WrongQuestion value throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setWrongQuestion((com.vellarex.app.data.model.bean.drameren.WrongQuestion) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the question before setting flag 0x1, so the pass started by requestRebind reads the
     * new reference.
     */
    @Override
    public void setWrongQuestion(@Nullable com.vellarex.app.data.model.bean.drameren.WrongQuestion WrongQuestion) {
        this.mWrongQuestion = WrongQuestion;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this row observes no fields.
        return false;
    }


    @Override
    public void executeBindings() {
        // Copies and clears the flags atomically, so a setWrongQuestion during the pass triggers a
        // further pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wrongQuestionName = null;
        int wrongQuestionWrong = 0;
        com.vellarex.app.data.model.bean.drameren.WrongQuestion wrongQuestion = mWrongQuestion;
        java.lang.String javaLangStringValueOfWrongQuestionWrong = null;

        // With a null question the name stays null and the count falls back to 0, so the count
        // text shows 0. A question with wrong 3 shows 3.
        if ((dirtyFlags & 0x3L) != 0) {

                if (wrongQuestion != null) {
                    // read wrongQuestion.name
                    wrongQuestionName = wrongQuestion.getName();
                    // read wrongQuestion.wrong
                    wrongQuestionWrong = wrongQuestion.getWrong();
                }


                // read String.valueOf(wrongQuestion.wrong)
                javaLangStringValueOfWrongQuestionWrong = java.lang.String.valueOf(wrongQuestionWrong);
        }
        // Same mask as above, so the texts are written on every pass that had any flag set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, wrongQuestionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wrongCountText, javaLangStringValueOfWrongQuestionWrong);
        }
    }
    /**
     * The constructor's invalidateAll replaces this start value with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wrongQuestion
        flag 1 (0x2L): null
    flag mapping end*/
}
