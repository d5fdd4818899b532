/*
 * Checks the message polling path: once token() has stored the signed-in user's token, the app
 * starts PushService; another user then sends a message through the server, and within ten seconds
 * of looper time the service posts a notification whose tap opens MainActivity on the new-message
 * page. The receiver signs in as "zhang" through TbShell, the sender's session comes from signing
 * in as "wang".
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.vellarex.app.activity.MainActivity;
import com.vellarex.app.common.PushPaths;
import com.vellarex.app.service.PushService;
import com.vellarex.htwebview.view.NotificationHelper;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once the shell has the user's token it polls for messages; a new one comes up as a notification. */
@RunWith(RobolectricTestRunner.class)
public class TbPushTest {

    @Test
    public void aPollThatFindsANewMessagePostsItsNotification() throws IOException {
        TbShell shell = new TbShell("zhang");
        shell.bridge.token();
        // Waits until a service start has been recorded, which happens only after token() has done
        // its work.
        Intent started = TeacherApp.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start, so the service is created and given a first start
        // command here.
        Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        String teacher = shell.session("wang");
        // to=2001 addresses the shell's signed-in user, the content is the percent-encoded message
        // text, and code 200 means the server took the message.
        assertEquals(200, shell.post("/tbkt/api/message/send", teacher,
                "to=2001&type=1&content=%E6%98%8E%E5%A4%A9%E5%B8%A6%E7%BB%83%E4%B9%A0%E5%86%8C").get("code").getAsInt());
        // Ten seconds of shadow time lets the service poll and pick up the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The notification is looked up under NotificationHelper.NEW_MSG_ID, the id it must be
        // posted with.
        Notification shown = TeacherApp.until(() -> shadowOf(notifications).getNotification(NotificationHelper.NEW_MSG_ID));
        assertEquals("新消息", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("明天带练习册", shown.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its shadow gives back the saved Intent, which
        // must carry the new-message page in its "url" extra.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(PushPaths.getNewMessagePageUrl(), open.getStringExtra("url"));
    }
}
