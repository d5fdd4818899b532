/*
 * Drives a resource download from a teacher's login to the saved file, under Robolectric. Tapping
 * the detail page's download button only queues a service intent, so the test builds and starts
 * DownloadService itself from that intent. It then waits for the button to be enabled again and
 * checks the button text, the shown path and the file's first bytes. Last, a service instance
 * started with no intent and the retry flag must stop itself.
 */
package com.vellarex.app;

import static com.vellarex.app.KtClassroomApp.tap;
import static com.vellarex.app.KtClassroomApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.common.Constants;
import com.vellarex.app.fragment.classroom.SyncCounselingDetailFragment;
import com.vellarex.app.service.DownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Downloading a resource: the detail's download button starts DownloadService, which saves the file under KT's
 * resource folder; the button then opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class KtDownloadResTest {

    @Test
    public void aResourceFileIsDownloadedToTheDevice() throws Exception {
        // a device with its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // get() on what login returns is the home activity of the logged-in teacher.
        KTMainActivity home = KtClassroomApp.login("teacher01", KtClassroomApp.TEACHER).get();
        SyncCounselingDetailFragment detail = KtClassroomApp.openResource(home, "秒的认识", "秒的认识 课件");
        Button download = detail.getView().findViewById(R.id.btn_download);
        // The expected file must not exist before the tap, so the later checks prove this download
        // wrote it and not an earlier run.
        File saved = new File(Constants.RESS_DIRECTORY, "miao-kejian.pdf");
        assertTrue(!saved.exists());

        tap(download);
        // The in-progress text is checked before any service has run, so the button changes as
        // soon as it is tapped.
        assertEquals(KTApp.getAppStr(R.string.btn_download_res_doing), download.getText().toString());
        // Robolectric records started services instead of running them; getNextStartedService
        // takes the queued intent, and the service is run by hand below.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(start);
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, as a first normal start.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        // The button being enabled again is what marks the end of the download; waitFor polls
        // until then.
        waitFor("the download", () -> download.isEnabled());
        assertEquals(KTApp.getAppStr(R.string.btn_download_res_done), download.getText().toString());
        assertEquals(KTApp.getAppStr(R.string.txt_download_res_path, saved.getPath()),
                ((TextView) detail.getView().findViewById(R.id.tv_res_path)).getText().toString());
        // ISO-8859-1 maps each byte to one char, so the first four chars are the file's first four
        // bytes, compared with the PDF signature.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        // the system restarts the service after its process was killed, without an intent
        DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
        // A null intent with START_FLAG_RETRY has no file to fetch; the service has to stop
        // itself, which the shadow records.
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}
