/*
 * Handles a loaded paper code by sending the owning subject fragment to its correction screen. It
 * passes the fragment's class id and paper id, plus the student's uid when the result names a
 * student.
 */
package app.drameren.flowcorrection.listeners;

import com.vellarex.app.data.model.bean.drameren.PaperCode;
import com.vellarex.app.data.model.bean.drameren.PaperCodeStudent;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment$l;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaperCodeHandler extends Lambda implements Function1 {
    public final FlowSubjectChildFragment$l owner;

    public PaperCodeHandler(FlowSubjectChildFragment$l flowSubjectChildFragment$l) {
        super(1);
        this.owner = flowSubjectChildFragment$l;
    }

    @Override
    public Object invoke(Object data) {
        PaperCode it = (PaperCode) data;
        Intrinsics.checkNotNullParameter(it, "data");
        // The result is dropped unless the fragment is resumed, so a response that arrives while
        // it is paused or gone starts no navigation.
        if (this.owner.this$0.isResumed()) {
            FlowSubjectChildFragment flowSubjectChildFragment = this.owner.this$0;
            int access$getClassId$p = flowSubjectChildFragment.classId;
            int access$getPaperId$p = flowSubjectChildFragment.paperId;
            PaperCodeStudent student = it.getStudent();
            // A result without a student passes null rather than an id.
            FlowSubjectChildFragment.navigateToCorrection(flowSubjectChildFragment, access$getClassId$p, access$getPaperId$p, student != null ? Integer.valueOf(student.getStudentUid()) : null);
        }
        return Unit.INSTANCE;
    }
}
