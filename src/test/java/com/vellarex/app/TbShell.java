package com.vellarex.app;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellarex.app.activity.MainActivity;
import com.vellarex.app.common.ApiUrls;
import com.vellarex.app.common.Bridging;
import com.vellarex.htwebview.d.WebFragment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

import stubs.server.StandInServer;

/** The web shell (TB) opened on its home page against the stand-in server, signed in as the page would be. */
final class TbShell {
    final StandInServer server;
    final MainActivity main;
    final WebView web;
    final Bridging bridge;

    TbShell(String username) throws IOException {
        server = StandInServer.startForApp();
        if (username != null) {
            signIn(username);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebFragment page = TeacherApp.until(() -> (WebFragment) main.getSupportFragmentManager()
                .findFragmentByTag(WebFragment.class.getSimpleName()));
        web = page.requireView().findViewById(R.id.web_view);
        bridge = (Bridging) shadowOf(web).getJavascriptInterface("opt");
    }

    /** Posts the home page's sign-in form and keeps its session cookie, as the web view does. */
    private void signIn(String username) throws IOException {
        CookieManager.getInstance().setCookie(ApiUrls.getHomeUrl(), session(username));
    }

    /** The session cookie of a user signed in through the sign-in form. */
    String session(String username) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/tbkt/login").openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + username + "&password=123456").getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 302) {
            throw new AssertionError("sign-in refused: " + c.getResponseCode());
        }
        return c.getHeaderField("Set-Cookie").split(";")[0];
    }

    /** Posts a form to the server with that session cookie, as another user's page would; the answer's JSON. */
    JsonObject post(String path, String cookie, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", cookie);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
