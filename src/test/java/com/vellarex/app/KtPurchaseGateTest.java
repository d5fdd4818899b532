/*
 * Checks that a paid exam page stops at the purchase gate, with its message in the loading-state
 * text and a 刷新 button, and that the self-buy browser dialog reached from it has its title and
 * loads a server URL that carries a token.
 */
package com.vellarex.app;

import static com.vellarex.app.KtBrowserScreens.openPaidExam;
import static com.vellarex.app.KtBrowserScreens.selfBuy;
import static com.vellarex.app.KtBrowserScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.vellarex.app.common.Constants;
import com.vellarex.app.fragment.BrowserDialogFragment;
import com.vellarex.app.fragment.classroom.ExamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * KT's purchase gate, from the login: a paid exam stops at the gate, which opens the self-buy page in the
 * browser.
 */
@RunWith(RobolectricTestRunner.class)
public class KtPurchaseGateTest {

    @Test
    public void paidExamShowsTheGate() throws Exception {
        ExamFragment exam = openPaidExam();
        assertEquals("该试卷需要购买后才能使用", text(exam.getView(), R.id.tv_loading_state));
        assertEquals("刷新", text(exam.getView(), R.id.btn_loading_retry));
        BrowserDialogFragment selfBuy = selfBuy(exam);
        assertEquals("自助开通服务", text(selfBuy.getView(), R.id.tv_actbar_title));
        // Robolectric's WebView shadow records the URL handed to it without fetching it, so the
        // page's address is what can be checked.
        String url = shadowOf((WebView) selfBuy.getView().findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL itself is the failure message, so a failed assertion shows the address that was
        // loaded.
        assertTrue(url, url.startsWith(Constants.URL_SERVER + "/m/permission/selfbuy.vm?"));
        assertTrue(url, url.contains("token="));
    }
}
