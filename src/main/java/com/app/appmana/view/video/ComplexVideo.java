/*
 * Wraps the GSY standard player with a list of quality sources, a full-screen top bar and an
 * end-of-play panel. `init`, which runs during the parent constructor, finds the views and routes
 * their clicks to the optional `ItemClick` and `ItemShareClick`. `setUp`, `setmSourcePosition` and
 * `setSourceFullscreen` all pick a source through `selectSource`, which loads its URL into the
 * parent player. Full-screen changes go through `refreshTopBar`. The full-screen copy gets the
 * listeners, type and source list copied over in `startWindowFullscreen`.
 */
package com.app.appmana.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.appmana.R;
import com.app.appmana.utils.NetworkUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页的播放器：setUp 给出各清晰度的源（默认选中的，没有则第一个），不自动播放。
 * 点播放键时，用移动网络且用户没同意过（"SETTING_IS_VIDEO_PLAY" 不为 1）先交给 ItemClick.startClick 询问；
 * 全屏时显示返回、标题、分享、更多（点了交给 ItemClick）。
 * 播完显示结束面板：重播和分享到各平台（交给 ItemShareClick）。
 */
public class ComplexVideo extends StandardGSYVideoPlayer {

    /** 全屏按钮和播放键 */
    public interface ItemClick {
        void shareClick();

        void backClick();

        void moreClick();

        /** 移动网络下点播放，由页面询问是否继续 */
        void startClick();
    }

    /** 播完面板：分享到各平台、重播 */
    public interface ItemShareClick {
        void weixinShareClick();

        void weixinFriendShareClick();

        void weiboShareClick();

        void facebookShareClick();

        void twitterShareClick();

        void repeatLoad();
    }

    /** 播放完的面板（重播、分享） */
    public LinearLayout mLLLoadFinish;

    // init() 在父类构造里运行，早于本类字段的初始化，所以这些字段都不带初始值
    protected List<SwitchVideoModel> mUrlList;
    /**
     * Index into `mUrlList` of the source currently loaded.
     */
    protected int mSourcePosition;
    private View mTopBar;
    private View mShareButton;
    private View mMoreButton;
    /**
     * Only the value "edit" shows the share and more buttons.
     */
    private String mVideoType;
    private ItemClick itemClick;
    private ItemShareClick itemShareClick;

    public ComplexVideo(Context context) {
        super(context);
    }

