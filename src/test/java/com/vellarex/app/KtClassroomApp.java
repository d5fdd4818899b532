package com.vellarex.app;

import android.view.View;
import android.widget.GridView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.classroom.SyncCounselingDetailFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingListFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingOtherChapterFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingResListFragment;

/** KT from its entry for the classroom tab's tests: LoadingActivity → login as a seeded user → home (classroom tab). */
final class KtClassroomApp extends KtTestApp {

    private KtClassroomApp() {
    }

    /**
     * From the home's classroom tab (first subject page), through the schoolbook's other chapters to a lesson's
     * resources, taps the cover of this resource: its detail.
     */
    static SyncCounselingDetailFragment openResource(KTMainActivity home, String chapter, String title) {
        SyncCounselingListFragment week = await(home, SyncCounselingListFragment.class);
        waitFor("the week", () -> week.getView().findViewById(R.id.btn_other_chapter).isEnabled());
        tap(week.getView().findViewById(R.id.btn_other_chapter));
        SyncCounselingOtherChapterFragment chapters = await(home, SyncCounselingOtherChapterFragment.class);
        awaitText(chapters.getView(), chapter);
        tapRow(list(chapters), chapter);
        SyncCounselingResListFragment ress = await(home, SyncCounselingResListFragment.class);
        awaitText(ress.getView(), title);
        View cover = null;
        for (View grid : descendants(ress.getView(), GridView.class)) {
            for (int i = 0; i < ((GridView) grid).getChildCount(); i++) {
                if (text(((GridView) grid).getChildAt(i), title) != null) {
                    cover = ((GridView) grid).getChildAt(i);
                }
            }
        }
        tap(cover);
        SyncCounselingDetailFragment detail = await(home, SyncCounselingDetailFragment.class);
        awaitText(detail.getView(), title);
        return detail;
    }
}
