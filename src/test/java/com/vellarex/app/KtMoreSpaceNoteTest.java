/*
 * Walks a teacher through the space-note tab. It opens the seeded note's photos, publishes a note
 * with a device photo to the first class, answers it with a second photo, replies to it, and
 * checks both entries in its replies and the answer's photo. A last publish, answer and reply go
 * through sendAway, which stops the home right after the tap, waits for the dialog to close, then
 * restarts the home. Photos are PNGs written to DCIM and returned as the album's pick result by
 * pickPhoto. Dialogs are found by full class name, and list rows are built from the adapter under
 * the list's header.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.common.Constants;
import com.vellarex.app.fragment.more.MoreFragment;
import com.vellarex.app.fragment.more.PhotoBrowserDialogFragment;
import com.vellarex.app.fragment.more.SpaceNoteAnswerDialogFragment;
import com.vellarex.app.fragment.more.SpaceNoteListFragment;
import com.vellarex.app.fragment.more.SpaceNotePickPhotoDialogFragment;
import com.vellarex.app.fragment.more.SpaceNotePubDialogFragment;
import com.vellarex.app.fragment.more.SpaceNoteReplyDialogFragment;
import com.vellarex.app.fragment.more.TabSpaceNoteFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A teacher's sent notes open their photos in the photo browser; the teacher publishes a note with a photo
 * from the device to a class, answers it with a second photo and replies to it: the note is listed, and
 * its replies show the answer (with its photo, which opens in the photo browser) and the reply. A note, an
 * answer and a reply sent as the teacher leaves the app close their dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class KtMoreSpaceNoteTest {

    @Test
    public void publishAnswerAndReplyToANote() throws Exception {
        // The controller is kept, not just the activity, so sendAway can drive the home's
        // lifecycle.
        ActivityController<KTMainActivity> teacherHome = KtMoreApp.login("teacher01", R.id.segment_teacher);
        KTMainActivity home = teacherHome.get();
        MoreFragment more = KtMoreApp.more(home);
        more.getView().findViewById(R.id.btn_take_photo).performClick();
        TabSpaceNoteFragment tabs = KtMoreApp.pushed(home, TabSpaceNoteFragment.class);
        SpaceNoteListFragment sent = (SpaceNoteListFragment) tabs.getChildFragmentManager().getFragments().get(0);
        // The sent list holds one seeded note before anything is published.
        assertEquals(1, notes(sent).getCount());

        ListView sentList = sent.getView().findViewById(android.R.id.list);
        // The position passed is shifted by the header count because the list's adapter starts
        // with the header.
        sentList.performItemClick(row(sent, 0), sentList.getHeaderViewsCount(), 0);
        KtMoreApp.idle();
        PhotoBrowserDialogFragment seeded = dialog(sent, PhotoBrowserDialogFragment.class);
        assertEquals(1, ((ViewPager) seeded.getView().findViewById(R.id.viewpager_photo)).getAdapter().getCount());
        seeded.getView().findViewById(R.id.btn_close).performClick();
        KtMoreApp.idle();

        sent.getView().findViewById(R.id.btn_opt).performClick();
        KtMoreApp.idle();
        // KT's image folder is absent here, so the photos picked below come from DCIM while it
        // does not exist.
        assertFalse(new File(Constants.IMAGES_DIRECTORY).exists());
        pickPhoto(home, sent, photo("spring.png", Color.GREEN));
        SpaceNotePubDialogFragment pub = dialog(sent, SpaceNotePubDialogFragment.class);
        ((EditText) pub.getView().findViewById(R.id.input_content)).setText("春游合影");
        // The first class is chosen by checking the checkbox view that the adapter returns for
        // cell 0.
        GridView classes = pub.getView().findViewById(R.id.gridView_class);
        ((CheckBox) classes.getAdapter().getView(0, null, classes)).setChecked(true);
        pub.getView().findViewById(R.id.tv_actbar_right_menu).performClick();
        // The wait ends once the sent list holds two notes; the new note is at row 0, above the
        // seeded one.
        KtMoreApp.waitFor("the note published", () -> notes(sent).getCount() == 2);
        assertEquals("春游合影", ((TextView) row(sent, 0).findViewById(R.id.tv_content)).getText().toString());

        row(sent, 0).findViewById(R.id.container_answer).performClick();
        KtMoreApp.idle();
        SpaceNoteAnswerDialogFragment answer = dialog(sent, SpaceNoteAnswerDialogFragment.class);
        answer.getView().findViewById(R.id.btn_add_pic).performClick();
        KtMoreApp.idle();
        pickPhoto(home, answer, photo("answer.png", Color.BLUE));
        ((EditText) answer.getView().findViewById(R.id.input_answer)).setText("照片里是春天的公园");
        answer.getView().findViewById(R.id.tv_actbar_right_menu).performClick();
        // The answer dialog is removed once its send completes.
        KtMoreApp.waitFor("the answer sent", () -> !answer.isAdded());

        // after answering, the list still takes a photo to publish
        sent.getView().findViewById(R.id.btn_opt).performClick();
        KtMoreApp.idle();
        // After answering, the pick flow still opens a publish dialog for a new photo, which is
        // closed again without sending.
        pickPhoto(home, sent, photo("autumn.png", Color.RED));
        SpaceNotePubDialogFragment next = dialog(sent, SpaceNotePubDialogFragment.class);
        next.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        KtMoreApp.idle();

        SpaceNoteReplyDialogFragment reply = openReplies(sent);
        ((EditText) reply.getView().findViewById(R.id.input_msg)).setText("大家玩得很开心");
        reply.getView().findViewById(R.id.btn_reply).performClick();
        KtMoreApp.waitFor("the reply sent", () -> !reply.isAdded());
        // Two replies are counted on the note: the answer and the reply just sent.
        assertEquals("回复(2)", ((TextView) row(sent, 0).findViewById(R.id.tv_reply)).getText().toString());

        SpaceNoteReplyDialogFragment replies = openReplies(sent);
        ListView listView = replies.getView().findViewById(android.R.id.list);
        ListAdapter list = items(listView);
        assertEquals(2, list.getCount());
        // Row 0 is the answer with its prefix and photo; row 1 is the reply addressed to the name
        // the app shows for it.
        View answered = list.getView(0, null, listView);
        assertEquals("回答：照片里是春天的公园", ((TextView) answered.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("回复 王芳：大家玩得很开心",
                ((TextView) list.getView(1, null, listView).findViewById(R.id.tv_msg)).getText().toString());
        answered.findViewById(R.id.img_photo).performClick();
        KtMoreApp.idle();
        // The browser is a child of the replies dialog, not of the list, and holds one page for
        // the answer's one photo.
        PhotoBrowserDialogFragment browser = dialog(replies, PhotoBrowserDialogFragment.class);
        assertEquals(1, ((ViewPager) browser.getView().findViewById(R.id.viewpager_photo)).getAdapter().getCount());

        // sent as the teacher leaves the app: each answer comes after the home saved its state, and its dialog closes
        browser.getView().findViewById(R.id.btn_close).performClick();
        // Closing the replies leaves the sent list on screen for the sends made while leaving the
        // app.
        replies.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        KtMoreApp.idle();
        sent.getView().findViewById(R.id.btn_opt).performClick();
        KtMoreApp.idle();
        pickPhoto(home, sent, photo("summer.png", Color.YELLOW));
        SpaceNotePubDialogFragment latePub = dialog(sent, SpaceNotePubDialogFragment.class);
        ((EditText) latePub.getView().findViewById(R.id.input_content)).setText("运动会");
        GridView lateClasses = latePub.getView().findViewById(R.id.gridView_class);
        ((CheckBox) lateClasses.getAdapter().getView(0, null, lateClasses)).setChecked(true);
        // This sends the publish while the home is stopped, and the dialog is still expected to
        // close.
        sendAway(teacherHome, latePub, latePub.getView().findViewById(R.id.tv_actbar_right_menu));

        row(sent, 0).findViewById(R.id.container_answer).performClick();
        KtMoreApp.idle();
        SpaceNoteAnswerDialogFragment lateAnswer = dialog(sent, SpaceNoteAnswerDialogFragment.class);
        lateAnswer.getView().findViewById(R.id.btn_add_pic).performClick();
        KtMoreApp.idle();
        pickPhoto(home, lateAnswer, photo("race.png", Color.CYAN));
        ((EditText) lateAnswer.getView().findViewById(R.id.input_answer)).setText("接力赛");
        sendAway(teacherHome, lateAnswer, lateAnswer.getView().findViewById(R.id.tv_actbar_right_menu));

        SpaceNoteReplyDialogFragment lateReply = openReplies(sent);
        ((EditText) lateReply.getView().findViewById(R.id.input_msg)).setText("加油");
        sendAway(teacherHome, lateReply, lateReply.getView().findViewById(R.id.btn_reply));
    }

    /** Taps send and leaves the app before the answer; the answer closes the dialog; back in the app. */
    private static void sendAway(ActivityController<KTMainActivity> home, Fragment dialog, View send)
            throws InterruptedException {
        send.performClick();
        // Pause, save and stop run right after the tap, so the reply to the send arrives after the
        // home saved its state. The wait then requires the dialog to be removed even so.
        home.pause().saveInstanceState(new Bundle()).stop();
        KtMoreApp.waitFor("the answer in the background", () -> !dialog.isAdded());
        // restart and resume bring the home back to the foreground for the next step.
        home.restart().resume();
    }

    /** An image in the device's album (KT's own image folder is not made yet). */
    private static File photo(String name, int color) throws Exception {
        // The public DCIM folder is created if missing; mkdirs returns false when it already
        // exists, which is ignored.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        // Each photo is a 64×48 bitmap filled with one colour, written as a PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps "pick from the album" in the host's pick dialog and answers the album with the file. */
    private static void pickPhoto(KTMainActivity home, Fragment host, File file) throws InterruptedException {
        dialog(host, SpaceNotePickPhotoDialogFragment.class).getView().findViewById(R.id.btn_pick_photo).performClick();
        KtMoreApp.idle();
        // The pick button starts an ACTION_PICK activity for result. receiveResult answers it with
        // RESULT_OK and the file's Uri as the picked image.
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        KtMoreApp.settle();
    }

    private static <T extends Fragment> T dialog(Fragment host, Class<T> type) {
        // The assertion message carries the dialog's simple name, so a failure names the dialog
        // that is missing.
        T dialog = type.cast(host.getChildFragmentManager().findFragmentByTag(type.getName()));
        assertNotNull(type.getSimpleName(), dialog);
        return dialog;
    }

    private static SpaceNoteReplyDialogFragment openReplies(SpaceNoteListFragment sent) throws InterruptedException {
        row(sent, 0).findViewById(R.id.container_reply).performClick();
        KtMoreApp.settle();
        return dialog(sent, SpaceNoteReplyDialogFragment.class);
    }

    private static ListAdapter notes(SpaceNoteListFragment list) {
        return items(list.getView().findViewById(android.R.id.list));
    }

    private static View row(SpaceNoteListFragment list, int position) {
        ListView view = list.getView().findViewById(android.R.id.list);
        // Each call builds a fresh row from the adapter, so reads show the current data and clicks
        // reach the row's own listeners.
        return notes(list).getView(position, null, (ViewGroup) view);
    }

    /** A list's own rows, without the pull-to-refresh header. */
    private static ListAdapter items(ListView view) {
        // A header is what wraps the list's adapter in a HeaderViewListAdapter, and its wrapped
        // adapter counts only the notes.
        return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
    }
}
