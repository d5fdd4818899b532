/*
 * Lists students for a bottom sheet, with each row showing the formatted mark total, the name and
 * a status icon. The row whose student uid equals selectedStudentUid is highlighted. convert
 * parses the item's status text into StudentStatusEnum, formats the mark total into a string
 * resource and chooses the icon by the enum's ordinal. It then applies either the selected or the
 * normal look. selectedStudentUid is read only during binding, so rows must be bound again after
 * it changes; its default 0 matches only a student whose uid is 0.
 */
package com.vellarex.app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.data.model.enums.StudentStatusEnum;
import com.vellarex.app.databinding.DialogBottomSheetItemBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WidgetItemAdapter extends BaseQuickAdapter<StudentMark, BaseDataBindingHolder<DialogBottomSheetItemBinding>> {
    public int selectedStudentUid;

    public WidgetItemAdapter(List<StudentMark> items) {
        super(2131492921, items);
    }

    @Override
    public void convert(BaseDataBindingHolder<DialogBottomSheetItemBinding> baseHolder, StudentMark item) {
        Intrinsics.checkNotNullParameter(baseHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        StudentStatusEnum status = StudentStatusEnum.Companion.fromString(item.getStatus());

        DialogBottomSheetItemBinding binding = baseHolder.getDataBinding();
        if (binding != null) {

            TextView markText = binding.titleText;
            Intrinsics.checkNotNullExpressionValue(markText, "textMark");


            Object markTotal = item.getMarkTotal();
            String text;
            // The mark total may be null, an Integer, a Double, a String or another object; null
            // shows as 0.
            if (markTotal == null) {
                text = "0";
            } else if (!(markTotal instanceof Integer)) {
                // A Double goes through String.valueOf, so before trimming its text is Java's
                // default double form.
                if (markTotal instanceof Double) {
                    text = String.valueOf(((Number)markTotal).doubleValue());
                    // Only a plain decimal form is trimmed. 85.0 becomes 85. and then 85, while
                    // 100.0 ends as 100 because the point stops the zero strip before the integer
                    // digits. 1.0E10 is kept as it is.
                    if (StringsKt.indexOf(text, ".", 0, false) > 0 && StringsKt.indexOf(text, "E", 0, false) < 0) {
                        // strip trailing zeros, then a dangling decimal point
                        text = text.replaceAll("0+?$", "");
                        text = text.replaceAll("[.]$", "");
                    }
                } else if (markTotal instanceof String) {
                    text = (String) markTotal;
                } else {
                    text = markTotal.toString();
                }
            } else {
                text = markTotal.toString();
            }
            // The formatted text fills the single argument of a string resource.
            baseHolder.setText(markText.getId(), (CharSequence)this.getContext().getString(2131886170, new Object[]{text}));

            markText = binding.subtitleText;
            Intrinsics.checkNotNullExpressionValue(markText, "textName");
            baseHolder.setText(markText.getId(), (CharSequence)item.getName());

            int drawable;
            // The icon depends on the enum constant's declaration position, so reordering
            // StudentStatusEnum changes which icon each status gets.
            switch (status.ordinal()) {
                case 1: drawable = 2131230866; break;
                case 2: drawable = 2131230867; break;
                case 3: drawable = 2131230859; break;
                default: drawable = 2131230892;
            }

            ImageView icon = binding.icon;
            Intrinsics.checkNotNullExpressionValue(icon, "imgStatus");
            baseHolder.setImageResource(icon.getId(), drawable);

            // Both branches set the enabled state and both text colours, because a reused holder
            // would otherwise keep the other branch's look.
            if (selectedStudentUid == item.getStudentUid()) {
                RelativeLayout itemLayout = binding.itemLayout;
                Intrinsics.checkNotNullExpressionValue(itemLayout, "layoutItem");
                baseHolder.setEnabled(itemLayout.getId(), false);

                markText = binding.subtitleText;
                Intrinsics.checkNotNullExpressionValue(markText, "textName");
                baseHolder.setTextColorRes(markText.getId(), R.color.white);

                markText = binding.titleText;
                Intrinsics.checkNotNullExpressionValue(markText, "textMark");
                baseHolder.setTextColorRes(markText.getId(), R.color.white);
            } else {
                RelativeLayout itemLayout = binding.itemLayout;
                Intrinsics.checkNotNullExpressionValue(itemLayout, "layoutItem");
                baseHolder.setEnabled(itemLayout.getId(), true);

                markText = binding.subtitleText;
                Intrinsics.checkNotNullExpressionValue(markText, "textName");
                baseHolder.setTextColorRes(markText.getId(), 2131099724);

                markText = binding.titleText;
                Intrinsics.checkNotNullExpressionValue(markText, "textMark");
                baseHolder.setTextColorRes(markText.getId(), 2131099744);
            }

        }
    }
}
