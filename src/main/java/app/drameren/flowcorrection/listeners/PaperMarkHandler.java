/*
 * Applies a loaded PaperMark result to the owning subject fragment. It first sets the paper view
 * model's group-code flag from the paper's code group type. It then shows an empty state with a
 * no-students message when the result lists no student marks. Otherwise it switches the load
 * service to success and fills the adapter with the marks.
 */
package app.drameren.flowcorrection.listeners;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment$k;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.utils.AppUtils;

public final class PaperMarkHandler extends Lambda implements Function1 {
    public final FlowSubjectChildFragment$k owner;

    public PaperMarkHandler(FlowSubjectChildFragment$k flowSubjectChildFragment$k) {
        super(1);
        this.owner = flowSubjectChildFragment$k;
    }

    @Override
    public Object invoke(Object data) {
        PaperMark it = (PaperMark) data;
        Intrinsics.checkNotNullParameter(it, "data");

        FlowSubjectChildFragment fragment = this.owner.this$0;
        int marker = FlowSubjectChildFragment.staticMarker;
        // The flag is true only for code group type 1, so type 0 or 2 sets false. It is set before
        // the empty check, so it updates even when no students are found.
        fragment.getPaperViewModel().getGroupCodeEnabled().setValue(it.getPaper().getCodeGroupType() == 1);
        if (it.getStudentMarks().isEmpty()) {
            AppUtils.showEmptyWithDefaults(FlowSubjectChildFragment.getLoadService(this.owner.this$0), "", "该班级没有找到学生");
        } else {
            FlowSubjectChildFragment.getLoadService(this.owner.this$0).showSuccess();
            BaseQuickAdapter access$getAdapter$p = this.owner.this$0.adapter;
            if (access$getAdapter$p != null) {
                access$getAdapter$p.setList(it.getStudentMarks());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
