/*
 * Marks the installed package with version code 2 and name 1.1 before logging in as a teacher. It
 * then taps check-version in the settings and expects only the no-new-version toast and no update
 * dialog.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.UpdateDialogFragment;
import com.vellarex.app.fragment.more.MoreFragment;
import com.vellarex.app.fragment.more.SettingDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** With the server's version already installed, checking for a new version only says so. */
@RunWith(RobolectricTestRunner.class)
public class KtMoreNewestTest {

    @Test
    public void installedNewestVersionOffersNoUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's mutable package info is what the app reads as the installed version. It is
        // changed before login so that it is already in place when anything reads it.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionCode = 2;
        installed.versionName = "1.1";
        KTMainActivity home = KtMoreApp.login("teacher01", R.id.segment_teacher).get();
        MoreFragment more = KtMoreApp.more(home);
        more.getView().findViewById(R.id.btn_setting).performClick();
        KtMoreApp.settle();
        SettingDialogFragment settings = (SettingDialogFragment) more.getChildFragmentManager()
                .findFragmentByTag(SettingDialogFragment.class.getName());

        // Clears earlier toasts, such as any shown during login, so the latest toast is the one
        // from the version check.
        ShadowToast.reset();
        settings.getView().findViewById(R.id.container_check_version).performClick();
        KtMoreApp.settle();
        assertEquals(KTApp.getAppStr(R.string.tip_not_new_version), ShadowToast.getTextOfLatestToast());
        // A null tag lookup shows no update dialog was added under the settings.
        assertNull(settings.getChildFragmentManager().findFragmentByTag(UpdateDialogFragment.class.getName()));
    }
}
