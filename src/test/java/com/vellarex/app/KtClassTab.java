package com.vellarex.app;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellarex.app.fragment.classes.TabClassFragment;

/** KT from its entry for the class tab's tests: LoadingActivity → login as a seeded user → home → the class tab. */
final class KtClassTab extends KtTestApp {

    private KtClassTab() {
    }

    /** The home's class tab, tapped. */
    static void openClassTab(FragmentActivity home) {
        View tab = home.getWindow().getDecorView().findViewById(R.id.tab_class);
        assertNotNull(tab);
        tab.performClick();
        idle();
    }

    /** Taps the class tab's page tab with this title (公告, 作业, 表扬, 课程表, 投票). */
    static void openPage(FragmentActivity home, String title) {
        tapTab(find(home.getSupportFragmentManager(), TabClassFragment.class), title);
    }

    /** From the home, the class tab and its page with this title: the page's fragment. */
    static <T extends Fragment> T openPage(FragmentActivity home, String title, Class<T> type) {
        openClassTab(home);
        openPage(home, title);
        return find(home.getSupportFragmentManager(), type);
    }
}
