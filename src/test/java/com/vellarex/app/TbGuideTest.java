/*
 * Checks that the first-run guide, WelcomeFragment, appears only on the first start: after its
 * enter button leads to MainActivity, a second StartActivity shows no guide, finishes itself and
 * starts MainActivity directly. Both activities run in the same Robolectric application within one
 * test, so whatever the first start records carries over to the second.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellarex.app.a.WelcomeFragment;
import com.vellarex.app.activity.MainActivity;
import com.vellarex.app.activity.StartActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The first-run guide comes once per version: after "enter", later starts go straight to the shell. */
@RunWith(RobolectricTestRunner.class)
public class TbGuideTest {

    @Test
    public void guideShowsOnTheFirstStartOnly() throws IOException {
        StandInServer.startForApp();
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs every main-looper task that falls due within the next 2.1 s of shadow time before
        // the guide is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        WelcomeFragment guide = (WelcomeFragment) first.getSupportFragmentManager()
                .findFragmentByTag(WelcomeFragment.class.getSimpleName());
        assertNotNull(guide);
        // Tapping enter must start MainActivity; the application's shadow records the started
        // intent.
        guide.requireView().findViewById(R.id.btn_enter).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // On the second start the guide is never added, the activity finishes and MainActivity is
        // started instead.
        assertNull(second.getSupportFragmentManager().findFragmentByTag(WelcomeFragment.class.getSimpleName()));
        assertTrue(second.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
