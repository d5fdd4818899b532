package app.drameren.flowcorrection.listeners;

import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment$k;

import l.n_2;
import l.t.c.k_2;
import l.t.c.l_2;

import me.hgj.jetpackmvvm.network.AppException;

import app.utils.AppUtils;

public final class SubjectErrorHandler extends l_2 implements l.t.b.l_2 {
    public final FlowSubjectChildFragment$k owner;

    public SubjectErrorHandler(FlowSubjectChildFragment$k flowSubjectChildFragment$k) {
        super(1);
        this.owner = flowSubjectChildFragment$k;
    }

    @Override
    public Object invoke(Object data) {
        AppException it = (AppException) data;
        k_2.e(it, "");
        AppUtils.showErrorWithDefaults(FlowSubjectChildFragment.getLoadService(this.owner.this$0), "加载失败", it.getErrorMsg());
        return n_2.a;
    }
}
