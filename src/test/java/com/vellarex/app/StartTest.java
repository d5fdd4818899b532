/*
 * Robolectric test of the launch chain, run in NATIVE graphics mode so that views draw real
 * pixels. The server is started, SplashActivity is set up, and after 1.6 simulated seconds it must
 * be finishing and must have started MainActivity. The recorded intent is used to build
 * MainActivity, whose navigation host must show MainFragment as its primary fragment. The decor
 * view is then drawn into a bitmap and written to target/screen.png.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.activity.SplashActivity;
import com.vellarex.app.ui.fragment.main.MainFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubs.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StandInServer;

/** The start chain: launcher splash, then MainActivity showing the web page's fragment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherEndsOnMainActivityShowingMainFragment() throws IOException {
        // The server is started before the splash is set up.
        StandInServer.startForApp();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the looper's clock 1600 ms, which is enough in this test for the splash to finish
        // and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(splash.get().isFinishing());
        // The started intent is read from the shadow application and reused to build MainActivity,
        // so it receives the same component and extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof MainFragment);

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size; drawing the view into it produces a
        // full-screen ARGB capture.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The target directory must already exist, otherwise opening the stream throws and the
        // test fails.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
