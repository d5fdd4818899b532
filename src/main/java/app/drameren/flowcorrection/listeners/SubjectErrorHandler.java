/*
 * Handles a failed subject request by switching the owning fragment's load service to its error
 * state. The error state gets a fixed title meaning load failed, and the error's own message as
 * its detail.
 */
package app.drameren.flowcorrection.listeners;

import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment$k;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.hgj.jetpackmvvm.network.AppException;

import app.utils.AppUtils;

public final class SubjectErrorHandler extends Lambda implements Function1 {
    public final FlowSubjectChildFragment$k owner;

    public SubjectErrorHandler(FlowSubjectChildFragment$k flowSubjectChildFragment$k) {
        super(1);
        this.owner = flowSubjectChildFragment$k;
    }

    @Override
    public Object invoke(Object data) {
        AppException it = (AppException) data;
        Intrinsics.checkNotNullParameter(it, "");
        // Nothing else in the fragment is touched here, so any list already in the adapter stays
        // as it was.
        AppUtils.showErrorWithDefaults(FlowSubjectChildFragment.getLoadService(this.owner.this$0), "加载失败", it.getErrorMsg());
        return Unit.INSTANCE;
    }
}
