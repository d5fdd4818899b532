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

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.classroom.HomeWorkResultFragment;
import com.vellarex.app.fragment.classroom.MySendRecordFragment;
import com.vellarex.app.fragment.classroom.SendResDialogFragment;
import com.vellarex.app.fragment.classroom.StudyStateListFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A teacher's send records: a resource sent to a whole class is listed with its unread count, which drops when a
 * student opens it; the record's page shows the class, the unread count and who has not read it.
 */
@RunWith(RobolectricTestRunner.class)
public class KtSendRecordTest {

    @Test
    public void aSendToAClassIsRecordedWithItsUnreadCount() throws Exception {
        KTMainActivity teacher = KtClassroomApp.login("teacher01", KtClassroomApp.TEACHER).get();
        SyncCounselingDetailFragment detail = KtClassroomApp.openResource(teacher, "秒的认识", "秒的认识 同步习题");
        tap(detail.getView().findViewById(R.id.tv_actbar_right_menu));
        SendResDialogFragment send = await(teacher, SendResDialogFragment.class);
        View sendView = send.getView();
        tap(awaitText(sendView, "三年级(1)班"));
        tap(sendView.findViewById(R.id.btn_send));
        // The server answers on its own threads, so the toast is polled while the main looper
        // runs; the wait fails with "timed out waiting for the send" if the toast never says 发送成功.
        waitFor("the send", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // one of the class's three students opens it
        KTMainActivity student = KtClassroomApp.login("student01", KtClassroomApp.STUDENT).get();
        tap(awaitText(student.getWindow().getDecorView(), "作业结果"));
        // The results page sits inside a pager fragment, and the subject tabs live on that
        // parent's view.
        Fragment subjects = await(student, HomeWorkResultFragment.class).getParentFragment();
        tap(text(subjects.getView().findViewById(R.id.tab_strip), "数学"));
        // After the tab switch the pager's current item is the 数学 page; a plain search could
        // return another subject's page.
        HomeWorkResultFragment results = currentPage(subjects, HomeWorkResultFragment.class);
        awaitLoaded(results);
        // Opening the resource's detail is the student's read, and the unread count below depends
        // on it.
        tapRow(list(results), "秒的认识 同步习题");
        await(student, SyncCounselingDetailFragment.class);

        KTMainActivity again = KtClassroomApp.login("teacher01", KtClassroomApp.TEACHER).get();
        tap(awaitText(again.getWindow().getDecorView(), "学习情况"));
        StudyStateListFragment sent = currentPage(await(again, StudyStateListFragment.class).getParentFragment(),
                StudyStateListFragment.class);
        awaitLoaded(sent);
        // The class has three students and one has opened it, so 3 − 1 gives the "2人未读" the list
        // row must show.
        assertNotNull(text(list(sent), "2人未读"));
        tapRow(list(sent), "秒的认识 同步习题");

        MySendRecordFragment record = await(again, MySendRecordFragment.class);
        View recordView = record.getView();
        awaitText(recordView, "三年级(1)班");
        // The record page shows the count as the bare number, without the 人未读 suffix.
        assertEquals("2", ((TextView) recordView.findViewById(R.id.tv_unread)).getText().toString());
        // While students are still unread, the record offers its notify button.
        assertEquals(View.VISIBLE, recordView.findViewById(R.id.btn_notify).getVisibility());
    }
}
