package com.vellarex.app;

import static com.vellarex.app.TeacherApp.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.data.prefs.BlePenScanner;
import app.pen.listener.PenScanListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanritix.blepen.cmdHandler.base.PackageHandlerData;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.BlePenDataHelper;
import com.lanritix.blepen.helper.CmdManager;
import com.lanritix.blepen.helper.FilterNoiseApi;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.helper.SdkInterfaceApi;
import com.lanritix.blepen.helper.StrokeManager;
import com.lanritix.blepen.helper.WriteCodeDecoder;
import com.vellarex.app.app.weight.drameren.MarkRulerView;
import com.vellarex.app.data.model.bean.drameren.Question;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.data.model.enums.BleConnectStatusEnum;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragmentDirections;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.pen.StandInPen;

/**
 * Marking paper 501 of class 71 (stand-in server's seed) on the correct screen: with the stand-in
 * pen, by the ruler, revoking, switching students. Each student writes on two code pages of the
 * paper (student n on pages 2n-1 and 2n); a question box is in millimetres on its sheet page.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectTest {
    private TeacherApp app;
    private StandInPen pen;
    private Map<String, Double> seedMarks;

    @Before
    public void teacherWithAConnectedPen() throws IOException {
        // The pen SDK keeps its state in singletons; each test starts a new app session.
        HcBle.context = null;
        HcBle.INSTANCE = null;
        BleManagerHelper.INSTANCE = null;
        CmdManager.INSTANCE = null;
        BlePenDataHelper.blePenDataHelper = null;
        SdkInterfaceApi.sdkInterfaceApi = null;
        FilterNoiseApi.filterNoiseApi = null;
        WriteCodeDecoder.INSTANCE = null;
        StrokeManager.INSTANCE = null;
        PackageHandlerData.INSTANCE = null;
        BlePenScanner.instance = null;
        pen = StandInPen.powerOn(RuntimeEnvironment.getApplication(), "3inNut-0001", "C0:FF:EE:00:00:01");
        app = new TeacherApp();
        connectPen();
        // The SDK's paper table for paper 501: code pages 1-8 are the sheets of class 71.
        List<PaperInfo> sheets = new ArrayList<>();
        for (int page = 1; page <= 8; page++) {
            PaperInfo sheet = new PaperInfo(210, 297, "501");
            sheet.setUserAppliedPaperId("8801");
            sheet.setPaperNum(page);
            sheet.setPageIdxBegin(1);
            sheet.setPageIdxEnd(1);
            sheet.setLogicalStart(page);
            sheets.add(sheet);
        }
        HcBle.getInstance().setPaperResource(sheets);
        seedMarks = marksOf(7102, 7103);
    }

    @After
    public void restoreTheMarks() throws IOException {
        Map<String, Double> now = marksOf(7102, 7103);
        for (Map.Entry<String, Double> seed : seedMarks.entrySet()) {
            if (!seed.getValue().equals(now.get(seed.getKey()))) {
                String[] key = seed.getKey().split("/");
                app.post("question_record", "paperId=501&studentUid=" + key[0] + "&questionId=" + key[1] + "&mark=" + seed.getValue());
            }
        }
        now.keySet().removeAll(seedMarks.keySet());
        for (String added : now.keySet()) {
            String[] key = added.split("/");
            app.post("update_record", "paperId=501&questionId=" + key[1] + "&studentUid=" + key[0] + "&markType=1");
        }
    }

    @Test
    public void aStrokeInQuestionTwosBoxRecordsItsMarkAndTheTotalFollows() throws IOException {
        CorrectFragment correct = openCorrect(7102);
        CorrectChildFragment page = pageOf(correct, 7102);
        // Student 2's first sheet is code page 3; box of question 2 at 170-200 x 150-165 mm,
        // deducting its 10 marks (the default scoring pattern).
        pen.write(3, mm(184, 157), mm(185, 158), mm(186, 159));
        until(() -> mark(page, 50102) == 0.0);
        assertEquals(0.0, serverMark(7102, 50102), 0.001);
        double total = app.api("student_mark", "paperId=501&studentUid=7102&markType=1")
                .getAsJsonObject("student").get("markTotal").getAsDouble();
        until(() -> total == Double.parseDouble(String.valueOf(studentMark(correct, 7102).getMarkTotal())));
    }

    @Test
    public void aStrokeOutsideEveryBoxRecordsNothing() throws IOException {
        CorrectFragment correct = openCorrect(7102);
        CorrectChildFragment page = pageOf(correct, 7102);
        pen.write(3, mm(100, 250), mm(101, 251));
        // then one in question 1's upper box (170-200 x 40-55 mm, 10 marks)
        pen.write(3, mm(185, 45), mm(186, 46));
        until(() -> mark(page, 50101) == 0.0);
        Map<String, Double> now = marksOf(7102, 7103);
        now.remove("7102/50101");
        Map<String, Double> others = new HashMap<>(seedMarks);
        others.remove("7102/50101");
        assertEquals(others, now);
    }

    @Test
    public void aManualMarkAndItsRevokeChangeTheStoredMarks() throws IOException {
        CorrectFragment correct = openCorrect(7103);
        CorrectChildFragment page = pageOf(correct, 7103);
        until(() -> page.mAdapter.getData().size() == 4);
        // Question 2 (10 marks); in the deduct pattern the ruler runs from -10 to 0.
        page.mAdapter.getOnItemClickListener().onItemClick(page.mAdapter, null, 1);
        MaterialDialog ruler = until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rulerView) != null ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        ((MarkRulerView) ruler.findViewById(R.id.rulerView)).setCurrentScale(-3f);
        DialogActionExtKt.getActionButton(ruler, WhichButton.POSITIVE).performClick();
        until(() -> mark(page, 50102) == 7.0);
        assertEquals(7.0, serverMark(7103, 50102), 0.001);

        TextView revoke = new TextView(app.main);
        revoke.setId(R.id.ur_student);
        page.mAdapter.getOnItemChildClickListener().onItemChildClick(page.mAdapter, revoke, 1);
        MaterialDialog confirm = until(() -> ShadowDialog.getLatestDialog() != ruler && ShadowDialog.getLatestDialog().isShowing()
                && DialogActionExtKt.hasActionButtons((MaterialDialog) ShadowDialog.getLatestDialog()) ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();
        until(() -> mark(page, 50102) == 0.0);
        assertEquals("default", question(app.api("student_mark", "paperId=501&studentUid=7103&markType=1"), 50102).get("status").getAsString());
    }

    @Test
    public void switchingStudentsLoadsTheOthersMarks() throws IOException {
        CorrectFragment correct = openCorrect(7101);
        correct.getMDatabind().viewPager.setCurrentItem(2, false);
        until(() -> correct.currentStudentUid == 7103);
        assertEquals("李娜", correct.getMDatabind().detailText.getText().toString());
        CorrectChildFragment page = pageOf(correct, 7103);
        until(() -> page.mAdapter.getData().size() == 4);
        JsonObject marks = app.api("student_mark", "paperId=501&studentUid=7103&markType=1");
        for (Question q : page.mAdapter.getData()) {
            assertEquals(question(marks, q.getQuestionId()).get("mark").getAsDouble(), q.getMark(), 0.001);
        }
    }

    // ---- helpers ----

    private void connectPen() {
        List<BleDevice> found = new ArrayList<>();
        boolean[] finished = new boolean[1];
        BlePenScanner.getInstance().scanListener = new PenScanListener() {
            public void onScanStarted() { }
            public void onScanFinished() { finished[0] = true; }
            public void onScanning(BleDevice device) { found.add(device); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BleManagerHelper.getInstance().openBleAndScan(activity);
        TeacherApp.idle();
        BleManagerHelper.getInstance().cancelScan();
        until(() -> finished[0]);
        List<BleConnectStatusEnum> states = new ArrayList<>();
        BlePenScanner.getInstance().connect2(found.get(0), status -> states.add(status.getBleConnectState()));
        until(() -> states.contains(BleConnectStatusEnum.DISCOVERY));
    }

    /** Code x/y of a point at (x, y) mm on a sheet (a code cell is 1.905 mm, 32 units). */
    private static int[] mm(double x, double y) {
        return new int[]{(int) Math.round(x / 1.905 * 32), (int) Math.round(y / 1.905 * 32)};
    }

    /** Opens Correct for a student of class 71 from the paper's statistics, as the app does. */
    private CorrectFragment openCorrect(int studentUid) {
        app.nav.navigate(DrameRenFragmentDirections.actionDrameRenFragmentToStatisticsFragment()
                .setClassId(71).setPaperId(501).setSubjectId(1));
        StatisticsFragment statistics = until(() -> app.find(StatisticsFragment.class));
        until(() -> statistics.getMDatabind().mPaperMark != null);
        app.nav.navigate(StatisticsFragmentDirections.actionStatisticsFragmentToCorrectFragment()
                .setType(MarkTypeEnum.PERSONAL).setClassId(71).setStudentUid(studentUid).setPaperId(501));
        CorrectFragment correct = until(() -> app.find(CorrectFragment.class));
        until(() -> correct.currentStudentUid == studentUid && pageOf(correct, studentUid) != null);
        return correct;
    }

    private static CorrectChildFragment pageOf(CorrectFragment correct, int studentUid) {
        for (androidx.fragment.app.Fragment f : correct.fragments) {
            CorrectChildFragment page = (CorrectChildFragment) f;
            if (page.studentUid == studentUid && page.isResumed() && page.mAdapter != null) {
                return page;
            }
        }
        return null;
    }

    private static double mark(CorrectChildFragment page, int questionId) {
        for (Question q : page.mAdapter.getData()) {
            if (q.getQuestionId() == questionId) {
                return q.getMark();
            }
        }
        return -1;
    }

    private StudentMark studentMark(CorrectFragment correct, int studentUid) {
        PaperViewModel papers = new ViewModelProvider(correct.requireActivity()).get(PaperViewModel.class);
        for (StudentMark m : papers.paperMark.getValue().getStudentMarks()) {
            if (m.getStudentUid() == studentUid) {
                return m;
            }
        }
        throw new AssertionError("no student " + studentUid);
    }

    private double serverMark(int studentUid, int questionId) throws IOException {
        return question(app.api("student_mark", "paperId=501&studentUid=" + studentUid + "&markType=1"), questionId)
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
            JsonArray questions = app.api("student_mark", "paperId=501&studentUid=" + uid + "&markType=1").getAsJsonArray("questions");
            for (JsonElement q : questions) {
                JsonObject o = q.getAsJsonObject();
                if (!o.get("status").getAsString().equals("default")) {
                    marks.put(uid + "/" + o.get("questionId").getAsInt(), o.get("mark").getAsDouble());
                }
            }
        }
        return marks;
    }
}
