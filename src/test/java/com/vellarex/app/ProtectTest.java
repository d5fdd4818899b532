/*
 * Robolectric test of the eye-protection timer, driven through the JavaScript bridge registered on
 * the web page. MainActivity is built, a leftover rest of two seconds is written to the
 * PreferenceStore, and startProtect is called on the bridge found under the navigation host. The
 * test then moves the main looper's simulated clock one second at a time, watches the rest dialog
 * count down and close, and checks that stopProtect clears the view model's job and does nothing
 * when called a second time. waitUntil combines real sleeps with looper idling.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.navigation.fragment.NavHostFragment;

import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.viewmodel.ProtectViewModel;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.data.prefs.PreferenceStore;
import app.filechooser.AndroidInterface;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The eye-protection timer, started and stopped from the web page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class ProtectTest {
    @Test
    public void restDialogCountsDownAndHidesThenStopCancels() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted, so the navigation host and its web page exist before
        // the bridge is looked up.
        idle();
        // A rest of two seconds was left when the app last stopped.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PreferenceStore.INSTANCE.writeValue(PreferenceStore.INSTANCE.getProtectDialogSurplusTimeKey(), 2, cont));
        // The bridge is looked up only after the stored value has been written, so startProtect
        // can read it.
        AndroidInterface bridge = bridgeOf(main);

        bridge.startProtect();
        waitUntil(() -> main.waitDialog.isShowing());
        // The message is formatted as mm:ss, so 2 seconds left reads 00:02 and must match the same
        // string resource the activity uses.
        waitUntil(() -> main.getString(2131886277, "00:02").contentEquals(main.protectDialogBinding.messageText.getText()));

        // Moves the looper's clock by exactly one second, so the countdown steps from 00:02 to
        // 00:01 without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> main.getString(2131886277, "00:01").contentEquals(main.protectDialogBinding.messageText.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the second second has passed, the rest is over and the dialog is expected to hide.
        waitUntil(() -> !main.waitDialog.isShowing());

        // The next usage countdown runs; a stop cancels it and a second stop does nothing.
        ProtectViewModel protect = (ProtectViewModel) main.viewModel.getValue();
        // A finished rest starts the next usage countdown, which is held in protectJob.
        assertTrue(protect.protectJob.isActive());
        bridge.stopProtect();
        idle();
        // stopProtect is expected to both cancel the job and clear the field, so the field reads
        // null rather than holding a cancelled job.
        assertNull(protect.protectJob);
        // A second stop, with no job left, must not fail or restart anything.
        bridge.stopProtect();
        idle();
        // 400 simulated seconds then pass, and the dialog must not reappear and the state must
        // stay Hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        assertFalse(main.waitDialog.isShowing());
        assertEquals(ProtectViewModel.ProtectState.Hide.INSTANCE, protect.getProtectState().getValue());
    }

    private static AndroidInterface bridgeOf(MainActivity main) {
        // The page is the navigation host's primary fragment; its WebView is found anywhere in the
        // view tree, and the bridge is the object registered on it under the name opt.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        View page = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        return (AndroidInterface) shadowOf(findWebView(page)).getJavascriptInterface("opt");
    }

    private static WebView findWebView(View view) {
        // Depth-first search in child order: returns the first WebView found, or null when the
        // tree holds none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds; DataStore answers from its own thread. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of a 10 ms sleep followed by a looper idle, about five seconds
        // in all, before the final assertion reports the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
