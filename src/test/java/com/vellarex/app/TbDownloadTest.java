/*
 * Checks that confirming the update dialog on mobile data first asks through a MessageDialog and,
 * once that is confirmed, starts FileDownloadService, which writes the new APK into the download
 * directory with exactly the bytes the server serves. The active network is set to a connected
 * mobile one through the ConnectivityManager shadow before any click, so the app sees it is not on
 * Wi-Fi. Robolectric records started services without running them, so the test builds the service
 * from the recorded intent itself.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellarex.htwebview.d.UpdateDialog;
import com.vellarex.htwebview.service.FileDownloadService;
import com.vellarex.htwebview.util.FileUtils;
import com.vellarex.htwebview.view.MessageDialog;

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
import org.robolectric.shadows.ShadowNetworkInfo;

/** "Update" in the update dialog downloads the new version (asking first off Wi-Fi) into the downloads. */
@RunWith(RobolectricTestRunner.class)
public class TbDownloadTest {

    @Test
    public void updateOnMobileDataAsksThenDownloadsTheNewVersion() throws IOException {
        TbShell shell = new TbShell(null);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The update dialog comes up on its own after the shell opens; until waits for it under
        // its full class name as tag.
        UpdateDialog update = TeacherApp.until(() -> (UpdateDialog) shell.main.getSupportFragmentManager()
                .findFragmentByTag(UpdateDialog.class.getName()));
        update.requireView().findViewById(R.id.btn_confirm).performClick();
        TeacherApp.idle();
        // This MessageDialog is the htwebview view class, also tagged by its full class name.
        MessageDialog notWifi = (MessageDialog) shell.main.getSupportFragmentManager().findFragmentByTag(MessageDialog.class.getName());
        notWifi.requireView().findViewById(R.id.btn_confirm).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FileDownloadService.class.getName(), started.getComponent().getClassName());
        // Only create() is called on the built service; the file is then expected to appear with
        // no start command sent.
        Robolectric.buildService(FileDownloadService.class, started).create();

        byte[] served;
        // Reads the same file from the server so the stored copy can be compared byte for byte.
        try (InputStream in = new URL(shell.server.baseUrl() + "/tbkt/files/tbkt-2.0.0.apk").openStream()) {
            served = in.readAllBytes();
        }
        File apk = new File(FileUtils.getDownloadDir(RuntimeEnvironment.getApplication()), "tbkt-2.0.0.apk");
        // Polls until the file exists with identical bytes; an IOException while reading a file
        // still being written counts as not yet done.
        TeacherApp.until(() -> {
            try {
                return apk.exists() && Arrays.equals(served, Files.readAllBytes(apk.toPath()));
            } catch (IOException e) {
                return false;
            }
        });
    }
}
