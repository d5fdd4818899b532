package com.vellarex.app;

import static com.vellarex.app.KtClassTab.find;
import static com.vellarex.app.KtClassTab.row;
import static com.vellarex.app.KtClassTab.tap;
import static com.vellarex.app.KtClassTab.tapLeftMenu;
import static com.vellarex.app.KtClassTab.tapRightMenu;
import static com.vellarex.app.KtClassTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.classes.CurriculumFragment;
import com.vellarex.app.fragment.classes.CurriculumUpdateDialogFragment;
import com.vellarex.app.utils.CacheUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The class tab's timetable: the week keeps its class when the class is switched and back on a slow network; a
 * teacher changes a lesson and sees it in the week; a change answered after the user left closes its form. */
@RunWith(RobolectricTestRunner.class)
public class KtCurriculumTest {

    private ActivityController<KTMainActivity> home;

    @After
    public void close() {
        if (home != null) {
            home.destroy();
        }
    }

    @Test
    public void changedLessonShowsInTheTimetable() throws Exception {
        home = KtClassTab.login("teacher01", KtClassTab.TEACHER);
        CurriculumFragment curriculum = KtClassTab.openPage(home.get(), "课程表", CurriculumFragment.class);
        ListView table = ((PullToRefreshListView) KtClassTab.descendants(curriculum.getView(),
                PullToRefreshListView.class).get(0)).getRefreshableView();
        waitFor("the week's lessons", () -> morning(table).getCount() == 30);
        // the morning grid: each period is its label and then Monday to Friday
        assertEquals("语文", lesson(table, 1));
        // Monday's and Tuesday's first lessons stand side by side, each in its own column
        View monday = row(morning(table), 1);
        View tuesday = row(morning(table), 2);
        assertTrue(monday.getWidth() > 0 && tuesday.getLeft() >= monday.getRight());

        // the next class and back on a slow network: the first class's week loads and stays, shown and cached, when
        // the other class's comes late
        PullToRefreshListView refreshTable =
                (PullToRefreshListView) KtClassTab.descendants(curriculum.getView(), PullToRefreshListView.class).get(0);
        KtClassTab.switchClassAndBackSlowly(curriculum.getView(), "the first class's week", () -> !refreshTable.isRefreshing());
        assertEquals("语文", lesson(table, 1));
        String cached = CacheUtils.getCacheData(RuntimeEnvironment.getApplication(), "curriculum_list_101_1301_8").getData();
        assertTrue(cached.contains("1301") && !cached.contains("1402"));

        MainFragment main = KtClassTab.mainFragment(home.get());
        tapLeftMenu(main.getView());
        tap(row(morning(table), 1).findViewById(R.id.tv_title1));
        CurriculumUpdateDialogFragment edit = find(curriculum.getChildFragmentManager(),
                CurriculumUpdateDialogFragment.class);
        View form = KtClassTab.dialogView(edit);
        assertEquals("星期一 第1节", ((TextView) form.findViewById(R.id.tv_actbar_title)).getText().toString());
        ((EditText) form.findViewById(R.id.input_subject)).setText("科学");
        tap(form.findViewById(R.id.rbtn_all_week));
        tapRightMenu(form);
        waitFor("the lesson changed", () -> !edit.isAdded() && "科学".equals(lesson(table, 1)));
        assertEquals("数学", lesson(table, 2));

        // Tuesday's first lesson changed, and the user leaves before the server answers: the form closes, no crash
        tapLeftMenu(main.getView());
        tap(row(morning(table), 2).findViewById(R.id.tv_title1));
        CurriculumUpdateDialogFragment late = find(curriculum.getChildFragmentManager(),
                CurriculumUpdateDialogFragment.class);
        ((EditText) KtClassTab.dialogView(late).findViewById(R.id.input_subject)).setText("音乐");
        KtClassTab.dialogView(late).findViewById(R.id.tv_actbar_right_menu).performClick();
        home.pause().saveInstanceState(new Bundle());
        KtClassTab.settle();
        assertFalse(late.isAdded());
    }

    private static GridView morning(ListView table) {
        return row(table, table.getHeaderViewsCount() + 1).findViewById(R.id.gridview);
    }

    private static String lesson(ListView table, int cell) {
        return ((TextView) row(morning(table), cell).findViewById(R.id.tv_title1)).getText().toString();
    }
}
