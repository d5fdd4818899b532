package com.vellarex.app;

import static com.vellarex.app.KtClassroomApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.BrowserDialogFragment;
import com.vellarex.app.fragment.classroom.ExamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A paid exam paper: the server refuses it (402), so the exam stops at the purchase gate's self-buy page. */
@RunWith(RobolectricTestRunner.class)
public class KtExamGateTest {

    @Test
    public void aPaidExamStopsAtTheGate() throws Exception {
        KTMainActivity home = KtClassroomApp.login("student02", KtClassroomApp.STUDENT);
        ExamFragment exam = KtExamTest.openExam(home, "秒的认识 提高检测");

        BrowserDialogFragment gate = await(home, BrowserDialogFragment.class);
        assertEquals(KTApp.getAppStr(R.string.title_activity_self_buy),
                ((TextView) gate.getView().findViewById(R.id.tv_actbar_title)).getText().toString());
        assertFalse(exam.getView().findViewById(R.id.btn_exam_start).isShown());
    }
}
