/*
 * Applies a loaded PaperMark to the statistics screen. It marks loading as successful, sets the
 * group-code flag, binds the mark to the layout and stores a filtered list of students on the
 * fragment, which NamePopupClickListener later reads. When the fragment's arguments name a student
 * and the fragment is resumed, it then goes straight to that student's correction screen.
 */
package app.ui.fragment.drameren.statistics.observer;

import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragment$MarkObserver;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragmentDirections;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment;

import app.utils.AppUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StatisticsMarkHandler extends Lambda<Unit> implements Function1<PaperMark, Unit> {
    public final StatisticsFragment$MarkObserver owner;

    public StatisticsMarkHandler(StatisticsFragment$MarkObserver owner) {
        super(1);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(PaperMark data) {
        PaperMark it = data;
        Intrinsics.checkNotNullParameter(it, "data");
        // Switching to success first replaces any loading or error state before the data is bound.
        StatisticsFragment.getLoadService(this.owner.fragment).showSuccess();
        // The flag is true only when codeGroupType equals 1; a value of 0 or 2 gives false.
        this.owner.fragment.getPaperViewModel().getGroupCodeEnabled().setValue(Boolean.valueOf(it.getPaper().getCodeGroupType() == 1));
        this.owner.fragment.getMDatabind().setPaperMark(it);
        // keep only the students whose numeric total reaches the paper's maximum mark
        ArrayList list = new ArrayList();
        for (Object element : it.getStudentMarks()) {
            StudentMark studentMark = (StudentMark) element;
            // Totals held as String are skipped, so only other values are parsed. With a maximum
            // of 95, a total of 95 is kept and 94.5 is dropped.
            if (!(studentMark.getMarkTotal() instanceof String)
                    && Double.parseDouble(studentMark.getMarkTotal().toString()) >= it.getPaperStatistics().getMaxMark()) {
                list.add(element);
            }
        }
        // Replaces the previous list on every update, so the name popup always shows names from
        // the latest mark.
        this.owner.fragment.studentMarks = list;
        // A student id of 0 means no student was preselected, so the fragment stays on statistics.
        if (this.owner.fragment.getArgs().getStudentId() != 0 && this.owner.fragment.isResumed()) {
            // As on the code path, the current paper-mark value is copied into paperMarkResult
            // before navigating.
            this.owner.fragment.getPaperViewModel().paperMarkResult.setValue(this.owner.fragment.getRequestViewModel().paperMarkLiveData.getValue());
            StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment action = StatisticsFragmentDirections.actionStatisticsFragmentToCorrectFragment();
            Intrinsics.checkNotNullExpressionValue(action, "StatisticsFragmentDirect\u2026agmentToCorrectFragment()");
            action.setStudentUid(this.owner.fragment.getArgs().getStudentId());
            action.setPaperId(it.getPaper().getPaperId());
            action.setClassId(this.owner.fragment.getArgs().getClassId());
            action.setType(MarkTypeEnum.PERSONAL);
            AppUtils.nav(this.owner.fragment).navigate(action);
        }
        return Unit.INSTANCE;
    }
}
