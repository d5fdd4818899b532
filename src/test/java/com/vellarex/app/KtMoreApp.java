package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.more.MoreFragment;

import org.robolectric.RuntimeEnvironment;

/** KT as a user reaches its more tab: login as a seeded user, the home, the more tab and what it pushes. */
final class KtMoreApp extends KtTestApp {

    private KtMoreApp() {
    }

    /** Opens the home KT asked to start last (as it does again for another account). */
    static KTMainActivity home() {
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KTMainActivity.class.getName(), toHome.getComponent().getClassName());
        return home(toHome).get();
    }

    /** Taps the more tab; the more tab's fragment once its user info has loaded. */
    static MoreFragment more(KTMainActivity home) {
        home.findViewById(R.id.tab_more).performClick();
        idle();
        MoreFragment more = (MoreFragment) mainFragment(home).getChildFragmentManager().findFragmentById(R.id.container_more);
        settle();
        return more;
    }

    /** The fragment the home pushed on its stack (container_stack) under the class's name. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T pushed(KTMainActivity home, Class<T> type) {
        settle();
        return (T) mainFragment(home).getChildFragmentManager().findFragmentByTag(type.getSimpleName());
    }
}
