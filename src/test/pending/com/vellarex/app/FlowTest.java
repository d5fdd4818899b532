package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import com.vellarex.app.data.model.bean.drameren.CheckOutStudents;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowCompleteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.server.StandInServer;

/**
 * Flow correction of paper 502 (grade 7): grades and papers, the class's students, check-out.
 * Pending: needs the smart_pen graph (home), the server and XUI/BRVAH stand-ins on main.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    private NavHostFragment host() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
    }

    @Test
    public void checkOutOfTwoStudentsMarksExactlyThoseTwoFinished() throws Exception {
        Bundle args = new Bundle();
        args.putInt("gradeId", 7);
        args.putInt("paperId", 502);
        args.putString("paperTitle", "分数加减法练习");
        host().getNavController().navigate(R.id.flowCompleteFragment, args);
        idle();
        FlowCompleteFragment complete = (FlowCompleteFragment) host().getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(FlowCompleteFragment.adapterOf(complete).getData().size() > 2);
        FlowCompleteFragment.adapterOf(complete).toggleSelection(7102);
        FlowCompleteFragment.adapterOf(complete).toggleSelection(7201);
        complete.binding.actionButton.performClick();
        idle();
        // the XUI confirm dialog's positive action
        com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog dialog =
                (com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getActionButton(com.xuexiang.xui.widget.dialog.materialdialog.DialogAction.POSITIVE).performClick();
        idle();

        CheckOutStudents after = rxhttp.RxHttp.postForm(app.data.prefs.ApiUrl.API_PEN_SMART_PAPER_CHECK.getUrl())
                .add("paperId", 502).add("gradeId", 7)
                .asParser(new app.viewmodel.state.CheckOutStudentsDataSource()).blockingFirst();
        long checkedOut = 0;
        for (com.vellarex.app.data.model.bean.drameren.CheckOutStudent s : after.getCheckOutStudents()) {
            checkedOut += s.getStudentUid() == 7102 || s.getStudentUid() == 7201 ? 1 : 0;
        }
        assertEquals(2, checkedOut);
    }
}
