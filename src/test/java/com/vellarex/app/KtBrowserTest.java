/*
 * Follows a teacher from login to the message tab's system notices, taps a notice, and checks the
 * in-app browser that opens for it. The browser's title and the address loaded into its WebView
 * are read through Robolectric's WebView shadow. Since no page actually loads, the test calls the
 * recorded WebViewClient's onPageFinished itself to check that the progress bar is hidden.
 */
package com.vellarex.app;

import static com.vellarex.app.KtBrowserScreens.await;
import static com.vellarex.app.KtBrowserScreens.idle;
import static com.vellarex.app.KtBrowserScreens.login;
import static com.vellarex.app.KtBrowserScreens.mainFragment;
import static com.vellarex.app.KtBrowserScreens.tapRow;
import static com.vellarex.app.KtBrowserScreens.text;
import static com.vellarex.app.KtBrowserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.common.Constants;
import com.vellarex.app.fragment.BrowserFragment;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.message.NoticeMsgFragment;
import com.vellarex.app.fragment.message.TabMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** KT's in-app browser, from the login: a system notice with an address opens its page in the browser. */
@RunWith(RobolectricTestRunner.class)
public class KtBrowserTest {

    @Test
    public void noticeWithAddressOpensItsPageInTheBrowser() throws Exception {
        KTMainActivity home = login("teacher01", R.id.segment_teacher).get();
        home.findViewById(R.id.tab_message).performClick();
        MainFragment main = mainFragment(home);
        TabMessageFragment tabs = await(main.getChildFragmentManager(), TabMessageFragment.class);
        text(tabs.getView().findViewById(R.id.tab_strip), "系统通知").performClick();
        idle();
        // After the tab tap and idle, the current page is expected to be the notices page; the
        // cast fails if a different page is showing.
        NoticeMsgFragment notices = (NoticeMsgFragment) tabs.getCurrentPageFragment();
        waitFor("the notice", () -> text(notices.getView(), "春季开学须知") != null);
        tapRow(notices.getView(), "春季开学须知");

        View browser = await(main.getChildFragmentManager(), BrowserFragment.class).getView();
        assertEquals("系统通知", text(browser, R.id.tv_actbar_title));
        WebView page = browser.findViewById(R.id.webView);
        // The expected address is Constants.URL_SERVER followed by the notice's path.
        assertEquals(Constants.URL_SERVER + "/m/notice/spring.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.progressBar).getVisibility());
        // Robolectric loads no page, so the finish callback is fired by hand with the last loaded
        // address; idle then runs the UI work it posts before the progress bar is checked.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
        assertEquals(View.GONE, browser.findViewById(R.id.progressBar).getVisibility());
    }
}
