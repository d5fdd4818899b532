/*
 * Drives the shell's start-up and MainActivity through Robolectric: the guide and its enter
 * button, the home page in the web fragment with its "opt" bridge, the update dialog and how it
 * survives a recreate, the progress bar across a failed load and a retry, and the back button with
 * no network. GraphicsMode NATIVE makes Robolectric draw real pixels, which the first test uses to
 * save a screenshot into target. Robolectric's web view loads no pages, so the progress test calls
 * the shell's WebViewClient and WebChromeClient callbacks by hand in the order a real load would,
 * using a hand-built main-frame request and a looper-stepping wait.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.vellarex.app.a.WelcomeFragment;
import com.vellarex.app.activity.MainActivity;
import com.vellarex.app.activity.StartActivity;
import com.vellarex.app.common.Bridging;
import com.vellarex.htwebview.d.UpdateDialog;
import com.vellarex.htwebview.d.WebFragment;
import com.vellarex.htwebview.view.HTProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The web shell (TB): StartActivity, its first-run guide, then MainActivity with the home page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TbStartTest {

    @Test
    public void startEndsOnTheShellShowingTheHomePage() throws IOException {
        StandInServer server = StandInServer.startForApp();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Moves the shadow clock 2.1 s so tasks StartActivity posted with a delay have run before
        // the guide is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        WelcomeFragment guide = (WelcomeFragment) start.getSupportFragmentManager()
                .findFragmentByTag(WelcomeFragment.class.getSimpleName());
        // Drains anything the guide posted while being shown, so its view is ready for the click.
        TeacherApp.idle();
        guide.requireView().findViewById(R.id.btn_enter).performClick();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The shell is built from the very intent StartActivity sent, so any extras it carries
        // reach MainActivity.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = shell.get();
        WebFragment page = TeacherApp.until(() -> (WebFragment) main.getSupportFragmentManager()
                .findFragmentByTag(WebFragment.class.getSimpleName()));
        WebView web = page.requireView().findViewById(R.id.web_view);
        // The home page is the server's index page under its base URL.
        assertEquals(server.baseUrl() + "/tbkt/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("opt") instanceof Bridging);
        // The server has version 2.0.0, newer than this build: the update dialog comes up.
        UpdateDialog update = TeacherApp.until(() -> (UpdateDialog) main.getSupportFragmentManager()
                .findFragmentByTag(UpdateDialog.class.getName()));
        // A dialog fragment shown as a dialog has a non-null Dialog; null would mean it was only
        // added as an embedded view.
        assertNotNull(update.getDialog());

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; drawing into it yields real pixels only
        // because of GraphicsMode NATIVE.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Saved under target as a PNG; the quality value 100 is ignored for lossless PNG.
        try (FileOutputStream out = new FileOutputStream(new File("target", "tb-screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the screen made again (a rotation) with the offer open: it still names the new version
        shell.recreate();
        // After recreate, shell.get() is the new activity, and the fragment manager restores the
        // dialog under the same tag.
        UpdateDialog again = (UpdateDialog) shell.get().getSupportFragmentManager()
                .findFragmentByTag(UpdateDialog.class.getName());
        // The version must still be in the title, so the dialog keeps it through recreation and
        // not only when first built.
        TextView title = again.requireView().findViewById(R.id.tv_title);
        assertTrue(title.getText().toString().contains("2.0.0"));
    }

    @Test
    public void aPageOpenedAsAFailedLoadsBarFadesShowsItsOwnProgress() throws IOException {
        TbShell shell = new TbShell(null);
        // The clients the shell installed are taken from the web view's shadow so their callbacks
        // can be called directly.
        WebViewClient client = shadowOf(shell.web).getWebViewClient();
        WebChromeClient chrome = shadowOf(shell.web).getWebChromeClient();
        HTProgressBar bar = shell.main.findViewById(R.id.progress_bar);
        String home = shadowOf(shell.web).getLastLoadedUrl();
        // The failed load in order: started, main-frame connection error, progress 100, finished.
        client.onPageStarted(shell.web, home, null);
        client.onReceivedError(shell.web, mainFrame(home), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        // Reaching 100 after the error sets the bar fading out.
        chrome.onProgressChanged(shell.web, 100);
        client.onPageFinished(shell.web, home);
        // the page is tried again while the failed load's bar fades out
        frameUntil(() -> bar.getAlpha() < 1f);
        // The retry starts while the fade is still running; the bar must then reach INVISIBLE
        // before the new progress arrives.
        client.onPageStarted(shell.web, home, null);
        frameUntil(() -> bar.getVisibility() == View.INVISIBLE);
        // The retry's first progress must bring the bar back fully opaque and below 100.
        chrome.onProgressChanged(shell.web, 10);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1f, bar.getAlpha(), 0f);
        assertTrue(bar.getCurProgress() < 100);
        // the failed load's steps are gone: the bar stays up while the page loads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    /** Runs the main looper's tasks (animation frames) one at a time until the condition holds. */
    private static void frameUntil(BooleanSupplier condition) {
        // Capped at 1000 tasks, so a condition that never holds ends in the assertion below rather
        // than looping forever.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Checked again after the loop, so reaching the cap fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** The web view's request for a page in the main frame. */
    private static WebResourceRequest mainFrame(String url) {
        // Only getUrl and isForMainFrame matter here; the rest describe a plain GET with no
        // redirect, gesture or headers.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                // Marks the request as the main frame's, as a failed page load would be.
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void backWithoutNetworkTipsFirstThenLeaves() throws IOException {
        TbShell shell = new TbShell(null);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A disconnected Wi-Fi network as the active one makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The first back press with no connection shows the exit tip and leaves the activity open.
        shell.main.onBackPressed();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_exit_app), ShadowToast.getTextOfLatestToast());
        assertTrue(!shell.main.isFinishing());
        // A second press, with no time advanced, finishes the activity.
        shell.main.onBackPressed();
        assertTrue(shell.main.isFinishing());
    }
}
