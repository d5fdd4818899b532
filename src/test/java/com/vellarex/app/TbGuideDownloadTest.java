/*
 * Checks that opening StartActivity starts GuideDownloadService and that, once the service is
 * created and given one start command, each of the three guide images ends up in the download
 * directory with the same bytes the server returns for it. The service is run by hand from the
 * intent Robolectric recorded, and each file is polled with TeacherApp.until, because writing it
 * can finish only after the looper has run further.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vellarex.app.activity.StartActivity;
import com.vellarex.app.service.GuideDownloadService;
import com.vellarex.htwebview.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** The splash starts the guide download, which stores the server's guide images. */
@RunWith(RobolectricTestRunner.class)
public class TbGuideDownloadTest {

    @Test
    public void theGuideImagesAreStored() throws IOException {
        StandInServer server = StandInServer.startForApp();
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GuideDownloadService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        Robolectric.buildService(GuideDownloadService.class, started).create().startCommand(0, 1);

        File dir = FileUtils.getDownloadDir(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"guide-1.png", "guide-2.png", "guide-3.png"}) {
            byte[] served;
            // Each image is fetched again from the server so the comparison uses exactly what was
            // served.
            try (InputStream in = new URL(server.baseUrl() + "/tbkt/guide/" + name).openStream()) {
                served = in.readAllBytes();
            }
            File stored = new File(dir, name);
            TeacherApp.until(() -> {
                try {
                    // An IOException while reading counts as not yet stored, so a half-written
                    // file is simply checked again.
                    return stored.exists() && Arrays.equals(served, Files.readAllBytes(stored.toPath()));
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }
}
