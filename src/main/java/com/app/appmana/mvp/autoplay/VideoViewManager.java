/*
 * Holds one process-wide flag telling players whether playback over mobile data is allowed; it
 * starts false and changes only through setPlayOnMobileNetwork.
 */
package com.app.appmana.mvp.autoplay;

/**
 * 播放器的全局设置：是否允许用移动网络播放（设置里打开“移动网络自动播放”时为 true）。
 */
public class VideoViewManager {

    private static VideoViewManager sInstance;

    private boolean playOnMobileNetwork;

    public static synchronized VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        this.playOnMobileNetwork = playOnMobileNetwork;
    }

    public boolean playOnMobileNetwork() {
        return playOnMobileNetwork;
    }
}
