/*
 * Sends SMS and group messages as a teacher from the message tab's contacts page and checks where
 * they land. The first SMS goes to class 三年级(1)班, and its dialog must close with a toast counting
 * two parents. A second SMS and a group message are each sent just before the home activity is
 * paused, has its state saved and is stopped, so their answers arrive after the state was saved;
 * their dialogs still have to close. Then parent01 and parent02 each log in and find the first SMS
 * in their SMS inbox, sent by the teacher.
 */
package com.vellarex.app;

import static com.vellarex.app.KtMessageScreens.await;
import static com.vellarex.app.KtMessageScreens.contacts;
import static com.vellarex.app.KtMessageScreens.login;
import static com.vellarex.app.KtMessageScreens.loginScreen;
import static com.vellarex.app.KtMessageScreens.openMessageTab;
import static com.vellarex.app.KtMessageScreens.rowOf;
import static com.vellarex.app.KtMessageScreens.tapTab;
import static com.vellarex.app.KtMessageScreens.text;
import static com.vellarex.app.KtMessageScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.message.CommunicationTeacherFragment;
import com.vellarex.app.fragment.message.GroupMsgSendDialogFragment;
import com.vellarex.app.fragment.message.GroupSmsSendByClassFragment;
import com.vellarex.app.fragment.message.GroupSmsSendDialogFragment;
import com.vellarex.app.fragment.message.MsgFragment;
import com.vellarex.app.fragment.message.TabMessageFragment;
import com.vellarex.app.fragment.message.TabSubMsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * KT's group SMS, from the login: the teacher's SMS to a class from the contacts page reaches each parent of the
 * class; a group SMS and a group message sent as the teacher leaves the app close their dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class KtGroupSmsTest {

    @Test
    public void groupSmsToClassReachesEachParent() throws Exception {
        // login returns the ActivityController, not just the activity, so the test can drive the
        // home's lifecycle later.
        ActivityController<KTMainActivity> teacherHome = login("teacher01", R.id.segment_teacher);
        KTMainActivity teacher = teacherHome.get();
        TabMessageFragment tabs = openMessageTab(teacher);
        CommunicationTeacherFragment contacts = contacts(tabs);
        text(contacts.getView(), "群发短信").performClick();
        // The dialog is shown in the contacts fragment's child manager; await polls there until it
        // is attached.
        GroupSmsSendDialogFragment dialog = await(contacts.getChildFragmentManager(), GroupSmsSendDialogFragment.class);
        View byClass = await(dialog.getChildFragmentManager(), GroupSmsSendByClassFragment.class).getView();
        text(byClass, "三年级(1)班").performClick();
        ((EditText) byClass.findViewById(R.id.input_sms_content)).setText("周五下午两点开家长会，请准时参加。");
        dialog.getView().findViewById(R.id.tv_actbar_right_menu).performClick();
        // The dialog leaving its fragment manager is the sign that the server answered.
        waitFor("the SMS sent", () -> !dialog.isAdded());
        // Two parents matches the two accounts checked at the end.
        assertEquals("已发送给2位家长", ShadowToast.getTextOfLatestToast());

        // sent as the teacher leaves the app: the answer comes after the home saved its state, and the dialog closes
        text(contacts.getView(), "群发短信").performClick();
        GroupSmsSendDialogFragment late = await(contacts.getChildFragmentManager(), GroupSmsSendDialogFragment.class);
        View lateByClass = await(late.getChildFragmentManager(), GroupSmsSendByClassFragment.class).getView();
        text(lateByClass, "三年级(1)班").performClick();
        ((EditText) lateByClass.findViewById(R.id.input_sms_content)).setText("下周一开始冬季作息。");
        late.getView().findViewById(R.id.tv_actbar_right_menu).performClick();
        // Pause, saved state, then stop: from here on the activity's state is saved, so the dialog
        // must close while fragment state can no longer be saved again.
        teacherHome.pause().saveInstanceState(new Bundle()).stop();
        waitFor("the SMS sent in the background", () -> !late.isAdded());
        // The home is brought back so the next dialog can be opened from the same contacts
        // fragment.
        teacherHome.restart().resume();

        // and so does a group message
        contacts.getView().findViewById(R.id.btn_send_msg_group).performClick();
        // The group message dialog has no by-class child page; the class row is tapped on the
        // dialog's own view.
        GroupMsgSendDialogFragment msg = await(contacts.getChildFragmentManager(), GroupMsgSendDialogFragment.class);
        text(msg.getView(), "三年级(1)班").performClick();
        ((EditText) msg.getView().findViewById(R.id.input_msg_content)).setText("下周一开始冬季作息。");
        msg.getView().findViewById(R.id.tv_actbar_right_menu).performClick();
        teacherHome.pause().saveInstanceState(new Bundle()).stop();
        waitFor("the message sent in the background", () -> !msg.isAdded());
        teacherHome.restart().resume();
        // The teacher's home is finished before the parents log in from the login screen.
        teacher.finish();

        for (String parentName : new String[]{"parent01", "parent02"}) {
            KTMainActivity parent = login(loginScreen(), parentName, R.id.segment_parents).get();
            TabMessageFragment parentTabs = openMessageTab(parent);
            // The parent's message tab is switched to its SMS page; the inbox is that page's
            // current page.
            tapTab(parentTabs, "短信");
            TabSubMsgFragment sms = (TabSubMsgFragment) parentTabs.getCurrentPageFragment();
            MsgFragment inbox = (MsgFragment) sms.getCurrentPageFragment();
            waitFor("the SMS", () -> text(inbox.getView(), "周五下午两点开家长会，请准时参加。") != null);
            // The row holding the SMS text must show the teacher's name as sender.
            assertEquals("王芳", text(rowOf(inbox.getView(), "周五下午两点开家长会，请准时参加。"), R.id.tv_sender));
            parent.finish();
        }
    }
}
