package com.vellarex.app;

import static com.vellarex.app.KtMessageScreens.find;
import static com.vellarex.app.KtMessageScreens.openMessageTab;
import static com.vellarex.app.KtMessageScreens.rowOf;
import static com.vellarex.app.KtMessageScreens.signIn;
import static com.vellarex.app.KtMessageScreens.tapTab;
import static com.vellarex.app.KtMessageScreens.text;
import static com.vellarex.app.KtMessageScreens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.message.NoticeMsgDetailFragment;
import com.vellarex.app.fragment.message.NoticeMsgFragment;
import com.vellarex.app.fragment.message.TabMessageFragment;
import com.vellarex.app.obj.SysMsgObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * KT's system notices, from the login: the list shows the pinned notice first; a notice opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class KtNoticeTest {

    @Test
    public void systemNoticeOpensItsDetail() throws Exception {
        KTMainActivity teacher = signIn(null, "teacher01", R.id.segment_teacher);
        TabMessageFragment tabs = openMessageTab(teacher);
        tapTab(tabs, "系统通知");
        NoticeMsgFragment notices = (NoticeMsgFragment) tabs.getCurrentPageFragment();
        waitUntil(() -> find(notices.getView(), "平台功能更新说明") != null);
        View row = rowOf(notices.getView(), "平台功能更新说明");
        ListView list = (ListView) row.getParent();
        assertEquals("关于寒假安全教育的通知", ((SysMsgObj) list.getItemAtPosition(list.getHeaderViewsCount())).title);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        MainFragment main = (MainFragment) teacher.getSupportFragmentManager().findFragmentById(R.id.container_content);
        waitUntil(() -> find(main, NoticeMsgDetailFragment.class) != null
                && find(find(main, NoticeMsgDetailFragment.class).getView(), "消息中心新增短信模板，老师群发短信时可直接选用。") != null);
        assertEquals("2024-02-20 10:30:00", text(find(main, NoticeMsgDetailFragment.class).getView(), R.id.tv_time));
    }
}
