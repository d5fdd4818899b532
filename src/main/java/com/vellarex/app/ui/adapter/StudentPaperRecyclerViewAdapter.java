/*
 * Fills a list of a student's papers. Each row shows the paper's name and start time, a status
 * label with a colour chosen by status code, and a correction view that is visible only when the
 * paper's student-check flag is set. The base adapter is given the row layout and starts with no
 * items. createBaseViewHolder makes data-binding holders so that convert can reach each row's
 * generated binding.
 */
package com.vellarex.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellarex.app.data.model.bean.drameren.StudentPaper;
import com.vellarex.app.databinding.LayoutStudentPapersItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class StudentPaperRecyclerViewAdapter extends BaseQuickAdapter {

    public StudentPaperRecyclerViewAdapter() {
        super(2131492958, null);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // convert casts every holder to BaseDataBindingHolder, so rows must be created by this
        // override.
        return new BaseDataBindingHolder(view);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {

        BaseDataBindingHolder dataHolder = (BaseDataBindingHolder)holder;
        StudentPaper paper = (StudentPaper)item;
        Intrinsics.checkNotNullParameter(dataHolder, "holder");
        Intrinsics.checkNotNullParameter(paper, "item");

        LayoutStudentPapersItemBinding binding = (LayoutStudentPapersItemBinding)dataHolder.getDataBinding();
        // A row whose layout has no binding is left untouched.
        if (binding != null) {
            TextView view = binding.title;
            Intrinsics.checkNotNullExpressionValue(view, "title");
            view.setText((CharSequence)paper.getName());

            view = binding.time;
            Intrinsics.checkNotNullExpressionValue(view, "time");
            view.setText((CharSequence)paper.getStarttime());

            TextView status;
            // Codes 1 to 4 each set their own label, and 3 and 4 share one colour. Any other code
            // sets nothing, so the label and colour stay as the reused row had them.
            switch (paper.getStatus()){
                case 1:
                    status = binding.status;
                    Intrinsics.checkNotNullExpressionValue(status, "status");
                    status.setText("开始");
                    binding.status.setTextColor(ContextCompat.getColor(this.getContext(), 2131099804));
                    break;
                case 2:
                    status = binding.status;
                    Intrinsics.checkNotNullExpressionValue(status, "status");
                    status.setText("进行中");
                    binding.status.setTextColor(ContextCompat.getColor(this.getContext(), 2131099805));
                    break;
                case 3:
                    status = binding.status;
                    Intrinsics.checkNotNullExpressionValue(status, "status");
                    status.setText("已阅卷");
                    binding.status.setTextColor(ContextCompat.getColor(this.getContext(), 2131099717));
                    break;
                case 4:
                    status = binding.status;
                    Intrinsics.checkNotNullExpressionValue(status, "status");
                    status.setText("已批改");
                    binding.status.setTextColor(ContextCompat.getColor(this.getContext(), 2131099717));
                    break;
            }

            status = binding.correction;
            Intrinsics.checkNotNullExpressionValue(status, "correction");
            // When the flag is false, GONE (unlike INVISIBLE) also frees the view's space in the
            // row.
            status.setVisibility(paper.getStudentCheck() ? View.VISIBLE : View.GONE );
        }
    }
}
