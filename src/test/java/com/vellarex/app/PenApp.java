package com.vellarex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.filechooser.AndroidInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import com.vellarex.app.ui.fragment.main.MainFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/** The app started from its main activity against the stand-in server, for the pen screens. */
final class PenApp {
    final StandInServer server;
    final ActivityController<MainActivity> controller;
    final MainActivity main;

    PenApp() throws IOException {
        TeacherApp.newPenSession();
        server = StandInServer.startForApp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** Enters the pen flow the way the web page does, through its JavaScript bridge. */
    DrameRenFragment openPenHome(String role) {
        MainFragment web = TeacherApp.until(() -> find(MainFragment.class));
        AndroidInterface bridge = (AndroidInterface) shadowOf(view(web.requireView(), WebView.class)).getJavascriptInterface("opt");
        bridge.startDrameRenForRole(role);
        return TeacherApp.until(() -> find(DrameRenFragment.class));
    }

    /** The resumed fragment of that type anywhere in the activity. */
    <T extends Fragment> T find(Class<T> type) {
        return TeacherApp.find(main.getSupportFragmentManager(), type);
    }

    /** The first view of that type in the tree. */
    static <T extends View> T view(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = view(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The body of the server's answer to a GET of /api/smart/NAME.form. */
    JsonObject api(String name) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + "/api/smart/" + name + ".form").openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("body");
        }
    }

    /** Ends the app, which stops its coroutines. */
    void close() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
