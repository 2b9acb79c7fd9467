/*
 * Runs a sticky foreground service that reports the watch time of the last viewed video each time
 * it is started. onStartCommand reads the video id, duration and exit flag from MMkvUtils storage
 * and clears the exit flag. It then puts the service in the foreground in a way that depends on
 * the API level. Finally it posts the watch record through videoWatchRecord. The static count is
 * shared by startTask and stopTask: startTask increments it once a second on a Timer thread, and
 * stopTask cancels the timer and resets it.
 */
package com.app.appmana.receive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.utils.DeviceUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.MMkvUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import rx.Observer;

/**
 * 前台服务
 */
public class KeepLifeService extends Service {


    /**
     * Notification id passed to startForeground; a later call with the same id replaces the shown
     * notification instead of adding a second one.
     */
    private static final int SERVICE_ID = 1;
    private static final String TAG = "DaemonService";
    public static final int NOTICE_ID = 100;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Static, so every instance of the service and the timer task in startTask share one counter.
     */
    public static int count;
    private String data = "";

    @Override

    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through startService or
        // startForegroundService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "DaemonService" + "---->onCreate被调用，启动前台service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read again on every start command, so each restart reports whatever id and duration were
        // stored most recently.
        int video_id = MMkvUtils.getInteger("videoId");
        int video_duration = MMkvUtils.getInteger("video_duration");
        boolean aBoolean = MMkvUtils.getBoolean("exit");
        Log.i(TAG, "DaemonService" + "---->onStartCommand被调用，启动前台service "+aBoolean+"  "+video_id);

        // Resets the exit flag so the next start command reads false unless something stores true
        // again.
        if (aBoolean) {
            MMkvUtils.putBoolean("exit", false);
        }
        Log.i(TAG, "DaemonService" + "---->onStartCommand被调用，启动前台service111 "+MMkvUtils.getBoolean("exit"));

        if (Build.VERSION.SDK_INT < 18) {
            //Android4.3以下 ，隐藏Notification上的图标
            startForeground(SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT < 24) {
            //Android4.3 - Android7.0，隐藏Notification上的图标
            Intent innerIntent = new Intent(this, ScapegoatService.class);
            // On API 18 to 23 this branch calls startForeground nowhere itself and starts
            // ScapegoatService instead.
            startService(innerIntent);
        } else {
            //Android7.0以上app启动后通知栏会出现一条"正在运行"的通知

            //获取PendingIntent跳转到应用
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // With no launch intent the content intent stays null, so tapping the notification
            // opens nothing; FLAG_IMMUTABLE is set from API 23 on.
            PendingIntent pendingIntent = launchIntent == null ? null : PendingIntent.getActivity(this, 0, launchIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

            //构建Notification
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Builder without a channel id, used as is below API 26; on API 26 and later it is
            // replaced once the channel exists.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O 必须加入通知渠道
                //通知渠道的id
                String id = "com.app.appmana";
                //用户可以看到的通知渠道的名字
                CharSequence name = "Channel One";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                //设置通知出现时的闪灯（如果 android 设备支持的话）
                mChannel.enableLights(true);
                //设置是否应在锁定屏幕上显示此频道的通知
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                //设置是否显示角标
                mChannel.setShowBadge(true);
                // The channel has to be registered before a notification that names its id is
                // posted, or it is not shown on API 26 and later.
                notificationManager.createNotificationChannel(mChannel);
                builder = new NotificationCompat.Builder(this, id);
            }

            //获取构建好的Notification
            Notification notification = builder
                    .setContentTitle("This is Content Title")
                    .setContentText("This is Content Text")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.mana_app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.mana_app_icon))
                    .setContentIntent(pendingIntent)
                    .build();
            startForeground(SERVICE_ID, notification);
        }

        // 上报最近看过的视频的观看时长
        if (video_id > 0) {
            // A stored id of zero or less skips the upload entirely.
            videoWatchRecord(video_duration, video_id);
        }

        //使Service设置为START_STICKY，尽量保持Service一直开启
        return START_STICKY;
    }

    /**
     * 启动定时任务
     */
    private void startTask() {
        //创建一个定时器
        timer = new Timer();
        //创建任务
        timerTask = new TimerTask() {
            // Fires at once and then every 1000 ms on the Timer's own thread, logging and then
            // incrementing the shared count.
            public void run() {
                Log.i(TAG, "DaemonService" + "---->服务运行中，count: " + count);
                count++;
            }
        };
        //开始定时任务
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止定时任务
     */
    private void stopTask() {
        // The null checks let stopTask run when no task was ever started, or run twice, without
        // throwing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Zeroes the shared counter, so the next startTask counts from 0 again.
        count = 0;
    }


    @Override
    public void onDestroy() {
        Log.i(TAG, "DaemonService" + "---->销毁前台服务");
        super.onDestroy();
    }


    /**
     * 听课时长上传
     */
    private void videoWatchRecord(int times, int videoID) {
        // Builds the request body; for example times 120 and videoID 42 give deviceId, times 120,
        // type "1" and videoId 42. The deviceId comes from getOnlyDeviceID when APP_CHECK_DEAL is
        // true and from moRenID otherwise.
        JSONObject parms = new JSONObject();
        if (SPUtils.getBoolean("APP_CHECK_DEAL", false)) {
            parms.put("deviceId", DeviceUtils.getOnlyDeviceID(getApplicationContext()));
        } else {
            parms.put("deviceId", DeviceUtils.moRenID());
        }
        parms.put("times", times);
        parms.put("type", "1");
        parms.put("videoId", videoID);
        // Subscribing starts the request; the thread it runs on is set by
        // BasePresenter.getTransformer.
        RetrofitHelper
                .getInstance()
                .getApiService()
                .videoWatchRecord2(Utils.convertToRequestJsonBody(parms.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the raw exception message to the user; nothing is retried.
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody bean) {
                        try {
                            // string() reads the body to its end, so it can be read only once; a
                            // read failure is caught and printed.
                            Log.i(TAG, "DaemonService" + "----> TAG-> " + " 视频记录 " + bean.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
