/*
 * Video player with switchable quality sources, built on the GSY standard player. setUp with a
 * list plays the entry flagged as selected, or else the first, and shows the quality label only
 * when there are two or more entries. Tapping the label opens SwitchVideoTypeDialog, and the
 * choice restarts the new URL at the old position. refreshTopBar derives the top bar and the share
 * button from the fullscreen flag, the page type and the review status, and runs again whenever
 * one of these changes. Entering fullscreen copies this player's callback, type, status, list and
 * label onto the fullscreen player, so both show the same state.
 */
package com.app.appmana.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.appmana.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 带清晰度切换的播放器（编辑页等用）：setUp 给出各清晰度的源，先用默认选中的（没有则第一个）；
 * 有多个清晰度时右下角可切换。全屏时显示返回、标题、分享、更多，点了交给 ItemClick；
 * 返回先退出全屏。setVideoType("edit") 为编辑页模式：分享只在审核通过（refreshButton 的状态 2）后显示。
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    /** 视频状态：审核中 */
    public static final int STATUS_CHECKING = 1;
    /** 视频状态：审核通过 */
    public static final int STATUS_PASSED = 2;
    /** 视频状态：审核未通过 */
    public static final int STATUS_FAILED = 3;

    public interface ItemClick {
        void shareClick();

        void moreClick();

        void backClick();

        void startClick();
    }

    // init() 在父类构造里运行，早于本类字段的初始化，所以这些字段都不带初始值
    private View mTopBar;
    private View mShareButton;
    private TextView mSwitchSize;
    private List<SwitchVideoModel> mUrlList;
    private int mSourcePosition;
    private String mVideoType;
    private Integer mStatus;
    private ItemClick itemClick;

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mUrlList = new ArrayList<>();
        mTopBar = findViewById(R.id.sample_video_top);
        mShareButton = findViewById(R.id.sample_video_share);
        mSwitchSize = findViewById(R.id.sample_video_switch);
        // Replaces the start button's listener: the callback hears about the tap first, then the
        // inherited clickStart() does the player's own start handling.
        mStartButton.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.startClick();
            }
            clickStart();
        });
        mShareButton.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.shareClick();
            }
        });
        findViewById(R.id.sample_video_more).setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.moreClick();
            }
        });
        // In fullscreen the first step leaves fullscreen; backClick is reported afterwards in
        // either mode.
        findViewById(R.id.sample_video_back).setOnClickListener(v -> {
            if (isIfCurrentIsFullscreen()) {
                GSYVideoManager.backFromWindowFull(getContext());
            }
            if (itemClick != null) {
                itemClick.backClick();
            }
        });
        mSwitchSize.setOnClickListener(v -> showSwitchDialog());
        // Runs once the views are found, so the bar starts visible only if the player is already
        // fullscreen.
        refreshTopBar();
    }

    /**
     * 设置各清晰度的源，并选好默认的那个（没有选中的用第一个）。
     *
     * @return 有可播放的源时为 true
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        // A new list holding the same model objects: later changes to the caller's list don't
        // reach here, but select flags set by the switch dialog do reach the caller's models.
        mUrlList = new ArrayList<>(url);
        mSourcePosition = 0;
        // Example: entries [SD unselected, HD selected, FHD unselected] give position 1, label HD
        // and a visible switch; with none selected the position stays 0.
        for (int i = 0; i < mUrlList.size(); i++) {
            if (mUrlList.get(i).isSelect()) {
                mSourcePosition = i;
                break;
            }
        }
        // An empty list hides the label and returns false before any source is set up.
        if (mUrlList.isEmpty()) {
            mSwitchSize.setVisibility(GONE);
            return false;
        }
        SwitchVideoModel model = mUrlList.get(mSourcePosition);
        mSwitchSize.setText(model.getName());
        mSwitchSize.setVisibility(mUrlList.size() > 1 ? VISIBLE : GONE);
        // The inherited single-URL setUp overload decides this method's result.
        return setUp(model.getUrl(), cacheWithPlay, title);
    }

    /** 切换清晰度：从当前位置接着播放选中的源 */
    private void showSwitchDialog() {
        // With fewer than two sources there is nothing to choose, so no dialog opens.
        if (mUrlList.size() < 2) {
            return;
        }
        SwitchVideoTypeDialog dialog = new SwitchVideoTypeDialog(getContext());
        dialog.initList(mUrlList, new SwitchVideoTypeDialog.OnListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking the source already in use does nothing, so playback is not restarted.
                if (position == mSourcePosition) {
                    return;
                }
                // Read before the new source replaces the old one, so playback resumes from the
                // old source's position.
                long current = getCurrentPositionWhenPlaying();
                mSourcePosition = position;
                // Exactly one entry stays flagged, so a later setUp with the same models picks
                // this source as the default.
                for (int i = 0; i < mUrlList.size(); i++) {
                    mUrlList.get(i).setSelect(i == position);
                }
                SwitchVideoModel model = mUrlList.get(position);
                mSwitchSize.setText(model.getName());
                // Reuses the cache flag and title kept from the last setUp; the seek position is
                // set before startPlayLogic starts the new source.
                setUp(model.getUrl(), mCache, mTitle);
                setSeekOnStart(current);
                startPlayLogic();
            }
        });
        dialog.show();
    }

    /** 页面类型，如 "edit"（编辑页） */
    public void setVideoType(String videoType) {
        mVideoType = videoType;
        refreshTopBar();
    }

    public String getVideoType() {
        return mVideoType;
    }

    /** 按视频的审核状态刷新按钮：编辑页里没通过审核的视频不能分享 */
    public void refreshButton(Integer status) {
        mStatus = status;
        refreshTopBar();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        super.setIfCurrentIsFullscreen(ifCurrentIsFullscreen);
        refreshTopBar();
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        // Only a fullscreen player of this class gets the copied state; any other player is
        // returned as it is.
        if (player instanceof SampleVideo) {
            SampleVideo full = (SampleVideo) player;
            full.itemClick = itemClick;
            full.mVideoType = mVideoType;
            full.mStatus = mStatus;
            // The same list object is shared, so select flags changed in fullscreen are also seen
            // here.
            full.mUrlList = mUrlList;
            full.mSourcePosition = mSourcePosition;
            full.mSwitchSize.setText(mSwitchSize.getText());
            full.mSwitchSize.setVisibility(mSwitchSize.getVisibility());
            full.refreshTopBar();
        }
        refreshTopBar();
        return player;
    }

    @Override
    public void onBackFullscreen() {
        super.onBackFullscreen();
        refreshTopBar();
    }

    private void refreshTopBar() {
        // mTopBar stays unset until init() has found the views, so any call that arrives earlier
        // does nothing.
        if (mTopBar == null) {
            return;
        }
        mTopBar.setVisibility(isIfCurrentIsFullscreen() ? VISIBLE : GONE);
        // Outside the edit page sharing is always shown. On the edit page: a null type gives true,
        // edit with status 1 or null gives false, edit with status 2 gives true. The null check
        // guards the Integer unboxing.
        boolean canShare = !"edit".equals(mVideoType) || (mStatus != null && mStatus == STATUS_PASSED);
        mShareButton.setVisibility(canShare ? VISIBLE : GONE);
    }
}
