/*
 * Binds student marks into ranking rows through data binding. It sets the row's StudentMark
 * variable, and shows a rank icon on the first three rows when the student is still marking. A
 * total-mark column shows either a confirm label for checked-out students or the mark total as
 * text. The mark type chosen at construction controls the mark column's vertical alignment and the
 * alignCenter binding variable. The no-argument constructor uses PERSONAL.
 */
package com.vellarex.app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.data.model.enums.StudentStatusEnum;
import com.vellarex.app.databinding.FragmentMarkItemBinding;


import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MarkItemRecyclerViewAdapter extends BaseQuickAdapter<StudentMark, BaseDataBindingHolder<FragmentMarkItemBinding>> {

    /**
     * Fixed for the adapter's lifetime. convert reads its ordinal on every bind.
     */
    public final MarkTypeEnum markType;

    public MarkItemRecyclerViewAdapter(MarkTypeEnum type) {
        super(R.layout.fragment_mark_item, null);
        Intrinsics.checkNotNullParameter(type, "type");
        this.markType = type;
    }

    public MarkItemRecyclerViewAdapter() {
        this(MarkTypeEnum.PERSONAL);
    }

    @Override
    public void convert(BaseDataBindingHolder<FragmentMarkItemBinding> holder, StudentMark studentMark) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        StudentMark item = studentMark;
        Intrinsics.checkNotNullParameter(item, "item");
        FragmentMarkItemBinding fragmentMarkItemBinding = holder.getDataBinding();
        if (fragmentMarkItemBinding != null) {
            fragmentMarkItemBinding.setStudentMark(item);

            View vCount = fragmentMarkItemBinding.rankIcon;
            Intrinsics.checkNotNullExpressionValue(vCount, "rankIcon");
            // Uses the absolute position, so positions 0, 1 and 2 qualify. A marking student at
            // position 2 shows the icon; one at position 3, or one not marking, does not.
            vCount.setVisibility(holder.getAbsoluteAdapterPosition() < 3 && item.isMarking() ? View.VISIBLE : View.GONE);
            fragmentMarkItemBinding.itemName.setTextColor(ContextCompat.getColor(getContext(), item.isMarking() ? R.color.colorTextPrimary : R.color.text_normal));
            // A new params object is built on every bind, so rules added for one row are not
            // carried over to a recycled row.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(11);

            // Ordinal 0 centres the column vertically and sets alignCenter to true. Ordinal 1 pins
            // it to the top with alignCenter false. Any other ordinal adds no vertical rule and
            // leaves alignCenter as it was last bound.
            int ordinal = markType.ordinal();
            if (ordinal == 0) {
                fragmentMarkItemBinding.setAlignCenter(Boolean.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else if (ordinal == 1) {
                fragmentMarkItemBinding.setAlignCenter(Boolean.FALSE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            boolean isCheckOut = StudentStatusEnum.Companion.equals(item.getStatus(), StudentStatusEnum.CHECKOUT);
            TextView textView25 = fragmentMarkItemBinding.textView25;
            Intrinsics.checkNotNullExpressionValue(textView25, "textView25");
            // textView25 is hidden for checked-out students and shown for everyone else.
            holder.setGone(textView25.getId(), isCheckOut);
            TextView textView = fragmentMarkItemBinding.itemMarkTotal;
            Intrinsics.checkNotNullExpressionValue(textView, "itemMarkTotal");
            int id = textView.getId();
            String text = "0";
            // markTotal may be null, Integer, Double, String or another type. Null shows "0", and
            // unlisted types use their toString.
            if (isCheckOut) {
                text = getContext().getString(R.string.text_flow_comfirm);
            } else {
                Object markTotal = item.getMarkTotal();
                if (markTotal == null) {
                    text = "0";
                } else if (markTotal instanceof Integer) {
                    text = markTotal.toString();
                } else if (markTotal instanceof Double) {
                    // Trailing zeros are stripped only when the text has a decimal point and no
                    // exponent. 85.0 becomes "85" and 12.5 stays "12.5". 1.0E10 is left untouched,
                    // because stripping its zeros would change the value.
                    String valueOf = String.valueOf(((Number) markTotal).doubleValue());
                    if (StringsKt.indexOf(valueOf, ".", 0, false) > 0 && StringsKt.indexOf(valueOf, "E", 0, false) < 0) {
                        valueOf = valueOf.replaceAll("0+?$", "").replaceAll("[.]$", "");
                    }
                    text = valueOf;
                } else if (markTotal instanceof String) {
                    text = (String) markTotal;
                } else {
                    text = markTotal.toString();
                }
            }
            holder.setText(id, text);
            TextView textView2 = fragmentMarkItemBinding.itemMarkTotal;
            Intrinsics.checkNotNullExpressionValue(textView2, "itemMarkTotal");
            // Checked-out and marking rows use the title colour; all other rows are grey.
            holder.setTextColorRes(textView2.getId(), (isCheckOut || item.isMarking()) ? R.color.colorTextTitle : R.color.text_gray);
            LinearLayout linearLayout = fragmentMarkItemBinding.markLinearlayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "markLinearlayout");
            linearLayout.setLayoutParams(layoutParams);
        }
    }
}
