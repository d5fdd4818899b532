package com.vellarex.app;

import static com.vellarex.app.KtClassroomApp.await;
import static com.vellarex.app.KtClassroomApp.awaitLoaded;
import static com.vellarex.app.KtClassroomApp.awaitText;
import static com.vellarex.app.KtClassroomApp.currentPage;
import static com.vellarex.app.KtClassroomApp.list;
import static com.vellarex.app.KtClassroomApp.tap;
import static com.vellarex.app.KtClassroomApp.tapRow;
import static com.vellarex.app.KtClassroomApp.text;
import static com.vellarex.app.KtClassroomApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.classroom.HomeWorkResultFragment;
import com.vellarex.app.fragment.classroom.PickStudentDialogFragment;
import com.vellarex.app.fragment.classroom.SendResDialogFragment;
import com.vellarex.app.fragment.classroom.SmsTemplateDialogFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending a resource: a teacher sends a resource's detail to two chosen students, with an SMS to their parents
 * from a template; each of them then finds it among the homework results and opens it; a student not chosen
 * does not get it. Sent again as the teacher leaves the app, the answer closes the send dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class KtSendResTest {

    @Test
    public void teacherSendsAResourceToTwoStudentsWhoFindItInTheirResults() throws Exception {
        ActivityController<KTMainActivity> teacherHome = KtClassroomApp.login("teacher01", KtClassroomApp.TEACHER);
        KTMainActivity home = teacherHome.get();
        SyncCounselingDetailFragment detail = KtClassroomApp.openResource(home, "秒的认识", "秒的认识 教案");

        // the detail's send action: what is sent, and to whom
        tap(detail.getView().findViewById(R.id.tv_actbar_right_menu));
        SendResDialogFragment send = await(home, SendResDialogFragment.class);
        View sendView = send.getView();
        awaitText(sendView, "三年级(1)班");
        assertEquals("秒的认识 教案", text(sendView, "秒的认识 教案").getText().toString());

        // by student: the picker lists the class's students
        tap(sendView.findViewById(R.id.rbtn_send_method_by_people));
        PickStudentDialogFragment pick = await(home, PickStudentDialogFragment.class);
        View pickView = pick.getView();
        awaitText(pickView, "李明");
        tap(text(pickView, "李明"));
        tap(text(pickView, "赵雪"));
        tap(pickView.findViewById(R.id.tv_actbar_right_menu));
        ViewGroup sendTo = sendView.findViewById(R.id.layout_send_to);
        assertEquals(2, sendTo.getChildCount());

        // the SMS to the parents, from a template of the subject
        tap(sendView.findViewById(R.id.btn_template));
        SmsTemplateDialogFragment templates = await(home, SmsTemplateDialogFragment.class);
        View templatesView = templates.getView();
        tap((View) awaitText(templatesView, "检测提醒").getParent());
        tap(templatesView.findViewById(R.id.tv_actbar_right_menu));
        assertEquals("家长您好，老师给孩子发送了数学同步检测，请提醒孩子按时完成。",
                ((TextView) sendView.findViewById(R.id.input_sms_content)).getText().toString());

        tap(sendView.findViewById(R.id.btn_send));
        waitFor("the send", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // sent again to 李明 as the teacher leaves the app: the answer comes after the home saved its state, and the
        // dialog closes
        waitFor("the send closed", () -> !send.isAdded());
        tap(detail.getView().findViewById(R.id.tv_actbar_right_menu));
        SendResDialogFragment late = await(home, SendResDialogFragment.class);
        View lateView = late.getView();
        awaitText(lateView, "三年级(1)班");
        tap(lateView.findViewById(R.id.rbtn_send_method_by_people));
        PickStudentDialogFragment latePick = await(home, PickStudentDialogFragment.class);
        tap(awaitText(latePick.getView(), "李明"));
        tap(latePick.getView().findViewById(R.id.tv_actbar_right_menu));
        ((EditText) lateView.findViewById(R.id.input_sms_content)).setText("请完成秒的认识。");
        lateView.findViewById(R.id.btn_send).performClick();
        teacherHome.pause().saveInstanceState(new Bundle()).stop();
        waitFor("the send in the background", () -> !late.isAdded());
        teacherHome.restart().resume();

        // each chosen student finds it among the homework results of the subject, and opens it
        for (String student : new String[]{"student01", "student03"}) {
            HomeWorkResultFragment results = openResults(student);
            tapRow(list(results), "秒的认识 教案");
            SyncCounselingDetailFragment opened = await((KTMainActivity) results.getActivity(),
                    SyncCounselingDetailFragment.class);
            awaitText(opened.getView(), "秒的认识 教案");
        }
        // the one not chosen does not
        HomeWorkResultFragment others = openResults("student02");
        assertNull(text(others.getView(), "秒的认识 教案"));
    }

    /** A student's classroom tab: the homework results page, on the 数学 subject. */
    private static HomeWorkResultFragment openResults(String student) throws Exception {
        KTMainActivity home = KtClassroomApp.login(student, KtClassroomApp.STUDENT).get();
        tap(awaitText(home.getWindow().getDecorView(), "作业结果"));
        Fragment subjects = await(home, HomeWorkResultFragment.class).getParentFragment();
        tap(text(subjects.getView().findViewById(R.id.tab_strip), "数学"));
        HomeWorkResultFragment results = currentPage(subjects, HomeWorkResultFragment.class);
        awaitLoaded(results);
        return results;
    }
}
