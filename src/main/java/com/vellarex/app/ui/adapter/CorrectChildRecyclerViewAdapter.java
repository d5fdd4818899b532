/*
 * Binds one question per row of a scoring list. Each row shows the question name, an updated-score
 * label built from the original mark, and a score that is either the deducted mark or the plain
 * mark, depending on useDeductMark. Marked questions get the title text colour and may enable the
 * ur_student view, whose taps are routed through the adapter's child-click mechanism.
 */
package com.vellarex.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.Question;
import com.vellarex.app.data.model.enums.StudentStatusEnum;

import app.data.prefs.StringUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CorrectChildRecyclerViewAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {

    /**
     * Chooses which score is shown and how ur_student is enabled. It is read on every bind, so a
     * change only shows once the rows are rebound.
     */
    public boolean useDeductMark = true;

    public CorrectChildRecyclerViewAdapter() {
        super(R.layout.teacher_correct_list_item, null);

        int[] iArr = new int[1];
        iArr[0] = R.id.ur_student;
        Intrinsics.checkParameterIsNotNull(iArr, "viewIds");
        // Registers ur_student as a child-click view, so its taps reach the adapter's child-click
        // listener instead of the row click.
        for (int i = 0; i < 1; i++) {
            int i2 = iArr[i];
            getChildClickViewIds().add(i2);
        }
        new ArrayList<>();
    }

    @Override
    public void convert(BaseViewHolder holder, Question question) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(question, "item");

        holder.setText(R.id.tv_orgmark, getContext().getString(R.string.text_update_score, StringUtils.toDisplayString(Double.valueOf(question.getOrgMark()))));
        holder.setText(R.id.textView15, question.getName());
        boolean equals = StudentStatusEnum.Companion.equals(question.getStatus(), StudentStatusEnum.MARKED);
        holder.setTextColorRes(R.id.textView12, equals ? R.color.colorTextTitle : R.color.text_gray);
        holder.setText(R.id.textView12, StringUtils.toDisplayString(Double.valueOf(this.useDeductMark ? question.getDeductMark() : question.getMark())));

        // With useDeductMark set, a marked question with deductMark -2 enables the view, while one
        // with 0 does not. Without it, being marked alone decides.
        holder.setEnabled(R.id.ur_student, this.useDeductMark ? equals && question.getDeductMark() < 0 : equals);
    }
}
