/*
 * Drives the class tab's vote pages through Robolectric across three logins that share one
 * controller field. First a teacher fills and publishes a vote, and a student answers it. Then the
 * teacher publishes again and edits a vote while the activity is paused with its state saved.
 * Progress is checked by polling the views and the server with KtClassTab's static helpers rather
 * than by fixed delays. voteForm builds each publish form, and resultText reads one result row.
 */
package com.vellarex.app;

import static com.vellarex.app.KtClassTab.find;
import static com.vellarex.app.KtClassTab.row;
import static com.vellarex.app.KtClassTab.tap;
import static com.vellarex.app.KtClassTab.tapItem;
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

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.classes.VoteDetailFragment;
import com.vellarex.app.fragment.classes.VoteFragment;
import com.vellarex.app.fragment.classes.VotePubDialogFragment;
import com.vellarex.app.fragment.classes.VoteUpdateDialogFragment;
import com.vellarex.app.obj.VoteObj;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The class tab's votes: a teacher publishes one (not without a title), a student joins it and sees the result;
 * a vote published and an option added, each answered after the teacher left the app, close their forms. */
@RunWith(RobolectricTestRunner.class)
public class KtVoteTest {

    /**
     * Holds the controller of the current login. Each new login overwrites it only after the
     * previous activity was destroyed, so close only has to destroy the last one.
     */
    private ActivityController<KTMainActivity> home;

    @After
    public void close() {
        // Null when the first login fails before assigning the field.
        if (home != null) {
            home.destroy();
        }
    }

