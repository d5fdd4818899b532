/*
 * Drives the correct screen for paper 502 through the UI with a simulated pen and checks the marks
 * against the server's student_mark API. Setup connects the pen, loads the SDK's sheet table and
 * snapshots every stored mark for three students. Teardown restores changed marks and clears added
 * ones, so each test starts from the same server data. Tests wait on UI state through until, and
 * find pages, rows and dialogs with the helpers below.
 */
package com.vellarex.app;

import static com.vellarex.app.TeacherApp.until;
import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.data.prefs.BleDataCollector;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.helper.HcBle;
import com.vellarex.app.app.weight.drameren.MarkRulerView;
import com.vellarex.app.data.model.bean.drameren.Question;
import com.vellarex.app.data.model.bean.drameren.Stroke;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowSubjectChildFragment;
import com.vellarex.app.viewmodel.state.PaperViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.pen.StandInPen;

/**
 * Marking flow paper 502 of class 71 (stand-in server's seed) on the correct screen: with the
 * stand-in pen, by the ruler, revoking, switching students. Student n writes on code page n; a
 * question box is in millimetres on the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectTest {
    private TeacherApp app;
    private StandInPen pen;
    /**
     * Keys have the form "uid/questionId" and map to stored marks, taken before each test.
     */
    private Map<String, Double> seedMarks;

    @Before
    public void teacherWithAConnectedPen() throws IOException {
        TeacherApp.newPenSession();
        pen = StandInPen.powerOn(RuntimeEnvironment.getApplication(), "3inNut-0001", "C0:FF:EE:00:00:01");
        app = new TeacherApp();
        app.connectPen();
        // The SDK's paper table for paper 502: code pages 1-4 are the sheets of class 71.
        List<PaperInfo> sheets = new ArrayList<>();
        for (int page = 1; page <= 4; page++) {
            // Each entry maps code page n to a sheet of the paper, matching the rule that student
            // n writes on code page n.
            sheets.add(TeacherApp.a4Sheets("502", "8802", page, 1, 1, page));
        }
        HcBle.getInstance().setPaperResource(sheets);
        seedMarks = marksOf(7101, 7103, 7104);
    }

    @After
    public void restoreTheMarks() throws IOException {
        Map<String, Double> now = marksOf(7101, 7103, 7104);
        for (Map.Entry<String, Double> seed : seedMarks.entrySet()) {
            // A seeded mark that now differs, or is gone, is posted back with its seed value.
            if (!seed.getValue().equals(now.get(seed.getKey()))) {
                String[] key = seed.getKey().split("/");
                app.post("question_record", "paperId=502&studentUid=" + key[0] + "&questionId=" + key[1] + "&mark=" + seed.getValue());
            }
        }
        // What remains after removing the seed keys are marks the test added, and each one is
        // cleared with update_record.
        now.keySet().removeAll(seedMarks.keySet());
        for (String added : now.keySet()) {
            String[] key = added.split("/");
            app.post("update_record", "paperId=502&questionId=" + key[1] + "&studentUid=" + key[0] + "&markType=1");
        }
    }

    @Test
    public void aStrokeInQuestionTwosBoxRecordsItsMarkAndTheTotalFollows() throws IOException {
        CorrectFragment correct = openCorrect(7103);
        CorrectChildFragment page = pageOf(correct, 7103);
        // Student 3's sheet is code page 3; question 2's box is at 170-200 x 150-165 mm, 5 marks.
        pen.write(3, mm(184, 157), mm(185, 158), mm(186, 159));
        // mm(184, 157) gives code (3091, 2637), since 184 / 1.905 * 32 is about 3090.8 and rounds
        // up. It lies inside question 2's box.
        until(() -> mark(page, 50202) == 5.0);
        assertEquals(5.0, serverMark(7103, 50202), 0.001);
        double total = app.api("student_mark", "paperId=502&studentUid=7103&markType=0")
                .getAsJsonObject("student").get("markTotal").getAsDouble();
        // total is read from the server once. The screen's total is compared through its string
        // form because getMarkTotal is not typed as a number.
        until(() -> total == Double.parseDouble(String.valueOf(studentMark(correct, 7103).getMarkTotal())));
    }

    @Test
    public void aStrokeOutsideEveryBoxRecordsNothing() throws IOException {
        CorrectFragment correct = openCorrect(7103);
        CorrectChildFragment page = pageOf(correct, 7103);
        // the pen lifts before the next stroke begins
        Stroke last = BleDataCollector.instance.currentStroke;
        pen.write(3, mm(100, 250), mm(101, 251));
        // The test waits until the collector holds a new three-dot stroke, so this stroke is
        // finished before the next one starts.
        until(() -> BleDataCollector.instance.currentStroke != last && BleDataCollector.instance.currentStroke.getDotArray().size() == 3);
        // then one in question 1's box (170-200 x 40-55 mm)
        pen.write(3, mm(185, 45), mm(186, 46));
        until(() -> mark(page, 50201) == 5.0);
        Map<String, Double> expected = new HashMap<>(seedMarks);
        expected.put("7103/50201", 5.0);
        // Only question 1's new mark may differ from the seed, which shows the stroke outside
        // every box stored nothing.
        assertEquals(expected, marksOf(7101, 7103, 7104));
    }

    @Test
    public void writingGoesOnAfterTheErrorDialogIsConfirmed() throws IOException {
        CorrectFragment correct = openCorrect(7103);
        CorrectChildFragment page = pageOf(correct, 7103);
        // Code page 9 is on no sheet of the paper: Correct can't place the stroke and says so.
        pen.write(9, mm(184, 157), mm(185, 158));
        // A null argument means any showing MaterialDialog counts as the error.
        MaterialDialog error = confirmError(null);
        // Back on the student's sheet, the pen's first stroke there comes dot-less (the SDK's page filter).
        pen.write(3, mm(184, 157), mm(185, 158), mm(186, 159));
        // The returning stroke raises a second error dialog. The first dialog is passed so that a
        // new one is awaited.
        confirmError(error);
        pen.write(3, mm(184, 157), mm(185, 158), mm(186, 159));
        until(() -> mark(page, 50202) == 5.0);
        assertEquals(5.0, serverMark(7103, 50202), 0.001);
    }

    @Test
    public void aManualMarkAndItsRevokeChangeTheStoredMarks() throws IOException {
        CorrectFragment correct = openCorrect(7104);
        CorrectChildFragment page = pageOf(correct, 7104);
        until(() -> page.mAdapter.getData().size() == 2);
        // Question 2 (5 marks): in flow marking the ruler runs from 0 to 5.
        row(page, 1).performClick();
        // The lambda yields the dialog only once it holds a ruler view, and null before that.
        MaterialDialog ruler = until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rulerView) != null ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        ((MarkRulerView) ruler.findViewById(R.id.rulerView)).setCurrentScale(3f);
        DialogActionExtKt.getActionButton(ruler, WhichButton.POSITIVE).performClick();
        until(() -> mark(page, 50202) == 3.0);
        assertEquals(3.0, serverMark(7104, 50202), 0.001);

        row(page, 1).findViewById(R.id.ur_student).performClick();
        // The revoke confirmation is the latest showing dialog other than the ruler that has
        // action buttons.
        MaterialDialog confirm = until(() -> ShadowDialog.getLatestDialog() != ruler && ShadowDialog.getLatestDialog().isShowing()
                && DialogActionExtKt.hasActionButtons((MaterialDialog) ShadowDialog.getLatestDialog()) ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();
        until(() -> mark(page, 50202) == 0.0);
        // After the revoke, the stored marks equal the seed again, so question 2's manual mark is
        // no longer stored.
        assertEquals(seedMarks, marksOf(7101, 7103, 7104));
    }

    @Test
    public void switchingStudentsLoadsTheOthersMarks() throws IOException {
        CorrectFragment correct = openCorrect(7103);
        // Page 0 of the view pager is student 7101 in this class list.
        correct.getMDatabind().viewPager.setCurrentItem(0, false);
        until(() -> correct.currentStudentUid == 7101);
        assertEquals("张伟", correct.getMDatabind().detailText.getText().toString());
        CorrectChildFragment page = until(() -> pageOf(correct, 7101));
        until(() -> page.mAdapter.getData().size() == 2);
        assertEquals(serverMark(7101, 50201), mark(page, 50201), 0.001);
        assertEquals(serverMark(7101, 50202), mark(page, 50202), 0.001);
    }

    // ---- helpers ----

    /** Code x/y of a point at (x, y) mm on a sheet (a code cell is 1.905 mm, 32 units). */
    private static int[] mm(double x, double y) {
        // A code cell of 1.905 mm spans 32 units. For example, 185 mm gives 185 / 1.905 * 32 =
        // 3107.6, which rounds to 3108.
        return new int[]{(int) Math.round(x / 1.905 * 32), (int) Math.round(y / 1.905 * 32)};
    }

    /** Opens Correct for a student of class 71 from the flow paper's class list, as the app does. */
    private CorrectFragment openCorrect(int studentUid) {
        FlowSubjectChildFragment students = app.openFlowPaper(502);
        RecyclerView list = students.getMDatabind().recyclerView;
        int row = 0;
        // The rows are searched in order until the row for the wanted uid is found.
        while (students.adapter.getData().get(row).getStudentUid() != studentUid) {
            row++;
        }
        int position = row;
        // The row's view holder exists only once the list has laid it out, so the click waits for
        // it.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        CorrectFragment correct = until(() -> app.find(CorrectFragment.class));
        // The wait lasts until Correct has switched to the student and that student's page is
        // resumed with its adapter ready.
        until(() -> correct.currentStudentUid == studentUid && pageOf(correct, studentUid) != null);
        return correct;
    }

    private static CorrectChildFragment pageOf(CorrectFragment correct, int studentUid) {
        for (androidx.fragment.app.Fragment f : correct.fragments) {
            CorrectChildFragment page = (CorrectChildFragment) f;
            // Only a resumed page with an adapter counts. Otherwise null is returned, which
            // callers waiting through until treat as not ready yet.
            if (page.studentUid == studentUid && page.isResumed() && page.mAdapter != null) {
                return page;
            }
        }
        return null;
    }

    /** Waits for an error dialog after the last one and taps its confirm button. */
    private static MaterialDialog confirmError(MaterialDialog last) {
        // The lambda yields the newest showing MaterialDialog other than last, and null while
        // there is none.
        MaterialDialog error = until(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        DialogActionExtKt.getActionButton(error, WhichButton.POSITIVE).performClick();
        return error;
    }

    /** The list row of the question at index (the list's first row is the header). */
    private static android.view.View row(CorrectChildFragment page, int index) {
        RecyclerView list = page.getMDatabind().recyclerView;
        // The adapter position is index + 1 because the header takes position 0.
        until(() -> list.findViewHolderForAdapterPosition(index + 1) != null);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private static double mark(CorrectChildFragment page, int questionId) {
        for (Question q : page.mAdapter.getData()) {
            if (q.getQuestionId() == questionId) {
                return q.getMark();
            }
        }
        // -1 is returned when the question is not listed, so a wait for a real mark keeps going.
        return -1;
    }

    private StudentMark studentMark(CorrectFragment correct, int studentUid) {
        // The view model is scoped to the activity, so it shares the screen's paperMark.
        PaperViewModel papers = new ViewModelProvider(correct.requireActivity()).get(PaperViewModel.class);
        for (StudentMark m : papers.paperMark.getValue().getStudentMarks()) {
            if (m.getStudentUid() == studentUid) {
                return m;
            }
        }
        throw new AssertionError("no student " + studentUid);
    }

    private double serverMark(int studentUid, int questionId) throws IOException {
        return question(app.api("student_mark", "paperId=502&studentUid=" + studentUid + "&markType=0"), questionId)
                .get("mark").getAsDouble();
    }

    private static JsonObject question(JsonObject studentMark, int questionId) {
        for (JsonElement q : studentMark.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("questionId").getAsInt() == questionId) {
                return q.getAsJsonObject();
            }
        }
        throw new AssertionError("no question " + questionId);
    }

    /** "uid/questionId" → stored mark of the marked questions. */
    private Map<String, Double> marksOf(int... studentUids) throws IOException {
        Map<String, Double> marks = new HashMap<>();
        for (int uid : studentUids) {
            JsonArray questions = app.api("student_mark", "paperId=502&studentUid=" + uid + "&markType=0").getAsJsonArray("questions");
            for (JsonElement q : questions) {
                JsonObject o = q.getAsJsonObject();
                // Questions with status "default" are left out, so the map holds only questions
                // that have a stored mark.
                if (!o.get("status").getAsString().equals("default")) {
                    marks.put(uid + "/" + o.get("questionId").getAsInt(), o.get("mark").getAsDouble());
                }
            }
        }
        return marks;
    }
}
