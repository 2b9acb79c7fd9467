package com.app.appmana.mvvm.module.user.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoDetailOtherAdapter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.mvvm.module.user.adapter.LookOrderVideAdapter;
import com.app.appmana.mvvm.module.user.bean.FocusTopicBean;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoListBean;
import com.app.appmana.mvvm.module.video.adapter.AboutTopicAdapter;
import com.app.appmana.mvvm.module.video.adapter.CreatorAdapter;
import com.app.appmana.mvvm.module.video.adapter.RecommendVideoAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailBean;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.KeyboardUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.layout.CustomNoScrollTextView;
import com.app.appmana.view.dialog.CommentDialog;
import com.app.appmana.view.video.ComplexLookOrderVideo;
import com.app.appmana.view.video.SwitchVideoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the videos of one list in order. currentLoadPos points at the playing entry, and the
 * related author, topic, video, comment and collect data is reloaded whenever it changes.
 */
public class LookOrderVideoActivity extends BaseRxActivity {

    @BindView(R.id.videoPlayer)
    ComplexLookOrderVideo videoPlayer;
    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;
    CommentDialog commentDialog;
    Dialog commentDialogChild;
    @BindView(R.id.act_video_bottom_one)
    LinearLayout act_video_bottom_one;
    @BindView(R.id.act_video_bottom_two)
    LinearLayout act_video_bottom_two;
    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;
    private List<CommentBean.CommentListBean> commentListBeans;

    //关于作品的作者
    @BindView(R.id.act_video_author_rc)
    RecyclerView author_rc;
    private CreatorAdapter creatorAdapter;
    private List<VideoBean.CreatorBean> creatorBeans;
    @BindView(R.id.recycler_video)
    RecyclerView recycler_video;
    @BindView(R.id.act_video_view_count_introduce)
    CustomNoScrollTextView introduce;
    @BindView(R.id.rl_bottom_no_more)
    RelativeLayout rl_bottom_no_more;
    private float textWidth;
    boolean isLockedScreen ;

    private Long userId;

    //作者作品
    @BindView(R.id.act_video_zuo_pin)
    RecyclerView mRecyclerZuoPin;
    private List<MineVideoList.ListBean> listOtherVideos;
    VideoDetailOtherAdapter otherVideoAdapter;

