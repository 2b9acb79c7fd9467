/*
 * Downloads one APK over HttpURLConnection on a background thread, mirrors the progress in an
 * ongoing notification, then launches the package installer. download() snapshots apkUrl and the
 * target file, so a setter takes effect only on the next call. The worker runs fetch, notifyDone,
 * postDone and install in that order, and any exception takes either the cancel path or the
 * failure path. Every listener callback is posted to the main Handler and reads the listener field
 * only when it runs. The volatile downloading flag is set before the thread starts and cleared in
 * finally, which turns repeated download() calls into no-ops while a transfer runs.
 */
package com.app.appmana.appdownload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.app.appmana.R;
import com.app.appmana.utils.tool.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 新版本安装包下载：在子线程把 apkUrl 下载到应用的下载目录（apkName），通知栏显示进度，
 * 下载完成后打开系统安装界面。进度经 OnDownProgressListener 在主线程回调。
 * 同一时刻只下载一个安装包，下载中再次调用 download 不会重复下载。
 */
public class DownloadAppManager {

    private static final String TAG = "DownloadAppManager";
    private static final String CHANNEL_ID = "app_download";
    private static final int NOTIFICATION_ID = 1002;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadAppManager sInstance;

    /**
     * Always an application Context, replaced on each getInstance call, so it is not tied to any
     * Activity's lifetime.
     */
    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Default file name when setApkName is never called; it is also the notification title.
     */
    private String apkName = "app.apk";
    private String apkUrl;
    private int smallIcon;
    private OnDownProgressListener listener;
    /**
     * Written by the calling thread and by the worker thread in finally; volatile makes the reset
     * visible to the next download() call.
     */
    private volatile boolean downloading;

    private DownloadAppManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadAppManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadAppManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadAppManager(context);
                }
            }
        }
        // 用调用方当前的应用 Context
        sInstance.context = context.getApplicationContext();
        return sInstance;
    }

    public DownloadAppManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadAppManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * 通知栏小图标
     */
    public DownloadAppManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * 监听可在 download 之后设置：回调都经主线程消息队列发出
     */
    public void setOnDownProgressListener(OnDownProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 开始下载
     */
    public void download() {
        // Returns silently while a transfer runs; no callback reports the ignored call.
        if (downloading) {
            return;
        }
        final String url = apkUrl;
        final File apk = new File(getDownloadDir(), apkName);
        // An empty or null URL reports an error without setting the downloading flag, so a later
        // call that has a URL can still start.
        if (TextUtils.isEmpty(url)) {
            postError(new IllegalArgumentException("no apk url"));
            return;
        }
        downloading = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    postStart();
                    fetch(url, apk);
                    notifyDone();
                    postDone(apk);
                    install(apk);
                } catch (SocketTimeoutException e) {
                    downloadFailed(apk, e);
                } catch (InterruptedIOException e) {
                    // A thread interrupt, checked in fetch between chunks, lands here. The partial
                    // file and the notification are removed, and listeners get cancel instead of
                    // error.
                    apk.delete();
                    cancelNotification();
                    postCancel();
                } catch (Exception e) {
                    downloadFailed(apk, e);
                } finally {
                    // Cleared on every outcome, including a finished install, so the next
                    // download() can proceed.
                    downloading = false;
                }
            }
        }, "app-download");
        thread.start();
    }

    /**
     * A failed download, a stalled connection included (unlike a cancel): the file is deleted and
     * the listener gets the error.
     */
    private void downloadFailed(File apk, Exception e) {
        LogUtils.LogE(TAG, "download failed: " + e);
        apk.delete();
        cancelNotification();
        postError(e);
    }

    private File getDownloadDir() {
        // Falls back to files/download in internal storage when getExternalFilesDir returns null
        // because external storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private void fetch(String url, File apk) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s of silence per read; either limit raises
        // SocketTimeoutException.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            int code = conn.getResponseCode();
            // Any status other than 200 becomes an IOException and takes the failure path.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // -1 when the server sends no length, which switches the progress below to
            // indeterminate mode.
            int fileSize = conn.getContentLength();
            int downSize = 0;
            int lastPercent = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException("download cancelled");
                    }
                    out.write(buffer, 0, len);
                    downSize += len;
                    // 按百分比变化回调，避免每块都刷新界面
                    int percent = fileSize > 0 ? (int) (downSize * 100L / fileSize) : -1;
                    // With a known size, callbacks fire at most once per percent step; with an
                    // unknown size, they fire on every chunk.
                    if (percent != lastPercent || fileSize <= 0) {
                        lastPercent = percent;
                        notifyProgress(fileSize, downSize);
                        postDownloading(fileSize, downSize);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A stream that ends early, for example at 30,000,000 of 50,000,000 bytes, fails
            // instead of being installed; this check is skipped when the size is unknown.
            if (fileSize > 0 && downSize < fileSize) {
                throw new IOException("incomplete download: " + downSize + "/" + fileSize);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 打开系统安装界面
     */
    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because context is the application Context, which has no task of its own to
            // start an activity in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N a file URI cannot be handed to another app, so a content URI from
                // FileProvider is built under this authority. If no provider with that authority
                // is declared, the call throws and the catch below only logs it.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "install failed: " + e);
        }
    }

    private NotificationManager notificationManager() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android O on; creating an existing channel ID again does not
        // duplicate it, so calling this on every update is harmless.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    private NotificationCompat.Builder builder() {
        // setOnlyAlertOnce keeps the repeated notify calls with the same ID from alerting the user
        // again on each progress update.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon != 0 ? smallIcon : R.mipmap.mana_app_icon)
                .setContentTitle(apkName)
                .setOnlyAlertOnce(true);
    }

    private void notifyProgress(int fileSize, int downSize) {
        NotificationManager manager = notificationManager();
        if (manager == null) {
            return;
        }
        // Ongoing, so the user cannot swipe the notification away during the download.
        NotificationCompat.Builder b = builder().setOngoing(true);
        if (fileSize > 0) {
            b.setProgress(fileSize, downSize, false)
                    .setContentText((int) (downSize * 100L / fileSize) + "%");
        } else {
            // An unknown size shows an indeterminate bar with no percent text.
            b.setProgress(0, 0, true);
        }
        manager.notify(NOTIFICATION_ID, b.build());
    }

    private void notifyDone() {
        NotificationManager manager = notificationManager();
        if (manager != null) {
            // Replaces the progress notification under the same ID; it is no longer ongoing, and
            // auto-cancel removes it when tapped.
            manager.notify(NOTIFICATION_ID, builder()
                    .setContentText(context.getString(R.string.download_complete))
                    .setAutoCancel(true)
                    .build());
        }
    }

    private void cancelNotification() {
        // Skips notificationManager() because cancelling needs no channel.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private void postStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.start();
                }
            }
        });
    }

    private void postDownloading(final int fileSize, final int downSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.downloading(fileSize, downSize);
                }
            }
        });
    }

    private void postDone(final File apk) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.done(apk);
                }
            }
        });
    }

    private void postCancel() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    private void postError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.error(e);
                }
            }
        });
    }
}
