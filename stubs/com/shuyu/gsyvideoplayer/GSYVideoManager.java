// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the one media player of the
// app. It belongs to the player view that started last (starting another view releases it from
// the previous one) and answers for that view; it also knows which view is in window full screen.
// Decoding and drawing are host services: the "player" is the view's own state.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private GSYVideoView listener;
    private GSYBaseVideoPlayer fullWindowPlayer;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Stops whatever plays. */
    public static void releaseAllVideos() {
        instance().releaseMediaPlayer();
    }

    /**
     * Leaves window full screen when a player of this context's activity is in it.
     * @return true when it did
     */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = instance().fullWindowPlayer;
        if (player == null || activityOf(player.getContext()) != activityOf(context)) {
            return false;
        }
        player.onBackFullscreen();
        return true;
    }

    private static Object activityOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return context;
    }

    /** Gives the player to this view, releasing it from the one that had it. */
    public void setListener(GSYVideoView view) {
        GSYVideoView old = listener;
        listener = view;
        if (old != null && old != view) {
            old.onCompletion();
        }
    }

    public GSYVideoView listener() {
        return listener;
    }

    public void setFullWindowPlayer(GSYBaseVideoPlayer player) {
        fullWindowPlayer = player;
    }

    public boolean isPlaying() {
        return listener != null && listener.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    public void start() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    public void pause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void releaseMediaPlayer() {
        GSYVideoView old = listener;
        listener = null;
        if (old != null) {
            old.onCompletion();
        }
    }

    public long getCurrentPosition() {
        return listener == null ? 0 : listener.getCurrentPositionWhenPlaying();
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }
}
