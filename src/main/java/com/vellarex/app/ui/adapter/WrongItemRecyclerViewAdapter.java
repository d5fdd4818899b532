/*
 * Shows wrong questions by handing each item to its row's data binding, whose layout expressions
 * fill the views.
 */
package com.vellarex.app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellarex.app.data.model.bean.drameren.WrongQuestion;
import com.vellarex.app.databinding.FragmentWrongItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class WrongItemRecyclerViewAdapter extends BaseQuickAdapter {

    public WrongItemRecyclerViewAdapter() {
        super(2131492941, null);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Data-binding holders let convert reach the generated binding, and convert casts to this
        // type.
        return new BaseDataBindingHolder(view);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o) {
        BaseDataBindingHolder baseViewHolder = (BaseDataBindingHolder)holder;
        WrongQuestion item = (WrongQuestion)o;

        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        FragmentWrongItemBinding binding = (FragmentWrongItemBinding)baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setWrongQuestion(item);
            // Applies the new item at once instead of on the next frame, so a reused row is
            // measured and drawn with this item's values.
            binding.executePendingBindings();
        }
    }
}
