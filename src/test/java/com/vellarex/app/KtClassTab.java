package com.vellarex.app;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellarex.app.fragment.classes.TabClassFragment;
import com.vellarex.app.http.KTHttpClient;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /**
     * On a slow network the teacher switches the page to the next class and back before its answers come: the first
     * class's answers run until it is loaded, then the other class's come late.
     */
    static void switchClassAndBackSlowly(View page, String loaded, BooleanSupplier isLoaded) {
        AsyncHttpClient client = KTHttpClient.getAsynClient();
        ExecutorService network = client.getThreadPool();
        List<Runnable> held = new ArrayList<>();
        client.setThreadPool(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable request) {
                held.add(request);
            }
        });
        View classSwitch = page.findViewById(R.id.classSwitchView);
        classSwitch.findViewById(R.id.btn_next_class).performClick();
        idle();
        List<Runnable> nextClass = new ArrayList<>(held);
        held.clear();
        classSwitch.findViewById(R.id.btn_pre_class).performClick();
        idle();
        client.setThreadPool(network);
        held.forEach(network::execute);
        waitFor(loaded, isLoaded);
        nextClass.forEach(network::execute);
        settle();
    }
}
