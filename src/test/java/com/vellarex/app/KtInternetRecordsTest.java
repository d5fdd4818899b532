/*
 * Checks the parent's internet records calendar. parent01 opens 上网记录 and the first shown GridView
 * is taken as the month grid. The expected dates are today, two days ago and five days ago, kept
 * only if the grid holds them, since an earlier day may fall in the previous month. The marked
 * cells must be exactly those dates, and tapping today's cell must list today's record.
 */
package com.vellarex.app;

import static com.vellarex.app.KtClassroomApp.await;
import static com.vellarex.app.KtClassroomApp.awaitLoaded;
import static com.vellarex.app.KtClassroomApp.awaitText;
import static com.vellarex.app.KtClassroomApp.descendants;
import static com.vellarex.app.KtClassroomApp.idle;
import static com.vellarex.app.KtClassroomApp.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.adapter.InternetRecordsListAdapter;
import com.vellarex.app.fragment.classroom.InternetRecordsFragment;
import com.vellarex.app.obj.InternetRecordDateObj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A parent's internet (study) records: the month's calendar marks the days the current child studied (today, two
 * and five days ago in the seed; another child's day is not marked), and a marked day lists what was done.
 */
@RunWith(RobolectricTestRunner.class)
public class KtInternetRecordsTest {

    @Test
    public void theMonthMarksTheChildsStudyDays() throws Exception {
        KTMainActivity home = KtClassroomApp.login("parent01", KtClassroomApp.PARENT).get();
        tap(awaitText(home.getWindow().getDecorView(), "上网记录"));
        InternetRecordsFragment records = await(home, InternetRecordsFragment.class);
        View view = awaitLoaded(records);
        // Only a shown GridView is taken, as the page can hold more than one.
        GridView calendar = (GridView) descendants(view, GridView.class).stream().filter(View::isShown)
                .findFirst().get();
        InternetRecordsListAdapter days = (InternetRecordsListAdapter) calendar.getAdapter();

        List<String> expected = new ArrayList<>();
        for (int ago : new int[]{0, 2, 5}) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -ago);
            // Calendar months count from zero, hence the +1, and nothing is zero-padded: the fifth
            // day of month three gives year-3-5.
            String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
            // A date is expected only if some grid cell carries it, so a day from a month the grid
            // does not show is not required to be marked.
            for (int i = 0; i < days.getCount(); i++) {
                if (days.getItem(i).getDateStr().equals(date)) {
                    expected.add(date);
                }
            }
        }
        List<String> marked = new ArrayList<>();
        int today = -1;
        for (int i = 0; i < days.getCount(); i++) {
            InternetRecordDateObj day = days.getItem(i);
            if (day.hasRecoreds) {
                marked.add(day.getDateStr());
            }
            if (day.isToday) {
                today = i;
            }
        }
        // Comparing sizes as well catches a date marked twice, which the set comparison would
        // hide.
        assertEquals(expected.size(), marked.size());
        assertEquals(new java.util.HashSet<>(expected), new java.util.HashSet<>(marked));

        // today's records
        KtClassroomApp.layout(calendar);
        // getChildAt counts from the first visible cell, so today's adapter position is shifted by
        // getFirstVisiblePosition; the layout call above makes the children exist.
        View cell = calendar.getChildAt(today - calendar.getFirstVisiblePosition());
        calendar.performItemClick(cell, today, days.getItemId(today));
        idle();
        awaitText(view, "背诵了英语单词 hello、goodbye");
    }
}
