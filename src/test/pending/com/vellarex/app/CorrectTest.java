package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.data.prefs.BleDataCollector;
import app.viewmodel.request.StudentMarkCoroutineKt;

import com.lanritix.blepen.bean.BleStartData;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.Question;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import com.vellarex.app.ui.fragment.drameren.correct.CorrectFragment;
import com.vellarex.app.viewmodel.state.PaperViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.StandInServer;

/**
 * Marking paper 501 of class 71 (seed of the stand-in server): by pen, by hand, revoke, switching
 * students. Pending: needs the smart_pen graph (home), the server and the pen stand-in on main.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectTest {
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens Correct for student 7102 the way Statistics does: marks of the class, then navigate. */
    private CorrectFragment openCorrect(int studentUid) throws Exception {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        NavController nav = host.getNavController();
        PaperViewModel papers = new androidx.lifecycle.ViewModelProvider(activity).get(PaperViewModel.class);
        papers.paperMarkResult.setValue(me.hgj.jetpackmvvm.state.ResultState.onAppSuccess(
                (PaperMark) TestRequests.await(c -> app.network.api.DrameRenApiProvider.getDrameRenApi().getClassMark(501, 71, 0, c))));
        Bundle args = new Bundle();
        args.putSerializable("type", MarkTypeEnum.PERSONAL);
        args.putInt("classId", 71);
        args.putInt("studentUid", studentUid);
        args.putInt("paperId", 501);
        nav.navigate(R.id.correctFragment, args);
        idle();
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return (CorrectFragment) shown;
    }

    private StudentMarkInfo marks(int studentUid) throws Exception {
        return (StudentMarkInfo) TestRequests.await(c -> StudentMarkCoroutineKt.studentMark(501, studentUid, false, c));
    }

    private double mark(int studentUid, int questionId) throws Exception {
        for (Question q : marks(studentUid).getQuestions()) {
            if (q.getQuestionId() == questionId) {
                return q.getMark();
            }
        }
        throw new AssertionError("no question " + questionId);
    }

    /** A stroke at (x, y) on code page 1 of paper 501, as the pen SDK hands it to the collector. */
    private void stroke(float x, float y) {
        BleDataCollector collector = BleDataCollector.sharedInstance;
        assertNotNull(collector);
        PenStrokes.write(collector, 501, 1, x, y);
        idle();
    }

    @Test
    public void strokeInQuestionTwoBoxRecordsItsMarkAndTheTotalFollows() throws Exception {
        CorrectFragment correct = openCorrect(7102);
        stroke(185, 158); // box 5013: question 50102, 10 marks (deduct mode: 10 off)
        assertEquals(0.0, mark(7102, 50102), 0.001);
        CorrectChildFragment child = (CorrectChildFragment) correct.fragments.get(1);
        assertEquals(String.valueOf((int) marks(7102).getStudent().getMarkTotal()),
                child.headerDatabind.rollingText.getTargetText().toString());
    }

    @Test
    public void strokeOutsideEveryBoxRecordsNothing() throws Exception {
        openCorrect(7102);
        double before = marks(7102).getStudent().getMarkTotal();
        stroke(100, 250);
        assertEquals(before, marks(7102).getStudent().getMarkTotal(), 0.001);
    }

    @Test
    public void manualMarkAndRevokeChangeTheStoredMarks() throws Exception {
        CorrectFragment correct = openCorrect(7103);
        CorrectChildFragment child = (CorrectChildFragment) correct.fragments.get(2);
        child.personalMode = false;
        child.mAdapter.getOnItemClickListener().onItemClick(child.mAdapter, null, 1); // question 2
        idle();
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.vellarex.app.app.weight.drameren.MarkRulerView) dialog.findViewById(R.id.rulerView)).setCurrentScale(7f);
        com.afollestad.materialdialogs.actions.DialogActionExtKt.getActionButton(dialog, com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick();
        idle();
        assertEquals(7.0, mark(7103, 50102), 0.001);

        child.mAdapter.getOnItemChildClickListener().onItemChildClick(child.mAdapter, new TextView(activity) {{ setId(R.id.ur_student); }}, 1);
        idle();
        dialog = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.afollestad.materialdialogs.actions.DialogActionExtKt.getActionButton(dialog, com.afollestad.materialdialogs.WhichButton.POSITIVE).performClick();
        idle();
        assertEquals(0.0, mark(7103, 50102), 0.001);
    }

    @Test
    public void switchingStudentsLoadsTheOthersMarks() throws Exception {
        CorrectFragment correct = openCorrect(7101);
        correct.mDatabind.viewPager.setCurrentItem(2, false);
        idle();
        assertEquals(7103, correct.currentStudentUid);
        assertEquals("李娜", correct.mDatabind.detailText.getText().toString());
        CorrectChildFragment child = (CorrectChildFragment) correct.fragments.get(2);
        assertEquals(4.0, child.mAdapter.getData().get(1).getMark(), 0.001);
    }
}
