/*
 * Handles a failed paper-code request by showing the error's message in a dialog over the owning
 * fragment. The dialog has a fixed title meaning a friendly reminder and a single confirm button
 * whose text means OK. The error object must not be null, or the parameter check throws before
 * anything is shown.
 */
package app.drameren.flowcorrection.listeners;

import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment$l;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.hgj.jetpackmvvm.network.AppException;

import app.utils.AppUtils;

public final class PaperCodeErrorHandler extends Lambda implements Function1 {
    public final FlowSubjectChildFragment$l owner;

    public PaperCodeErrorHandler(FlowSubjectChildFragment$l flowSubjectChildFragment$l) {
        super(1);
        this.owner = flowSubjectChildFragment$l;
    }

    @Override
    public Object invoke(Object data) {
        AppException it = (AppException) data;
        Intrinsics.checkNotNullParameter(it, "");
        AppUtils.showMessageDialog(this.owner.this$0, it.getErrorMsg(), "温馨提示", "确定", null, "", null, null);
        return Unit.INSTANCE;
    }
}
