package com.app.appmana.douyin;
import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.acp.AcpHintDialog;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.mvp.autoplay.PreloadManager;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.receiver.NetworkConnectChangedReceiver;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.SharePopBean;
import com.app.appmana.utils.AlexStatusBarUtils;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.NetworkUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.view.video.SwitchVideoModel;
import com.app.appmana.view.video.SwitchVideoTypeDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for one ranking tab that pages vertically through videos in a ViewPager2,
 * auto-advancing when a video ends. It registers with ObserverManager and listens for network
 * state changes.
 */
public class BangOrderMonthFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {
    private ComplexDouyinListVideo mDouYinVideo;
    private int videoID;
    private int mCurItem;
    private boolean hashNextPage;
    private List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> videoList;
    private RecyclerView mViewPagerImpl;
    private int mCurPos;
    private PreloadManager mPreloadManager;
    @BindView(R.id.view_pager2)
    ViewPager2 viewpager2;
    BangOrderChildPagerAdapter childPagerAdapter;
    ViewPager2.OnPageChangeCallback changeCallback;
    @BindView(R.id.animation_view)
    GLoadingView animation_view;
    private Long parentCommentId;
    private List<CommentBean.CommentListBean> commentListBeans;
    private Boolean isCollect;
    private BottomSheetDialog bottomCollectDialog;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog bottomShareDialog;
    private BottomSheetDialog commentInputDialog;
    EditText act_video_comment_ed;
    private EditText commentInput;
    private List<String> orderLookIds;
    private int mActCurrentPos;
    BangOrderChildPagerAdapter.ViewHolder totalViewHolder;
    FrameLayout header_tab_layout;
    ImageView iv_search;
    private List<String> chooseIds;
    private List<String> saveIds;
    private List<String> currentIds;
    private boolean isAlreadyCollectLoad;
    private boolean isAlreadyCommectLoad;
    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;
    private int currentTab;
    /**
     * Static, so every instance shares it. It uses the looper of the thread that first loads this
     * class, and runnables posted here are never removed.
     */
    private static Handler handler = new Handler();
    private boolean isLoadData;
    private List<CommentBean.CommentListBean> commentLists;
    List<SharePopBean> downList;
    ShareBean shareBean;
    OrientationUtils orientationUtils;
    private String downloadUrl;
    boolean isLiveClick;
    boolean video_screen;
    SwitchVideoTypeDialog switchVideoTypeDialog;
    List<SwitchVideoModel> switchVideoModelsVideo;
    private boolean isFistEnter;
    private boolean isPermission;
    private boolean isLoadDwonLoad;
    private boolean isVideoFinish;
    private boolean isClickZan;
    private boolean isClickCollect;
    private boolean isClickComment;
    private boolean isClickCommentZan;
    private boolean isClickFollow;
    private boolean isClickYunLive;
    private boolean isClickLive;
    private boolean isClickYunCollect;
    private boolean isClickActivityCollect;

    @Override
    protected void init(Bundle savedInstanceState) {
        // These lists must exist before the adapter is built, because the adapter is given the
        // videoList reference and sees later changes to it.
        videoList = new ArrayList<>();
        commentListBeans = new ArrayList<>();
        orderLookIds = new ArrayList<>();
        chooseIds = new ArrayList<>();
        saveIds = new ArrayList<>();
        currentIds = new ArrayList<>();
        lookOrderlistBeans = new ArrayList<>();
        downList = new ArrayList<>();
        commentLists = new ArrayList<>();
        switchVideoModelsVideo = new ArrayList<>();

        ebRegister();

        ObserverManager.getInstance().add(this);
        // The arguments must hold "tabPosition". Only tab 0 starts playback when a page is
        // selected.
        currentTab = getArguments().getInt("tabPosition");

        childPagerAdapter = new BangOrderChildPagerAdapter(mContext, videoList);
        // Keeps two pages on each side of the current one bound, so nearby players are ready
        // before a swipe.
        viewpager2.setOffscreenPageLimit(2);
        viewpager2.setAdapter(childPagerAdapter);
        viewpager2.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER);
        mPreloadManager = PreloadManager.getInstance(mContext);
        NetworkConnectChangedReceiver.registerReceiver(mContext);
        shareBean = new ShareBean();

