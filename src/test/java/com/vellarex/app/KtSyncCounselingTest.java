package com.vellarex.app;

import static com.vellarex.app.KtClassroomApp.await;
import static com.vellarex.app.KtClassroomApp.awaitText;
import static com.vellarex.app.KtClassroomApp.currentPage;
import static com.vellarex.app.KtClassroomApp.descendants;
import static com.vellarex.app.KtClassroomApp.layout;
import static com.vellarex.app.KtClassroomApp.list;
import static com.vellarex.app.KtClassroomApp.tap;
import static com.vellarex.app.KtClassroomApp.tapLeftMenu;
import static com.vellarex.app.KtClassroomApp.tapRow;
import static com.vellarex.app.KtClassroomApp.text;
import static com.vellarex.app.KtClassroomApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.classroom.SyncCounselingDetailFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingListFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingOtherChapterFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingResListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The classroom tab's synchronous tutoring: a teacher's subject page shows the schedule's current week (each
 * class its own), goes back a week, and browses the schoolbook's chapters to a chapter's resources and one
 * resource's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class KtSyncCounselingTest {

    @Test
    public void teacherBrowsesWeeksAndChaptersToAResource() throws Exception {
        KTMainActivity home = KtClassroomApp.login("teacher01", KtClassroomApp.TEACHER).get();

        // the class's subject (数学) opens on the week marked current, with its chapter and exam paper
        SyncCounselingListFragment week = await(home, SyncCounselingListFragment.class);
        awaitText(week.getView(), "第2周 时间的计算");

        // the next class (another grade) shows its own week; back on the first class, its week again
        Fragment subjects = week.getParentFragment();
        View tutoring = subjects.getView();
        tap(tutoring.findViewById(R.id.btn_next_class));
        awaitText(tutoring, "第1周 大数的认识");
        assertNull(text(tutoring, "第2周 时间的计算"));
        tap(tutoring.findViewById(R.id.btn_pre_class));
        awaitText(tutoring, "第2周 时间的计算");
        week = currentPage(subjects, SyncCounselingListFragment.class);
        View weekView = week.getView();
        ListView rows = list(week);
        assertNotNull(text(rows, "时间的计算"));
        assertNotNull(text(rows, "时间的计算 同步检测"));
        assertTrue(weekView.findViewById(R.id.btn_pre_week).isEnabled());

        // the week before is the schedule's first
        tap(weekView.findViewById(R.id.btn_pre_week));
        awaitText(weekView, "第1周 秒的认识");
        assertFalse(weekView.findViewById(R.id.btn_pre_week).isEnabled());
        assertNotNull(text(rows, "秒的认识 提高检测"));

        // the schoolbook's other chapters: units as titles, lessons to open
        tap(weekView.findViewById(R.id.btn_other_chapter));
        SyncCounselingOtherChapterFragment chapters = await(home, SyncCounselingOtherChapterFragment.class);
        awaitText(chapters.getView(), "第二单元 万以内的加法和减法");
        tapRow(list(chapters), "秒的认识");

        // the chapter's resources by kind, and its exam papers
        SyncCounselingResListFragment ress = await(home, SyncCounselingResListFragment.class);
        View ressView = ress.getView();
        awaitText(ressView, "秒的认识 课件");
        assertNotNull(text(ressView, "秒的认识 教案"));
        assertNotNull(text(ressView, "秒的认识 同步习题"));
        assertNotNull(text(ressView, "秒的认识 同步检测"));

        // a resource's cover opens its detail: a file to download, looked at once
        View cover = null;
        for (View grid : descendants(ressView, GridView.class)) {
            layout(grid);
            for (int i = 0; i < ((GridView) grid).getChildCount(); i++) {
                View item = ((GridView) grid).getChildAt(i);
                if (text(item, "秒的认识 课件") != null) {
                    cover = item;
                }
            }
        }
        tap(cover);
        SyncCounselingDetailFragment detail = await(home, SyncCounselingDetailFragment.class);
        View detailView = detail.getView();
        awaitText(detailView, "同步课件");
        assertEquals("秒的认识 课件", ((TextView) detailView.findViewById(R.id.tv_res_title)).getText().toString());
        assertEquals("浏览 1", ((TextView) detailView.findViewById(R.id.tv_view_count)).getText().toString());
        assertTrue(detailView.findViewById(R.id.btn_download).isShown());

        // the chapter's video fails to load and offers its tip; tapped once the video can be had, it loads again
        tapLeftMenu(detailView);
        for (View grid : descendants(ressView, GridView.class)) {
            layout(grid);
            for (int i = 0; i < ((GridView) grid).getChildCount(); i++) {
                if (text(((GridView) grid).getChildAt(i), "秒的认识 微课视频") != null) {
                    cover = ((GridView) grid).getChildAt(i);
                }
            }
        }
        tap(cover);
        SyncCounselingDetailFragment video = await(home, SyncCounselingDetailFragment.class);
        awaitText(video.getView(), "秒的认识 微课视频");
        View player = video.getView().findViewById(R.id.videoPlayer);
        SurfaceHolder surface = ((SurfaceView) player.findViewById(R.id.surface)).getHolder();
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) player.findViewById(R.id.surface)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        View tip = player.findViewById(R.id.tv_video_error_tips);
        waitFor("the video's failure tip", tip::isShown);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(tip);
        waitFor("the video loaded", () -> player.findViewById(R.id.btn_play).isShown());
        assertFalse(tip.isShown());
    }
}
