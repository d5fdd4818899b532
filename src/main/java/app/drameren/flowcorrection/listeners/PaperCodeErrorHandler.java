package app.drameren.flowcorrection.listeners;

import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment$l;

import l.n_2;
import l.t.c.k_2;
import l.t.c.l_2;

import me.hgj.jetpackmvvm.network.AppException;

import app.utils.AppUtils;

public final class PaperCodeErrorHandler extends l_2 implements l.t.b.l_2 {
    public final FlowSubjectChildFragment$l owner;

    public PaperCodeErrorHandler(FlowSubjectChildFragment$l flowSubjectChildFragment$l) {
        super(1);
        this.owner = flowSubjectChildFragment$l;
    }

    @Override
    public Object invoke(Object data) {
        AppException it = (AppException) data;
        k_2.e(it, "");
        AppUtils.showMessageDialog(this.owner.this$0, it.getErrorMsg(), "温馨提示", "确定", null, "", null, null);
        return n_2.a;
    }
}
