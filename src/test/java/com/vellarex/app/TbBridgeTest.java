/*
 * Drives the Bridging object that the shell's web view exposes as "opt", calling its methods
 * directly as the home page's JavaScript would, and checks what the app does in answer. Each test
 * builds a new TbShell, which starts the server, signs a user in through a session cookie when
 * given a name, opens MainActivity and takes the bridge from the web view's shadow. Outcomes are
 * read from Robolectric shadows: activities started for a result, loaded URLs, toasts, fragments,
 * and the preference groups "app_user_configure" and "app_configure" read through HTApp.getShared.
 * After each bridge call the main looper is drained with TeacherApp.idle or TeacherApp.until, so
 * posted work has run before anything is asserted.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.vellarex.app.a.MessageDialog;
import com.vellarex.app.activity.CaptureActivity;
import com.vellarex.htwebview.HTApp;
import com.vellarex.htwebview.fragment.FragmentPage;
import com.vellarex.htwebview.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the home page asks of the shell through its JavaScript object ("opt", a Bridging). */
@RunWith(RobolectricTestRunner.class)
public class TbBridgeTest {

    @Test
    public void cameraCaptureScansAndOpensOnlyTheSchoolsPages() throws IOException {
        // Signed in as "zhang", so the session cookie is in place before MainActivity opens the
        // home page.
        TbShell shell = new TbShell("zhang");
        shell.bridge.cameraCapture();
        // cameraCapture must start the scanner for a result; the shadow records the request so a
        // scan result can be handed back for that same intent.
        ShadowActivity.IntentForResult scan = shadowOf(shell.main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);

        String lesson = "https://classroom.example/tbkt/lesson/3.html";
        // Delivers a successful scan back to MainActivity as the zxing scanner would: the scanned
        // text under Intents.Scan.RESULT and its format under RESULT_FORMAT.
        shadowOf(shell.main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, lesson).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        TeacherApp.idle();
        // An address on the school's host under its lesson path is loaded into the web view
        // exactly as scanned.
        assertEquals(lesson, shadowOf(shell.web).getLastLoadedUrl());

        shell.bridge.cameraCapture();
        scan = shadowOf(shell.main).getNextStartedActivityForResult();
        shadowOf(shell.main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://elsewhere.example/x").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        TeacherApp.idle();
        // A code for another host is refused with a toast, and the web view keeps the earlier
        // page, so the last loaded URL is still the lesson.
        assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(lesson, shadowOf(shell.web).getLastLoadedUrl());

        // A host that only begins with the school's name is not the school's; its plain-http home is.
        shell.bridge.cameraCapture();
        scan = shadowOf(shell.main).getNextStartedActivityForResult();
        shadowOf(shell.main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://classroom.example.elsewhere.example/x").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        TeacherApp.idle();
        // Still the lesson: the lookalike host was refused, not loaded.
        assertEquals(lesson, shadowOf(shell.web).getLastLoadedUrl());
        String home = "http://classroom.example/tbkt/lesson/4.html";
        shell.bridge.cameraCapture();
        scan = shadowOf(shell.main).getNextStartedActivityForResult();
        shadowOf(shell.main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, home).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        TeacherApp.idle();
        // Only this accepted scan moves the last loaded URL off the lesson, so the check is on the
        // host and not on the scheme.
        assertEquals(home, shadowOf(shell.web).getLastLoadedUrl());
    }

    @Test
    public void tokenWhenNotSignedInKeepsNoToken() throws IOException {
        TbShell shell = new TbShell(null);
        // With no session cookie there is no signed-in user, so there is no token to wait for.
        shell.bridge.token();
        long answered = System.currentTimeMillis() + 2000;
        // Waits a fixed 2 s of real time, idling the looper in 50 ms steps, then checks nothing
        // was stored.
        TeacherApp.until(() -> System.currentTimeMillis() > answered);
        assertNull(HTApp.getShared("app_user_configure").get("token", null));
    }

    @Test
    public void tokenKeepsTheSignedInUserAndQuitForgetsIt() throws IOException {
        TbShell shell = new TbShell("zhang");
        shell.bridge.token();
        // until returns the first non-null value, so token is the string stored under "token" once
        // token() has saved it.
        String token = TeacherApp.until(() -> HTApp.getShared("app_user_configure").get("token", (String) null));
        // The user info is saved beside the token as a JSON string; its uid and name come from the
        // signed-in account.
        JsonObject user = JsonParser.parseString(HTApp.getShared("app_user_configure").get("userinfo", "")).getAsJsonObject();
        assertEquals("2001", user.get("uid").getAsString());
        assertEquals("张伟家长", user.get("name").getAsString());
        assertFalse(token.isEmpty());

        // quit() must remove the stored token; the idle lets any work it posted run first.
        shell.bridge.quit();
        TeacherApp.idle();
        assertNull(HTApp.getShared("app_user_configure").get("token", null));
    }

    @Test
    public void weChatSignInAndPayReportNoWeChat() throws IOException {
        TbShell shell = new TbShell("zhang");
        shell.bridge.wxLogin();
        TeacherApp.idle();
        // Robolectric's package manager has no WeChat app installed, so sign-in ends with the
        // not-installed tip.
        assertEquals(HTApp.getAppStr(R.string.tip_not_install_weixin), ShadowToast.getTextOfLatestToast());

        // Clears the recorded toasts so the next assertion cannot pass on the earlier one.
        ShadowToast.reset();
        // The arguments match the order query below: product 2, student 7101, parent 2001.
        shell.bridge.wxPay(2, 7101, 2001);
        TeacherApp.idle();
        assertEquals(HTApp.getAppStr(R.string.tip_pay_not_support_weixin), ShadowToast.getTextOfLatestToast());

        // The page's own order (from the server) handed over as it is: still unpaid, nothing reaches WeChat.
        ShadowToast.reset();
        JsonObject order;
        // Fetches the order straight from the server, outside the app, so newWxPay gets exactly
        // the JSON the page would pass.
        try (InputStreamReader in = new InputStreamReader(new URL(shell.server.baseUrl()
                + "/tbkt/api/pay/order?productId=2&studentId=7101&parentId=2001").openStream(), StandardCharsets.UTF_8)) {
            order = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Only the orderResponse object is handed over, serialized back to a string as the page's
        // JavaScript would pass it.
        shell.bridge.newWxPay(order.getAsJsonObject("orderResponse").toString());
        TeacherApp.idle();
        assertEquals(HTApp.getAppStr(R.string.tip_pay_not_support_weixin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showFragmentDownloadListsTheDownloadedFiles() throws IOException {
        TbShell shell = new TbShell("zhang");
        File dir = FileUtils.getDownloadDir(RuntimeEnvironment.getApplication());
        // Three bytes are enough: only the file's name and the type derived from its .pdf ending
        // are checked.
        Files.write(new File(dir, "unit1-lesson-plan.pdf").toPath(), new byte[]{1, 2, 3});
        shell.bridge.showFragment("download");
        // The page fragment is tagged with its simple class name; until waits for its transaction
        // to commit.
        FragmentPage files = TeacherApp.until(() -> (FragmentPage) shell.main.getSupportFragmentManager()
                .findFragmentByTag(FragmentPage.class.getSimpleName()));
        ListView list = files.requireView().findViewById(R.id.file_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("unit1-lesson-plan.pdf", list.getAdapter().getItem(0));

        // performItemClick needs a row view, so the adapter builds one for position 0; the click
        // should start a viewer for the PDF.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void eyeProtectionRestsAfterTwentyMinutesThenGoesOn() throws IOException {
        TbShell shell = new TbShell("zhang");
        // State 1 switches protection on, and the getter reads it back at once.
        shell.bridge.setProtectState(1);
        assertEquals(1, shell.bridge.getProtectState());
        shell.bridge.startProtect();
        ShadowLooper looper = shadowOf(shell.main.getMainLooper());
        // Moves the shadow clock 20 minutes plus 2 s, so the rest reminder due after 20 minutes
        // has fired and shown its dialog.
        looper.idleFor(Duration.ofMinutes(20).plusSeconds(2));
        MessageDialog rest = (MessageDialog) shell.main.getSupportFragmentManager().findFragmentByTag(MessageDialog.class.getName());
        Button goOn = rest.requireView().findViewById(R.id.btn_confirm);
        // While resting, the confirm button stays disabled and the stored state is 2.
        assertFalse(goOn.isEnabled());
        assertEquals(2, (int) HTApp.getShared("app_configure").get("protectState", 0));

        // Another 5 minutes plus 2 s of rest enables the button.
        looper.idleFor(Duration.ofMinutes(5).plusSeconds(2));
        assertTrue(goOn.isEnabled());
        goOn.performClick();
        // The 2 s idle lets the click's posted work store state 1 again.
        looper.idleFor(Duration.ofSeconds(2));
        assertEquals(1, (int) HTApp.getShared("app_configure").get("protectState", 0));

        shell.bridge.stopProtect();
        // stopProtect freezes the countdown: the remaining time read now must be unchanged after a
        // further minute of looper time.
        long left = HTApp.getShared("app_configure").get("protectRemainingTime", 0L);
        looper.idleFor(Duration.ofMinutes(1));
        assertEquals(left, (long) HTApp.getShared("app_configure").get("protectRemainingTime", 0L));
    }
}
