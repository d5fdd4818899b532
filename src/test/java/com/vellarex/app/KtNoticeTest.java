package com.vellarex.app;

import static com.vellarex.app.KtClassTab.find;
import static com.vellarex.app.KtClassTab.idle;
import static com.vellarex.app.KtClassTab.row;
import static com.vellarex.app.KtClassTab.tap;
import static com.vellarex.app.KtClassTab.tapLeftMenu;
import static com.vellarex.app.KtClassTab.tapRightMenu;
import static com.vellarex.app.KtClassTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.classes.NoticeFragment;
import com.vellarex.app.fragment.classes.NoticePubDialogFragment;
import com.vellarex.app.obj.NoticeObj;
import com.vellarex.app.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The class tab's notices: a teacher publishes (an empty notice is held back), pins and deletes; the list keeps its
 * class when the class is switched and back on a slow network; a notice answered after the user left closes its
 * form. */
@RunWith(RobolectricTestRunner.class)
public class KtNoticeTest {

    private ActivityController<KTMainActivity> home;

    @After
    public void close() {
        if (home != null) {
            home.destroy();
        }
    }

    @Test
    public void noticesArePublishedListedPinnedFirstAndDeleted() throws Exception {
        home = KtClassTab.login("teacher01", KtClassTab.TEACHER);
        KtClassTab.openClassTab(home.get());
        NoticeFragment notices = find(home.get().getSupportFragmentManager(), NoticeFragment.class);
        ListView list = KtClassTab.list(notices);

        // a notice without a title, then without content: publishing stays off and nothing is sent
        tap(notices.getView().findViewById(R.id.btn_opt));
        NoticePubDialogFragment empty = find(notices.getChildFragmentManager(), NoticePubDialogFragment.class);
        View form = KtClassTab.dialogView(empty);
        pickFirstClass(form);
        ((EditText) form.findViewById(R.id.input_content)).setText("没有标题的公告");
        assertFalse(form.findViewById(R.id.tv_actbar_right_menu).isEnabled());
        tapRightMenu(form);
        ((EditText) form.findViewById(R.id.input_content)).setText("");
        ((EditText) form.findViewById(R.id.input_title)).setText("没有内容的公告");
        assertFalse(form.findViewById(R.id.tv_actbar_right_menu).isEnabled());
        tapRightMenu(form);
        assertTrue(empty.getDialog().isShowing());
        assertEquals(0, KtClassTab.server("/api/uclass/notice", "class_id=1301&offset=0&limit=10").optInt("total"));
        tapLeftMenu(form);
        waitFor("the publish dialog closed", () -> !empty.isAdded());

        publish(notices, "运动会通知", "周五下午举行运动会", false);
        publish(notices, "家长会通知", "周六上午九点开家长会", true);
        waitFor("two notices listed", () -> titles(list).contains("运动会通知") && titles(list).contains("家长会通知"));
        List<String> titles = titles(list);
        assertEquals("家长会通知", titles.get(0));
        assertTrue(((NoticeObj) list.getAdapter().getItem(list.getHeaderViewsCount())).top == 1);

        // back on the notices page, edit mode from the home's left menu: pick the unpinned notice, delete, confirm
        KtClassTab.openPage(home.get(), "作业");
        KtClassTab.openPage(home.get(), "公告");
        MainFragment main = KtClassTab.mainFragment(home.get());
        assertEquals("编辑", ((TextView) main.getView().findViewById(R.id.tv_actbar_left_menu)).getText().toString());
        tapLeftMenu(main.getView());
        int position = list.getHeaderViewsCount() + titles.indexOf("运动会通知");
        tap(row(list, position).findViewById(R.id.checkbox_selected));
        tapRightMenu(main.getView());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the notice deleted", () -> !titles(list).contains("运动会通知"));

        // the list read again from the server
        KtClassTab.pullDown((View) list.getParent());
        waitFor("the list reloaded", () -> titles(list).contains("家长会通知"));
        assertFalse(titles(list).contains("运动会通知"));

        // the next class and back on a slow network: the first class's notices load and stay, shown and cached, when
        // the other class's come late
        PullToRefreshListView refreshList =
                (PullToRefreshListView) KtClassTab.descendants(notices.getView(), PullToRefreshListView.class).get(0);
        KtClassTab.switchClassAndBackSlowly(notices.getView(), "the first class's notices", () -> !refreshList.isRefreshing());
        assertTrue(titles(list).contains("家长会通知"));
        String cached = CacheUtils.getCacheData(RuntimeEnvironment.getApplication(), "notice_list_101_1301").getData();
        assertTrue(cached.contains("家长会通知"));

        // a notice sent, and the user leaves before the server answers: the answer closes the form without a crash
        NoticePubDialogFragment late = filled(notices, "春游通知", "下周三春游", false);
        KtClassTab.dialogView(late).findViewById(R.id.tv_actbar_right_menu).performClick();
        home.pause().saveInstanceState(new Bundle());
        KtClassTab.settle();
        assertFalse(late.isAdded());
    }

    /** Fills the publish form (first class of the range, pinned or not) and sends it. */
    private void publish(NoticeFragment notices, String title, String content, boolean pinned) {
        NoticePubDialogFragment pub = filled(notices, title, content, pinned);
        tapRightMenu(KtClassTab.dialogView(pub));
        waitFor("the publish dialog closed", () -> !pub.isAdded());
    }

    /** The publish form filled (first class of the range, pinned or not), ready to send. */
    private NoticePubDialogFragment filled(NoticeFragment notices, String title, String content, boolean pinned) {
        tap(notices.getView().findViewById(R.id.btn_opt));
        NoticePubDialogFragment pub = find(notices.getChildFragmentManager(), NoticePubDialogFragment.class);
        View form = KtClassTab.dialogView(pub);
        ((EditText) form.findViewById(R.id.input_title)).setText(title);
        ((EditText) form.findViewById(R.id.input_content)).setText(content);
        pickFirstClass(form);
        if (pinned) {
            KtClassTab.slideOn(form.findViewById(R.id.checkbox_astop));
        }
        assertTrue(form.findViewById(R.id.tv_actbar_right_menu).isEnabled());
        return pub;
    }

    private static void pickFirstClass(View form) {
        GridView range = form.findViewById(R.id.gridView_range);
        tap(row(range, 0));
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((NoticeObj) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }
}
