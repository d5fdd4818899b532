/*
 * Robolectric tests that open MainActivity, take the MainFragment its nav host shows and the
 * WebView inside it, then act as the page or an outside app would and check what the app loads,
 * shows or navigates to. openApp runs before each test and fills the shared fields in order: it
 * starts the server, builds the activity, drains the main looper, then finds the nav controller,
 * the fragment, the WebView and the "opt" bridge, each reached through the one before. The tests
 * drive the bridge, the WebView's clients, activity results and WeChat callbacks. They then read
 * back the last loaded URL, the nav destination, the latest dialog or the latest toast. idle()
 * follows each action so that work the app posts to the main looper has run before the asserts.
 */
package com.vellarex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.vellarex.app.ui.activity.CustomCaptureActivity;
import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.fragment.main.MainFragment;
import com.vellarex.app.wxapi.WXEntryActivity;
import com.vellarex.app.wxapi.WXPayEntryActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.filechooser.AndroidInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The web page's jobs, through MainFragment as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private StandInServer server;
    private MainActivity main;
    private NavController nav;
    private MainFragment page;
    private WebView web;
    private AndroidInterface bridge;

    @Before
    public void openApp() throws IOException {
        // Started before the activity is built, since the first page the app loads is expected
        // under this server's baseUrl.
        server = StandInServer.startForApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the nav host put its first fragment in place and the fragment build its views
        // before the lookups below.
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        nav = host.getNavController();
        // The primary navigation fragment is the destination the nav host shows; the cast assumes
        // the start destination is MainFragment.
        page = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        web = findWebView(page.requireView());
        // Robolectric's shadow keeps the objects passed to addJavascriptInterface by name, so the
        // bridge is found under the name the app registers it with.
        bridge = (AndroidInterface) shadowOf(web).getJavascriptInterface("opt");
    }

    @Test
    public void opensTheStartPageOnTheServer() {
        assertEquals(server.baseUrl() + "/h5/login/login.vm", shadowOf(web).getLastLoadedUrl());
        // The user agent must end with the bridge's version code and name, e.g. a code of 12 and a
        // name of 1.2.0 give the suffix "/12/1.2.0".
        assertTrue(web.getSettings().getUserAgentString().endsWith("/" + bridge.getVersionCode() + "/" + bridge.getVersionName()));
    }

    @Test
    public void bridgeEntersThePenFlow() {
        bridge.startDrameRen();
        idle();
        assertEquals(R.id.mainDrameRenFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void cancelledChoiceGivesNullAndAPickedFileReachesThePage() {
        List<Uri[]> got = new ArrayList<>();
        // Calls the chrome client as the WebView would when the page asks for a file; the app
        // answers with a MaterialDialog, read here as the latest dialog.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, got::add, null);
        idle();
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Cancelling must still answer the callback once, with null; a WebView whose callback is
        // never answered opens no further choosers.
        DialogActionExtKt.getActionButton(chooser, WhichButton.NEGATIVE).performClick();
        idle();
        assertEquals(1, got.size());
        assertNull(got.get(0));

        // Index 0 already holds the null from the cancel, so the picked file is expected at index
        // 1.
        page.filePathCallback = got::add;
        page.albumLauncher.launch("image/*");
        // The launcher starts its activity through main, so main's shadow records it; that intent
        // is passed back so the result matches the request.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        assertArrayEquals(new Uri[]{photo}, got.get(1));
    }

    @Test
    public void scannedCodeFromAHostNotAllowedIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bridge.cameraCapture();
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        CustomCaptureActivity refused = Robolectric.buildActivity(CustomCaptureActivity.class, capture.intent).setup().get();
        // The allowed host appears only in the path, so the refusal shows the check goes by the
        // host and not by a substring of the URL.
        refused.onAnalyzeSuccess(frame, "https://elsewhere.example/site-one.example");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        CustomCaptureActivity accepted = Robolectric.buildActivity(CustomCaptureActivity.class, capture.intent).setup().get();
        accepted.onAnalyzeSuccess(frame, "https://site-one.example/class/3");
        assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());
        // The accepted result intent goes back to main as the capture's result, after which the
        // WebView loads the scanned URL.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, shadowOf(accepted).getResultIntent());
        idle();
        assertEquals("https://site-one.example/class/3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void weChatLoginCodeOpensTheLoginAndPayWithoutWeChatIsRefused() {
        SendAuth.Resp signIn = new SendAuth.Resp();
        signIn.errCode = BaseResp.ErrCode.ERR_OK;
        signIn.code = "c0de";
        fromWeChat(WXEntryActivity.class, signIn);
        assertEquals(server.baseUrl() + "/nsuser/wx/login.form?code=c0de", shadowOf(web).getLastLoadedUrl());

        // A complete order answer with code 200; no WeChat client is installed under Robolectric,
        // so the app shows a toast instead of paying.
        bridge.newWxPay("{\"code\":200,\"orderResponse\":{\"mchId\":\"1\",\"prepayId\":\"p\",\"nonceStr\":\"n\"}}");
        idle();
        assertEquals(main.getString(2131886329), textOf(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void aPayCancelledInWeChatWarnsOnThePage() {
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        fromWeChat(WXPayEntryActivity.class, cancelled);
        // The toast has a custom view; the fill colour of its GradientDrawable tells which kind of
        // toast was shown.
        GradientDrawable frame = (GradientDrawable) ShadowToast.getLatestToast().getView().getBackground();
        assertEquals(Color.parseColor("#FFA900"), frame.getColor().getDefaultColor());
        assertEquals(server.baseUrl() + "/h5/login/login.vm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anAlipayPayPageIsTakenOverAndAnswersUnpaid() throws InterruptedException {
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "/h5/pay.vm"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier/mobilepay.htm"));
        // The pay result is reported on a new thread and reaches the UI through the main looper,
        // so the loop sleeps and drains the looper until a toast shows or 5000 ms pass.
        for (long end = System.currentTimeMillis() + 5_000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        // Toasty's error toast, not its success one.
        GradientDrawable frame = (GradientDrawable) ShadowToast.getLatestToast().getView().getBackground();
        assertEquals(Color.parseColor("#D50000"), frame.getColor().getDefaultColor());
    }

    /** Hands a result to the app's callback activity the way WeChat's client does. */
    private void fromWeChat(Class<? extends Activity> callback, BaseResp resp) {
        Bundle result = new Bundle();
        resp.toBundle(result);
        result.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.targetClassName = callback.getName();
        args.bundle = result;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(main, args);
        // Robolectric only records the intent that send starts, so the callback activity is built
        // from it by hand, which passes the response on to the app.
        Robolectric.buildActivity(callback, shadowOf(main).getNextStartedActivity()).setup();
        idle();
    }

    /**
     * Returns the text of the first TextView found depth first, or null when the view holds none.
     */
    private static String textOf(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs each task already due on the main looper; delayed tasks wait, since the clock does not
     * move.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
