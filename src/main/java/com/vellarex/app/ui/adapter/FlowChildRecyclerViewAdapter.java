/*
 * Shows a paged list of flow papers fed by Paging. Each bound row gets the subject tag, the paper
 * name, a progress line of student records over student total, and a status icon. DiffUtil treats
 * two papers as the same row when their paper ids match, and as unchanged when they are equal, so
 * updates are applied per paper. A row click listener is attached at holder creation, but only
 * when onItemClickListener is already set.
 */
package com.vellarex.app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.vellarex.app.data.model.bean.drameren.FlowPaper;
import com.vellarex.app.databinding.FragmentPaperItemBinding;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import app.flow.ui.FlowPaperClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class FlowChildRecyclerViewAdapter extends PagingDataAdapter<FlowPaper, FlowChildRecyclerViewAdapter.ViewHolder> {
    /**
     * Used only to format the progress string. Tag drawables and colours come from the app context
     * and from the tag view instead.
     */
    public final Context context;
    /**
     * Must be assigned before rows are created. onCreateViewHolder checks it once per holder, so a
     * holder made while it is null never gets a click listener.
     */
    public RecyclerViewHolder.OnItemClickListener<FlowPaper> onItemClickListener;

    /**
     * Holds the generated binding, so onBindViewHolder reaches the row views directly.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final FragmentPaperItemBinding binding;

        public ViewHolder(FragmentPaperItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    public FlowChildRecyclerViewAdapter(Context context) {
        super(new DiffUtil.ItemCallback<FlowPaper>() {
            @Override
            public boolean areContentsTheSame(FlowPaper flowPaper, FlowPaper flowPaper2) {
                FlowPaper oldItem = flowPaper;
                FlowPaper newItem = flowPaper2;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
            }

            // Identity is the paper id alone. A paper whose other fields change keeps its row and
            // is rebound when areContentsTheSame reports a difference.
            @Override
            public boolean areItemsTheSame(FlowPaper flowPaper, FlowPaper flowPaper2) {
                FlowPaper oldItem = flowPaper;
                FlowPaper newItem = flowPaper2;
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
        // getItem can return null while Paging shows a placeholder. Such a row is skipped and
        // keeps whatever the recycled view last showed.
        FlowPaper item = getItem(position);
        if (item != null) {
            Intrinsics.checkNotNullParameter(item, "paper");
            LinearLayout linearLayout = viewHolder.binding.flowCorrectionLinearLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.flowCorrectionLinearLayout");
            // The shared item layout holds both a flow block and a paper block. Only the flow
            // block is made visible here.
            linearLayout.setVisibility(View.VISIBLE);
            TextView tagView = viewHolder.binding.tag;
            Intrinsics.checkNotNullExpressionValue(tagView, "binding.tag");
            tagView.setText(item.getSubjectName());
            Drawable drawable = null;
            // Subject ids 1 to 3 each pick a background. Any other id, for example 7, falls back
            // to the same background as id 1.
            switch (item.getSubjectId()) {
                case 1:
                    drawable = ContextCompat.getDrawable(KtxKt.getAppContext(), R.drawable.subject_yw_bg);
                    break;
                case 2:
                    drawable = ContextCompat.getDrawable(KtxKt.getAppContext(), R.drawable.subject_sx_bg);
                    break;
                case 3:
                    drawable = ContextCompat.getDrawable(KtxKt.getAppContext(), R.drawable.subject_yy_bg);
                    break;
                default:
                    drawable = ContextCompat.getDrawable(KtxKt.getAppContext(), R.drawable.subject_yw_bg);
                    break;
            }
            tagView.setBackground(drawable);
            // The default equals the case-1 colour, so an unknown subject id gets the same text
            // colour as id 1, matching the background fallback.
            int tagColor = R.color.colorSubjectPaperPrimary3;
            switch (item.getSubjectId()) {
                case 1:
                    tagColor = R.color.colorSubjectPaperPrimary3;
                    break;
                case 2:
                    tagColor = R.color.colorSubjectPaperPrimary4;
                    break;
                case 3:
                    tagColor = R.color.colorSubjectPaperPrimary5;
                    break;
            }
            if (tagView != null) {
                tagView.setTextColor(ContextCompat.getColor(tagView.getContext(), tagColor));
            }
            TextView nameView = viewHolder.binding.textView5;
            Intrinsics.checkNotNullExpressionValue(nameView, "binding.textView5");
            nameView.setText(item.getName());
            // From API 24 the fromHtml overload that takes flags is called with 0. Older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                TextView resultView = viewHolder.binding.textView7;
                Intrinsics.checkNotNullExpressionValue(resultView, "binding.textView7");
                // The progress string resource has two placeholders, filled with student records
                // and student total (for example 12 and 40). The result is parsed as HTML, so any
                // markup in the resource is rendered.
                resultView.setText(Html.fromHtml(this.context.getString(R.string.pi_text_result_flow, String.valueOf(item.getMarkAlz().getStudentRecords()), String.valueOf(item.getMarkAlz().getStudentTotal())), 0));
            } else {
                TextView resultView = viewHolder.binding.textView7;
                Intrinsics.checkNotNullExpressionValue(resultView, "binding.textView7");
                resultView.setText(Html.fromHtml(this.context.getString(R.string.pi_text_result_flow, String.valueOf(item.getMarkAlz().getStudentRecords()), String.valueOf(item.getMarkAlz().getStudentTotal()))));
            }
            ImageView imageView = viewHolder.binding.statusImage;
            String status = item.getMarkAlz().getStatus();
            int statusIcon = R.drawable.ic_paper_waitmark;
            // The hash switch only narrows the candidate, and equals confirms the exact string.
            // "marked" gives the marked icon and "marking" the marking icon. Any other status,
            // including one that shares a hash, keeps the wait icon.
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
            imageView.setImageResource(statusIcon);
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
            viewHolder.itemView.setOnClickListener(new FlowPaperClickListener(this, viewHolder));
        }
        return viewHolder;
    }
}
