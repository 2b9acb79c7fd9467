// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the player's controls
// (start, title, full screen, lock, thumbnail holder) and window full screen. A subclass may give
// its own layout (getLayoutId); its views with the ids "start", "title", "fullscreen",
// "lock_screen", "thumb" are used, plain ones (drawing nothing) are made for the rest.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

/**
 * Finds the controls by resource id name or adds plain placeholder views, routes the start button
 * by playback state, and hides the cover while playing or paused. Window full screen only sets the
 * full-screen flag, registers this view with the manager and may hide the status bar.
 * GSYVideoPlayer instead builds a separate full-screen player in the window.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected boolean mLockCurScreen;
    /** Whether swipes on the view seek / change volume and brightness (drawn by the host). */
    protected boolean mIsTouchWiget = true;
    protected LockClickListener mLockClickListener;
    private boolean hidStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Layout of the controls; 0 for the plain ones. */
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        mThumbImageViewLayout = find("thumb");
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new RelativeLayout(context);
            addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mStartButton = find("start");
        if (mStartButton == null) {
            mStartButton = new ImageView(context);
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mTitleTextView = find("title");
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        mFullscreenButton = find("fullscreen");
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        mLockScreen = find("lock_screen");
        if (mLockScreen == null) {
            mLockScreen = new ImageView(context);
            addView(mLockScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        }
        mStartButton.setOnClickListener(v -> clickStart());
        mLockScreen.setOnClickListener(v -> {
            mLockCurScreen = !mLockCurScreen;
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLockCurScreen);
            }
        });
        mLockScreen.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /** Start button: starts, pauses or resumes by state. */
    protected void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean set = super.setUp(url, cacheWithPlay, title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return set;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (mThumbImageViewLayout != null) {
            // 封面只在没播放时显示
            boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
            mThumbImageViewLayout.setVisibility(playing ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Puts this player in window full screen (the status bar hidden when statusBar is set).
     * @return the player shown full screen: this one
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        getGSYVideoManager().setFullWindowPlayer(this);
        Activity activity = activityOf(context);
        hidStatusBar = statusBar && activity != null;
        if (hidStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mLockScreen.setVisibility(VISIBLE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, this);
        }
        // Returns this same view, unmoved and unresized, where GSYVideoPlayer returns the new
        // full-screen player it built.
        return this;
    }

    /** Leaves window full screen. */
    public void onBackFullscreen() {
        getGSYVideoManager().setFullWindowPlayer(null);
        mIfCurrentIsFullscreen = false;
        mLockCurScreen = false;
        mLockScreen.setVisibility(GONE);
        Activity activity = activityOf(getContext());
        if (hidStatusBar && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        hidStatusBar = false;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    private static Activity activityOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }
}
