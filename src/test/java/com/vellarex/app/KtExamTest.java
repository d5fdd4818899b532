package com.vellarex.app;

import static com.vellarex.app.KtClassroomApp.await;
import static com.vellarex.app.KtClassroomApp.awaitLoaded;
import static com.vellarex.app.KtClassroomApp.awaitText;
import static com.vellarex.app.KtClassroomApp.currentPage;
import static com.vellarex.app.KtClassroomApp.list;
import static com.vellarex.app.KtClassroomApp.layout;
import static com.vellarex.app.KtClassroomApp.tap;
import static com.vellarex.app.KtClassroomApp.tapRow;
import static com.vellarex.app.KtClassroomApp.text;
import static com.vellarex.app.KtClassroomApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.adapter.ExamQuestionPagerAdapter;
import com.vellarex.app.fragment.classroom.ExamFragment;
import com.vellarex.app.fragment.classroom.StudyStateCheckRecordFragment;
import com.vellarex.app.fragment.classroom.StudyStateListFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingListFragment;
import com.vellarex.app.obj.QuestionObj;
import com.vellarex.app.view.ExamQuestionView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An exam from the synchronous-tutoring week: a free paper is taken (one answer right, one wrong), scored by
 * the server, and its check record reaches the class's teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class KtExamTest {

    @Test
    public void aFreeExamIsScoredAndItsRecordReachesTheTeacher() throws Exception {
        KTMainActivity home = KtClassroomApp.login("student01", KtClassroomApp.STUDENT).get();
        ExamFragment exam = openExam(home, "秒的认识 同步检测");
        View examView = exam.getView();
        awaitText(examView, "总分：100分");
        // start pressed twice before the questions arrive: the paper's two questions, once
        examView.findViewById(R.id.btn_exam_start).performClick();
        tap(examView.findViewById(R.id.btn_exam_start));

        // question 1 answered right, question 2 wrong
        awaitText(examView, "1/2");
        KtClassroomApp.idle();
        assertNotNull(text(examView, "1/2"));
        tap(text(question(examView, "秒针走一圈是多少秒？"), "60秒"));
        tap(examView.findViewById(R.id.btn_next));
        awaitText(examView, "2/2");
        tap(text(question(examView, "1分等于多少秒？"), "10秒"));
        tap(examView.findViewById(R.id.btn_next));

        awaitText(examView, "得分：50分");
        assertEquals("2", ((TextView) examView.findViewById(R.id.txt_exam_finish_error_questions)).getText().toString());

        // a fill-in ending in a blank offers an input for that last blank too
        QuestionObj fill = new QuestionObj();
        fill.answerType = QuestionObj.ANSWER_TYPE_FILL_BLANK;
        fill.title = "填一填";
        fill.content = "1分={1}秒，1时={2}";
        ExamQuestionView blanks = new ExamQuestionView(home);
        blanks.setQuestion(0, fill);
        assertEquals(2, KtClassroomApp.descendants(blanks, EditText.class).size());
        // a pager restored on its second question makes that page first
        assertNotNull(new ExamQuestionPagerAdapter(Arrays.asList(fill, fill)).instantiateItem(new ViewPager(home), 1));

        // the class's teacher finds it among the students' check results
        KTMainActivity teacher = KtClassroomApp.login("teacher01", KtClassroomApp.TEACHER).get();
        tap(awaitText(teacher.getWindow().getDecorView(), "学习情况"));
        Fragment studyState = await(teacher, StudyStateListFragment.class).getParentFragment();
        tap(text(studyState.getView().findViewById(R.id.tab_strip), "学生练习结果"));
        StudyStateListFragment checks = currentPage(studyState, StudyStateListFragment.class);
        awaitLoaded(checks);
        ListView records = list(checks);
        assertNotNull(text(records, "李明"));
        assertNotNull(text(records, "得分：50分"));
        tapRow(records, "秒的认识 同步检测");
        StudyStateCheckRecordFragment record = await(teacher, StudyStateCheckRecordFragment.class);
        awaitText(record.getView(), "李明的测试结果");
        awaitText(record.getView(), "综合评分：50.0");
    }

    /** The page of the exam's question with this title. */
    private static View question(View examView, String title) {
        for (View page : KtClassroomApp.descendants(examView, ExamQuestionView.class)) {
            for (View v : KtClassroomApp.descendants(page, TextView.class)) {
                if (((TextView) v).getText().toString().endsWith(title)) {
                    return page;
                }
            }
        }
        throw new AssertionError("no question " + title);
    }

    /** The 数学 page of the classroom tab, the week before the current one, and its exam paper with this title. */
    private static ExamFragment openExam(KTMainActivity home, String title) {
        Fragment subjects = await(home, SyncCounselingListFragment.class).getParentFragment();
        tap(awaitText(subjects.getView().findViewById(R.id.tab_strip), "数学"));
        SyncCounselingListFragment week = currentPage(subjects, SyncCounselingListFragment.class);
        View weekView = awaitLoaded(week);
        awaitText(weekView, "第2周 时间的计算");
        tap(weekView.findViewById(R.id.btn_pre_week));
        awaitText(weekView, title);
        tapRow(list(week), title);
        ExamFragment exam = await(home, ExamFragment.class);
        layout(exam.getView());
        return exam;
    }
}
