/*
 * Drives KT's start the way a user meets it on a device with no stored account. Robolectric does
 * not launch the activities an activity starts, so after each step the test takes the next started
 * intent from the shadowed application and builds that activity itself. It runs the splash screen,
 * the login screen and the home in that order, each built from the previous one's intent. The
 * seeded teacher's login must finish before the home can open, and KTApp's static user must be set
 * by then. The home is checked for its fragments, tabs and title, then drawn to a PNG.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.activity.LoadingActivity;
import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.classroom.TabClassroomFragment;
import com.vellarex.app.obj.TeacherObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StandInServer;

/**
 * KT's start: LoadingActivity waits its 2 s and, with no stored account, opens the login; the seeded
 * teacher logs in and KT's home opens with its tabs, the classroom tab selected. The screen reached is
 * written to target/kt-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KtStartTest {

    @Test
    public void loadingThenTeacherLoginOpensHomeOnClassroomTab() throws Exception {
        StandInServer.startForApp();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // This advances the main looper's clock by 2 s without sleeping, which runs
        // LoadingActivity's delayed step at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(loading.isFinishing());
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) login.findViewById(R.id.segmentGroup_role)).check(R.id.segment_teacher);
        ((EditText) login.findViewById(R.id.input_username)).setText("teacher01");
        ((EditText) login.findViewById(R.id.input_pwd)).setText("kt123456");
        // The login request is answered off the main thread, so the click alone does not finish
        // the login; the wait runs the looper until LoginActivity finishes, or fails after 15 s.
        login.findViewById(R.id.btn_login).performClick();
        KtTestApp.waitFor("the login", login::isFinishing);

        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KTMainActivity.class.getName(), toHome.getComponent().getClassName());
        // KTApp.mUser is static state filled in by the login, and the seeded teacher has two
        // classes.
        assertTrue(KTApp.mUser instanceof TeacherObj);
        assertEquals(2, ((TeacherObj) KTApp.mUser).getClassCount());

        KTMainActivity home = Robolectric.buildActivity(KTMainActivity.class, toHome).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_content);
        assertNotNull(main);
        assertTrue(((RadioButton) home.findViewById(R.id.tab_classroom)).isChecked());
        for (int tab : new int[]{R.id.tab_class, R.id.tab_message, R.id.tab_more}) {
            assertEquals(View.VISIBLE, home.findViewById(tab).getVisibility());
        }
        // The classroom tab's fragment lives in MainFragment's child manager, not in the
        // activity's own.
        assertTrue(main.getChildFragmentManager().findFragmentById(R.id.container_main) instanceof TabClassroomFragment);
        assertEquals(KTApp.getAppStr(R.string.tab_classroom),
                ((TextView) home.findViewById(R.id.tv_actbar_title)).getText().toString());

        View root = home.getWindow().getDecorView();
        // createBitmap throws if the decor view was never laid out and has a zero width or height.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode, drawing produces real pixels rather than an empty image.
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "kt-screen.png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
