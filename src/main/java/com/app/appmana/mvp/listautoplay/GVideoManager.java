/*
 * Thin singleton wrapper over GSYVideoManager.instance() that reports whether its current video is
 * playing and pauses it. It keeps no state of its own, so each call reflects the library's current
 * player.
 */
package com.app.appmana.mvp.listautoplay;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 列表自动播放用的播放管理：应用里同一时刻只有一个视频在播（GSYVideoManager 持有它），
 * 切换底部 Tab 时用这里查询并暂停正在播放的视频。
 */
public class GVideoManager {

    private static volatile GVideoManager sInstance;

    private GVideoManager() {
    }

    public static GVideoManager get() {
        if (sInstance == null) {
            synchronized (GVideoManager.class) {
                if (sInstance == null) {
                    sInstance = new GVideoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 当前是否有视频在播放
     */
    public boolean isPlaying() {
        return GSYVideoManager.instance().isPlaying();
    }

    /**
     * 暂停当前播放的视频
     */
    public void onPause() {
        GSYVideoManager.instance().pause();
    }
}
