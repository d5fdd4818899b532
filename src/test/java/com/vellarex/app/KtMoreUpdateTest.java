/*
 * Drives the app under Robolectric to exercise the self-update path from the More tab. It logs in
 * as a teacher, opens settings, and reads the version label and the offer dialog that the version
 * check adds. It then turns the started-service intent into a real UpdateService run and inspects
 * the downloaded file and its notification. The second half empties the cache and closes a fresh
 * settings screen before the check can answer, then lets the answer arrive.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.db.DaoManager;
import com.vellarex.app.fragment.UpdateDialogFragment;
import com.vellarex.app.fragment.more.MoreFragment;
import com.vellarex.app.fragment.more.SettingDialogFragment;
import com.vellarex.app.service.UpdateService;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The settings find the server's newer version (1.1 over the installed 1.0) and offer it; "update now"
 * downloads the package from the server into KT's apk folder and the notification says it is done. Settings
 * closed before the check answers take its answer without a crash, and its waiting dialog goes.
 */
@RunWith(RobolectricTestRunner.class)
public class KtMoreUpdateTest {

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // Storage is marked mounted before the app starts, so that state is already in place when
        // the download runs later.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        KTMainActivity home = KtMoreApp.login(KtMoreApp.loginScreen(), "teacher01", R.id.segment_teacher).get();
        MoreFragment more = KtMoreApp.more(home);
        more.getView().findViewById(R.id.btn_setting).performClick();
        // Settling lets the version check answer, which fills the version label and adds the offer
        // dialog before they are looked up.
        KtMoreApp.settle();
        SettingDialogFragment settings = (SettingDialogFragment) more.getChildFragmentManager()
                .findFragmentByTag(SettingDialogFragment.class.getName());
        assertEquals("1.1", ((TextView) settings.getView().findViewById(R.id.tv_version)).getText().toString());

        UpdateDialogFragment offer = (UpdateDialogFragment) settings.getChildFragmentManager()
                .findFragmentByTag(UpdateDialogFragment.class.getName());
        assertEquals(KTApp.getAppStr(R.string.tip_version_update_title, "1.1"),
                ((TextView) offer.getView().findViewById(R.id.tv_title)).getText().toString());
        offer.getView().findViewById(R.id.btn_update_now).performClick();

        // Robolectric only records services that are started, so the intent is taken from the
        // shadow application and the service is built with it by hand.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        // Flags 0 and start id 1 are passed to onStartCommand, as for a first start.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, download).create()
                .startCommand(0, 1);
        // The test polls until the service stops itself, which it treats as the end of the
        // download.
        KtMoreApp.waitFor("the download", () -> shadowOf(service.get()).isStoppedBySelf());

        assertTrue(UpdateService.mUpdateFile.getPath().endsWith(KTApp.getAppStr(R.string.app_name) + ".apk"));
        // The package is read as a zip whose first entry must be version.txt holding the four
        // bytes "1.1\n".
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(UpdateService.mUpdateFile))) {
            assertEquals("version.txt", apk.getNextEntry().getName());
            assertEquals("1.1\n", new String(apk.readNBytes(4), StandardCharsets.UTF_8));
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The layout id serves as the notification id, so the finished download's notification is
        // fetched under it.
        Notification done = shadowOf(notifications).getNotification(R.layout.layout_updating_notification);
        assertNotNull(done);
        assertEquals(KTApp.getAppStr(R.string.tip_download_apk_success), shadowOf(done).getContentText().toString());

        // the next day (no check cached) the settings are closed at once: the check's answer comes after they are gone
        settings.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        KtMoreApp.settle();
        // Emptying the cache DAO removes the stored check result, so the next settings screen asks
        // the server again.
        DaoManager.getInstance(RuntimeEnvironment.getApplication()).getCacheDao().deleteAll();
        more.getView().findViewById(R.id.btn_setting).performClick();
        // Pending transactions run without settling, so the fragment exists but the check has not
        // answered yet.
        more.getChildFragmentManager().executePendingTransactions();
        SettingDialogFragment closed = (SettingDialogFragment) more.getChildFragmentManager()
                .findFragmentByTag(SettingDialogFragment.class.getName());
        closed.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        more.getChildFragmentManager().executePendingTransactions();
        // Settling only after the close delivers the check's answer to a fragment that is already
        // removed.
        KtMoreApp.settle();
        assertFalse(closed.isAdded());
        // the version check's waiting dialog is gone with the answer
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
