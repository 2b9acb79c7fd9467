/*
 * Handles badge-count intents on IntentService's single background worker, one intent at a time.
 * Each request first cancels the previous badge notification. A positive count then posts a fresh
 * notification whose number ShortcutBadger also applies to the launcher icon, while zero or less
 * clears the icon count. Because every post reuses one notification id, at most one badge
 * notification is showing at a time.
 */
package com.app.appmana.mvvm.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.app.appmana.R;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 小米桌面的角标跟着通知走：收到 "badgeCount" 后发一条带角标数的通知，为 0 时撤掉通知。
 */
public class BadgeIntentService extends IntentService {

    private static final String CHANNEL_ID = "badge";
    private static final int NOTIFICATION_ID = 1001;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra reads as 0, which takes the clearing path.
        int badgeCount = intent.getIntExtra("badgeCount", 0);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // 旧的角标通知先撤掉
        manager.cancel(NOTIFICATION_ID);
        if (badgeCount <= 0) {
            ShortcutBadger.removeCount(getApplicationContext());
            return;
        }
        // Notification channels exist only from Android 8.0. Creating a channel that already
        // exists with the same id does not reset the user's settings, so it is repeated on every
        // positive count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.badge_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.badge_unread_message, badgeCount))
                .setSmallIcon(R.mipmap.mana_app_icon)
                .setNumber(badgeCount)
                .setAutoCancel(true)
                .build();
        // applyNotification works on the notification object, so it runs before notify posts it.
        ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
        manager.notify(NOTIFICATION_ID, notification);
    }
}
