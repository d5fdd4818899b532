/*
 * Drives the teacher app's flow-correction screens under Robolectric and compares what they show
 * with the answers the same server gives when asked directly through app.api. Each test starts
 * from its own TeacherApp, moves through the screens by clicking views, and uses until to poll
 * until an asynchronous load has reached the views before it asserts. The helpers turn both sides
 * into comparable values: flowPapers reads a grade's papers from "grade_albums", shownPapers reads
 * the rendered rows, and checkedOut reads the checked-out student uids for paper 502.
 */
package com.vellarex.app;

import static com.vellarex.app.TeacherApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellarex.app.app.weight.verticaTab.VerticalTabLayout;
import com.vellarex.app.data.model.bean.drameren.Grade;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowCompleteFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectFragment;
import com.vellarex.app.viewmodel.state.FlowCorrectionPaperItemViewModel;
import com.vellarex.app.viewmodel.state.FlowCorrectionPaperItemViewModelFactory;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The teacher's flow tab against the stand-in server: grades, a grade's papers, a class, check-out. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {
    private TeacherApp app;

    /**
     * This runs before every test, so each test gets a fresh TeacherApp and no navigation state
     * carries over from another test.
     */
    @Before
    public void teacher() throws IOException {
        app = new TeacherApp();
    }

    @Test
    public void gradesAndTheirFlowPapersComeFromTheServer() throws IOException {
        FlowChildFragment papers = app.flowTab();
        FlowFragment flow = until(() -> app.find(FlowFragment.class));
        JsonArray grades = app.api("grades", "").getAsJsonArray("grades");
        // The tab column fills asynchronously, so the test waits until it holds one entry per
        // server grade; only then does the index-by-index id check below line up, which requires
        // the tabs to be in the server's order.
        until(() -> flow.getMDatabind().tabLayout.mData.size() == grades.size());
        for (int i = 0; i < grades.size(); i++) {
            assertEquals(grades.get(i).getAsJsonObject().get("id").getAsInt(),
                    ((Grade) flow.getMDatabind().tabLayout.mData.get(i).data).getId());
        }

        assertEquals(flowPapers(grades.get(0)), shownPapers(papers));
        // Each paper's subject tag shows the subject the server names for it.
        assertEquals(flowPapers(grades.get(0), "subjectName"), shownPapers(papers, R.id.tag));

        // A tap on the next grade in the tab column shows that grade's papers.
        RecyclerView column = flow.getMDatabind().tabLayout;
        until(() -> column.findViewHolderForAdapterPosition(1)).itemView.performClick();
        // The supplier returns null while the first FlowChildFragment is still the one found, so
        // until keeps polling until the fragment for the tapped grade has replaced it.
        FlowChildFragment next = until(() -> app.find(FlowChildFragment.class) != papers ? app.find(FlowChildFragment.class) : null);
        assertEquals(flowPapers(grades.get(1)), shownPapers(next));
    }

    @Test
    public void aClassTappedInTheColumnShowsItsStudentsWithTheirMarkingStatus() throws IOException {
        // The first class's fragment is kept so that the wait below can recognise the second class
        // by its different classId.
        FlowSubjectChildFragment firstClass = app.openFlowPaper(502);
        RecyclerView column = until(() -> app.find(FlowSubjectFragment.class)).getMDatabind().tabLayout;
        until(() -> column.findViewHolderForAdapterPosition(1)).itemView.performClick();
        FlowSubjectChildFragment secondClass = until(() -> {
            FlowSubjectChildFragment shown = app.find(FlowSubjectChildFragment.class);
            return shown != null && shown.classId != firstClass.classId ? shown : null;
        });
        // The expected students are requested with the class id that is now shown and with
        // markType=0.
        JsonArray students = app.api("class_mark", "paperId=502&classId=" + secondClass.classId + "&markType=0")
                .getAsJsonArray("studentMarks");
        until(() -> secondClass.adapter.getData().size() == students.size());
        // Status is compared as a map from studentUid to status, so this check does not depend on
        // row order; the loop below still checks each row's name against the adapter item at the
        // same position.
        Map<Integer, String> expected = new HashMap<>();
        for (JsonElement s : students) {
            expected.put(s.getAsJsonObject().get("studentUid").getAsInt(), s.getAsJsonObject().get("status").getAsString());
        }
        Map<Integer, String> shown = new HashMap<>();
        RecyclerView list = secondClass.getMDatabind().recyclerView;
        for (int i = 0; i < students.size(); i++) {
            StudentMark student = secondClass.adapter.getData().get(i);
            shown.put(student.getStudentUid(), student.getStatus());
            // The lambda can only capture effectively final values, so the changing index i is
            // copied into row for the wait.
            int row = i;
            until(() -> list.findViewHolderForAdapterPosition(row) != null);
            assertEquals(student.getName(), ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_name)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void checkingOutTwoStudentsMarksExactlyThoseTwoFinished() throws IOException {
        app.openFlowPaper(502);
        FlowSubjectFragment subject = until(() -> app.find(FlowSubjectFragment.class));
        // The uids checked out before the action are recorded, so the expected set is exactly
        // those plus 7102 and 7201; any other uid gained or lost keeps the final wait from
        // matching.
        Set<Integer> before = checkedOut();
        subject.getMDatabind().backButton.performClick();
        FlowCompleteFragment complete = until(() -> app.find(FlowCompleteFragment.class));
        // The list must hold more than two rows before toggleSelection is called by uid, or the
        // toggles may run before the data has arrived.
        until(() -> FlowCompleteFragment.adapterOf(complete).getData().size() > 2);
        FlowCompleteFragment.adapterOf(complete).toggleSelection(7102);
        FlowCompleteFragment.adapterOf(complete).toggleSelection(7201);
        complete.binding.actionButton.performClick();
        // Robolectric records the most recent dialog; the supplier yields null until that dialog
        // is a MaterialDialog, and then button searches its decor view for the button labelled
        // R.string.label_ok.
        MaterialDialog confirm = until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        button(confirm.getWindow().getDecorView(), complete.getString(R.string.label_ok)).performClick();

        before.add(7102);
        before.add(7201);
        // checkedOut queries the server again on every poll, so this waits until the check-out has
        // been recorded on the server, not just on screen.
        until(() -> checkedOut().equals(before));
    }

    @Test
    public void aTapOnAStudentRowSelectsThatStudent() throws IOException {
        app.openFlowPaper(502);
        until(() -> app.find(FlowSubjectFragment.class)).getMDatabind().backButton.performClick();
        FlowCompleteFragment complete = until(() -> app.find(FlowCompleteFragment.class));
        until(() -> FlowCompleteFragment.adapterOf(complete).getData().size() > 2);
        RecyclerView list = complete.binding.recyclerView;
        // Tapping row 0 must leave studentUids holding exactly one uid, the first item's, so a tap
        // selects only that student.
        until(() -> list.findViewHolderForAdapterPosition(0)).itemView.performClick();
        assertEquals(List.of(FlowCompleteFragment.adapterOf(complete).getData().get(0).getStudentUid()),
                FlowCompleteFragment.adapterOf(complete).studentUids);
    }

    @Test
    public void gradesLoadedAgainAfterATapLeaveTheBarWhereTheTabIsSelected() {
        app.flowTab();
        FlowFragment flow = until(() -> app.find(FlowFragment.class));
        VerticalTabLayout column = flow.getMDatabind().tabLayout;
        until(() -> column.findViewHolderForAdapterPosition(1)).itemView.performClick();
        until(() -> column.getSelectPosition() == 1);
        // The grades come again (the tab's load runs once more): the column gets them anew.
        Object pages = flow.mAdapter.fragments;
        flow.lazyLoadData();
        until(() -> flow.mAdapter.fragments != pages);
        // Pending main-thread work is flushed so the indicator has settled before its position is
        // compared with the column's selection.
        TeacherApp.idle();
        assertEquals(column.getSelectPosition(), column.getIndicator().selectedPosition);
    }

    @Test
    public void thePaperListsFactoryMakesThePaperListsViewModel() {
        // create must return a FlowCorrectionPaperItemViewModel when given that class.
        assertNotNull(new FlowCorrectionPaperItemViewModelFactory().create(FlowCorrectionPaperItemViewModel.class));
    }

    // ---- helpers ----

    private List<String> flowPapers(JsonElement grade) throws IOException {
        return flowPapers(grade, "name");
    }

    /**
     * field selects the JSON property to collect, so the paper names and their subject names come
     * from one request in the same order; pageSize=100 means a grade with more than 100 papers
     * would be cut off.
     */
    private List<String> flowPapers(JsonElement grade, String field) throws IOException {
        List<String> names = new ArrayList<>();
        for (JsonElement p : app.api("grade_albums", "pageNumber=1&pageSize=100&gradeId=" + grade.getAsJsonObject().get("id"))
                .getAsJsonArray("papers")) {
            names.add(p.getAsJsonObject().get(field).getAsString());
        }
        return names;
    }

    private static List<String> shownPapers(FlowChildFragment papers) {
        return shownPapers(papers, R.id.textView5);
    }

    private static List<String> shownPapers(FlowChildFragment papers, int textId) {
        RecyclerView list = papers.getMDatabind().recyclerView;
        // The adapter must be set and hold at least one row; if a grade had no papers, this wait
        // would not succeed.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only rows near the visible area, and
            // findViewHolderForAdapterPosition returns null for unbound rows, so each position is
            // scrolled to before its text is read.
            list.scrollToPosition(i);
            int row = i;
            until(() -> list.findViewHolderForAdapterPosition(row) != null);
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return shown;
    }

    private static android.view.View button(android.view.View view, String text) {
        // contentEquals compares the button's CharSequence text with the label character by
        // character.
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        // The search is depth-first and returns the first matching Button it meets; it returns
        // null when no Button in the tree has that exact text.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = button(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Set<Integer> checkedOut() {
        try {
            Set<Integer> uids = new HashSet<>();
            for (JsonElement s : app.api("paper_check", "paperId=502&gradeId=7").getAsJsonArray("checkOutStudents")) {
                uids.add(s.getAsJsonObject().get("studentUid").getAsInt());
            }
            return uids;
        } catch (IOException e) {
            // IOException is wrapped as an unchecked AssertionError so that checkedOut can be
            // called inside until's lambda, which cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }
}
