package com.app.appmana.douyin;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.mvp.autoplay.VideoViewManager;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.tool.MMkvUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.video.SwitchVideoModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.List;

public class HomePlayerFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {
    private ComplexDouyinListVideo mDouYinVideo;
    ItemViewPagerAdapter.ViewHolder totalViewHolder;

    private RecyclerView mViewPagerImpl;

    private int mCurPos;
    private boolean isLoadMore;
    List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> dataLists;

    List<SwitchVideoModel> switchVideoModelsVideo;
    private boolean isLoadData;
    VideoAsyncTask videoAsyncTask;

    private int changeBottomTab;
    private boolean isClickZan;
    private boolean isClickCollect;
    private boolean isClickYunCollect;
    private boolean isClickLive;
    private boolean isClickYunLive;
    private boolean isClickComment;
    private boolean isClickActivityCollect;
    private boolean isClickCommentZan;
    private boolean isClickFollow;
    private boolean isAlreadyCommentLoad;
    private boolean isAlreadyCollectLoad;
    private BottomSheetDialog bottomSheetDialog, bottomCollectDialog, bottomShareDialog;

    /**
     * Starts the item at position: releases the previous player, finds the visible row for that
     * position, loads its sources asynchronously and rebinds the overlay buttons to that row.
     */
    private void startPlay(final int position) {
        /*
         * Determine if the status you want to refresh is a switching status.
         * */
        if (isLoadMore) {
            // The flag is consumed once, so a page change caused by loading more does not restart
            // playback, and the next call plays normally.
            isLoadMore = false;
            return;
        }

        if (mDouYinVideo != null) {
            // Releasing before the search means the old video stops even when no visible row
            // matches position.
            mDouYinVideo.getGSYVideoManager().releaseMediaPlayer();
        }


        int count = mViewPagerImpl.getChildCount();
        for (int i = 0; i < count; i++) {
            ItemViewPagerAdapter.ViewHolder viewHolder = (ItemViewPagerAdapter.ViewHolder) mViewPagerImpl.getChildAt(i).getTag();
            // Assigned for every child, so after the loop this is the matched row on a break,
            // otherwise the last child's tag, which may be null.
            totalViewHolder = viewHolder;

            if (viewHolder != null) {
                mDouYinVideo = viewHolder.video_view;

                /* 只有一个播放器,先播放一个 */
                if (totalViewHolder.mPosition == position) {
                    String path_url = dataLists.get(position).qiniuData;
                    // The callback runs later and reads mDouYinVideo and changeBottomTab as they
                    // are then, not as they were when the task started.
                    videoAsyncTask = (VideoAsyncTask) new VideoAsyncTask(mContext,dataLists.get(position).title, path_url, new JSONVideoInterface() {
                        @Override
                        public void onJsonComplete(List<SwitchVideoModel> listVideoData) {
                            // A null result leaves the list empty, which makes playVideo and
                            // playFullVideo show the no-data toast instead of playing.
                            switchVideoModelsVideo.clear();
                            if (listVideoData != null) {
                                switchVideoModelsVideo.addAll(listVideoData);
                            }

                            /*
                             * 按宽高比选择播放方式
                             * width/height
                             * */

                            float height = dataLists.get(position).videoHeight;
                            float width = dataLists.get(position).videoWidth;
                            // Example: 1920x1080 gives 1.78, so playVideo; 720x1280 gives 0.56 and
                            // a square video gives 1.0, so both use playFullVideo. A zero height
                            // yields Infinity or NaN and falls to playVideo.
                            float divisor = width /height;
                            if (!Float.isNaN(divisor) && !Float.isInfinite(divisor)) {
                                if (divisor > 1) {
                                    // Sources are still stored when changeBottomTab is not 0, but
                                    // nothing starts playing.
                                    if (changeBottomTab == 0) {
                                        playVideo(switchVideoModelsVideo, position);
                                    }
                                } else {
                                    if (changeBottomTab == 0) {
                                        playFullVideo(switchVideoModelsVideo, position);
                                    }
                                }
                            } else {
                                if (changeBottomTab == 0) {
                                    playVideo(switchVideoModelsVideo, position);
                                }
                            }


                        }
                    }).execute();
                    // Only a stored value of 1 turns on playback over mobile data; other values
                    // leave the manager unchanged.
                    if (SPUtils.getInt("SETTING_IS_VIDEO_PLAY", 0) == 1) {
                        VideoViewManager.instance().setPlayOnMobileNetwork(true);
                    }
                    // mCurPos changes only when a visible row matched position.
                    mCurPos = position;
                    break;
                }
            }
        }

        if (totalViewHolder != null) {
            // Counters are blanked until data has loaded, so values from a recycled row are not
            // shown.
            if (!isLoadData) {
                totalViewHolder.tv_zan_text_counts.setText("");
                totalViewHolder.tv_collect_text_count.setText("");
                totalViewHolder.tv_comment_text_count.setText("");
            }


            totalViewHolder.tv_introduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listeners capture position from this call, so they act on that item even
                    // if the row is later rebound.
                    int videoId = dataLists.get(position).videoId;
                    BusinessUtils.startVideoActivity(mContext, videoId);
                    int integer = MMkvUtils.getInteger("video_duration");
                    videoWatchRecord((long) integer);


                }
            });


            /*
             * 点击进入个人主页
             * */
            totalViewHolder.ll_user_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("userId", Long.valueOf(dataLists.get(position).userId));

                    intent.setClass(mContext, UserInfoActivity.class);
                    mContext.startActivity(intent);
                    int integer = MMkvUtils.getInteger("video_duration");
                    System.out.println("dsgdssggsdgsds  " + integer);
                    videoWatchRecord((long) integer);

                }
            });

            /*
             * 点击隐藏
             * */
            totalViewHolder.iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isOpen true means the overlay is hidden; each tap flips it and swaps the
                    // icon.
                    if (!dataLists.get(position).isOpen) {
                        dataLists.get(position).isOpen = true;
                        totalViewHolder.iv_clear.setImageResource(R.mipmap.home_clear_douyin_off);


                        totalViewHolder.ll_info.setVisibility(View.GONE);
                        totalViewHolder.ll_zan.setVisibility(View.GONE);
                        totalViewHolder.ll_collect.setVisibility(View.GONE);
                        totalViewHolder.ll_comment.setVisibility(View.GONE);
                        totalViewHolder.ll_share.setVisibility(View.GONE);


                    } else {
                        dataLists.get(position).isOpen = false;
                        totalViewHolder.iv_clear.setImageResource(R.mipmap.home_clear_douyin);

                        totalViewHolder.ll_info.setVisibility(View.VISIBLE);
                        totalViewHolder.ll_zan.setVisibility(View.VISIBLE);
                        totalViewHolder.ll_collect.setVisibility(View.VISIBLE);
                        totalViewHolder.ll_comment.setVisibility(View.VISIBLE);
                        totalViewHolder.ll_share.setVisibility(View.VISIBLE);


                    }
                }
            });


            // Each start resets the item to the shown state, so a hidden overlay does not carry
            // over when the page comes back.
            dataLists.get(position).isOpen = false;
            totalViewHolder.iv_clear.setImageResource(R.mipmap.home_clear_douyin);

            totalViewHolder.ll_info.setVisibility(View.VISIBLE);
            totalViewHolder.ll_zan.setVisibility(View.VISIBLE);
            totalViewHolder.ll_collect.setVisibility(View.VISIBLE);
            totalViewHolder.ll_comment.setVisibility(View.VISIBLE);
            totalViewHolder.ll_share.setVisibility(View.VISIBLE);


            /*
             * 点赞
             * */
            totalViewHolder.ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scaleAnimator(totalViewHolder.iv_zan);
                    if (BusinessUtils.checkLogin(mContext)) {
                        operate(3, 1);//视频稿件
                    } else {
                        // Without login, these flags record which action was tapped.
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


            /*
             * 收藏
             * */
            totalViewHolder.ll_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scaleAnimator(totalViewHolder.iv_collect);
                    if (BusinessUtils.checkLogin(mContext)) {
                        // The first tap shows the dialog right away and loads the list; after that
                        // the loaded list is shown directly.
                        if (!isAlreadyCollectLoad) {
                            if (!bottomCollectDialog.isShowing()) {
                                bottomCollectDialog.show();
                            }
                            /*
                             * 加载
                             * */
                            getCollectLookOrder();
                        } else {
                            showCollectDialog();
                        }
                    } else {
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


            /*
             * 评论
             * */
            totalViewHolder.ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scaleAnimator(totalViewHolder.iv_comment);
                    // Comments open without a login check; the first tap loads with a progress
                    // dialog.
                    if (!isAlreadyCommentLoad) {
                        cloudProgressDialog.show();
                        getCommentList(true);
                    } else {
                        bottomSheetDialog.show();
                    }
                }
            });



            /*
             * 分享
             * */
            totalViewHolder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scaleAnimator(totalViewHolder.iv_share);


                    bottomShareDialog.show();
                }
            });


        }

        // Runs even when no row matched, so share data follows position regardless.
        setShareDataDialog(position, 1, -1);

    }


    /**
     * 播放横向视频
     */
    private void playVideo(List<SwitchVideoModel> switchVideoModelsVideo, final int position) {
        if (switchVideoModelsVideo.size() > 0) {
            // The display mode is set before setUp so the new source starts in that mode.
            mDouYinVideo.setNoUiShuScreen();
            mDouYinVideo.setUp(switchVideoModelsVideo, true, dataLists.get(position).title);
        } else {
            ToastUtils.showToast(mContext.getString(R.string.no_get_video_data_text));
        }

    }

    /**
     * 全屏播放竖向视频
     */
    private void playFullVideo(List<SwitchVideoModel> switchVideoModelsVideo, int position) {
        /*
         * 全屏
         * */
        if (switchVideoModelsVideo.size() > 0) {
            mDouYinVideo.setUiShuScreen();
            mDouYinVideo.setUp(switchVideoModelsVideo, true, dataLists.get(position).title);
        } else {
            ToastUtils.showToast(mContext.getString(R.string.no_get_video_data_text));
        }

    }

}