    public ComplexVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ComplexVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.complex_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mUrlList = new ArrayList<>();
        mTopBar = findViewById(R.id.complex_video_top);
        mShareButton = findViewById(R.id.complex_video_share);
        mMoreButton = findViewById(R.id.complex_video_more);
        mLLLoadFinish = findViewById(R.id.complex_video_finish);
        // Replaces the parent's start handling, so a tap either goes to the page for confirmation
        // or goes straight to `clickStart`. With no `ItemClick` set, it always plays.
        mStartButton.setOnClickListener(v -> {
            if (askBeforePlay() && itemClick != null) {
                itemClick.startClick();
            } else {
                clickStart();
            }
        });
        mShareButton.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.shareClick();
            }
        });
        mMoreButton.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.moreClick();
            }
        });
        findViewById(R.id.complex_video_back).setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.backClick();
            }
        });
        findViewById(R.id.complex_video_replay).setOnClickListener(v -> {
            if (itemShareClick != null) {
                itemShareClick.repeatLoad();
            }
        });
        findViewById(R.id.complex_video_share_wechat).setOnClickListener(v -> {
            if (itemShareClick != null) {
                itemShareClick.weixinShareClick();
            }
        });
        findViewById(R.id.complex_video_share_moments).setOnClickListener(v -> {
            if (itemShareClick != null) {
                itemShareClick.weixinFriendShareClick();
            }
        });
        findViewById(R.id.complex_video_share_weibo).setOnClickListener(v -> {
            if (itemShareClick != null) {
                itemShareClick.weiboShareClick();
            }
        });
        findViewById(R.id.complex_video_share_facebook).setOnClickListener(v -> {
            if (itemShareClick != null) {
                itemShareClick.facebookShareClick();
            }
        });
        findViewById(R.id.complex_video_share_twitter).setOnClickListener(v -> {
            if (itemShareClick != null) {
                itemShareClick.twitterShareClick();
            }
        });
        // Runs once with no type set and no full screen, so the top bar starts hidden.
        refreshTopBar();
    }

    /** 还没开始播、用的是移动网络、用户也没同意过用流量播放 */
    private boolean askBeforePlay() {
        // Playback already under way, or paused, is never interrupted by the data prompt.
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            return false;
        }
        int network = NetworkUtils.getNetworkType(getContext());
        // 2：2G，3：3G 及以上
        boolean mobile = network == 2 || network == 3;
        // An unset preference reads as 0, so on mobile the prompt shows until the stored value is
        // exactly 1.
        return mobile && SPUtils.getInt("SETTING_IS_VIDEO_PLAY", 0) != 1;
    }

    /**
     * 设置各清晰度的源并选好默认的那个（没有选中的用第一个），不开始播放。
     *
     * @return 有可播放的源时为 true
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        // The list is copied, but the `SwitchVideoModel` objects inside are the caller's.
        // `selectSource` later changes their selected flags in place. A null list throws here.
        mUrlList = new ArrayList<>(url);
        // With no selected entry, the loop leaves 0, so the first source is used.
        mSourcePosition = 0;
        for (int i = 0; i < mUrlList.size(); i++) {
            if (mUrlList.get(i).isSelect()) {
                mSourcePosition = i;
                break;
            }
        }
        // Checked after the loop, which does nothing on an empty list; the stored list is still
        // replaced by the empty copy.
        if (mUrlList.isEmpty()) {
            return false;
        }
        // Delegates to the GSY single-URL `setUp`, and its result is returned unchanged.
        return setUp(mUrlList.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    /** 切换到第 position 个清晰度，从当前位置接着播 */
    public void setmSourcePosition(int position) {
        // Out-of-range positions and the current position are ignored, so choosing the active
        // quality does not restart playback.
        if (position < 0 || position >= mUrlList.size() || position == mSourcePosition) {
            return;
        }
        // Example: playing at 42 000 ms and switching from 0 to 1 loads source 1, seeks to 42 000
        // and starts. When stopped, the new source is only loaded and waits for a tap.
        boolean playing = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
        long current = getCurrentPositionWhenPlaying();
        selectSource(position);
        if (playing) {
            setSeekOnStart(current);
            startPlayLogic();
        }
    }

    /** 用第 position 个清晰度从头播放（播完后的重播） */
    public void setSourceFullscreen(int position) {
        // Unlike a quality switch, this plays even when already on that position, and it starts
        // from the beginning because no seek is set.
        if (position < 0 || position >= mUrlList.size()) {
            return;
        }
        selectSource(position);
        startPlayLogic();
    }

    private void selectSource(int position) {
        mSourcePosition = position;
        for (int i = 0; i < mUrlList.size(); i++) {
            // Keeps exactly one entry flagged. The flags are what the quality dialog and a later
            // `setUp` read.
            mUrlList.get(i).setSelect(i == position);
        }
        // Reuses the cache flag and title from the last `setUp` call.
        setUp(mUrlList.get(position).getUrl(), mCache, mTitle);
    }

    /** 选清晰度的弹窗 */
    public void showSwitchDialog() {
        if (mUrlList.isEmpty()) {
            return;
        }
        SwitchVideoTypeDialog dialog = new SwitchVideoTypeDialog(getContext());
        dialog.initList(mUrlList, new SwitchVideoTypeDialog.OnListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Goes through the same guards, so picking the current quality does nothing.
                setmSourcePosition(position);
            }
        });
        dialog.show();
    }

    /** 页面类型："edit"（详情页）全屏时显示分享和更多 */
    public void setVideoType(String videoType) {
        mVideoType = videoType;
        refreshTopBar();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setItemShareClick(ItemShareClick itemShareClick) {
        this.itemShareClick = itemShareClick;
    }

    @Override
    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        super.setIfCurrentIsFullscreen(ifCurrentIsFullscreen);
        // Keeps the top bar in step whenever the full-screen flag changes.
        refreshTopBar();
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The full-screen player that comes back does not get these settings from this code on its
        // own, so they are copied in below.
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        if (player instanceof ComplexVideo) {
            ComplexVideo full = (ComplexVideo) player;
            full.itemClick = itemClick;
            full.itemShareClick = itemShareClick;
            full.mVideoType = mVideoType;
            // The list is shared by reference, so the selected flags changed in full screen are
            // the ones the inline player sees; the position is copied by value.
            full.mUrlList = mUrlList;
            full.mSourcePosition = mSourcePosition;
            full.refreshTopBar();
        }
        // Refreshes this inline player's own bar as well as the copy's.
        refreshTopBar();
        return player;
    }

    @Override
    public void onBackFullscreen() {
        super.onBackFullscreen();
        refreshTopBar();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Shown after the parent has handled completion, so the end panel is what stays visible.
        mLLLoadFinish.setVisibility(VISIBLE);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The null check covers calls made during the parent constructor, before `init` has looked
        // up the panel.
        if (mLLLoadFinish != null && (state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING)) {
            mLLLoadFinish.setVisibility(GONE);
        }
    }

    private void refreshTopBar() {
        // The bar is null when this is called from the parent constructor before `init` finds it.
        if (mTopBar == null) {
            return;
        }
        boolean full = isIfCurrentIsFullscreen();
        mTopBar.setVisibility(full ? VISIBLE : GONE);
        // Share and more follow the page type only; they are inside the top bar, so they only show
        // in full screen.
        int actions = "edit".equals(mVideoType) ? VISIBLE : GONE;
        mShareButton.setVisibility(actions);
        mMoreButton.setVisibility(actions);
    }
}
