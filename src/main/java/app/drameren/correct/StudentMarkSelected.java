/*
 * Callback run with a RecordQuestion when a student's record is picked. It turns on the loading
 * state, collapses the app bar and plays the ding sound when sound is enabled. It then branches on
 * the record's student uid: a different student becomes the current one, and the paper view
 * model's selected index follows. For the same student it either opens the student dialog, when
 * the question coordinate type is 0, or sends the selection for that uid again.
 */
package app.drameren.correct;

import app.viewmodel.AppViewModels;
import app.data.prefs.SoundPoolManager;
import app.viewmodel.request.RecordQuestion;

import com.vellarex.app.databinding.CorrectFragmentBinding;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectFragment;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectFragment$j;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StudentMarkSelected extends Lambda implements Function1 {
    public final CorrectFragment$j this$0;

    @Override
    public Object invoke(Object o) {
        RecordQuestion recordQuestion = (RecordQuestion) o;
        CorrectFragment correctFragment0 = this.this$0.this$0;
        String tag = CorrectFragment.TAG;
        correctFragment0.getPaperViewModel().getLoading().setValue(Boolean.TRUE);
        ((CorrectFragmentBinding) this.this$0.this$0.getMDatabind()).appBar.setExpanded(false, true);
        Object value = AppViewModels.getAppViewModel().soundEnabled.getValue();
        // The cast unboxes the value, so a null value here throws a NullPointerException.
        if ((Boolean) value) {
            // play the "ding" sound if the sound pool has it ready
            SoundPoolManager soundPoolManager = SoundPoolManager.getInstance();
            // If the pool is missing, no ding id is registered or loading has not finished,
            // playback is skipped silently.
            if (soundPoolManager.soundPool != null && soundPoolManager.soundIds.containsKey("ding") && soundPoolManager.loaded) {
                int streamId = soundPoolManager.soundPool.play(soundPoolManager.soundIds.get("ding").intValue(), 1.0F, 1.0F, 1, 0, 1);
                soundPoolManager.streamIds.add(Integer.valueOf(streamId));
            }
        }
        if (recordQuestion.studentRecord.getStudentObj().getStudentUid() != this.this$0.this$0.currentStudentUid) {
            CorrectFragment correctFragment = this.this$0.this$0;
            // Set first because the next call passes this field, not the record's uid.
            correctFragment.currentStudentUid = recordQuestion.studentRecord.getStudentObj().getStudentUid();
            this.this$0.this$0.getPaperViewModel().updateSelectedIndex(this.this$0.this$0.currentStudentUid);
        } else if (recordQuestion.questionCoordinate.getType() == 0) {
            CorrectFragment.showStudentDialog(this.this$0.this$0);
        } else {
            this.this$0.this$0.getPaperViewModel().updateSelectedIndex(recordQuestion.studentRecord.getStudentObj().getStudentUid());
        }
        return Unit.INSTANCE;
    }

    public StudentMarkSelected(CorrectFragment$j correctFragment$j) {
        super(1);
        this.this$0 = correctFragment$j;
    }
}
