/*
 * Passes a click on a PaperItemRecyclerViewAdapter row to the adapter's item listener. The
 * listener gets the row view, the Paper at the holder's current layout position, and that
 * position.
 */
package app.flow.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.app.data.model.bean.drameren.Paper;
import com.vellarex.app.ui.adapter.PaperItemRecyclerViewAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public final class PaperItemClickListener implements View.OnClickListener {
    public final PaperItemRecyclerViewAdapter adapter;
    public final PaperItemRecyclerViewAdapter.ViewHolder holder;

    public PaperItemClickListener(PaperItemRecyclerViewAdapter adapter, PaperItemRecyclerViewAdapter.ViewHolder vh) {
        this.adapter = adapter;
        this.holder = vh;
    }

    @Override
    public final void onClick(View v) {
        PaperItemRecyclerViewAdapter adapter = this.adapter;
        // The listener is looked up on each click, so replacing it on the adapter takes effect at
        // once; with none set, nothing happens.
        RecyclerViewHolder.OnItemClickListener<Paper> listener = adapter.onItemClickListener;
        if (listener != null) {
            RecyclerView.ViewHolder viewHolder = this.holder;
            // The same layout position picks the Paper and is passed as the index, so the two
            // always agree for a click.
            listener.onItemClick(viewHolder.itemView, (Paper) adapter.peek(viewHolder.getLayoutPosition()), this.holder.getLayoutPosition());
        }

    }

}
