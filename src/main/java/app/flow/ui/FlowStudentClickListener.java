/*
 * Click handler that toggles one fixed student's uid in a FlowCompleteAdapter's selection.
 */
package app.flow.ui;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.vellarex.app.data.model.bean.drameren.CheckOutStudent;
import com.vellarex.app.ui.adapter.FlowCompleteAdapter;

public final class FlowStudentClickListener implements View.OnClickListener {
    public final FlowCompleteAdapter adapter;
    public final CheckOutStudent student;
    public final BaseDataBindingHolder holder;
    
    public FlowStudentClickListener(FlowCompleteAdapter adapter, CheckOutStudent student, boolean flag, BaseDataBindingHolder holder) {
        
        this.adapter = adapter;
        this.student = student;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View view) {
        int studentUid = this.student.getStudentUid();
        this.holder.getBindingAdapterPosition();
        // The selection is keyed by uid rather than row position, so it stays with the student if
        // rows move.
        this.adapter.toggleSelection(studentUid);
    }
}
