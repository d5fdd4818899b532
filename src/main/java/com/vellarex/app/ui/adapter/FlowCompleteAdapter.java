/*
 * Binds checkout students into rows showing class name, student name and a checkbox. The checkbox
 * state mirrors whether the student's uid is in studentUids. toggleSelection is the only method
 * here that changes that list, and it rebinds every row afterwards so the checkbox text and
 * background tint follow. Checkbox and row clicks are handed to listener objects that receive this
 * adapter and the row's item.
 */
package com.vellarex.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.CheckOutStudent;
import com.vellarex.app.databinding.LayoutFlowCompleteItemBinding;

import app.flow.ui.FlowCompleteItemListener;
import app.flow.ui.FlowStudentClickListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Student list for completing a flow. Rows are checked by uid membership in studentUids, and
 * highlighted students are tinted until selected.
 */
public final class FlowCompleteAdapter extends BaseQuickAdapter<CheckOutStudent, BaseDataBindingHolder<LayoutFlowCompleteItemBinding>> {
    public List<CheckOutStudent> pendingStudents;
    /**
     * Selection is kept by uid, not by item object. It therefore still matches when the data list
     * is replaced with new objects for the same students.
     */
    public final List<Integer> studentUids = new ArrayList();
    /**
     * Membership is tested with List.contains, so it relies on the item's equals rather than on
     * the uid.
     */
    public List<CheckOutStudent> highlightedStudents;

    public FlowCompleteAdapter() {
        super(R.layout.layout_flow_complete_item, null);
        new ArrayList<>();
        highlightedStudents = new ArrayList<>();
    }

    @Override
    public void convert(BaseDataBindingHolder<LayoutFlowCompleteItemBinding> holder, CheckOutStudent checkOutStudent) {
        CheckOutStudent item = checkOutStudent;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Computed once per bind and reused for the checked state, the label and the tint, so all
        // three always agree.
        boolean contains = this.studentUids.contains(Integer.valueOf(item.getStudentUid()));
        LayoutFlowCompleteItemBinding binding = holder.getDataBinding();
        if (binding != null) {
            TextView gradeClass = binding.titleText;
            Intrinsics.checkNotNullExpressionValue(gradeClass, "gradeClass");
            gradeClass.setText(item.getClassName());
            TextView name = binding.detailText;
            Intrinsics.checkNotNullExpressionValue(name, "name");
            name.setText(item.getStudentName());
            CheckBox cb = binding.checkBox;
            Intrinsics.checkNotNullExpressionValue(cb, "this");
            cb.setChecked(contains);
            Context context = cb.getContext();
            // A selected row shows the checkout status text filled with "0". An unselected row
            // shows the confirm text.
            if (contains) {
                cb.setText(context.getString(R.string.text_flow_check_out_status, "0"));
            } else {
                cb.setText(context.getString(R.string.text_flow_comfirm));
            }
            cb.setOnClickListener(new FlowStudentClickListener(this, item, contains, holder));
            // The pink tint applies only to a highlighted student that is not selected. Selecting
            // that student turns the row white on the next rebind.
            binding.getRoot().setBackgroundColor(Color.parseColor(this.highlightedStudents.contains(item) && !contains ? "#FFF1F7" : "#ffffff"));
        }
        final FlowCompleteItemListener itemListener = new FlowCompleteItemListener(this, item);
        // The position is read when the click happens, because the row may have moved since it was
        // bound.
        holder.itemView.setOnClickListener(v -> itemListener.onItemClick(this, v, holder.getAdapterPosition()));
    }

    /**
     * Adds the uid if it is absent and removes it if present, so this method never adds a
     * duplicate. For example, calling it twice with 42 leaves the list as it was.
     */
    public final void toggleSelection(int studentUid) {
        if (this.studentUids.contains(Integer.valueOf(studentUid))) {
            // The argument is an Integer object, so List.remove(Object) is chosen rather than
            // removal by index.
            this.studentUids.remove(Integer.valueOf(studentUid));
        } else {
            this.studentUids.add(Integer.valueOf(studentUid));
        }
        String message = this.studentUids.toString();
        Intrinsics.checkNotNullParameter(message, "message");
        Logger.d(message);
        // A full rebind is needed because a row's checked state, label and tint are only set in
        // convert.
        notifyDataSetChanged();
    }
}
