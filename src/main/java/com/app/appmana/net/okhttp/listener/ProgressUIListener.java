/*
 * Moves progress calls from whatever thread reads the body onto the main thread. Each onProgress*
 * method posts a Runnable to a main-looper Handler, which calls the matching onUIProgress* hook.
 * The post methods are final, so subclasses override only the UI hooks. Because the Handler runs
 * posts in order, start, changes and finish reach the UI in the order they were reported.
 */
package com.app.appmana.net.okhttp.listener;

import android.os.Handler;
import android.os.Looper;

/**
 * 下载进度监听。ProgressResponseBody 在读取线程上调用 onProgress*，
 * 这里转到主线程回调 onUIProgress*，回调里可以直接更新界面。
 */
public abstract class ProgressUIListener {

    /**
     * Bound to the main looper explicitly, so the listener can be constructed on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void onProgressStart(final long totalBytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressStart(totalBytes);
            }
        });
    }

    /**
     * Posts one Runnable per read, so a fast download queues many updates. The parameters are
     * final copies, so later reads do not change values already posted.
     */
    public final void onProgressChanged(final long numBytes, final long totalBytes, final float percent, final float speed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressChanged(numBytes, totalBytes, percent, speed);
            }
        });
    }

    public final void onProgressFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressFinish();
            }
        });
    }

    /** 开始读取，totalBytes 为 -1 表示长度未知 */
    public void onUIProgressStart(long totalBytes) {
    }

    /** percent 为 0..1 的比例，speed 单位 kb/s */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    /** 读取完毕 */
    public void onUIProgressFinish() {
    }
}
