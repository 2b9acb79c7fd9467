/*
 * Started service that enters the foreground with SERVICE_ID and an empty Notification, then
 * immediately leaves the foreground, removing that notification, and stops itself.
 * START_NOT_STICKY keeps the system from restarting it.
 */
package com.app.appmana.receive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Android 4.3 - 7.0 隐藏前台服务的通知：用和 KeepLifeService 相同的 id 进入前台，随即停掉自己，
 * 那条通知跟着撤掉。
 */
public class ScapegoatService extends Service {

    /** 与 KeepLifeService 的 SERVICE_ID 相同 */
    private static final int SERVICE_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(SERVICE_ID, new Notification());
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }
}
