/*
 * Shows class entries as rows naming the teacher and the subject, and highlights the row at the
 * inherited selection index mSelectPosition. getViewHolder inflates a new row binding and wraps it
 * in ViewHolder, and bindData then fills that row from its Classe item. Selection is read only
 * while binding, so after mSelectPosition changes, the old and new rows must be bound again before
 * the highlight moves.
 */
package com.vellarex.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.app.data.model.bean.drameren.Classe;
import com.vellarex.app.databinding.FragmentPaperTabItemBinding;
import com.xuexiang.xui.adapter.recyclerview.XRecyclerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PaperTabItemRecyclerViewAdapter extends XRecyclerAdapter {

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final FragmentPaperTabItemBinding binding;

        public ViewHolder(FragmentPaperTabItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the row's layout params be resolved against it.
        FragmentPaperTabItemBinding inflate = FragmentPaperTabItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "FragmentPaperTabItemBind…      false\n            )");
        return new ViewHolder(inflate);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position, Object o) {
        ViewHolder item = (ViewHolder) holder;
        Classe classe = (Classe) o;

        Intrinsics.checkNotNullParameter(item, "holder");
        // With a null item nothing is set, so a reused holder keeps the texts and highlight of the
        // row it showed before.
        if (classe != null) {
            Intrinsics.checkNotNullParameter(classe, "classe");

            TextView titleText = item.binding.textView;
            Intrinsics.checkNotNullExpressionValue(titleText, "binding.textView");
            // Both labels get the same flag; with mSelectPosition 2, only the row at position 2 is
            // selected and every other row is not.
            titleText.setSelected(this.mSelectPosition == position);

            TextView subtitleText = item.binding.textView3;
            Intrinsics.checkNotNullExpressionValue(subtitleText, "binding.textView3");
            subtitleText.setSelected(this.mSelectPosition == position);

            View view = item.binding.getRoot();
            Drawable drawable = null;
            if (this.mSelectPosition == position) {
                try {
                    drawable = AppCompatResources.getDrawable(view.getContext(), 2131230974);
                } catch (Exception e) {
                    // without the drawable the item simply gets no background
                }
            }
            // Unselected rows get a null background, which clears a highlight left on a reused
            // holder; a failed drawable lookup also ends here with no background.
            view.setBackground(drawable);

            TextView titleLabel = item.binding.textView;
            Intrinsics.checkNotNullExpressionValue(titleLabel, "binding.textView");
            titleLabel.setText(classe.getTeachName());

            TextView subtitleLabel = item.binding.textView3;
            Intrinsics.checkNotNullExpressionValue(subtitleLabel, "binding.textView3");
            subtitleLabel.setText(classe.getSubjectName());
        }
    }
}
