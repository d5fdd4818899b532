/*
 * Checks the teacher's pen marking screens end to end. The tests compare what the app shows with
 * JSON fetched from the same server through app.api. Each test gets a fresh TeacherApp from the
 * @Before method and drives the app's NavController and views. until polls a supplier while the
 * app works and returns its value, and idle runs pending main-looper work. Most tests reach the
 * statistics screen for paper 501 and class 71 through openStatistics. One test changes a mark on
 * the server and restores it in a finally block, because server data outlives each test.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.data.prefs.StringUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanritix.blepen.helper.HcBle;
import com.vellarex.app.data.model.bean.drameren.Classe;
import com.vellarex.app.data.model.bean.drameren.Paper;
import com.vellarex.app.data.model.bean.drameren.Question;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.data.model.bean.drameren.WrongQuestion;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.databinding.StatisticsFragmentBinding;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections;
import com.vellarex.app.ui.fragment.drameren.WebViewFragment;
import com.vellarex.app.ui.fragment.drameren.ordinary.OrdinaryFragment;
import com.vellarex.app.ui.fragment.drameren.ordinary.PaperItemFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsChildMarkFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsChildWrongFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragmentDirections;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkItemFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.vellarex.app.TeacherApp.idle;
import static com.vellarex.app.TeacherApp.until;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.pen.StandInPen;

/**
 * Personal marking, a paper's statistics and a student's marks, through the app against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MarksTest {
    /**
     * Rebuilt before every test, so only server-side data can carry over between tests.
     */
    private TeacherApp app;
    private NavController nav;

    @Before
    public void startPenHomeAsTeacher() throws IOException {
        app = new TeacherApp();
        nav = app.nav;
    }

    @Test
    public void tabsAreTheTeachersClassesAndTheListPagesThroughTheirPapers() throws IOException {
        OrdinaryFragment ordinary = until(() -> app.find(OrdinaryFragment.class));
        JsonArray classes = app.api("classes", "").getAsJsonArray("classes");
        // Waits until the tab strip holds one entry per class the server returns; the loop then
        // requires the same order, matched by classId.
        until(() -> ordinary.getMDatabind().tabLayout.mData.size() == classes.size());
        for (int i = 0; i < classes.size(); i++) {
            Classe tab = (Classe) ordinary.getMDatabind().tabLayout.mData.get(i).data;
            assertEquals(classes.get(i).getAsJsonObject().get("classId").getAsInt(), tab.getClassId());
        }

        // The class with more papers than one page (10) of the list.
        int tab = classes.size() - 1;
        JsonObject last = classes.get(tab).getAsJsonObject();
        // A page size of 1000 fetches every paper in one request to form the expected list. The
        // ids are appended through JsonElement's toString, so a numeric id appears as its digits.
        List<String> expected = names(app.api("papers", "pageNumber=1&pageSize=1000&gradeId=" + last.get("gradeId")
                + "&subjectId=" + last.get("subjectId") + "&classId=" + last.get("classId")).getAsJsonArray("papers"));
        // Guards the premise that the app must page through more than one page of 10 to show them
        // all.
        assertTrue(expected.size() > 10);
        RecyclerView column = ordinary.getMDatabind().tabLayout;
        until(() -> column.findViewHolderForAdapterPosition(tab)).itemView.performClick();
        // An earlier page for another class can still be found, so the wait continues until the
        // shown page carries the last class's id.
        PaperItemFragment page = until(() -> {
            PaperItemFragment shownPage = app.find(PaperItemFragment.class);
            return shownPage != null && shownPage.getClassId() == last.get("classId").getAsInt() ? shownPage : null;
        });
        RecyclerView list = page.getMDatabind().recyclerView;
        // The full count can only be reached once the app has loaded every page of papers.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            // Scrolling and idling let the RecyclerView bind the row;
            // findViewHolderForAdapterPosition returns null for positions that are not laid out.
            list.scrollToPosition(i);
            idle();
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView5)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void tappingAPaperOpensItsStatisticsForTheClass() {
        PaperItemFragment page = until(() -> app.find(PaperItemFragment.class));
        RecyclerView list = page.getMDatabind().recyclerView;
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        until(() -> nav.getCurrentDestination().getId() == R.id.statisticsFragment);

        // The adapter's first item is the paper whose id the statistics destination must receive.
        Paper paper = ((com.vellarex.app.ui.adapter.PaperItemRecyclerViewAdapter) list.getAdapter()).snapshot().get(0);
        android.os.Bundle args = nav.getBackStackEntry(R.id.statisticsFragment).getArguments();
        assertEquals(page.getClassId(), args.getInt("classId"));
        assertEquals(page.getSubjectId(), args.getInt("subjectId"));
        assertEquals(paper.getPaperId(), args.getInt("paperId"));
    }

    @Test
    public void statisticsShowWhatTheServerComputesAndFollowAChangedMark() throws IOException {
        JsonObject before = app.api("class_mark", "paperId=501&classId=71&markType=1");
        assertHeader(openStatistics(), before);

        // Sets a mark of 10 for one student on one question, which changes the class statistics.
        app.post("question_record", "paperId=501&studentUid=7104&questionId=50101&mark=10");
        try {
            JsonObject after = app.api("class_mark", "paperId=501&classId=71&markType=1");
            // Requires the minimum mark to change, otherwise the second header check could pass on
            // stale data.
            assertNotEquals(before.getAsJsonObject("paperStatistics").get("minMark"),
                    after.getAsJsonObject("paperStatistics").get("minMark"));
            // Leaves the statistics screen and opens it again so the app refetches.
            nav.popBackStack();
            idle();
            assertHeader(openStatistics(), after);
        } finally {
            // Restores the server's original record even when an assertion above fails.
            app.post("update_record", "paperId=501&questionId=50101&studentUid=7104&markType=1");
        }
    }

    @Test
    public void wrongTabListsTheQuestionsMostOftenWrongFirst() throws IOException {
        StatisticsFragment statistics = openStatistics();
        TeacherApp.tapTitle(statistics.getMDatabind().tabIndicator, "高频错题");
        StatisticsChildWrongFragment wrong = until(() -> app.find(StatisticsChildWrongFragment.class));
        JsonArray expected = app.api("class_mark", "paperId=501&classId=71&markType=1").getAsJsonArray("wrongQuestions");
        // The shown rows must match the server's list in count and order by name, and the wrong
        // count may never rise from one row to the next.
        until(() -> wrong.adapter.getData().size() == expected.size());
        List<?> shown = wrong.adapter.getData();
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getAsJsonObject().get("name").getAsString(), ((WrongQuestion) shown.get(i)).getName());
            if (i > 0) {
                assertTrue(((WrongQuestion) shown.get(i - 1)).getWrong() >= ((WrongQuestion) shown.get(i)).getWrong());
            }
        }
    }

    @Test
    public void tappingAStudentOpensCorrectForThatStudent() {
        openStatistics();
        StatisticsChildMarkFragment ranking = until(() -> app.find(StatisticsChildMarkFragment.class));
        RecyclerView list = ranking.getMDatabind().recyclerView;
        // Position 1 is the second row of the ranking; its data item at the same index gives the
        // expected uid.
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        StudentMark student = ranking.mAdapter.getData().get(1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        until(() -> nav.getCurrentDestination().getId() == R.id.correctFragment);

        android.os.Bundle args = nav.getBackStackEntry(R.id.correctFragment).getArguments();
        assertEquals(student.getStudentUid(), args.getInt("studentUid"));
        assertEquals(501, args.getInt("paperId"));
        assertEquals(71, args.getInt("classId"));
        // The correct screen must receive the personal mark type along with the student, paper and
        // class.
        assertEquals(MarkTypeEnum.PERSONAL, args.get("type"));
    }

    @Test
    public void studentMarksShowThatStudentAndFollowASwitch() throws IOException {
        StudentMarkFragment marks = openStudentMarks(7101);
        assertStudentShown(marks, 7101);

        // The class's studentMarks order is used as the pager index, so the pager's pages must
        // follow that order.
        int next = indexOf(7102);
        marks.binding.viewPager.setCurrentItem(next);
        assertStudentShown(marks, 7102);
    }

    @Test
    public void anUnknownStudentShowsTheErrorState() {
        openStudentMarks(9999);
        // The error dialog must be showing and mention the unknown uid somewhere in its text.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog()).contains("9999"));
    }

    @Test
    public void aMarkPrintedWithAnExponentKeepsItsExponent() {
        // A mark that prints in exponent form must keep the exponent rather than expanding to
        // digits.
        assertEquals("1.0E10", StringUtils.toDisplayString(1.0E10));
    }

    @Test
    public void theStatisticsFooterOpensThePapersAlbumPage() {
        openStatistics().getMDatabind().bottomLayout.performClick();
        WebViewFragment page = until(() -> app.find(WebViewFragment.class));
        WebView web = until(() -> PenApp.view(page.requireView(), WebView.class));
        // The footer's page is loaded with the paper, class and mark type appended to the server's
        // base URL.
        assertEquals(app.server.baseUrl() + "/h5/check/analyse_smart_album.vm?paperId=501&classId=71&markType=1",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void writingOnAPageOpensItsPaperAndAnUnknownPageShowsTheErrorToast() {
        OrdinaryFragment ordinary = until(() -> app.find(OrdinaryFragment.class));
        // Waits for the tabs to load, then takes the first class as the one the pen must open.
        until(() -> !ordinary.getMDatabind().tabLayout.mData.isEmpty());
        int classId = ((Classe) ordinary.getMDatabind().tabLayout.mData.get(0).data).getClassId();
        StandInPen pen = connectPen();

        // No paper is printed in book 9999: the server's error shows, the screen stays.
        writeOnBook(pen, "9999");
        until(() -> ShadowToast.getLatestToast() != null && text(ShadowToast.getLatestToast().getView()).contains("9999"));
        // After the failed lookup the navigation destination has not moved.
        assertEquals(R.id.drameRenFragment, nav.getCurrentDestination().getId());

        // Book 8801 is paper 501; its A4 page 2 is the first student's second page.
        writeOnBook(pen, "8801");
        until(() -> nav.getCurrentDestination().getId() != R.id.drameRenFragment);
        // The argument check reads the statistics entry from the back stack, so the pen path must
        // pass through the statistics destination.
        android.os.Bundle args = nav.getBackStackEntry(R.id.statisticsFragment).getArguments();
        assertEquals(501, args.getInt("paperId"));
        assertEquals(classId, args.getInt("classId"));
        assertEquals(7101, args.getInt("studentId"));
    }

    // ---- helpers ----

    /** The stand-in pen, connected through the app's scanner. */
    private StandInPen connectPen() {
        // The pen is powered on before app.connectPen so that the app's scan can find it.
        StandInPen pen = StandInPen.powerOn(app.main, "3inNut-0001", "C0:FF:EE:00:00:01");
        app.connectPen();
        return pen;
    }

    /** One stroke on page code 1; the SDK's registration would bring this table of its pages (book's A4 pages). */
    private void writeOnBook(StandInPen pen, String book) {
        // Replaces the SDK's page table so that the stroke's page maps to the given book.
        HcBle.getInstance().setPaperResource(List.of(TeacherApp.a4Sheets("paper-" + book, book, 1, 1, 54, 1)));
        // Three points a few units apart on page 1 form one short stroke.
        pen.write(1, new int[]{5000, 3000}, new int[]{5032, 3010}, new int[]{5064, 3020});
    }

    private StatisticsFragment openStatistics() {
        nav.navigate(DrameRenFragmentDirections.actionDrameRenFragmentToStatisticsFragment()
                .setClassId(71).setPaperId(501).setSubjectId(1));
        StatisticsFragment statistics = until(() -> app.find(StatisticsFragment.class));
        // mPaperMark becomes non-null once the statistics data has loaded into the binding.
        until(() -> statistics.getMDatabind().mPaperMark != null);
        return statistics;
    }

    @SuppressWarnings("unchecked")
    private StudentMarkFragment openStudentMarks(int studentUid) {
        openStatistics();
        StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment action =
                StatisticsFragmentDirections.actionStatisticsFragmentToStudentMarkFragment();
        // The arguments are put straight into the action's argument map, including a uid the class
        // may not contain.
        action.arguments.put("type", MarkTypeEnum.PERSONAL);
        action.arguments.put("classId", 71);
        action.arguments.put("studentUid", studentUid);
        action.arguments.put("paperId", 501);
        nav.navigate(action);
        return until(() -> app.find(StudentMarkFragment.class));
    }

    private void assertHeader(StatisticsFragment statistics, JsonObject classMark) {
        StatisticsFragmentBinding b = statistics.getMDatabind();
        JsonObject s = classMark.getAsJsonObject("paperStatistics");
        // The wait ends once the max and min texts match, and the remaining header fields are then
        // asserted once. The pass rate is shown as an integer followed by a percent sign.
        until(() -> b.maxMarkText.getText().toString().equals(display(s.get("maxMark").getAsDouble()))
                && b.minMarkText.getText().toString().equals(display(s.get("minMark").getAsDouble())));
        assertEquals(display(s.get("averageMark").getAsDouble()), b.averageMarkText.getText().toString());
        assertEquals(s.get("averagePassMark").getAsInt() + "%", b.passRateText.getText().toString());
        assertEquals(classMark.getAsJsonObject("classInfo").get("name").getAsString(), b.classNameText.getText().toString());
    }

    private void assertStudentShown(StudentMarkFragment marks, int studentUid) throws IOException {
        JsonObject info = app.api("student_mark", "paperId=501&studentUid=" + studentUid + "&markType=1");
        String name = info.getAsJsonObject("student").get("name").getAsString();
        // The toolbar title must show the student's name from student_mark before the question
        // list is compared.
        until(() -> name.equals(String.valueOf(marks.binding.collapsingToolbar.getTitle())));
        JsonArray questions = info.getAsJsonArray("questions");
        until(() -> {
            RecyclerView list = currentPageList(marks);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            // The list matches only when it has as many questions as the server and every mark is
            // equal in the same order.
            List<Question> shown = ((com.vellarex.app.ui.adapter.CorrectChildRecyclerViewAdapter) list.getAdapter()).getData();
            if (shown.size() != questions.size()) {
                return false;
            }
            for (int i = 0; i < shown.size(); i++) {
                if (shown.get(i).getMark() != questions.get(i).getAsJsonObject().get("mark").getAsDouble()) {
                    return false;
                }
            }
            return true;
        });
    }

    private RecyclerView currentPageList(StudentMarkFragment marks) {
        StudentMarkItemFragment page = app.find(StudentMarkItemFragment.class);
        // The page is treated as absent while the pager still shows a page for another student, so
        // a wait never accepts the previous student's list.
        return page == null || page.binding == null || page.studentUid != marks.studentUid ? null : page.binding.recyclerView;
    }

    private int indexOf(int studentUid) throws IOException {
        JsonArray students = app.api("class_mark", "paperId=501&classId=71&markType=1").getAsJsonArray("studentMarks");
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).getAsJsonObject().get("studentUid").getAsInt() == studentUid) {
                return i;
            }
        }
        // Fails the test when the uid is not in the class's studentMarks.
        throw new AssertionError("no student " + studentUid);
    }

    private static String display(double value) {
        // Whole values lose their decimal part: 85.0 gives "85", 85.5 gives "85.5", and 1.0E10
        // gives "10000000000" through the long cast.
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static List<String> names(JsonArray items) {
        List<String> names = new ArrayList<>();
        for (JsonElement item : items) {
            names.add(item.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static String text(Dialog dialog) {
        // A dialog's text is collected from its window's decor view.
        return text(dialog.getWindow().getDecorView());
    }

    private static String text(android.view.View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(android.view.View view, StringBuilder all) {
        // Depth-first walk that appends each TextView's text followed by a newline, including
        // subclasses such as buttons. Views that are neither TextViews nor groups add nothing.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
    }
}
