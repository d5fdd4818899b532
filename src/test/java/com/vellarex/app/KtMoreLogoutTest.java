/*
 * Logs in as a teacher, confirms a last-login account is stored, then taps logout in the settings
 * dialog. It expects the home to finish and the stored account to be gone. It then starts the
 * loading activity fresh and, after two seconds of main-looper time, expects the next started
 * activity to be the login screen.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.activity.LoadingActivity;
import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.fragment.more.MoreFragment;
import com.vellarex.app.fragment.more.SettingDialogFragment;
import com.vellarex.app.utils.AccountUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging out from the settings forgets the stored account and closes KT; its next start asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class KtMoreLogoutTest {

    @Test
    public void logoutClosesKtAndTheNextStartLogsIn() throws Exception {
        KTMainActivity home = KtMoreApp.login("teacher01", R.id.segment_teacher).get();
        assertNotNull(AccountUtils.getLastLoginAcount(home));
        MoreFragment more = KtMoreApp.more(home);
        more.getView().findViewById(R.id.btn_setting).performClick();
        KtMoreApp.settle();
        // The logout button sits in the settings dialog's window, so it is tapped there through
        // tapInWindow.
        KtMoreApp.tapInWindow(more.getChildFragmentManager().findFragmentByTag(SettingDialogFragment.class.getName())
                .getView().findViewById(R.id.btn_logout));
        assertTrue(home.isFinishing());
        assertNull(AccountUtils.getLastLoginAcount(home));

        // Clearing the activities started earlier, the home's among them, makes the next one read
        // the loading activity's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Advancing the main looper by 2000 ms runs whatever the loading activity posted with a
        // delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
