package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellarex.app.data.model.enums.RoleEnum;
import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.fragment.main.MainFragmentDirections;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;

import stubs.server.StandInServer;

/** The app opened on the pen home as a teacher, against the stand-in server. */
final class TeacherApp {
    final StandInServer server;
    final MainActivity main;
    final NavController nav;

    TeacherApp() throws IOException {
        server = StandInServer.startForApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        host.getNavController().navigate(MainFragmentDirections.actionMainFragmentToMainDrameRenFragment().setRole(RoleEnum.TEACHER));
        nav = until(() -> {
            Fragment pen = host.getChildFragmentManager().getPrimaryNavigationFragment();
            NavHostFragment penHost = pen == null ? null
                    : (NavHostFragment) pen.getChildFragmentManager().findFragmentById(R.id.host_smart_pen_fragment);
            return penHost == null || penHost.getNavController().getCurrentDestination() == null ? null : penHost.getNavController();
        });
    }

    /** The first resumed fragment of that type anywhere in the activity. */
    <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until value gives a non-null, non-false result (15 s at most). */
    static <T> T until(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
        return null;
    }

    static void until(BooleanSupplier condition) {
        until(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** The body of a server answer, read beside the app. */
    JsonObject api(String name, String query) throws IOException {
        return read((HttpURLConnection) new URL(server.baseUrl() + "/api/smart/" + name + ".form?" + query).openConnection());
    }

    JsonObject post(String name, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/smart/" + name + ".form").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            return reply.getAsJsonObject("body");
        }
    }
}
