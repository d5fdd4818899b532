package com.vellarex.app;

import static com.vellarex.app.KtClassTab.find;
import static com.vellarex.app.KtClassTab.row;
import static com.vellarex.app.KtClassTab.tap;
import static com.vellarex.app.KtClassTab.tapItem;
import static com.vellarex.app.KtClassTab.tapLeftMenu;
import static com.vellarex.app.KtClassTab.tapRightMenu;
import static com.vellarex.app.KtClassTab.text;
import static com.vellarex.app.KtClassTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.classes.PraiseAddDialogFragment;
import com.vellarex.app.fragment.classes.PraiserDetailDialogFragment;
import com.vellarex.app.fragment.classes.PraiserFragment;
import com.vellarex.app.utils.CacheUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The class tab's praise: a teacher praises two students from their details and sees the counts, which keep their
 * class when the class is switched and back on a slow network; a praise answered after the user left closes its form;
 * the screen made again with the form's date picker open. */
@RunWith(RobolectricTestRunner.class)
public class KtPraiseTest {

    private ActivityController<KTMainActivity> home;

    @After
    public void close() {
        if (home != null) {
            home.destroy();
        }
    }

    @Test
    public void twoPraisedStudentsShowTheirCounts() throws Exception {
        home = KtClassTab.login("teacher01", KtClassTab.TEACHER);
        PraiserFragment praiser = KtClassTab.openPage(home.get(), "表扬", PraiserFragment.class);
        GridView students = (GridView) KtClassTab.descendants(praiser.getView(), GridView.class).get(0);
        waitFor("the class's students", () -> students.getCount() == 3);
        assertEquals("受表扬0次", count(students, 0));

        // 李明's details, praised for one genre; then the next student, 张华, for two
        tapItem(students, 0);
        PraiserDetailDialogFragment detail = find(praiser.getChildFragmentManager(), PraiserDetailDialogFragment.class);
        View details = KtClassTab.dialogView(detail);
        praise(detail, "认真听讲");
        waitFor("李明's praise in the details", () -> text(details, R.id.tv_praise).contains("1"));
        tap(details.findViewById(R.id.ibtn_next));
        assertEquals("张华", text(details, R.id.tv_name));
        praise(detail, "乐于助人", "劳动积极");
        waitFor("张华's praise in the details", () -> text(details, R.id.tv_praise).contains("2"));
        tapLeftMenu(details);

        waitFor("the counts", () -> "受表扬1次".equals(count(students, 0)) && "受表扬2次".equals(count(students, 1)));
        assertEquals("受表扬0次", count(students, 2));
        assertEquals("全班3人，2人受到表扬", text(praiser.getView(), R.id.tv_sub_title));

        // the next class and back on a slow network: the first class's students load and stay, shown and cached,
        // when the other class's come late
        PullToRefreshGridView grid =
                (PullToRefreshGridView) KtClassTab.descendants(praiser.getView(), PullToRefreshGridView.class).get(0);
        KtClassTab.switchClassAndBackSlowly(praiser.getView(), "the first class's students", () -> !grid.isRefreshing());
        assertEquals(3, students.getCount());
        assertEquals("全班3人，2人受到表扬", text(praiser.getView(), R.id.tv_sub_title));
        String cached = CacheUtils.getCacheData(RuntimeEnvironment.getApplication(), "praiser_list_101_1301").getData();
        assertTrue(cached.contains("赵雪") && !cached.contains("李芳"));

        // 赵雪 praised, and the user leaves before the server answers: the answer closes the form without a crash
        tapItem(students, 2);
        PraiserDetailDialogFragment third = find(praiser.getChildFragmentManager(), PraiserDetailDialogFragment.class);
        PraiseAddDialogFragment add = ticked(third, "认真听讲");
        KtClassTab.dialogView(add).findViewById(R.id.tv_actbar_right_menu).performClick();
        home.pause().saveInstanceState(new Bundle());
        KtClassTab.settle();
        assertFalse(add.isAdded());

        // back, the form's date picker open, and the screen made again (a rotation): no crash
        home.resume();
        tap(KtClassTab.dialogView(ticked(third, "认真听讲")).findViewById(R.id.tv_time));
        home.recreate();
        KtClassTab.settle();
        assertTrue(KtClassTab.mainFragment(home.get()).isResumed());
    }

    /** The detail's praise button: genres ticked, then sent. */
    private void praise(PraiserDetailDialogFragment detail, String... genres) {
        PraiseAddDialogFragment add = ticked(detail, genres);
        tapRightMenu(KtClassTab.dialogView(add));
        waitFor("the praise sent", () -> !add.isAdded());
    }

    /** The detail's praise button: its form with these genres ticked, ready to send. */
    private PraiseAddDialogFragment ticked(PraiserDetailDialogFragment detail, String... genres) {
        tapRightMenu(detail.getView());
        PraiseAddDialogFragment add = find(detail.getChildFragmentManager(), PraiseAddDialogFragment.class);
        View form = KtClassTab.dialogView(add);
        waitFor("the genres", () -> ((GridView) form.findViewById(R.id.gridview_genres_1)).getCount() > 0);
        assertFalse(form.findViewById(R.id.tv_actbar_right_menu).isEnabled());
        for (String genre : genres) {
            boolean found = false;
            for (int grid : new int[] {R.id.gridview_genres_1, R.id.gridview_genres_2, R.id.gridview_genres_3}) {
                GridView options = form.findViewById(grid);
                for (int i = 0; i < options.getCount(); i++) {
                    if (!found && genre.contentEquals(((TextView) row(options, i)).getText())) {
                        tap(row(options, i));
                        found = true;
                    }
                }
            }
            assertTrue(genre, found);
        }
        assertTrue(form.findViewById(R.id.tv_actbar_right_menu).isEnabled());
        return add;
    }

    private static String count(GridView students, int position) {
        return text(row(students, position), R.id.tv_praise_count);
    }
}
