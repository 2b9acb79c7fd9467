/*
 * A GSY video player for a full-page vertical feed that adds a percent-based seek bar, a progress
 * tick every second and a fullscreen action bar. setUp takes a list of quality variants and plays
 * the selected one, and showSwitchDialog later swaps the URL while keeping the playback position.
 * Library state changes pass through setStateAndUi, which starts or stops the tick Runnable on
 * mHandler. The tick moves the seek bar unless the user is dragging and reports seconds to a
 * listener. Opening fullscreen copies all five listener fields onto the fullscreen player and
 * shows its controls, and returning hides them.
 */
package com.app.appmana.douyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.view.video.SwitchVideoModel;
import com.app.appmana.view.video.SwitchVideoTypeDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 抖音式列表里的播放器：一条视频占满一页，setUp 给出各清晰度的源后即开始播放（默认选中的清晰度），
 * 点画面暂停/继续。底部进度条可拖动：拖动中 OnShowTimeListener 报总长和拖到的位置（毫秒），
 * 松手后 OnHideTimeListener 并跳到该处；播放中每秒 OnShowLoadingListener 报总长和已播放（秒）；
 * 播完 OnItemLoadFinishListener。全屏时显示返回、点赞（状态与数量取自 "zan_state"/"zan_count"）、
 * 收藏、分享、更多，点了交给 ItemClick。
 */
public class ComplexDouyinListVideo extends StandardGSYVideoPlayer {

    /** 全屏时的按钮 */
    public interface ItemClick {
        void backClick();

        void zanClick();

        void collectClick();

        void shareClick();

        void moreClick();
    }

    /** 拖动进度条：总长、拖到的位置（毫秒）和百分比 */
    public interface OnShowTimeListener {
        void onShowTimeClick(long total, long current, long percent);
    }

    /** 播放进度：总长和已播放（秒），每秒一次 */
    public interface OnShowLoadingListener {
        void onShowTimeClick(long total, long current);
    }

    /** 松开进度条 */
    public interface OnHideTimeListener {
        void onHideTimeClick(long total, long current);
    }

    /** 播放完毕 */
    public interface OnItemLoadFinishListener {
        void onLoadFinishClick();
    }

    /**
     * Delay in milliseconds between progress reports, also used as the first delay after playback
     * starts, so the first report comes one second in.
     */
    private static final long TICK = 1000;

    // init() 在父类构造里运行，早于本类字段的初始化，所以这些字段都不带初始值
    public SeekBar mVideoProgress;
    private ImageView mCover;
    private View mFullControls;
    private ImageView mFullZan;
    private TextView mFullZanCount;
    /**
     * Private copy of the list given to setUp, but the SwitchVideoModel objects inside are still
     * shared with the caller, so selection flags changed here are seen in the caller's list too.
     */
    private List<SwitchVideoModel> mUrlList;
    /**
     * Index into mUrlList of the source now playing; showSwitchDialog compares against it to
     * ignore picking the quality already in use.
     */
    private int mSourcePosition;
    /**
     * Only read back through isShuScreen; the two setters change it together with the cover's
     * scale type.
     */
    private boolean mShuScreen;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so reportProgress leaves the
     * thumb under the user's finger.
     */
    private boolean mTracking;
    /**
     * Stays null until init builds it, which is why setStateAndUi and the attach and detach hooks
     * check it before use.
     */
    private Runnable mProgressTick;
    private ItemClick itemClick;
    private OnShowTimeListener onShowTimeListener;
    private OnShowLoadingListener onShowLoadingListener;
    private OnHideTimeListener onHideTimeListener;
    private OnItemLoadFinishListener onItemLoadFinishListener;

    public ComplexDouyinListVideo(Context context) {
        super(context);
    }

