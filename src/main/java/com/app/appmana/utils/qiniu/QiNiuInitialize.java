/*
 * Lazily builds one shared Qiniu UploadManager with double-checked locking, so every caller of
 * getSingleton uses the same configured instance.
 */
package com.app.appmana.utils.qiniu;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 七牛上传的 UploadManager 单例：全应用共用一个（连接超时 10 秒，响应超时 60 秒）。
 * 上传地址由 Configuration 决定（后台的 qiniu/upload）。
 */
public class QiNiuInitialize {

    /**
     * volatile makes the fully built manager visible to threads that pass the first check without
     * taking the lock.
     */
    private static volatile UploadManager uploadManager;

    private QiNiuInitialize() {
    }

    public static UploadManager getSingleton() {
        if (uploadManager == null) {
            synchronized (QiNiuInitialize.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (uploadManager == null) {
                    Configuration config = new Configuration.Builder()
                            .connectTimeout(10)
                            .responseTimeout(60)
                            .build();
                    uploadManager = new UploadManager(config);
                }
            }
        }
        return uploadManager;
    }
}
