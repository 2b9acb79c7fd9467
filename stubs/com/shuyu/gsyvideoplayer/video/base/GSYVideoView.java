// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): a player view's playback
// state: source (url, title), state (-1 never set up, then NORMAL, PREPAREING, PLAYING, PAUSE,
// AUTO_COMPLETE, ERROR), position (runs with the clock while playing) and the callbacks it reports
// to. Decoding and drawing are host services: startPlayLogic() prepares at once (posted), nothing
// is drawn, and the duration is unknown (0).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected Context mContext;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected long mSeekOnStart = -1;
    /** Position (ms) when the state last changed; while playing, time since then is added. */
    protected long mCurrentPosition;
    protected int mDuration;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mPauseBeforePrepared;
    protected VideoAllCallBack mVideoAllCallBack;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private long playingSince;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
    }

    /** Sets the source; what this view was playing stops. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Starts playing the source from mSeekOnStart (when set). */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            onError(0, 0);
            return;
        }
        getGSYVideoManager().setListener(this);
        mPauseBeforePrepared = false;
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        mHandler.post(() -> {
            if (mCurrentState == CURRENT_STATE_PREPAREING && getGSYVideoManager().listener() == this) {
                onPrepared();
            }
        });
    }

    /** The media is ready: playback starts (or stays paused when paused while preparing). */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mSeekOnStart > 0) {
            mCurrentPosition = mSeekOnStart;
            mSeekOnStart = 0;
        }
        playingSince = SystemClock.uptimeMillis();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    /** The media played to its end. */
    public void onAutoCompletion() {
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().setListener(null);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    /** The player was released from this view. */
    public void onCompletion() {
        boolean wasActive = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PREPAREING;
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (wasActive && mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        }
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentPosition = getCurrentPositionWhenPlaying();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            playingSince = SystemClock.uptimeMillis();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void seekTo(long position) {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentPosition = Math.max(0, position);
            playingSince = SystemClock.uptimeMillis();
        }
    }

    /** Stops this view's playback if it holds the player. */
    public void release() {
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().releaseMediaPlayer();
        }
    }

    public long getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            return mCurrentPosition + SystemClock.uptimeMillis() - playingSince;
        }
        return mCurrentState == CURRENT_STATE_PAUSE ? mCurrentPosition : 0;
    }

    /** Length in ms; 0 while unknown (no decoder on this host). */
    public int getDuration() {
        return mDuration;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Position (ms) the next start begins at. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Sets the state; subclasses show it. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }
}
