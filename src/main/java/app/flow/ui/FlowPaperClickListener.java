/*
 * Passes a click on a FlowChildRecyclerViewAdapter row to the adapter's item listener. The
 * listener gets the row view, the FlowPaper at the holder's current layout position, and that
 * position.
 */
package app.flow.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.app.data.model.bean.drameren.FlowPaper;
import com.vellarex.app.ui.adapter.FlowChildRecyclerViewAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 事件点击监听处理
 */
public final class FlowPaperClickListener implements View.OnClickListener {
    public final FlowChildRecyclerViewAdapter adapter;
    public final FlowChildRecyclerViewAdapter.ViewHolder holder;

    public FlowPaperClickListener(FlowChildRecyclerViewAdapter adapter, FlowChildRecyclerViewAdapter.ViewHolder vh) {
        this.adapter = adapter;
        this.holder = vh;
    }

    @Override
    public final void onClick(View v) {
        FlowChildRecyclerViewAdapter adapter = this.adapter;
        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, the click is dropped.
        RecyclerViewHolder.OnItemClickListener<FlowPaper> listener = adapter.onItemClickListener;

        if (listener != null) {
            RecyclerView.ViewHolder viewHolder = this.holder;
            // The layout position is read at each click, so it follows moves after binding; item
            // and index come from the same position.
            listener.onItemClick(viewHolder.itemView, (FlowPaper) adapter.peek(viewHolder.getLayoutPosition()), this.holder.getLayoutPosition());
        }
    }
}