    @Test
    public void publishedVoteIsJoinedAndCounted() throws Exception {
        home = KtClassTab.login("teacher01", KtClassTab.TEACHER);
        VoteFragment votes = KtClassTab.openPage(home.get(), "投票", VoteFragment.class);
        VotePubDialogFragment pub = voteForm(votes, "去科技馆", "去植物园");
        View form = KtClassTab.dialogView(pub);
        // no title yet: publishing stays off
        assertFalse(form.findViewById(R.id.tv_actbar_right_menu).isEnabled());
        tapRightMenu(form);
        assertTrue(pub.getDialog().isShowing());
        // The server still reports zero votes for the class, which proves the tap on the disabled
        // publish button sent nothing.
        assertEquals(0, KtClassTab.server("/api/uclass/vote", "classId=1301&offset=0&limit=10").optInt("total"));

        ((EditText) form.findViewById(R.id.input_title)).setText("春游去哪里");
        assertTrue(form.findViewById(R.id.tv_actbar_right_menu).isEnabled());
        tapRightMenu(form);
        // The form detaches only once the publish request has been answered, so this wait also
        // covers the network round trip.
        waitFor("the vote published", () -> !pub.isAdded());
        ListView list = KtClassTab.list(votes);
        // Header and footer rows are subtracted from the count, so 1 means exactly one vote row.
        waitFor("the vote listed", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The adapter counts header rows first, so the first vote sits at index
        // getHeaderViewsCount().
        assertEquals("春游去哪里", ((VoteObj) list.getAdapter().getItem(list.getHeaderViewsCount())).title);
        home.destroy();

        // a student of the class joins it
        home = KtClassTab.login("student01", KtClassTab.STUDENT);
        VoteFragment studentVotes = KtClassTab.openPage(home.get(), "投票", VoteFragment.class);
        ListView studentList = KtClassTab.list(studentVotes);
        waitFor("the vote listed for the student", () -> studentList.getCount() - studentList.getHeaderViewsCount()
                - studentList.getFooterViewsCount() == 1);
        // Opens the first vote row, the one the teacher just published.
        tapItem(studentList, studentList.getHeaderViewsCount());
        VoteDetailFragment detail = find(home.get().getSupportFragmentManager(), VoteDetailFragment.class);
        ListView choices = detail.getView().findViewById(R.id.listview_options);
        // Header count plus one is the second option, the second text given to voteForm.
        tap(row(choices, choices.getHeaderViewsCount() + 1));
        tap(detail.getView().findViewById(R.id.btn_vote));

        ListView results = detail.getView().findViewById(R.id.listview_options_result);
        // The result adapter is null until the answer arrives; two rows after the headers means
        // both options are shown.
        waitFor("the results", () -> results.getAdapter() != null
                && results.getCount() - results.getHeaderViewsCount() == 2);
        // Worked numbers: one voter chose the second option, so the first option shows 0 votes at
        // 0% and the second 1 vote at 100%.
        assertEquals("0票（0%） 去科技馆", resultText(results, 0));
        assertEquals("1票（100%） 去植物园", resultText(results, 1));
        assertEquals("1", ((TextView) detail.getView().findViewById(R.id.tv_people_count)).getText().toString());
        home.destroy();

        // the teacher publishes another as she leaves the app: the answer comes after the home saved its state
        home = KtClassTab.login("teacher01", KtClassTab.TEACHER);
        VoteFragment again = KtClassTab.openPage(home.get(), "投票", VoteFragment.class);
        VotePubDialogFragment late = voteForm(again, "去海边", "去山里");
        View lateForm = KtClassTab.dialogView(late);
        ((EditText) lateForm.findViewById(R.id.input_title)).setText("秋游去哪里");
        lateForm.findViewById(R.id.tv_actbar_right_menu).performClick();
        // The activity is paused, its state saved and then stopped before the publish answer is
        // handled. The form must still close after onSaveInstanceState, the point after which an
        // ordinary fragment commit throws.
        home.pause().saveInstanceState(new Bundle()).stop();
        waitFor("the vote published in the background", () -> !late.isAdded());
        // Brings the same activity back to the foreground so the list can be checked.
        home.restart().resume();

        // back on the votes page, in edit mode: an option added as she leaves again closes its form
        ListView teacherList = KtClassTab.list(again);
        // Both the first vote and the one published in the background must now be listed.
        waitFor("both votes listed", () -> teacherList.getCount() - teacherList.getHeaderViewsCount()
                - teacherList.getFooterViewsCount() == 2);
        KtClassTab.openPage(home.get(), "作业");
        KtClassTab.openPage(home.get(), "投票");
        tapLeftMenu(KtClassTab.mainFragment(home.get()).getView());
        // The edit control of the first vote row opens the update dialog in the votes fragment's
        // child manager.
        tap(row(teacherList, teacherList.getHeaderViewsCount()).findViewById(R.id.tv_edit));
        VoteUpdateDialogFragment add = find(again.getChildFragmentManager(), VoteUpdateDialogFragment.class);
        ListView added = KtClassTab.dialogView(add).findViewById(R.id.listview_options_result);
        waitFor("the vote's options", () -> added.getAdapter() != null);
        // The adapter count includes footers, so the last position is the footer row that holds
        // the add-option controls.
        View footer = row(added, added.getCount() - 1);
        tap(footer.findViewById(R.id.btn_add_option));
        ((EditText) footer.findViewById(R.id.input_option)).setText("去博物馆");
        KtClassTab.dialogView(add).findViewById(R.id.tv_actbar_right_menu).performClick();
        // This time the activity is only paused with its state saved, not stopped, before the
        // answer is processed.
        home.pause().saveInstanceState(new Bundle());
        // Lets pending work run so the update answer is handled before the form is checked.
        KtClassTab.settle();
        assertFalse(add.isAdded());
    }

    /** Opens the publish form and fills its two options for the students of the first class. */
    private static VotePubDialogFragment voteForm(VoteFragment votes, String first, String second) {
        tap(votes.getView().findViewById(R.id.btn_opt));
        VotePubDialogFragment pub = find(votes.getChildFragmentManager(), VotePubDialogFragment.class);
        View form = KtClassTab.dialogView(pub);
        // The option list must already hold at least two EditTexts; they are filled in tree order.
        View options = form.findViewById(R.id.listview_option);
        ((EditText) KtClassTab.descendants(options, EditText.class).get(0)).setText(first);
        ((EditText) KtClassTab.descendants(options, EditText.class).get(1)).setText(second);
        // Checks the student audience box and then picks the first class cell in the grid.
        tap(form.findViewById(R.id.checkbox_student));
        tap(row((GridView) form.findViewById(R.id.gridview_vote_class), 0));
        return pub;
    }

    private static String resultText(ListView results, int option) {
        // The option index is zero based and offset past the header rows.
        View row = row(results, results.getHeaderViewsCount() + option);
        return ((TextView) row.findViewById(R.id.tv_vote_option_result)).getText().toString();
    }
}
