package com.vellarex.app;

import static com.vellarex.app.KtClassTab.find;
import static com.vellarex.app.KtClassTab.row;
import static com.vellarex.app.KtClassTab.tap;
import static com.vellarex.app.KtClassTab.tapLeftMenu;
import static com.vellarex.app.KtClassTab.tapRightMenu;
import static com.vellarex.app.KtClassTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.classes.HomeworkDetailFragment;
import com.vellarex.app.fragment.classes.HomeworkFragment;
import com.vellarex.app.fragment.classes.HomeworkPubDialogFragment;
import com.vellarex.app.obj.HomeworkObj;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.DateUtils;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The class tab's homework: a teacher sets homework for a day of next week (empty content held back; another as
 * the teacher leaves the app); the week keeps its class when the class is switched and back on a slow network; the
 * homework opens, and a delete the server refuses keeps it. */
@RunWith(RobolectricTestRunner.class)
public class KtHomeworkTest {

    private ActivityController<KTMainActivity> home;

    @After
    public void close() {
        if (home != null) {
            home.destroy();
        }
    }

    @Test
    public void homeworkSetForADayIsInItsWeekWithItsDetail() throws Exception {
        home = KtClassTab.login("teacher01", KtClassTab.TEACHER);
        HomeworkFragment homework = KtClassTab.openPage(home.get(), "作业", HomeworkFragment.class);
        tap(homework.getView().findViewById(R.id.btn_next));
        GridView week = (GridView) KtClassTab.descendants(homework.getView(), GridView.class).get(0);
        waitFor("next week's days", () -> week.getCount() == 5);

        // Monday of next week: an empty day, so the whole cell sets homework
        tap(row(week, 0).findViewById(R.id.container_content));
        HomeworkPubDialogFragment pub = find(homework.getChildFragmentManager(), HomeworkPubDialogFragment.class);
        View form = KtClassTab.dialogView(pub);
        GridView subjects = form.findViewById(R.id.gridView_subject);
        waitFor("the class's subjects", () -> subjects.getCount() > 0);
        assertFalse(form.findViewById(R.id.tv_actbar_right_menu).isEnabled());
        tapRightMenu(form);
        assertTrue(pub.getDialog().isShowing());

        ((EditText) form.findViewById(R.id.input_content)).setText("数学练习册第12页");
        assertTrue(form.findViewById(R.id.tv_actbar_right_menu).isEnabled());
        tapRightMenu(form);
        waitFor("the homework set", () -> !pub.isAdded());
        waitFor("Monday shows it", () -> "数学练习册第12页\n".contentEquals(
                ((TextView) row(week, 0).findViewById(R.id.tv_homework)).getText()));

        // the next class and back on a slow network: the first class's week loads and stays, shown and cached, when
        // the other class's comes late
        PullToRefreshGridView weekGrid =
                (PullToRefreshGridView) KtClassTab.descendants(homework.getView(), PullToRefreshGridView.class).get(0);
        KtClassTab.switchClassAndBackSlowly(homework.getView(), "the first class's week", () -> !weekGrid.isRefreshing());
        assertEquals("数学练习册第12页\n", ((TextView) row(week, 0).findViewById(R.id.tv_homework)).getText().toString());
        Calendar monday = DateUtils.getCurrentMonday();
        monday.add(Calendar.DAY_OF_MONTH, 7);
        String cached = CacheUtils.getCacheData(RuntimeEnvironment.getApplication(),
                "homework_list_101_1301_" + DateUtils.dateToString(monday.getTime(), "yyyy-MM-dd")).getData();
        assertTrue(cached.contains("数学练习册第12页"));

        // Tuesday's homework set as the user leaves the app: the answer comes after the home saved its state
        tap(row(week, 1).findViewById(R.id.container_content));
        HomeworkPubDialogFragment late = find(homework.getChildFragmentManager(), HomeworkPubDialogFragment.class);
        GridView lateSubjects = KtClassTab.dialogView(late).findViewById(R.id.gridView_subject);
        waitFor("the class's subjects again", () -> lateSubjects.getCount() > 0);
        ((EditText) KtClassTab.dialogView(late).findViewById(R.id.input_content)).setText("语文背诵第三课");
        KtClassTab.dialogView(late).findViewById(R.id.tv_actbar_right_menu).performClick();
        home.pause().saveInstanceState(new Bundle()).stop();
        waitFor("the homework set in the background", () -> !late.isAdded());
        home.restart().resume();

        // the day's cell opens its detail
        tap(row(week, 0).findViewById(R.id.container_content));
        HomeworkDetailFragment detail = find(home.get().getSupportFragmentManager(), HomeworkDetailFragment.class);
        assertNotNull(detail);
        ListView items = detail.getView().findViewById(R.id.listview_homework);
        assertEquals(1, items.getCount());
        View item = row(items, 0);
        assertEquals("数学练习册第12页", ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("数学", ((TextView) item.findViewById(R.id.tv_subject)).getText().toString());

        // edit mode: the homework picked for deleting, then the confirmation cancelled: delete stays usable
        View deleteMenu = detail.getView().findViewById(R.id.tv_actbar_right_menu);
        tapRightMenu(detail.getView());
        tap(row(items, 0).findViewById(R.id.checkbox_selected));
        tapRightMenu(detail.getView());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        KtClassTab.idle();
        assertTrue(deleteMenu.isEnabled());
        // deleted meanwhile from elsewhere: the server refuses this delete, and the homework stays listed
        KtClassTab.server("/api/uclass/homework_del", "id=" + ((HomeworkObj) items.getItemAtPosition(0)).id);
        tapRightMenu(detail.getView());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "作业不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, items.getCount());
        assertTrue(deleteMenu.isEnabled());
        tapLeftMenu(detail.getView());

        // back, and the home saves its state before the slide-out ends (the user leaves): the detail goes, no crash
        detail.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        home.pause().saveInstanceState(new Bundle());
        KtClassTab.settle();
        assertFalse(detail.isAdded());
    }
}
