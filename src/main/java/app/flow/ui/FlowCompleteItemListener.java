/*
 * Item-click handler tied to one student: each click logs that student's name and toggles the
 * student's uid in the adapter's selection, whatever position is reported.
 */
package app.flow.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.vellarex.app.data.model.bean.drameren.CheckOutStudent;
import com.vellarex.app.ui.adapter.FlowCompleteAdapter;


public final class FlowCompleteItemListener implements OnItemClickListener {
    public final FlowCompleteAdapter adapter;
    public final CheckOutStudent student;

    public FlowCompleteItemListener(FlowCompleteAdapter adapter, CheckOutStudent student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
        String message = "点击Item:" + this.student.getStudentName();
        Logger.d(message);
        // The uid comes from the student given at construction, not from the clicked position.
        this.adapter.toggleSelection(this.student.getStudentUid());
    }
}
