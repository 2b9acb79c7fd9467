// Stand-in for the JPush Android SDK (not served): the base push receiver. onReceive turns the
// broadcast (an action and extras named in JPushInterface) into the message object and calls the
// matching callback, which the app's receiver overrides; the base callbacks do nothing. A received
// notification is shown first, as the SDK shows it.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedHashSet;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case JPushInterface.ACTION_MESSAGE_RECEIVED: {
                CustomMessage m = new CustomMessage();
                m.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                m.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
                m.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                m.contentType = intent.getStringExtra(JPushInterface.EXTRA_CONTENT_TYPE);
                m.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                onMessage(context, m);
                break;
            }
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED: {
                // As the SDK does: the notification is shown first, then the receiver is told.
                NotificationMessage m = notification(intent);
                showNotification(context, m, intent);
                onNotifyMessageArrived(context, m);
                break;
            }
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notification(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case JPushInterface.ACTION_REGISTRATION_ID:
                onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            case JPushInterface.ACTION_COMMAND_RESULT: {
                CmdMessage m = new CmdMessage();
                m.cmd = intent.getIntExtra(JPushInterface.EXTRA_CMD, 0);
                m.errorCode = intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0);
                m.msg = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                onCommandResult(context, m);
                break;
            }
            case JPushInterface.ACTION_TAG_RESULT:
                onTagOperatorResult(context, operation(intent));
                break;
            case JPushInterface.ACTION_CHECK_TAG_RESULT:
                onCheckTagOperatorResult(context, operation(intent));
                break;
            case JPushInterface.ACTION_ALIAS_RESULT:
                onAliasOperatorResult(context, operation(intent));
                break;
            case JPushInterface.ACTION_MOBILE_NUMBER_RESULT:
                onMobileNumberOperatorResult(context, operation(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_SETTINGS_CHECK:
                onNotificationSettingsCheck(context,
                        intent.getBooleanExtra(JPushInterface.EXTRA_NOTIFICATION_SETTINGS_ON, false),
                        intent.getIntExtra(JPushInterface.EXTRA_SOURCE, 0));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage m = new NotificationMessage();
        m.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        m.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        m.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        m.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        m.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return m;
    }

    /**
     * Posts the notification on the "jpush" channel under its notification id; tapping it sends
     * ACTION_NOTIFICATION_OPENED with the same extras back to this receiver.
     */
    private void showNotification(Context context, NotificationMessage m, Intent intent) {
        android.app.NotificationManager manager = (android.app.NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = "jpush";
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new android.app.NotificationChannel(channelId, "Push",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent opened = new Intent(intent).setAction(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setClass(context, getClass());
        android.app.PendingIntent tap = android.app.PendingIntent.getBroadcast(context, m.notificationId,
                opened, android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon != 0
                ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        android.app.Notification notification = new android.app.Notification.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(m.notificationTitle)
                .setContentText(m.notificationContent)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        manager.notify(m.notificationId, notification);
    }

    private static JPushMessage operation(Intent intent) {
        String[] tags = intent.getStringArrayExtra(JPushInterface.EXTRA_TAGS);
        return new JPushMessage(
                intent.getIntExtra(JPushInterface.EXTRA_SEQUENCE, 0),
                intent.getIntExtra(JPushInterface.EXTRA_ERROR_CODE, 0),
                intent.getStringExtra(JPushInterface.EXTRA_ALIAS),
                tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags)),
                intent.getStringExtra(JPushInterface.EXTRA_CHECK_TAG),
                intent.getBooleanExtra(JPushInterface.EXTRA_TAG_CHECK_STATE, false),
                intent.getStringExtra(JPushInterface.EXTRA_MOBILE_NUMBER));
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
