package com.vellarex.app;

import static com.vellarex.app.TeacherApp.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellarex.app.data.model.bean.drameren.Grade;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowCompleteFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectFragment;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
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

    @Before
    public void flowTab() throws IOException {
        app = new TeacherApp();
        DrameRenFragment home = until(() -> app.find(DrameRenFragment.class));
        home.getMDatabind().pager.setCurrentItem(1, false);
    }

    @Test
    public void gradesAndTheirFlowPapersComeFromTheServer() throws IOException {
        FlowFragment flow = until(() -> app.find(FlowFragment.class));
        JsonArray grades = app.api("grades", "").getAsJsonArray("grades");
        until(() -> flow.getMDatabind().tabLayout.mData.size() == grades.size());
        for (int i = 0; i < grades.size(); i++) {
            assertEquals(grades.get(i).getAsJsonObject().get("id").getAsInt(),
                    ((Grade) flow.getMDatabind().tabLayout.mData.get(i).data).getId());
        }

        List<String> expected = new ArrayList<>();
        for (JsonElement p : app.api("grade_albums", "pageNumber=1&pageSize=100&gradeId=" + grades.get(0).getAsJsonObject().get("id"))
                .getAsJsonArray("papers")) {
            expected.add(p.getAsJsonObject().get("name").getAsString());
        }
        assertEquals(expected, shownPapers());
    }

    @Test
    public void aClassShowsItsStudentsWithTheirMarkingStatus() throws IOException {
        FlowSubjectChildFragment firstClass = openPaper(502);
        JsonArray students = app.api("class_mark", "paperId=502&classId=" + firstClass.classId + "&markType=0")
                .getAsJsonArray("studentMarks");
        until(() -> firstClass.adapter.getData().size() == students.size());
        Map<Integer, String> expected = new HashMap<>();
        for (JsonElement s : students) {
            expected.put(s.getAsJsonObject().get("studentUid").getAsInt(), s.getAsJsonObject().get("status").getAsString());
        }
        Map<Integer, String> shown = new HashMap<>();
        RecyclerView list = firstClass.getMDatabind().recyclerView;
        for (int i = 0; i < students.size(); i++) {
            StudentMark student = firstClass.adapter.getData().get(i);
            shown.put(student.getStudentUid(), student.getStatus());
            int row = i;
            until(() -> list.findViewHolderForAdapterPosition(row) != null);
            assertEquals(student.getName(), ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_name)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void checkingOutTwoStudentsMarksExactlyThoseTwoFinished() throws IOException {
        openPaper(502);
        FlowSubjectFragment subject = until(() -> app.find(FlowSubjectFragment.class));
        Set<Integer> before = checkedOut();
        subject.getMDatabind().backButton.performClick();
        FlowCompleteFragment complete = until(() -> app.find(FlowCompleteFragment.class));
        until(() -> FlowCompleteFragment.adapterOf(complete).getData().size() > 2);
        FlowCompleteFragment.adapterOf(complete).toggleSelection(7102);
        FlowCompleteFragment.adapterOf(complete).toggleSelection(7201);
        complete.binding.actionButton.performClick();
        MaterialDialog confirm = until(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        before.add(7102);
        before.add(7201);
        until(() -> checkedOut().equals(before));
    }

    // ---- helpers ----

    private List<String> shownPapers() {
        FlowChildFragment papers = until(() -> app.find(FlowChildFragment.class));
        RecyclerView list = papers.getMDatabind().recyclerView;
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int row = i;
            until(() -> list.findViewHolderForAdapterPosition(row) != null);
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView5)).getText().toString());
        }
        return shown;
    }

    /** Taps the flow paper in the first grade's list and returns the first class's students. */
    private FlowSubjectChildFragment openPaper(int paperId) {
        FlowChildFragment papers = until(() -> app.find(FlowChildFragment.class));
        RecyclerView list = papers.getMDatabind().recyclerView;
        int row = until(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && ((com.vellarex.app.ui.adapter.FlowChildRecyclerViewAdapter) list.getAdapter())
                        .snapshot().get(i).getPaperId() == paperId) {
                    return i;
                }
            }
            return null;
        });
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return until(() -> app.find(FlowSubjectChildFragment.class));
    }

    private Set<Integer> checkedOut() {
        try {
            Set<Integer> uids = new HashSet<>();
            for (JsonElement s : app.api("paper_check", "paperId=502&gradeId=7").getAsJsonArray("checkOutStudents")) {
                uids.add(s.getAsJsonObject().get("studentUid").getAsInt());
            }
            return uids;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
