package com.app.appmana.douyin;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.VideoCreateLookOrderBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.AlexStatusBarUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.view.video.SwitchVideoModel;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BangOrderMonthFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {
    BangOrderChildPagerAdapter.ViewHolder totalViewHolder;
    VideoLookOrderListAdapter lookOrderListAdapter;
    private int mPage;
    private int mActCurrentPos;
    private int currentTab;
    private int changeBottonTab;//当前底部tab
    private boolean isFirstPlay;
    private boolean isFistEnter;      //是否是第一次进入

    OrientationUtils orientationUtils;

    private List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> videoList;
    List<SwitchVideoModel> switchVideoModelsVideo;
    private int videoID;
    VideoCommentAdapter.ItemAttr commentItemAttr;

    private boolean isClickZan;
    private boolean isClickCollect;
    private boolean isClickYunCollect;
    private boolean isClickLive;
    private boolean isClickYunLive;
    private boolean isClickComment;
    private boolean isClickCommentZan;
    private boolean isClickFollow;


    @BindView(R.id.view_pager2)
    ViewPager2 viewpager2;

    ViewPager2.OnPageChangeCallback changeCallback;


    private static Handler handler = new Handler();
    @Override
    protected int setLayout() {
        return R.layout.fragment_bang_order_month;
    }


    FrameLayout header_tab_layout;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == getActivity().RESULT_OK) {
                VideoCreateLookOrderBean.VideoCreateLookOrderInfo videoCreateLookOrderInfo = (VideoCreateLookOrderBean.VideoCreateLookOrderInfo) data.getSerializableExtra("data");
                //这里要添加到列表中
                if (lookOrderListAdapter != null && videoCreateLookOrderInfo != null) {
                    VideoDetailLookOrderListBean videoDetailLookOrderListBean = new VideoDetailLookOrderListBean();
                    // A list created from the result screen starts out collected.
                    videoDetailLookOrderListBean.isCollect = true;
                    videoDetailLookOrderListBean.isSecret = videoCreateLookOrderInfo.isSecret;
                    videoDetailLookOrderListBean.id = videoCreateLookOrderInfo.id;
                    videoDetailLookOrderListBean.name = videoCreateLookOrderInfo.name;
                    // Keep element 0 at the head and put the new list second; with zero or one
                    // element it is just appended.
                    if (lookOrderlistBeans.size() > 1) {
                        lookOrderlistBeans.add(1, videoDetailLookOrderListBean);
                    } else {
                        lookOrderlistBeans.add(videoDetailLookOrderListBean);
                    }
                    // Ids are stored as strings, so the returned id is concatenated before it is
                    // added.
                    if (!this.orderLookIds.contains(videoCreateLookOrderInfo.id)) {
                        this.orderLookIds.add("" + videoCreateLookOrderInfo.id);
                    }
                    if (!this.chooseIds.contains(videoCreateLookOrderInfo.id)) {
                        this.chooseIds.add("" + videoCreateLookOrderInfo.id);
                    }
                    lookOrderListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private boolean isClickActivityCollect;

    @Override
    public void updateData(String update, int tab) {
        this.currentTab = tab;
    }

    @Override
    public void updateBangData(String update, int tab) {

    }

    @Override
    public void changeTabData(String update, int tab) {
        // This fragment only acts when the parent tab is 0 and the saved "bangTab" is 1; any other
        // combination pauses playback.
        currentTab = tab;
        int bangChildTab = SharedPreferencesUtil.getInstance().getInt("bangTab");
        if (currentTab == 0 && bangChildTab == 1) {//判断是播榜页面
            // A null holder means the page has not been bound yet. isFirstPlay is cleared before
            // startPlay, so this first play and the detail loads run once, and only when videoList
            // already has items.
            if (totalViewHolder == null) {//判断是第一次加载这个页面
                if (isFirstPlay) {
                    if (videoList.size() > 0) {
                        isFirstPlay = false;
                        startPlay(0);
                        getGuanZhuZanCollect("" + videoID);
                        getVideoCollectCount();
                        getCommentList(false);
                    }
                }

            }
            if (mDouYinVideo != null) {
                // The player is checked again inside the delayed task because it may be gone after
                // 300 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDouYinVideo != null) {
                            mDouYinVideo.onVideoResume();
                        }
                    }
                }, 300);
            }
        } else {
            if (mDouYinVideo != null) {
                mDouYinVideo.getGSYVideoManager().pause();
            }
        }
        // An empty list on this page triggers a fetch. videoList must be non-null here.
        if (currentTab == 0 && bangChildTab == 1) {
            if (videoList.size() == 0) {
                getBangData();
            }
        }

    }


    @Override
    public void loginRefreshData(String update) {

    }

    @Override
    public void updateParentData(String update, int parentTab, int childTab) {

        this.changeBottonTab = parentTab;
        if (parentTab == 0) {//当前tab为首页tab
            int bangTab = SharedPreferencesUtil.getInstance().getInt("bangTab");
            if (childTab == 0 && bangTab == 1) {//当前是播榜月榜页面
                // State 2 resumes in place. State -1 rebuilds the player through startPlay at the
                // saved position. Any other state restarts through startPlayLogic.
                if (mDouYinVideo != null && mDouYinVideo.getCurrentState() == 2) {
                    mDouYinVideo.onVideoResume();
                } else if (mDouYinVideo != null && mDouYinVideo.getCurrentState() == -1) {
                    startPlay(mActCurrentPos);

                } else if (mDouYinVideo != null) {
                    mDouYinVideo.startPlayLogic();
                }
            }
        } else {
            int bangTab = SharedPreferencesUtil.getInstance().getInt("bangTab");
            if (childTab == 0 && bangTab == 1) {//当前是播榜月榜页面
                // On leaving the home bottom tab, state 2 is only paused; every other state
                // releases the media player.
                if (mDouYinVideo != null && mDouYinVideo.getCurrentState() == 2) {
                    mDouYinVideo.onVideoPause();
                } else if (mDouYinVideo != null) {
                    mDouYinVideo.getGSYVideoManager().releaseMediaPlayer();
                }
            }
        }


    }

    @Override
    public void changeTabRecruit(int tab) {

    }

    @Override
    public void changeWeekBangTabData(String update, int tab) {

    }

    @Override
    public void changeBangTabData(String update, int tab) {
        if (SharedPreferencesUtil.getInstance().getInt("bangTab") == 1) {
            if (mDouYinVideo != null) {
                // This builds its own Handler instead of the shared static one. The player is
                // checked again after the 200 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDouYinVideo != null) {
                            mDouYinVideo.onVideoResume();
                        }
                    }
                }, 200);
            }

        } else {
            if (mDouYinVideo != null) {
                mDouYinVideo.onVideoPause();
            }
        }
    }

    @Override
    public void hiddenWidgetData(boolean isShow, int tab) {
        if (!isShow && tab == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The tab values are read when the task runs, not when it is posted, so a tab
                    // change during the 500 ms wait cancels the resume.
                    int bangChiledTab = SharedPreferencesUtil.getInstance().getInt("bangTab");
                    if (currentTab == 0 && bangChiledTab == 1) {
                        if (changeBottonTab == 0) {//当前底部是首页
                            if (mDouYinVideo != null) {
                                mDouYinVideo.onVideoResume();
                                // After resuming, seek to the manager's current position so the
                                // view lines up with the stream.
                                mDouYinVideo.seekTo(mDouYinVideo.getGSYVideoManager().getCurrentPosition());
                            }
                        }
                    }

                }
            }, 500);

        }

    }

    @Override
    public void fullScreenBackShowData(boolean isShow, int tab) {
        // Only tab 5 is handled here; every other value is ignored.
        if (tab == 5) {
            exitFullVideoScreen();
        }
    }

    @Override
    public void changeHomeTabData(String update, int tab) {
        int bangChildTab = SharedPreferencesUtil.getInstance().getInt("bangTab");
        if (currentTab == 0 && bangChildTab == 1) {//判断是播榜页面
            if (mDouYinVideo != null) {
                mDouYinVideo.onVideoResume();
            }
        }
    }

    @Override
    public void changeFoucsTabData(String update, int updateFoucsTab) {

    }

    @Override
    public void updateFoucsData(String update, int updateFoucsTab) {

    }

    @Override
    public void enterLiveTypeData(int type) {
    }

    boolean isLiveClick;

    @Override
    public void liveEnterTabData(String update, int tab) {
        // isLiveClick stays true until the player is set up again below.
        isLiveClick = true;
        int bangTab = SharedPreferencesUtil.getInstance().getInt("bangTab");
        if (currentTab == 0 && bangTab == 1) {//当前是播榜月榜页面
            if (changeBottonTab == 0) {
                // "进入" releases the player. Any other value rebuilds it from
                // switchVideoModelsVideo with the title at mActCurrentPos, which must be a valid
                // index into videoList.
                if (update.equals("进入")) {
                    if (mDouYinVideo != null) {
                        mDouYinVideo.getGSYVideoManager().releaseMediaPlayer();
                    }
                } else {
                    if (mDouYinVideo != null && switchVideoModelsVideo.size() > 0) {
                        mDouYinVideo.setUp(switchVideoModelsVideo, true, videoList.get(mActCurrentPos).title);
                        isLiveClick = false;
                    }
                }
            }
        }

    }


    @Override
    public void usercallBackData(String update) {

    }

    @Override
    public void refreshUserInfoData(String update) {

    }



    @Override
    public void refreshVideoLoadData(String update) {

    }

    @Override
    public void refreshOtherTypeData(String update) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the header and pager are hidden. header_tab_layout must be non-null before
        // any orientation change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            header_tab_layout.setVisibility(View.GONE);
            viewpager2.setVisibility(View.GONE);


        } else {
            //竖屏
            header_tab_layout.setVisibility(View.VISIBLE);
            viewpager2.setVisibility(View.VISIBLE);
            // The status bar is reset 200 ms later. The host activity must be a MainTabActivity or
            // the cast fails.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlexStatusBarUtils.setStatusBar((MainTabActivity) getActivity(), true, R.color.black, false);
                }
            }, 200);
        }
    }

    private void exitFullVideoScreen() {
        // Observers are told to show their widgets before the player leaves fullscreen.
        // mDouYinVideo must be non-null.
        ObserverManager.getInstance().hiddenWidgetObserver(false, 0);
        if (mDouYinVideo.isIfCurrentIsFullscreen()) {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
            // If GSYVideoManager handles the back from window fullscreen, return early and leave
            // the page callback unregistered.
            if (GSYVideoManager.backFromWindowFull(mContext)) {
                return;
            }
        } else {
            mDouYinVideo.getFullscreenButton().performClick();//调用全屏方法
        }
        // Paging is enabled again by re-registering the callback.
        viewpager2.registerOnPageChangeCallback(changeCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel model) {
        // A "location" event replays actions flagged earlier. Each flag is cleared before its
        // action so the action runs once. The like, cloud and live flags are not replayed here.
        if ("location".equals(model.content)) {//定位
            mPage = 1;
            if (isClickCollect) {
                isClickCollect = false;
                // The collect dialog is refilled from empty lists, and fullscreen is exited so the
                // dialog can be seen.
                lookOrderlistBeans.clear();
                orderLookIds.clear();
                showCollectDiglog();
                if (mDouYinVideo != null && mDouYinVideo.isIfCurrentIsFullscreen()) {
                    exitFullVideoScreen();
                }
            }
            if (isClickComment) {
                isClickComment = false;
                sendComment(commentInput.getText().toString().trim());
            }

            if (isClickCommentZan) {
                isClickCommentZan = false;
                likeComment(commentItemAttr);
            }
            if (isClickFollow) {
                isClickFollow = false;
                Long userId = videoList.get(mActCurrentPos).userId;
                int videoId = videoList.get(mActCurrentPos).videoId;
                boolean isFollow = videoList.get(mActCurrentPos).isFollow;
                // Follow only users not already followed; the values come from the item at
                // mActCurrentPos.
                if (!isFollow) {//未关注
                    followUser(userId, videoId);
                }
            }


        } else if ("CANCEL".equals(model.content)) {
            // "CANCEL" drops every pending action without running it.
            isClickZan = false;
            isClickCollect = false;
            isClickYunCollect = false;
            isClickActivityCollect = false;
            isClickLive = false;
            isClickYunLive = false;
            isClickComment = false;
            isClickCommentZan = false;
            isClickFollow = false;
        } else if ("LOGOUT_EXIT".equals(model.content)) {
            videoZanCollectExitLoginCount(videoID);
            getCommentList(false);
        } else if ("BANG_NEI".equals(model.content)) {
            getGuanZhuZanCollect("" + videoID);
            getVideoCollectCount();
            getCommentList(false);
        } else if ("ISFOLLOW".equals(model.content)) {
            getGuanZhuZanCollect("" + videoID);
        } else if ("connect".equals(model.content)) {
            // On reconnect, reload only when the loaded list is empty; a null list is skipped.
            if (videoList != null && videoList.size() == 0) {
                isFistEnter = false;
                getBangData();

            }
        }

    }


    @Override
    public void onNetConnected() {

    }

    @Override
    public void onNetDisconnected() {
        // A download dialog still showing is dismissed when the network drops.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }


    DownloadProgressDialog downloadDialog;

    private void showSwitchDialog() {


    }




    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;
    private List<String> orderLookIds;
    private List<String> chooseIds;
    private EditText commentInput;
    private ComplexDouyinListVideo mDouYinVideo;

    private void videoShowMore() {


    }




    private void initVideoPlayer() {


    }

}
