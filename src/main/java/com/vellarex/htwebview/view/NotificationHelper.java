/*
 * Builds and posts notifications on one channel. Title, content, icon, intent and clickability are
 * set field by field, then show(id) posts them under that id. Posting under NEW_MSG_ID also raises
 * a launcher badge count kept in shared storage. Because these fields stay set after show(), a
 * helper can be reused for several notifications that share them.
 */
package com.vellarex.htwebview.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.vellarex.htwebview.HTApp;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Notifications of the shell, set up field by field and shown under an id. A clickable one opens its
 * intent. Each new-message notification adds one to the launcher badge (cleared when the shell comes back).
 */
public class NotificationHelper {
    /**
     * The only id whose show() raises the badge count.
     */
    public static final int NEW_MSG_ID = 100;
    private static final String CHANNEL_ID = "ht_push";

    private final Context context;
    private final NotificationManager manager;
    private String title;
    private String content;
    private int icon;
    private Intent intent;
    private boolean clickable;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "同步课堂",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public NotificationHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationHelper setContent(String content) {
        this.content = content;
        return this;
    }

    public NotificationHelper setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    /**
     * This setter returns nothing, unlike the chained setters above, so it is called as its own
     * statement.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void show(int id) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        // The tap intent is attached only when the notification is clickable and an intent is set.
        // Otherwise tapping just dismisses it through auto-cancel. The id is the request code, so
        // notifications with different ids keep separate PendingIntents, and FLAG_UPDATE_CURRENT
        // swaps the extras of an existing one with the same id.
        if (clickable && intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Notifying again with an id already showing replaces that notification.
        manager.notify(id, builder.build());
        if (id == NEW_MSG_ID) {
            // The stored count is read, plus one, saved back and applied. For example, a stored 2
            // becomes 3 on the launcher icon. It rises on every call with this id, even when a
            // shown notification is only being replaced.
            int count = HTApp.getShared("badge_count").get("badgeCount", 0) + 1;
            HTApp.getShared("badge_count").put("badgeCount", count);
            ShortcutBadger.applyCount(context, count);
        }
    }

    /**
     * Cancelling removes the notification but leaves the badge count unchanged.
     */
    public void cancel(int id) {
        manager.cancel(id);
    }
}