    String lookOrder_id;
    List<LookOrderVideoListBean.LookOrderVideoListInfo> listDatas;
    /**
     * 视频数据适配器
     */
    LookOrderVideAdapter videAdapter;
    @BindView(R.id.tv_current_count)
    TextView tv_current_count;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.ll_look_order_video_layout)
    LinearLayout ll_look_order_video_layout;
    @BindView(R.id.ll_video_layout)
    LinearLayout ll_video_layout;
    /**
     * This is a 0-based index into listDatas. The end-of-video handler and list taps both move it,
     * so it must stay below listDatas.size() before it is used with get().
     */
    private int currentLoadPos;
    private int currentLoadShow;

    /*当前播放的视频*/
    LookOrderVideoListBean.LookOrderVideoListInfo lookOrderVideoListInfo;
    /*视频多分辨率数据源*/
    List<SwitchVideoModel> listVideoData;

    private int videoID;

    /**
     * 关于话题
     */
    @BindView(R.id.act_video_topic_rc)
    RecyclerView topic_rc;
    private AboutTopicAdapter topicAdapter;
    private List<FocusTopicBean.ListBean> topicBeans;
    @BindView(R.id.act_video_video_rc)
    RecyclerView video_rc;
    private RecommendVideoAdapter videoAdapter;
    private List<HotVideoItemBean> videoItemBeans;

    //收藏看单
    @BindView(R.id.iv_collect)
    ImageView iv_collect;

    @BindView(R.id.rlNoCommet)
    RelativeLayout rlNoCommet;// 暂无评论数据



    /**
     * 保存下载视频的url
     */
    private String downloadUrl;

    OrientationUtils orientationUtils;

    DownloadProgressDialog dialog;

    //视图 初始化
    private void initView() {
        // These are static fields shared through BusinessUtils. Resetting them here keeps values
        // left by another screen from carrying over.
        BusinessUtils.mTypeText = "";
        BusinessUtils.isPlay = false;

        introduce.post(new Runnable() {
            @Override
            public void run() {
                // The measured width is 0 until layout has run, so it is read in a posted runnable
                // after the first layout pass.
                textWidth = introduce.getMeasuredWidth();
            }
        });
        dialog = new DownloadProgressDialog(mContext, R.style.CustomDialog);
        commentDialog.setOnsendBackListener(new CommentDialog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                // Empty input keeps the dialog open and only shows a toast.
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtils.showToast(getString(R.string.no_comment_text));
                    return;
                }
                // Dismissing the input dialog first triggers its dismiss listener, which clears
                // focus and hides the keyboard before the comment is sent.
                commentDialogChild.dismiss();
                sendComment();
            }
        });
        commentDialogChild.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                act_video_comment_ed.clearFocus();
                // Turning focusability off keeps the text view from taking focus again and
                // reopening the keyboard after the dialog closes.
                act_video_comment_ed.setFocusable(false);
                act_video_comment_ed.setFocusableInTouchMode(false);
                KeyboardUtils.hideSoftInput(act_video_comment_ed);
            }
        });

        //滚动到底部或评论区时切换底部栏
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // This matches only when the scroll sits exactly at the bottom, where scroll range
                // = child height − viewport height. The "no more" footer shows there only while
                // the no-comment placeholder is hidden, so the two never appear together.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    act_video_bottom_one.setVisibility(View.GONE);

                    act_video_bottom_two.setVisibility(View.VISIBLE);
                    if (rlNoCommet.getVisibility() != View.VISIBLE) {
                        rl_bottom_no_more.setVisibility(View.VISIBLE);
                    } else {
                        rl_bottom_no_more.setVisibility(View.GONE);
                    }

                } else if (scrollY >= act_video_comment_ll.getTop()) {
                    act_video_bottom_one.setVisibility(View.GONE);
                    act_video_bottom_two.setVisibility(View.VISIBLE);

                } else {
                    act_video_bottom_two.setVisibility(View.GONE);
                    act_video_bottom_one.setVisibility(View.VISIBLE);
                }
            }
        });

        //设置作品的作者
        creatorBeans = new ArrayList<>();
        creatorAdapter = new CreatorAdapter(R.layout.act_video_creator_item, creatorBeans);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        author_rc.setLayoutManager(manager);
        author_rc.setAdapter(creatorAdapter);

        //点击item
        creatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessUtils.startUserInfo(mContext, creatorBeans.get(position).userId);
            }
        });
        //点击item 的子view
        creatorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isFollow is a Boolean that may be null. null counts as not followed, so the tap
                // sends a follow request.
                if (creatorBeans.get(position).isFollow != null && creatorBeans.get(position).isFollow) {
                    unFollowUser(position, creatorBeans.get(position).userId);
                } else {
                    followUser(position, creatorBeans.get(position).userId);
                }
            }
        });

        //设置作者的其他作品
        listOtherVideos = new ArrayList<>();
        otherVideoAdapter = new VideoDetailOtherAdapter(mContext, listOtherVideos);
        LinearLayoutManager otherVideoLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerZuoPin.setLayoutManager(otherVideoLayoutManager);
        mRecyclerZuoPin.setAdapter(otherVideoAdapter);

        otherVideoAdapter.setOnItemClickListener(new VideoDetailOtherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // userId is a Long and may be null. It is passed to the intent unchanged.
                Long userId1 = listOtherVideos.get(position).userId;
                Intent intent = new Intent();
                intent.putExtra("userId", userId1);
                intent.putExtra("change_tab", "1");
                intent.setClass(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            }
        });

        //话题相关
        topicBeans = new ArrayList<>();
        topicAdapter = new AboutTopicAdapter(R.layout.act_video_topic_item, topicBeans);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        topic_rc.setLayoutManager(manager1);
        topic_rc.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessUtils.startTopicActivity(mContext, topicBeans.get(position).topicId, topicBeans.get(position).title);
            }
        });

        //相关视频
        videoItemBeans = new ArrayList<>();
        videoAdapter = new RecommendVideoAdapter(R.layout.frag_search_result_all_type_two_item, videoItemBeans);
        video_rc.setLayoutManager(new LinearLayoutManager(this));
        video_rc.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessUtils.startVideoActivity(mContext, videoItemBeans.get(position).id);
            }
        });

        //评论功能
        commentListBeans= new ArrayList<>();
        initExpandListView();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Rotation stays off until onPrepared turns it on, so the screen does not rotate before a
        // video is ready.
        orientationUtils.setEnable(false);

        //直接横屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    //退出全屏显示小窗口
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                    }

                    // When backFromWindowFull returns true it has already left full screen, so the
                    // pause below is skipped. A locked screen also skips the pause.
                    if (GSYVideoManager.backFromWindowFull(mContext)) {
                        return;
                    }
                    if (isLockedScreen) {
                        return;
                    }
                    videoPlayer.onVideoPause();
                } else {
                    VideoDetailBean bean = new VideoDetailBean();
                    // Full screen is entered only when the current entry has qiniuData. Otherwise
                    // a toast is shown and the player stays in its small window.
                    if (!TextUtils.isEmpty(lookOrderVideoListInfo.qiniuData)) {
                        bean.qiniuData = lookOrderVideoListInfo.qiniuData;
                        //直接横屏
                        orientationUtils.resolveByClick();
                        orientationUtils.isRotateWithSystem();
                        // The flag is set before the window switches, so the next click on this
                        // button takes the exit branch.
                        videoPlayer.setIfCurrentIsFullscreen(true);
                        videoPlayer.setVideoType("edit");
                        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                        videoPlayer.startWindowFullscreen(mContext, true, true);
                        // setItemClick runs again once full screen has started, in addition to the
                        // call made during setup below.
                        setItemClick();
                    } else {
                        ToastUtils.showToast(getString(R.string.no_get_video_ma));
                    }
                }
            }
        });

        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                //退出全屏
                if (orientationUtils != null) {
                    // The flag is reset when leaving full screen by any route, so the fullscreen
                    // button enters full screen on its next click.
                    videoPlayer.setIfCurrentIsFullscreen(false);
                    orientationUtils.backToProtVideo();
                }
            }
        });

        //锁屏
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // isLockedScreen is also read by the fullscreen button: while locked, its exit
                // path returns before pausing.
                isLockedScreen = lock;
                ((ImageView) view).setImageResource(lock ? R.mipmap.videoplay_unlock : R.mipmap.videoplay_lock);
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        // Item click handling is attached once here, while the window is small.
        setItemClick();

        //创建适配器
        videAdapter = new LookOrderVideAdapter(mContext);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        recycler_video.setLayoutManager(manager2);
        recycler_video.setAdapter(videAdapter);
        videAdapter.setOnItemClickListener(new LookOrderVideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap moves playback to that entry. If qiniuData is empty or has no resource,
                // the player is not set up again, but the index, counter and data requests below
                // still switch to the tapped item.
                videoPlayer.onVideoPause();
                lookOrderVideoListInfo = listDatas.get(position);
                String edit = lookOrderVideoListInfo.qiniuData;
                if (!TextUtils.isEmpty(edit) && edit.length() > 0) {
                    QiniuData data = JSON.parseObject(edit, QiniuData.class);
                    if (data.resource != null) {
                        listVideoData = Utils.setVideoResource(mContext, lookOrderVideoListInfo.title, data.resource);
                        ImageView imageView = new ImageView(mContext);
                        imageView.setAdjustViewBounds(true);
                        // 设置 ImageView 的显示方式
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        //加载视频封面
                        GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(lookOrderVideoListInfo.thumb), imageView);
                        videoPlayer.setThumbImageView(imageView);
                        videoPlayer.setUp(listVideoData, true, lookOrderVideoListInfo.title);
                    }
                }
                // downloadUrl is left unchanged when qiniuMarkData is null or empty. It is only
                // cleared when the mark data parses without a resource.
                if (lookOrderVideoListInfo.qiniuMarkData != null && lookOrderVideoListInfo.qiniuMarkData.length() > 0) {
                    QiniuData data = JSON.parseObject(lookOrderVideoListInfo.qiniuMarkData, QiniuData.class);
                    if (data.resource != null) {
                        downloadUrl = GlideUtils.getVideoUrl(data.resource.s720);
                    } else {
                        downloadUrl = "";
                    }
                }
                videAdapter.changeState(position);
                // The counter is 1-based, so position 0 shows "1".
                tv_current_count.setText((position + 1) + "");
                currentLoadPos = position;
                videoID = lookOrderVideoListInfo.id;
                getVideoInfo();
                getAboutTopicList();
                getAboutVideoList();
                getCommentList("");
                getVideoCollectCount();
                getCollectLookOrder();
            }
        });

        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the playlist and the video details. Exactly one of the two
                // layouts is visible, and the arrow icon follows the state.
                if (ll_look_order_video_layout.getVisibility() == View.VISIBLE) {
                    ll_look_order_video_layout.setVisibility(View.GONE);
                    ll_video_layout.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.mipmap.icon_video_sort);
                } else {
                    ll_look_order_video_layout.setVisibility(View.VISIBLE);
                    ll_video_layout.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.mipmap.extend_list_arrow);
                }
            }
        });

        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting needs the list id. Without it only a toast is shown and no request is
                // made.
                if (!TextUtils.isEmpty(lookOrder_id)) {
                    collectLookOrder();
                } else {
                    ToastUtils.showToast(getString(R.string.look_order_id_text));
                }
            }
        });


        videoPlayer.setOnItemLoadFinishListener(new ComplexLookOrderVideo.OnItemLoadFinishListener() {
            @Override
            public void onLoadFinishClick() {
                // If the finished video was playing full screen, the fullscreen button click runs
                // the exit branch of its own listener. Only after that is the play record saved
                // and every player released. Once the callback is cleared here, onPrepared no
                // longer enables orientationUtils.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    if (videoPlayer != null) {
                        videoPlayer.getFullscreenButton().performClick();
                    }
                    saveVideoPlayRecord();
                    videoPlayer.setVideoAllCallBack(null);
                    GSYVideoManager.releaseAllVideos();
                }
                // With a single video there is nothing to advance to. Index 0 is set up again and
                // the method returns early, so the selection state, the counter and the six data
                // requests below are not repeated for the same item.
                if (listDatas.size() == 1) {
                    lookOrderVideoListInfo = listDatas.get(0);
                    String edit = lookOrderVideoListInfo.qiniuData;
                    if (!TextUtils.isEmpty(edit) && edit.length() > 0) {
                        QiniuData data = JSON.parseObject(edit, QiniuData.class);
                        if (data.resource != null) {
                            listVideoData = Utils.setVideoResource(mContext, lookOrderVideoListInfo.title, data.resource);
                            ImageView imageView = new ImageView(mContext);
                            imageView.setAdjustViewBounds(true);
                            // 设置 ImageView 的显示方式
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            //加载视频封面
                            GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(lookOrderVideoListInfo.thumb), imageView);
                            videoPlayer.setThumbImageView(imageView);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    videoPlayer.setUp(listVideoData, true, lookOrderVideoListInfo.title);
                                }
                            }, 800);
                        }
                    }
                    // Same download-link rule as for list taps: the link is unchanged when mark
                    // data is absent and cleared when it has no resource.
                    if (lookOrderVideoListInfo.qiniuMarkData != null && lookOrderVideoListInfo.qiniuMarkData.length() > 0) {
                        QiniuData data = JSON.parseObject(lookOrderVideoListInfo.qiniuMarkData, QiniuData.class);
                        if (data.resource != null) {
                            downloadUrl = GlideUtils.getVideoUrl(data.resource.s720);
                        } else {
                            downloadUrl = "";
                        }
                    }
                    return;
                }
                // This advances with wrap-around. With 3 items the position goes 0 → 1 → 2 and
                // then 3, which equals the size and is reset to 0, so the list loops rather than
                // stopping.
                currentLoadPos++;
                if (listDatas.size() == currentLoadPos) {
                    currentLoadPos = 0;
                }
                // The load-finished overlay is hidden before the next entry is prepared, so it
                // does not cover the new video.
                videoPlayer.mLLLoadFinish.setVisibility(View.GONE);
                lookOrderVideoListInfo = listDatas.get(currentLoadPos);
                String edit = lookOrderVideoListInfo.qiniuData;
                if (!TextUtils.isEmpty(edit) && edit.length() > 0) {
                    QiniuData data = JSON.parseObject(edit, QiniuData.class);
                    if (data.resource != null) {
                        listVideoData = Utils.setVideoResource(mContext, lookOrderVideoListInfo.title, data.resource);
                        ImageView imageView = new ImageView(mContext);
                        imageView.setAdjustViewBounds(true);
                        // 设置 ImageView 的显示方式
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        //加载视频封面
                        GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(lookOrderVideoListInfo.thumb), imageView);
                        videoPlayer.setThumbImageView(imageView);
                        // setUp runs 800 ms later on the main thread. It reads
                        // lookOrderVideoListInfo, listVideoData and currentLoadPos at that moment,
                        // so a list tap inside that window changes what gets set up and where the
                        // list scrolls.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoPlayer.setUp(listVideoData, true, lookOrderVideoListInfo.title);
                                recycler_video.smoothScrollToPosition(currentLoadPos);
                            }
                        }, 800);
                    }
                }
                if (lookOrderVideoListInfo.qiniuMarkData != null && lookOrderVideoListInfo.qiniuMarkData.length() > 0) {
                    QiniuData data = JSON.parseObject(lookOrderVideoListInfo.qiniuMarkData, QiniuData.class);
                    if (data.resource != null) {
                        downloadUrl = GlideUtils.getVideoUrl(data.resource.s720);
                    } else {
                        downloadUrl = "";
                    }
                }
                videAdapter.changeState(currentLoadPos);
                // currentLoadShow mirrors currentLoadPos. The counter shows it 1-based, so index 2
                // reads "3".
                currentLoadShow = currentLoadPos;
                tv_current_count.setText((currentLoadShow + 1) + "");
                videoID = lookOrderVideoListInfo.id;
                getVideoInfo();
                getAboutTopicList();
                getAboutVideoList();
                getCommentList("");
                getVideoCollectCount();
                getCollectLookOrder();
            }
        });

    }
}
