package app.drameren.flowcorrection.listeners;

import com.vellarex.app.data.model.bean.drameren.PaperCode;
import com.vellarex.app.data.model.bean.drameren.PaperCodeStudent;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment$l;

import l.n_2;
import l.t.c.k_2;
import l.t.c.l_2;

public final class PaperCodeHandler extends l_2 implements l.t.b.l_2 {
    public final FlowSubjectChildFragment$l owner;

    public PaperCodeHandler(FlowSubjectChildFragment$l flowSubjectChildFragment$l) {
        super(1);
        this.owner = flowSubjectChildFragment$l;
    }

    @Override
    public Object invoke(Object data) {
        PaperCode it = (PaperCode) data;
        k_2.e(it, "data");
        if (this.owner.this$0.isResumed()) {
            FlowSubjectChildFragment flowSubjectChildFragment = this.owner.this$0;
            int access$getClassId$p = flowSubjectChildFragment.classId;
            int access$getPaperId$p = flowSubjectChildFragment.paperId;
            PaperCodeStudent student = it.getStudent();
            FlowSubjectChildFragment.navigateToCorrection(flowSubjectChildFragment, access$getClassId$p, access$getPaperId$p, student != null ? Integer.valueOf(student.getStudentUid()) : null);
        }
        return n_2.a;
    }
}
