/*
 * Handles a PaperCode result by opening the correction screen for one student, but only while the
 * statistics fragment is resumed. Before navigating, it copies the current paper-mark value into
 * the paper view model's paperMarkResult. It then fills the navigation action with the student,
 * paper and class and logs the result. A result that arrives while the fragment is not resumed is
 * dropped without navigation.
 */
package app.ui.fragment.drameren.statistics.observer;

import com.orhanobut.logger.Logger;
import com.vellarex.app.data.model.bean.drameren.PaperCode;
import com.vellarex.app.data.model.bean.drameren.PaperCodeStudent;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragment$PaperCodeObserver;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragmentDirections;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment;

import app.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaperCodeHandler extends Lambda<Unit> implements Function1<PaperCode, Unit> {
    public final StatisticsFragment$PaperCodeObserver owner;

    public PaperCodeHandler(StatisticsFragment$PaperCodeObserver owner) {
        super(1);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(PaperCode data) {
        PaperCode it = data;
        Intrinsics.checkNotNullParameter(it, "data");
        // The resumed check keeps a background update from navigating away from another screen;
        // nothing at all is done otherwise.
        if (this.owner.fragment.isResumed()) {
            // The copy happens before navigate, so paperMarkResult already holds the current value
            // when navigation starts.
            this.owner.fragment.getPaperViewModel().paperMarkResult.setValue(this.owner.fragment.getRequestViewModel().paperMarkLiveData.getValue());
            StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment action = StatisticsFragmentDirections.actionStatisticsFragmentToCorrectFragment();
            Intrinsics.checkNotNullExpressionValue(action, "StatisticsFragmentDirect\u2026agmentToCorrectFragment()");
            PaperCodeStudent student = it.getStudent();
            // Without a student, the student uid keeps the action's default value.
            if (student != null) {
                action.setStudentUid(student.getStudentUid());
            }
            action.setPaperId(it.getPaper().getPaperId());
            // The class id comes from the fragment's own arguments, not from the PaperCode.
            action.setClassId(this.owner.fragment.getArgs().getClassId());
            action.setType(MarkTypeEnum.PERSONAL);
            AppUtils.nav(this.owner.fragment).navigate(action);
            String message = "========>StatisticsFragment:" + it.toString();
            // debug-level (priority 3) log without a tag
            Logger.d(message);
        }
        return Unit.INSTANCE;
    }
}
