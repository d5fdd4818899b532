package com.vellarex.app;

import static com.vellarex.app.KtMessageScreens.await;
import static com.vellarex.app.KtMessageScreens.contacts;
import static com.vellarex.app.KtMessageScreens.descendants;
import static com.vellarex.app.KtMessageScreens.idle;
import static com.vellarex.app.KtMessageScreens.login;
import static com.vellarex.app.KtMessageScreens.loginScreen;
import static com.vellarex.app.KtMessageScreens.openMessageTab;
import static com.vellarex.app.KtMessageScreens.rowOf;
import static com.vellarex.app.KtMessageScreens.text;
import static com.vellarex.app.KtMessageScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.common.Constants;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.fragment.message.CommunicationTeacherFragment;
import com.vellarex.app.fragment.message.MsgDetailDialogFragment;
import com.vellarex.app.fragment.message.MsgFragment;
import com.vellarex.app.fragment.message.MsgSendDialogFragment;
import com.vellarex.app.fragment.message.TabMessageFragment;
import com.vellarex.app.fragment.message.TabSubMsgFragment;
import com.vellarex.app.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * KT's messages, from the login: the teacher's message to a parent from the class contacts is refused while
 * empty, then sent (another one while the teacher leaves the app); the contacts keep their class when the class
 * is switched and back on a slow network; the parent finds the message unread in the inbox (the received count
 * shows it) and reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KtMessageTest {

    @Test
    public void emptyMessageIsRefusedThenTheParentReadsTheSentOne() throws Exception {
        ActivityController<KTMainActivity> teacherHome = login("teacher01", R.id.segment_teacher);
        KTMainActivity teacher = teacherHome.get();
        TabMessageFragment tabs = openMessageTab(teacher);
        CommunicationTeacherFragment contacts = contacts(tabs);
        rowOf(contacts.getView(), "李建国").findViewById(R.id.btn_send_msg).performClick();
        MsgSendDialogFragment send = await(contacts.getChildFragmentManager(), MsgSendDialogFragment.class);
        assertEquals("发消息给李建国", text(send.getView(), R.id.tv_actbar_title));
        View sendMenu = send.getView().findViewById(R.id.tv_actbar_right_menu);
        sendMenu.performClick();
        idle();
        assertEquals(KTApp.getAppStr(R.string.tip_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(send.isAdded() && sendMenu.isEnabled());

        ((EditText) send.getView().findViewById(R.id.input_msg_content)).setText("李明今天的口算练习全对，请表扬他。");
        sendMenu.performClick();
        waitFor("the message sent", () -> !send.isAdded());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // sent as the teacher leaves the app: the answer comes after the home saved its state, and the dialog closes
        rowOf(contacts.getView(), "张丽").findViewById(R.id.btn_send_msg).performClick();
        MsgSendDialogFragment toZhang = await(contacts.getChildFragmentManager(), MsgSendDialogFragment.class);
        ((EditText) toZhang.getView().findViewById(R.id.input_msg_content)).setText("明天上午的运动会请给张华带好水。");
        toZhang.getView().findViewById(R.id.tv_actbar_right_menu).performClick();
        teacherHome.pause().saveInstanceState(new Bundle()).stop();
        waitFor("the message sent in the background", () -> !toZhang.isAdded());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        teacherHome.restart().resume();

        // on a slow network the teacher switches to the next class and back before its contacts come: the first
        // class's contacts load and stay, shown and cached, when the other class's come late
        PullToRefreshListView contactList =
                (PullToRefreshListView) descendants(contacts.getView(), PullToRefreshListView.class).get(0);
        KtClassTab.switchClassAndBackSlowly(contacts.getView(), "the first class's contacts",
                () -> !contactList.isRefreshing() && text(contacts.getView(), "李明") != null);
        View classSwitch = contacts.getView().findViewById(R.id.classSwitchView);
        assertEquals("三年级(1)班", text(classSwitch, R.id.tv_class_name));
        assertTrue(text(contacts.getView(), "李明") != null && text(contacts.getView(), "李芳") == null);
        String cached = CacheUtils.getCacheData(RuntimeEnvironment.getApplication(), "student_list_1301").getData();
        assertTrue(cached.contains("李明") && !cached.contains("李芳"));
        teacher.finish();

        KTMainActivity parent = login(loginScreen(), "parent01", R.id.segment_parents).get();
        TabMessageFragment parentTabs = openMessageTab(parent);
        TabSubMsgFragment messages = (TabSubMsgFragment) parentTabs.getCurrentPageFragment();
        MsgFragment inbox = (MsgFragment) messages.getCurrentPageFragment();
        TextView badge = messages.getView().findViewById(R.id.tv_msg_count_received);
        waitFor("the unread message", () -> badge.getVisibility() == View.VISIBLE && text(inbox.getView(), "李明今天的口算练习全对，请表扬他。") != null);
        assertEquals("1", badge.getText().toString());
        View row = rowOf(inbox.getView(), "李明今天的口算练习全对，请表扬他。");
        assertEquals("王芳", text(row, R.id.tv_sender));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_unread_mask).getVisibility());

        // the parent has an avatar of her own; the teacher's message is not shown beside it
        KTApp.mUser.portraits = "/images/portraits/parent01.png";
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        MsgDetailDialogFragment detail = await(inbox.getChildFragmentManager(), MsgDetailDialogFragment.class);
        waitFor("the message read", () -> text(detail.getView(), "李明今天的口算练习全对，请表扬他。") != null);
        assertEquals("收到的消息", text(detail.getView(), R.id.tv_actbar_title));
        ImageView senderAvatar = rowOf(detail.getView(), "李明今天的口算练习全对，请表扬他。").findViewById(R.id.img_avator);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(senderAvatar).startsWith(Constants.URL_DEFAULT_AVATOR));
        waitFor("the count gone", () -> badge.getVisibility() == View.GONE);

        // the parent's reply stands beside the parent's avatar, wrapped inside its row (real text widths: native graphics)
        String reply = "谢谢王老师，我们会在家里再表扬他，也请老师多多鼓励他继续认真练习口算。";
        ((EditText) detail.getView().findViewById(R.id.input_msg)).setText(reply);
        detail.getView().findViewById(R.id.btn_reply).performClick();
        waitFor("the reply", () -> text(detail.getView(), reply) != null && text(detail.getView(), reply).getWidth() > 0);
        assertTrue(text(detail.getView(), reply).getLeft() >= 0);
        ImageView ownAvatar = rowOf(detail.getView(), reply).findViewById(R.id.img_avator);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(ownAvatar).startsWith(URLCreator.getAvatorUrl(KTApp.mUser.portraits)));
        detail.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        waitFor("the message closed", () -> !detail.isAdded());
        View readRow = rowOf(inbox.getView(), "李明今天的口算练习全对，请表扬他。");
        assertEquals(View.GONE, readRow.findViewById(R.id.img_unread_mask).getVisibility());
    }
}
