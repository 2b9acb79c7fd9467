package com.app.appmana.douyin;

import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.app.appmana.BaseApplication;
import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvp.autoplay.VideoViewManager;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.SharePopBean;
import com.app.appmana.ui.widget.popwindow.SharePopWindowAdapter2;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.ImageUtil;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.PackMangerUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.utils.umengshare.MyUMAuthListener;
import com.app.appmana.utils.umengshare.MyUMShareListener;
import com.app.appmana.view.video.SwitchVideoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.List;

public class BangOrderMonthFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {

    @BindView(R.id.animation_view)
    GLoadingView animation_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mFreshLayout;
    @BindView(R.id.view_pager2)
    ViewPager2 viewpager2;

    private List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> videoList;

    BangOrderChildPagerAdapter childPagerAdapter;
    private int mCurPos;
    private ComplexDouyinListVideo mDouYinVideo;
    BangOrderChildPagerAdapter.ViewHolder totalViewHolder;
    VideoAsyncTask videoAsyncTask;
    List<SwitchVideoModel> switchVideoModelsVideo;

    private RecyclerView mViewPagerImpl;

    private int mPage;
    private int mMorePage;
    private boolean hashNextPage;
    private int currentTab;
    boolean isLiveClick;
    private int changeBottonTab;
    private boolean isLoadData;

    private BottomSheetDialog bottomCollectDialog;
    private BottomSheetDialog bottomShareDialog;
    private BottomSheetDialog bottomSheetDialog;
    private View viewShareLayout;
    ShareBean shareBean;
    DownloadProgressDialog downloadDialog;
    private RecyclerView recyclerViewDown;
    private int videoID;
    MyUMAuthListener authListener;
    MyUMShareListener listener;

    private boolean isAlreadyCollectLoad;
    private boolean isAlreadyCommectLoad;
    private boolean isClickZan;
    private boolean isClickCollect;
    private boolean isClickYunCollect;
    private boolean isClickLive;
    private boolean isClickYunLive;
    private boolean isClickComment;
    private boolean isClickActivityCollect;
    private boolean isClickCommentZan;
    private boolean isClickFollow;