        // These views belong to the host activity's layout, not this fragment's.
        header_tab_layout = (FrameLayout) mActivity.findViewById(R.id.header_tab_layout);
        iv_search = (ImageView) mActivity.findViewById(R.id.iv_search);

        initFresh();

        //viewpager视频播放完成
        childPagerAdapter.setOnItemLoadFinishListener(new BangOrderChildPagerAdapter.OnItemLoadFinishListener() {
            @Override
            public void onLoadFinishClick() {
                // Set before the download check, so the finish is recorded even when auto-advance
                // is skipped.
                isVideoFinish = true;
                // While a download is running, the finished video stays on screen instead of
                // moving on.
                if (isLoadDwonLoad) {
                    return;
                }

                if (mDouYinVideo != null) {
                    // Fullscreen is exited first, and the dialog check waits 500 ms so the normal
                    // page is restored before replaying or advancing.
                    if (mDouYinVideo.isIfCurrentIsFullscreen()) {
                        exitFullVideoScreen();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This reads the dialogs built further down in init, so it relies
                                // on them existing before any video can finish.
                                if (bottomCollectDialog.isShowing()) {
                                    // While the collect, comment-list or share sheet is open, the
                                    // same video restarts from 0 instead of advancing.
                                    mDouYinVideo.setSeekOnStart(0);
                                    mDouYinVideo.startPlayLogic();
                                } else if (bottomSheetDialog.isShowing()) {
                                    mDouYinVideo.setSeekOnStart(0);
                                    mDouYinVideo.startPlayLogic();
                                } else if (bottomShareDialog.isShowing()) {
                                    mDouYinVideo.setSeekOnStart(0);
                                    mDouYinVideo.startPlayLogic();
                                } else if (commentInputDialog.isShowing()) {
                                    commentInputDialog.dismiss();
                                    // ViewPager2 clamps the index, so on the last page this +1
                                    // leaves the page unchanged.
                                    viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);
                                } else {
                                    viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);
                                }
                            }
                        }, 500);

                    } else {
                        if (bottomCollectDialog.isShowing()) {
                            mDouYinVideo.setSeekOnStart(0);
                            mDouYinVideo.startPlayLogic();
                        } else if (bottomSheetDialog.isShowing()) {
                            mDouYinVideo.setSeekOnStart(0);
                            mDouYinVideo.startPlayLogic();
                        } else if (bottomShareDialog.isShowing()) {
                            mDouYinVideo.setSeekOnStart(0);
                            mDouYinVideo.startPlayLogic();
                        } else if (commentInputDialog.isShowing()) {
                            commentInputDialog.dismiss();
                            viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);
                        } else {
                            viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);
                        }
                    }


                }
            }
        });

        //viewpager点击屏幕全屏
        childPagerAdapter.setOnItemFullScreenListener(new BangOrderChildPagerAdapter.OnItemFullScreenListener() {
            @Override
            public void onItemFullScreenClick(ImageView view, int position) {

                // A paused video is resumed before going fullscreen.
                if ((mDouYinVideo != null) && !(mDouYinVideo.getGSYVideoManager().isPlaying())) {
                    mDouYinVideo.getGSYVideoManager().start();
                }

                scaleAnimator(view);

                AlexStatusBarUtils.setStatusBar((MainTabActivity) getActivity(), true, R.color.black, true);
                ObserverManager.getInstance().hiddenWidgetObserver(true, 0);

                // Created once and then reused for later fullscreen clicks.
                if (orientationUtils == null && mDouYinVideo != null) {
                    //外部辅助的旋转，帮助全屏
                    orientationUtils = new OrientationUtils(getActivity(), mDouYinVideo);
                }

                // Stores the like count, the collect and like states and the video id so the
                // fullscreen player can show them. onPageSelected clears these keys.
                if (totalViewHolder != null) {
                    SharedPreferencesUtil.getInstance().putString("zan_count", totalViewHolder.tv_zan_text_counts.getText().toString());
                    SharedPreferencesUtil.getInstance().putBoolean("collect_state", videoList.get(mActCurrentPos).isCollect);
                    SharedPreferencesUtil.getInstance().putBoolean("zan_state", videoList.get(mActCurrentPos).isZan);
                    SharedPreferencesUtil.getInstance().putInt("full_video_id", videoID);
                }

                orientationUtils.resolveByClick();
                orientationUtils.isRotateWithSystem();
                if (mDouYinVideo != null) {
                    mDouYinVideo.setIfCurrentIsFullscreen(true);
                    setItemClick();
                    //直接横屏
                    mDouYinVideo.startWindowFullscreen(mContext, true, true);
                }
            }
        });

        // 点击关注
        childPagerAdapter.setOnItemGuanZhuListener(new BangOrderChildPagerAdapter.OnItemGuanZhuListener() {
            @Override
            public void onItemGuanZhuClick(View view, int position) {
                boolean isLogin = BusinessUtils.checkLogin(mContext);
                if (isLogin) {
                    Long userId = videoList.get(position).userId;
                    int videoId = videoList.get(position).videoId;
                    followUser(userId, videoId);
                } else {
                    // When not logged in, only the follow flag is left set, marking follow as the
                    // action the user tried.
                    isClickZan = false;
                    isClickCollect = false;
                    isClickYunCollect = false;
                    isClickActivityCollect = false;
                    isClickLive = false;
                    isClickYunLive = false;
                    isClickComment = false;
                    isClickCommentZan = false;
                    isClickFollow = true;
                }
            }
        });

        // 下载视频
        childPagerAdapter.setOnItemDownLoadListener(new BangOrderChildPagerAdapter.OnItemDownLoadListener() {
            @Override
            public void onItemDownLoadClick(View view, int position) {
                String qiniuMarkData = videoList.get(position).qiniuMarkData;
                // A null or empty qiniuMarkData, or one without a resource, goes to
                // notifyTransCode instead of downloading.
                if ((qiniuMarkData != null) && (qiniuMarkData.length() > 0)) {
                    QiniuData data = JSON.parseObject(qiniuMarkData, QiniuData.class);
                    if (data.resource != null) {
                        // Only the s720 rendition is downloaded.
                        downloadUrl = GlideUtils.getVideoUrl(data.resource.s720);
                        // When Utils.lacksPermission returns true the download starts at once.
                        // Otherwise the user is first asked to grant storage permission.
                        if (Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            downloadVideo();
                        } else {
                            DiglogUtils.showMyAlertDialog(mContext).builder().setTitle(getString(R.string.open_write_permission))
                                    .setMsg(getString(R.string.open_write_permission_detail))
                                    .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            return;
                                        }
                                    }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The hint dialog stays up during the system request
                                            // and is dismissed on grant, denial and dismiss-ask
                                            // alike.
                                            final AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage),
                                                    getResources().getString(R.string.acp_hint_storage));
                                            acpHintDialog.show(getActivity().getFragmentManager(), "acpHintDialog");
                                            isPermission = true;
                                            AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                            AcpPermission.getInstance(mContext)
                                                    .request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                                                            new AcpPermissionListener() {
                                                                @Override
                                                                public void onGranted() {
                                                                    downloadVideo();
                                                                    acpHintDialog.dismiss();
                                                                }

                                                                @Override
                                                                public void onDenied(List<String> permissions) {
                                                                    acpHintDialog.dismiss();
                                                                }

                                                                @Override
                                                                public void onDismissAsk(int type) {
                                                                    DiglogUtils.showRationaleDialog(getActivity(), getString(R.string.rationnal_write_text));
                                                                    acpHintDialog.dismiss();
                                                                }
                                                            });

                                        }
                                    }).show();
                        }
                    } else {
                        // Cleared so a URL left from an earlier video is not reused.
                        downloadUrl = "";
                        notifyTransCode();
                    }
                } else {
                    notifyTransCode();
                }
            }
        });

        changeCallback = new ViewPager2.OnPageChangeCallback() {
            // True when the pager moves toward a lower index than mCurItem. It is passed to the
            // preload manager to choose the preload direction.
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // mCurItem is captured when a drag starts and when scrolling goes idle, so offsets
                // on the current page don't change the direction.
                if (position == mCurItem) {
                    return;
                }
                //判断是否是反向滑动
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Everything tied to the previous video is reset here: the loaded-state flags, the
                // look-order caches, the comment drafts, the reply target and the quality label.
                mActCurrentPos = position;
                videoID = videoList.get(position).videoId;
                isAlreadyCollectLoad = false;
                lookOrderlistBeans.clear();
                orderLookIds.clear();
                isAlreadyCommectLoad = false;
                isLoadData = false;
                // isLiveClick is kept only on the first page.
                if (mActCurrentPos > 0) isLiveClick = false;
                getScrollData(videoID);

                commentInput.setText("");
                commentInput.setHint(getString(R.string.act_video_comment_ed_hint));
                act_video_comment_ed.setText("");
                act_video_comment_ed.setHint(getString(R.string.act_video_comment_ed_hint));
                // Resets the reply target to 0L, so the next comment is not sent as a reply to a
                // comment on the previous video.
                parentCommentId = 0L;

                video_screen = false;
                BusinessUtils.mTypeText = "720P";
                // Drops the fullscreen snapshot taken for the previous video.
                SharedPreferencesUtil.getInstance().remove("zan_count");
                SharedPreferencesUtil.getInstance().remove("collect_state");
                SharedPreferencesUtil.getInstance().remove("zan_state");
                SharedPreferencesUtil.getInstance().remove("full_video_id");
                // Posted so startPlay runs after ViewPager2 has laid out the newly selected page.
                viewpager2.post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentTab == 0) {
                            startPlay(position);
                        }
                    }
                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The progress bar is hidden while dragging and shown again once scrolling is
                // idle.
                if(ViewPager2.SCROLL_STATE_DRAGGING == state) {
                    mCurItem = viewpager2.getCurrentItem();
                    if ((totalViewHolder != null) && (mDouYinVideo != null)) {
                        mDouYinVideo.mVideoProgress.setVisibility(View.GONE);
                    }
                }

                if (ViewPager2.SCROLL_STATE_IDLE == state) {
                    mCurItem = viewpager2.getCurrentItem();
                    // Preloading runs only while the pager is idle and is paused during drags and
                    // settling.
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                    if (mDouYinVideo != null) mDouYinVideo.onVideoResume();
                    if ((totalViewHolder != null) && (mDouYinVideo != null)) {
                        mDouYinVideo.mVideoProgress.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }

            }
        };
        viewpager2.registerOnPageChangeCallback(changeCallback);

        // ViewPager2's first child is its internal RecyclerView, which exposes the scroll events
        // needed for paging.
        mViewPagerImpl = (RecyclerView) viewpager2.getChildAt(0);
        mViewPagerImpl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);//当RecyclerView底部完全显示的时候
                // The next page loads only when the last laid-out child is the adapter's last item
                // and its bottom lines up with the padded bottom edge. For example, with a
                // recycler bottom of 2000 and bottom padding of 0, the last item's bottom must be
                // exactly 2000.
                View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int bottom = view.getBottom();
                int measuredHeight = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastVisibleItem = recyclerView.getLayoutManager().getPosition(view);
                if (bottom == measuredHeight && lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                    // Loads more only while the server reports another page.
                    if (hashNextPage) {
                        getMoreData();
                    }
                }
            }
        });

        switchVideoTypeDialog = new SwitchVideoTypeDialog(getContext());

        initShowCollectDiglog();

        initCommentListDialog();

        initShareListDialog();

        int networkType = NetworkUtils.getNetworkType(getContext());
        // The loading animation starts only when NetworkUtils.getNetworkType returns 2 or more.
        // Its alpha is raised to 1 after 200 ms.
        if (networkType >= 2) {
            animation_view.start();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation_view.setAlpha(1);
                }
            }, 200);
        }

        // The first ranking load waits 1 s and runs only if isFistEnter is true by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFistEnter) {
                    getBangData();
                }
            }
        }, 1000);


        Utils.sendDataTol("52", 0L);
    }


}