    public ComplexDouyinListVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ComplexDouyinListVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.complex_douyin_list_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mUrlList = new ArrayList<>();
        mVideoProgress = findViewById(R.id.video_progress);
        mCover = findViewById(R.id.iv_cover);
        mFullControls = findViewById(R.id.ll_full_controls);
        mFullZan = findViewById(R.id.iv_full_zan);
        mFullZanCount = findViewById(R.id.tv_full_zan_count);
        mProgressTick = new Runnable() {
            @Override
            public void run() {
                reportProgress();
                // A tick that finds the player no longer playing ends the loop; setStateAndUi
                // posts a fresh one when playback resumes.
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    mHandler.postDelayed(this, TICK);
                }
            }
        };
        // 点画面暂停或继续
        setOnClickListener(v -> clickStart());
        // One button works both ways: on a player already in fullscreen it goes back, otherwise it
        // opens fullscreen through the override below, which wires up the new player.
        mFullscreenButton.setOnClickListener(v -> {
            if (isIfCurrentIsFullscreen()) {
                GSYVideoManager.backFromWindowFull(getContext());
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        findViewById(R.id.iv_full_back).setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.backClick();
            }
        });
        findViewById(R.id.ll_full_zan).setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.zanClick();
            }
        });
        findViewById(R.id.iv_full_collect).setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.collectClick();
            }
        });
        findViewById(R.id.iv_full_share).setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.shareClick();
            }
        });
        findViewById(R.id.iv_full_more).setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.moreClick();
            }
        });
        mVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are reported; setProgress calls made by reportProgress
                // arrive with fromUser false and stay silent.
                if (fromUser && onShowTimeListener != null) {
                    long total = getDuration();
                    // Progress is read as a percent of the duration: a total of 200000 ms at 25
                    // gives 50000 ms, and the third argument is the raw percent.
                    onShowTimeListener.onShowTimeClick(total, total * progress / 100, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before reporting, so a tick that lands during the drag cannot move the
                // thumb.
                mTracking = true;
                long total = getDuration();
                if (onShowTimeListener != null) {
                    onShowTimeListener.onShowTimeClick(total, total * seekBar.getProgress() / 100, seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                long total = getDuration();
                // Seeking happens only on release, so dragging itself never changes playback; a
                // total of 180000 ms at progress 50 seeks to 90000 ms.
                long position = total * seekBar.getProgress() / 100;
                seekTo(position);
                if (onHideTimeListener != null) {
                    onHideTimeListener.onHideTimeClick(total, position);
                }
            }
        });
        // Controls start visible only if this instance already counts as fullscreen when init
        // runs; startWindowFullscreen and onBackFullscreen change them after that.
        mFullControls.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    /** 设置各清晰度的源并开始播放默认选中的那个（没有选中时用第一个） */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        // Because this is a copy, later adds or removals on the caller's list do not reach
        // mUrlList.
        mUrlList = new ArrayList<>(url);
        mSourcePosition = 0;
        // Falls back to index 0 when nothing is selected; if several entries are selected, the
        // first one wins.
        for (int i = 0; i < mUrlList.size(); i++) {
            if (mUrlList.get(i).isSelect()) {
                mSourcePosition = i;
                break;
            }
        }
        // Empty input returns false without touching the current source or starting playback; the
        // selection loop above does nothing in that case.
        if (mUrlList.isEmpty()) {
            return false;
        }
        // Playback is started below no matter what the underlying setUp returned; the result is
        // only passed back to the caller.
        boolean set = setUp(mUrlList.get(mSourcePosition).getUrl(), cacheWithPlay, title);
        mVideoProgress.setProgress(0);
        startPlayLogic();
        return set;
    }

    /** 横向视频：按宽适配显示 */
    public void setNoUiShuScreen() {
        mShuScreen = false;
        mCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /** 竖向视频：铺满全屏显示 */
    public void setUiShuScreen() {
        mShuScreen = true;
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public boolean isShuScreen() {
        return mShuScreen;
    }

    /** 全屏时的点赞图标和数量按 "zan_state"、"zan_count" 刷新 */
    public void refreshZan() {
        boolean liked = SharedPreferencesUtil.getInstance().getBoolean("zan_state");
        mFullZan.setImageResource(liked ? R.mipmap.home_like_douyin_select : R.mipmap.home_like_zan_douyin);
        mFullZanCount.setText(SharedPreferencesUtil.getInstance().getString("zan_count"));
    }

    /** 切换清晰度：从当前位置接着播放选中的源 */
    public void showSwitchDialog() {
        if (mUrlList.isEmpty()) {
            return;
        }
        SwitchVideoTypeDialog dialog = new SwitchVideoTypeDialog(getContext());
        dialog.initList(mUrlList, new SwitchVideoTypeDialog.OnListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == mSourcePosition) {
                    return;
                }
                // Read before the source is swapped, so the new source can resume from this
                // position through setSeekOnStart.
                long current = getCurrentPositionWhenPlaying();
                mSourcePosition = position;
                // Exactly one model is left selected, so a later list setUp with the same models
                // picks this quality.
                for (int i = 0; i < mUrlList.size(); i++) {
                    mUrlList.get(i).setSelect(i == position);
                }
                SwitchVideoModel model = mUrlList.get(position);
                // Stores the chosen quality's name in a static field of BusinessUtils, shared by
                // every player instance.
                BusinessUtils.mTypeText = model.getName();
                // Calls the single-URL setUp, not the list overload, so mUrlList and
                // mSourcePosition are kept; the cache flag and title are reused from the current
                // setup.
                setUp(model.getUrl(), mCache, mTitle);
                setSeekOnStart(current);
                startPlayLogic();
            }
        });
        dialog.show();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setOnShowTimeListener(OnShowTimeListener listener) {
        onShowTimeListener = listener;
    }

    public void setOnShowLoadingListener(OnShowLoadingListener listener) {
        onShowLoadingListener = listener;
    }

    public void setOnHideTimeListener(OnHideTimeListener listener) {
        onHideTimeListener = listener;
    }

    public void setOnItemLoadFinishListener(OnItemLoadFinishListener listener) {
        onItemLoadFinishListener = listener;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        if (player instanceof ComplexDouyinListVideo) {
            ComplexDouyinListVideo full = (ComplexDouyinListVideo) player;
            // The returned player keeps its own listener fields, so without these copies its
            // callbacks would be null and taps in fullscreen would do nothing.
            full.setItemClick(itemClick);
            full.setOnShowTimeListener(onShowTimeListener);
            full.setOnShowLoadingListener(onShowLoadingListener);
            full.setOnHideTimeListener(onHideTimeListener);
            full.setOnItemLoadFinishListener(onItemLoadFinishListener);
            full.mFullControls.setVisibility(VISIBLE);
            // Like state and count are read fresh from preferences each time fullscreen opens.
            full.refreshZan();
        }
        return player;
    }

    @Override
    public void onBackFullscreen() {
        super.onBackFullscreen();
        mFullControls.setVisibility(GONE);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Forces the bar to the end, because the last tick may have run before the final frames.
        mVideoProgress.setProgress(100);
        if (onItemLoadFinishListener != null) {
            onItemLoadFinishListener.onLoadFinishClick();
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The instanceof test is also false when mStartButton is null, so a layout without the
        // button is skipped.
        if (mStartButton instanceof ImageView) {
            // 只在暂停时显示播放按钮
            mStartButton.setVisibility(state == CURRENT_STATE_PAUSE ? VISIBLE : GONE);
        }
        // setStateAndUi can be reached before init has built the tick; in that case only the start
        // button is updated.
        if (mProgressTick == null) {
            return;
        }
        // Removing first keeps at most one tick pending however many state changes arrive; any
        // state other than playing leaves the tick stopped.
        mHandler.removeCallbacks(mProgressTick);
        if (state == CURRENT_STATE_PLAYING) {
            mHandler.postDelayed(mProgressTick, TICK);
        }
    }

    private void reportProgress() {
        long total = getDuration();
        long current = getCurrentPositionWhenPlaying();
        // Skipped while dragging, and while the duration is unknown (0 or less), which also avoids
        // dividing by zero; 45000 ms of a 180000 ms total gives 25.
        if (!mTracking && total > 0) {
            mVideoProgress.setProgress((int) (current * 100 / total));
        }
        if (onShowLoadingListener != null) {
            // Converts to seconds by integer division, so 180999 ms reports as 180. The listener
            // still fires when total is 0.
            onShowLoadingListener.onShowTimeClick(total / 1000, current / 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removes the tick, so a view that comes back into the window while
        // still playing restarts it here.
        if (mProgressTick != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mHandler.removeCallbacks(mProgressTick);
            mHandler.postDelayed(mProgressTick, TICK);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mProgressTick != null) {
            mHandler.removeCallbacks(mProgressTick);
        }
    }
}