    /**
     * Builds the share sheet: installed apps in the upper row, and a lower row that gets only its
     * layout manager here.
     */
    private void initShareListDialog() {
        bottomShareDialog = new BottomSheetDialog(mContext, R.style.shareList);
        bottomShareDialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging is forced back to collapsed, so the user cannot swipe the sheet open or
                // shut. Only cancel or an item click dismisses it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomShareDialog.getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        //添加自定义loading progress 提示框
        downloadDialog = new DownloadProgressDialog(getActivity(), R.style.CustomDialog);

        viewShareLayout = LayoutInflater.from(mContext).inflate(R.layout.pop_douyin_share, null, false);
        bottomShareDialog.setContentView(viewShareLayout);
        RecyclerView recyclerViewUp = (RecyclerView) viewShareLayout.findViewById(R.id.pop_share_up);

        recyclerViewDown = (RecyclerView) viewShareLayout.findViewById(R.id.pop_share_down);
        TextView tvCancel = (TextView) viewShareLayout.findViewById(R.id.pop_share_cancel);
        RelativeLayout ll_cancel = (RelativeLayout) viewShareLayout.findViewById(R.id.rl_cancel);
        // 227 of 255 leaves these rows slightly translucent, while the cancel row stays fully
        // opaque.
        recyclerViewUp.getBackground().setAlpha(227);
        recyclerViewDown.getBackground().setAlpha(227);
        ll_cancel.getBackground().setAlpha(255);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomShareDialog.dismiss();
            }
        });
        List<SharePopBean> upList = PackMangerUtils.getAppInstanll(mContext);
        LinearLayoutManager linearLayoutManagerH = new LinearLayoutManager(mContext);
        linearLayoutManagerH.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewUp.setLayoutManager(linearLayoutManagerH);
        SharePopWindowAdapter2 sharePopWindowAdapter = new SharePopWindowAdapter2(R.layout.pop_share_item, upList);
        recyclerViewUp.setAdapter(sharePopWindowAdapter);
        sharePopWindowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps within the fast-click window are dropped before the sheet closes.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                bottomShareDialog.dismiss();
                // Twitter needs prior authorization. Without it, this click starts OAuth through
                // authListener and nothing is shared.
                if (upList.get(position).shareType.equals(SHARE_MEDIA.TWITTER)) {
                    boolean isTwitterAuth = UMShareAPI.get(mContext)
                            .isAuthorize(getActivity(), SHARE_MEDIA.TWITTER);
                    Log.i("TAG", "auth=" + isTwitterAuth);
                    if (isTwitterAuth) {
                        // Shares shareBean's current contents, which setShareDataDialog fills for
                        // the active position.
                        Utils.UMengWxUrlShare(mContext, shareBean.getUrl(),
                                shareBean.getTitle(), shareBean.getIntroduction(),
                                ImageUtil.getHttpImageCompress(shareBean.getImgUrl()),
                                upList.get(position).shareType,
                                getActivity(), listener);
                    } else {
                        UMShareAPI.get(BaseApplication.getContext()).doOauthVerify(getActivity(),
                                SHARE_MEDIA.TWITTER, authListener);
                    }
                } else {
                    Utils.UMengWxUrlShare(mContext, shareBean.getUrl(),
                            shareBean.getTitle(), shareBean.getIntroduction(),
                            ImageUtil.getHttpImageCompress(shareBean.getImgUrl()),
                            upList.get(position).shareType, getActivity(), listener);
                }
            }
        });
        LinearLayoutManager linearLayoutManagerDown = new LinearLayoutManager(mContext);
        linearLayoutManagerDown.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewDown.setLayoutManager(linearLayoutManagerDown);
    }

    private boolean isLoadMore;

    /**
     * Loads the first page: ten items of type 2 from mPage. This replaces the whole list and
     * restarts playback at index 0.
     */
    private void getBangData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "2");
        map.put("pageIndex", String.valueOf(mPage));
        map.put("pageSize", "10");

        RetrofitHelper.getInstance().getApiService()
                .bangOrderRanking(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(getActivity(), false, new DkListener<HomeDouyinBangOrderBean>() {
                    @Override
                    public void onSuccess(HomeDouyinBangOrderBean jianBean, String code, String msg) {
                        animation_view.setAlpha(0.0f);
                        animation_view.stop();
                        mFreshLayout.setEnableRefresh(true);
                        mFreshLayout.finishRefresh();
                        // Cleared on every success callback, whatever the code, before the result
                        // is checked.
                        videoList.clear();
                        if (code.equals("OK")) {
                            // The next page for getMoreData comes from the server's pageIndex, not
                            // from mPage. A response with pageIndex 1 makes the next request ask
                            // for 2.
                            mMorePage = jianBean.pageIndex + 1;
                            hashNextPage = jianBean.hasNextPage;
                            List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> data = jianBean.list;
                            if (data != null && data.size() > 0) {
                                videoList.addAll(data);
                            }
                            // Every item starts with its overlays visible.
                            for (int i = 0; i < videoList.size(); i++) {
                                videoList.get(i).isOpen = false;
                            }
                            if (videoList.size() > 0) {
                                videoID = videoList.get(0).videoId;
                            }
                            childPagerAdapter.notifyDataSetChanged();
                            // Posted so the pager has laid out the new items before startPlay
                            // scans its children. Playback only starts when currentTab is 0.
                            viewpager2.post(() -> {
                                if (currentTab == 0) {
                                    startPlay(0);
                                }
                            });
                        } else {
                            ToastUtils.showToast(msg);
                        }
                    }

                    @Override
                    public void onFailure(HomeDouyinBangOrderBean body, String code, String msg) {
                        animation_view.setAlpha(0.0f);
                        animation_view.stop();
                        mFreshLayout.setEnableRefresh(true);
                        mFreshLayout.finishRefresh();
                    }
                }));
    }

    /**
     * Appends the page at mMorePage. A non-OK code shows the message, and a failure is ignored
     * without feedback.
     */
    private void getMoreData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "2");
        map.put("pageIndex", String.valueOf(mMorePage));
        map.put("pageSize", "10");

        RetrofitHelper.getInstance().getApiService()
                .bangOrderRanking(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(getActivity(), false, new DkListener<HomeDouyinBangOrderBean>() {
                    @Override
                    public void onSuccess(HomeDouyinBangOrderBean jianBean, String code, String msg) {
                        if (code.equals("OK")) {
                            mMorePage = jianBean.pageIndex + 1;
                            hashNextPage = jianBean.hasNextPage;
                            List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> data = jianBean.list;
                            if (data != null && data.size() > 0) {
                                // Index of the first appended item, taken before addAll. With 10
                                // items loaded, begin is 10.
                                int begin = videoList.size();
                                for (int i = 0; i < data.size(); i++) {
                                    data.get(i).isOpen = false;
                                }
                                videoList.addAll(data);
                                childPagerAdapter.notifyItemRangeChanged(begin, videoList.size());
                                // Set only when items were appended. It makes the next startPlay
                                // call return early.
                                isLoadMore = true;
                            }
                        } else {
                            ToastUtils.showToast(msg);
                        }
                    }

                    @Override
                    public void onFailure(HomeDouyinBangOrderBean body, String code, String msg) {

                    }
                }));
    }

    /**
     * Runs once per page change to play the item at position. A call right after getMoreData
     * appended items is swallowed: the flag is cleared and nothing is released or started.
     */
    private void startPlay(int position) {
        if (isLoadMore) {
            isLoadMore = false;
            return;
        }
        // Releases the previous player before any new one is set up, so two videos never play at
        // once.
        if (mDouYinVideo != null) {
            mDouYinVideo.getGSYVideoManager().releaseMediaPlayer();
        }
        // Only children currently attached to the pager's inner RecyclerView are scanned, and each
        // holder is read from the item view's tag. If no attached holder has mPosition equal to
        // position, no video is started and totalViewHolder is left holding the last child's tag,
        // which may be null.
        int childCount = mViewPagerImpl.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = mViewPagerImpl.getChildAt(i);
            totalViewHolder = (BangOrderChildPagerAdapter.ViewHolder) itemView.getTag();
            if (totalViewHolder != null) {
                // Overwritten for every tagged child. After the break it is the matching holder's
                // player, which the async callback below uses.
                mDouYinVideo = totalViewHolder.video_view;
                if (totalViewHolder.mPosition == position) {
                    String qiniuData = videoList.get(position).qiniuData;
                    videoAsyncTask = (VideoAsyncTask) new VideoAsyncTask(mContext, videoList.get(position).title, qiniuData, new JSONVideoInterface() {
                        @Override
                        public void onJsonComplete(List<SwitchVideoModel> listVideoData) {
                            switchVideoModelsVideo.clear();
                            if (listVideoData != null) {
                                switchVideoModelsVideo.addAll(listVideoData);
                            }

                            // A float division, so bad sizes do not throw. 0/0 gives NaN and a
                            // nonzero width over a zero height gives Infinity; both take the first
                            // branch. A width of 1920 and a height of 1080 gives 1.78 and takes
                            // the second branch. 720 by 1280 gives 0.5625 and takes the last
                            // branch, the only one that calls setUiShuScreen.
                            float vHeight = videoList.get(position).videoHeight;
                            float vWidth = videoList.get(position).videoWidth;
                            float videoRatio = vWidth / vHeight;

                            if (Float.isNaN(videoRatio) || Float.isInfinite(videoRatio)) {
                                // Setup only happens while changeBottonTab is 0. Otherwise the
                                // parsed list is filled but nothing plays.
                                if (changeBottonTab == 0) {
                                    if (switchVideoModelsVideo.size() > 0) {
                                        mDouYinVideo.setNoUiShuScreen();
                                        // The screen mode is already applied, but while
                                        // isLiveClick is set the player is not given a source.
                                        if (isLiveClick) {
                                            return;
                                        }
                                        mDouYinVideo.setUp(switchVideoModelsVideo, true, videoList.get(position).title);
                                    } else {
                                        ToastUtils.showToast(mContext.getString(R.string.no_get_video_data_text));
                                    }
                                }
                            } else if (videoRatio >= 1) {
                                if (changeBottonTab == 0) {
                                    if (switchVideoModelsVideo.size() > 0) {
                                        mDouYinVideo.setNoUiShuScreen();
                                        if (isLiveClick) {
                                            return;
                                        }
                                        mDouYinVideo.setUp(switchVideoModelsVideo, true, videoList.get(position).title);
                                    } else {
                                        ToastUtils.showToast(mContext.getString(R.string.no_get_video_data_text));
                                    }
                                }
                            } else {
                                if (changeBottonTab == 0) {
                                    if (switchVideoModelsVideo.size() > 0) {
                                        mDouYinVideo.setUiShuScreen();
                                        if (isLiveClick) {
                                            return;
                                        }
                                        mDouYinVideo.setUp(switchVideoModelsVideo, true, videoList.get(position).title);
                                    } else {
                                        ToastUtils.showToast(mContext.getString(R.string.no_get_video_data_text));
                                    }
                                }
                            }
                        }
                    }).execute();
                    // This only ever turns mobile-network playback on. A setting other than 1
                    // leaves the manager's current value unchanged.
                    if (SPUtils.getInt("SETTING_IS_VIDEO_PLAY", 0) == 1) {
                        VideoViewManager.instance().setPlayOnMobileNetwork(true);
                    }
                    mCurPos = position;
                    break;
                }
            }
        }
        if (totalViewHolder != null) {
            // Until isLoadData is set, the counters are blanked so values from a recycled holder
            // are not shown.
            if (!isLoadData) {
                totalViewHolder.tv_zan_text_counts.setText("");
                totalViewHolder.tv_collect_text_count.setText("");
                totalViewHolder.tv_comment_text_count.setText("");
            }

            // These listeners read the totalViewHolder field when clicked, not when set. They act
            // on whichever holder startPlay stored last, and position is the one captured by this
            // call.
            totalViewHolder.iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isOpen drives the toggle: true hides the info and action overlays, false
                    // shows them. It is reset to false whenever data is loaded.
                    if (!videoList.get(position).isOpen) {
                        videoList.get(position).isOpen = true;
                        totalViewHolder.iv_clear.setImageResource(R.mipmap.home_clear_douyin_off);
                        totalViewHolder.ll_info.setVisibility(View.GONE);
                        totalViewHolder.ll_zan.setVisibility(View.GONE);
                        totalViewHolder.ll_collect.setVisibility(View.GONE);
                        totalViewHolder.ll_comment.setVisibility(View.GONE);
                        totalViewHolder.ll_share.setVisibility(View.GONE);
                    } else {
                        videoList.get(position).isOpen = false;
                        totalViewHolder.iv_clear.setImageResource(R.mipmap.home_clear_douyin);
                        totalViewHolder.ll_info.setVisibility(View.VISIBLE);
                        totalViewHolder.ll_zan.setVisibility(View.VISIBLE);
                        totalViewHolder.ll_collect.setVisibility(View.VISIBLE);
                        totalViewHolder.ll_comment.setVisibility(View.VISIBLE);
                        totalViewHolder.ll_share.setVisibility(View.VISIBLE);
                    }
                }
            });

            totalViewHolder.ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scaleAnimator(totalViewHolder.iv_zan);
                    // Without login no like is sent. Only the isClick flags are set.
                    if (BusinessUtils.checkLogin(mContext)) {
                        operate(3, 1);
                    } else {
                        //登录界面
                        isClickZan = true;
                        isClickCollect = false;
                        isClickYunCollect = false;
                        isClickActivityCollect = false;
                        isClickLive = false;
                        isClickYunLive = true;
                        isClickComment = false;
                        isClickCommentZan = false;
                        isClickFollow = false;
                    }
                }
            });
            totalViewHolder.ll_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scaleAnimator(totalViewHolder.iv_collect);
                    if (BusinessUtils.checkLogin(mContext)) {
                        // The first click shows the dialog and fetches the collect list. Later
                        // clicks reuse what is loaded once isAlreadyCollectLoad is set.
                        if (!isAlreadyCollectLoad) {
                            if (!bottomCollectDialog.isShowing()) {
                                bottomCollectDialog.show();
                            }
                            getCollectLookOrder();
                        } else {
                            showCollectDiglog();
                        }
                    } else {
                        //登录界面
                        isClickZan = false;
                        isClickCollect = true;
                        isClickYunCollect = false;
                        isClickActivityCollect = false;
                        isClickLive = false;
                        isClickYunLive = false;
                        isClickComment = false;
                        isClickCommentZan = false;
                        isClickFollow = false;
                    }
                }
            });
            totalViewHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scaleAnimator(totalViewHolder.iv_comment);
                    // Comments are not gated on login. The first open fetches the list behind a
                    // progress dialog.
                    if (!isAlreadyCommectLoad) {
                        cloudProgressDialog.show();
                        getCommentList(true);
                    } else {
                        bottomSheetDialog.show();
                    }
                }
            });
            totalViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scaleAnimator(totalViewHolder.iv_share);
                    bottomShareDialog.show();
                }
            });
        }
        // Runs even when no holder matched, so the share data always follows position.
        setShareDataDialog(position, 1, -1);
    }

}
