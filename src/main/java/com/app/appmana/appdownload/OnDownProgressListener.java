package com.app.appmana.appdownload;

import java.io.File;

/**
 * 安装包下载进度回调，均在主线程回调。
 */
public interface OnDownProgressListener {
    /**
     * 开始下载
     */
    void start();

    /**
     * 下载中
     *
     * @param fileSize 文件总大小（字节），服务器未给出时为 -1
     * @param downSize 已下载大小（字节）
     */
    void downloading(int fileSize, int downSize);

    /**
     * 下载完成
     */
    void done(File apk);

    /**
     * 下载被取消
     */
    void cancel();

    /**
     * 下载出错
     */
    void error(Exception e);
}
