/*
 * Shows a paged list of papers, using the same item layout as the flow list but revealing its
 * paper block. Each bound row gets the paper name, a progress line of marking total over student
 * total, a status icon, and the maximum mark formatted and coloured by value. Rows are matched by
 * paper id and compared by equality for Paging diffs. A row click listener is attached only to
 * holders created after onItemClickListener is set.
 */
package com.vellarex.app.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.Paper;
import com.vellarex.app.databinding.FragmentPaperItemBinding;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import app.flow.ui.PaperItemClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PaperItemRecyclerViewAdapter extends PagingDataAdapter<Paper, PaperItemRecyclerViewAdapter.ViewHolder> {
    public final Context context;
    /**
     * Checked once per holder in onCreateViewHolder, so assign it before the list first creates
     * rows.
     */
    public RecyclerViewHolder.OnItemClickListener<Paper> onItemClickListener;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final FragmentPaperItemBinding binding;

        public ViewHolder(FragmentPaperItemBinding fragmentPaperItemBinding) {
            super(fragmentPaperItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(fragmentPaperItemBinding, "binding");
            this.binding = fragmentPaperItemBinding;
        }
    }

    public PaperItemRecyclerViewAdapter(Context context) {
        super(new DiffUtil.ItemCallback<Paper>() {
            @Override
            public boolean areContentsTheSame(Paper paper, Paper paper2) {
                Paper oldItem = paper;
                Paper newItem = paper2;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }

            // Identity is the paper id alone. Equal ids with differing fields rebind the existing
            // row rather than replacing it.
            @Override
            public boolean areItemsTheSame(Paper paper, Paper paper2) {
                Paper oldItem = paper;
                Paper newItem = paper2;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.getPaperId() == newItem.getPaperId();
            }
        });
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Null while Paging shows a placeholder for an unloaded position; the row is then left as
        // previously bound.
        Paper item = getItem(position);
        if (item != null) {
            Intrinsics.checkNotNullParameter(item, "paper");
            TextView nameView = viewHolder.binding.textView5;
            Intrinsics.checkNotNullExpressionValue(nameView, "binding.textView5");
            nameView.setText(item.getName());
            LinearLayout linearLayout = viewHolder.binding.paperLinearLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.paperLinearLayout");
            linearLayout.setVisibility(View.VISIBLE);
            // From API 24 the fromHtml overload with flags is called with 0. Older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                TextView resultView = viewHolder.binding.textView6;
                Intrinsics.checkNotNullExpressionValue(resultView, "binding.textView6");
                // The two placeholders take marking total and student total, for example 25 and
                // 40.
                resultView.setText(Html.fromHtml(this.context.getString(R.string.pi_text_result_paper, String.valueOf(item.getMarkAlz().getMarkingTotal()), String.valueOf(item.getMarkAlz().getStudentTotal())), 0));
            } else {
                TextView resultView = viewHolder.binding.textView6;
                Intrinsics.checkNotNullExpressionValue(resultView, "binding.textView6");
                resultView.setText(Html.fromHtml(this.context.getString(R.string.pi_text_result_paper, String.valueOf(item.getMarkAlz().getMarkingTotal()), String.valueOf(item.getMarkAlz().getStudentTotal()))));
            }
            ImageView imageView = viewHolder.binding.statusImage;
            String status = item.getMarkAlz().getStatus();
            int statusIcon = R.drawable.ic_paper_waitmark;
            // A null status skips the switch and keeps the wait icon.
            if (status != null) {
                // The hash only narrows the candidate, and equals confirms the exact string.
                // Unmatched statuses, including hash collisions, keep the wait icon.
                switch (status.hashCode()) {
                    case -1081306068:
                        if (status.equals("marked")) {
                            statusIcon = R.drawable.ic_paper_marked;
                            break;
                        } else {
                            statusIcon = R.drawable.ic_paper_waitmark;
                            break;
                        }
                    case 839254517:
                        if (status.equals("marking")) {
                            statusIcon = R.drawable.ic_paper_marking;
                            break;
                        }
                        statusIcon = R.drawable.ic_paper_waitmark;
                        break;
                    default:
                        statusIcon = R.drawable.ic_paper_waitmark;
                        break;
                }
            }
            imageView.setImageResource(statusIcon);
            TextView maxMarkView = viewHolder.binding.itemMaxMark;
            Intrinsics.checkNotNullExpressionValue(maxMarkView, "binding.itemMaxMark");
            // Null shows "0" and an Integer prints as is. Any other Number is converted to its
            // double text with trailing zeros stripped, so 90.0 shows "90" and 92.5 stays "92.5".
            // Text with an exponent, such as 1.0E10, is left unchanged.
            Number maxMark = item.getMarkAlz().getMaxMark();
            if (maxMark == null) {
                maxMarkView.setText("0");
            } else if (maxMark instanceof Integer) {
                maxMarkView.setText(((Integer) maxMark).toString());
            } else {
                String valueOf = String.valueOf(maxMark.doubleValue());
                if (StringsKt.indexOf(valueOf, ".", 0, false) > 0 && StringsKt.indexOf(valueOf, "E", 0, false) < 0) {
                    valueOf = valueOf.replaceAll("0+?$", "").replaceAll("[.]$", "");
                }
                maxMarkView.setText(valueOf);
            }
            int maxMarkColor = R.color.colorTextTitle;
            // A max mark of zero or less is drawn in the muted colour; a positive one uses the
            // title colour.
            if (item.getMarkAlz().getMaxMark() <= 0) {
                maxMarkColor = R.color.color999;
            }
            maxMarkView.setTextColor(ContextCompat.getColor(this.context, maxMarkColor));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        FragmentPaperItemBinding binding = FragmentPaperItemBinding.inflate(
                LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "FragmentPaperItemBinding…      false\n            )");
        final ViewHolder viewHolder = new ViewHolder(binding);
        if (this.onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new PaperItemClickListener(this, viewHolder));
        }
        return viewHolder;
    }
}
