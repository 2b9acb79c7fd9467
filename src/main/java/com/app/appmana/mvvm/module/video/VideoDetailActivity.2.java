package com.app.appmana.mvvm.module.video;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoDetailOtherAdapter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.mvp.activity.ShowPhotosActivity;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.mvvm.module.user.bean.FocusTopicBean;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.app.appmana.mvvm.module.video.adapter.AboutTopicAdapter;
import com.app.appmana.mvvm.module.video.adapter.CreatorAdapter;
import com.app.appmana.mvvm.module.video.adapter.IntroduceAdapter;
import com.app.appmana.mvvm.module.video.adapter.RecommendVideoAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailBean;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.KeyboardUtils;
import com.app.appmana.utils.SoftKeyBoardListener;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.layout.CustomNoScrollTextView;
import com.app.appmana.view.dialog.CommentDialog;
import com.app.appmana.view.video.ComplexVideo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import java.util.ArrayList;
import java.util.List;

// Video detail screen: view setup, click and listener wiring, keyboard handling
// and configuration-change handling.
public class VideoDetailActivity extends BaseRxActivity {

    private Long userId;
    boolean isLockedScreen;
    OrientationUtils orientationUtils;

    @BindView(R.id.videoPlayer)
    ComplexVideo videoPlayer;

    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.act_video_bottom_one)
    LinearLayout act_video_bottom_one;
    @BindView(R.id.act_video_bottom_two)
    LinearLayout act_video_bottom_two;
    @BindView(R.id.act_video_comment_ll)
    LinearLayout act_video_comment_ll;
    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    @BindView(R.id.fa_video_introduce_rc)
    RecyclerView rv_introduce_img;
    @BindView(R.id.rl_bottom_no_more)
    RelativeLayout rl_bottom_no_more;
    @BindView(R.id.rlNoCommet)
    RelativeLayout rlNoCommet;
    @BindView(R.id.act_video_view_count_introduce)
    CustomNoScrollTextView introduce;

    IntroduceAdapter introduceAdapter;
    private ArrayList<String> images;

    @BindView(R.id.act_video_author_rc)
    RecyclerView author_rc;
    private CreatorAdapter creatorAdapter;
    private float textWidth;
    private List<FocusTopicBean.ListBean> topicBeans;
    private AboutTopicAdapter topicAdapter;
    @BindView(R.id.act_video_topic_rc)
    RecyclerView topic_rc;
    private List<VideoBean.CreatorBean> creatorBeans;
    @BindView(R.id.act_video_video_rc)
    RecyclerView video_rc;
    private RecommendVideoAdapter videoAdapter;
    private List<HotVideoItemBean> videoItemBeans;
    @BindView(R.id.act_video_zuo_pin)
    RecyclerView mRecyclerZuoPin;
    private List<MineVideoList.ListBean> listOtherVideos;

    VideoDetailOtherAdapter otherVideoAdapter;
    Dialog commentDialogChild;
    CommentDialog commentDialog;
    public EditText commentInputDlg;
    private List<CommentBean.CommentListBean> commentListBeans;
    DownloadProgressDialog dialog;
    private VideoBean videoBean;

    /**
     * Sets up views, adapters and click handlers, the scroll-driven bottom bars, the comment
     * dialog and the player; needs the bound views, commentDialog and commentDialogChild to exist
     * first.
     */
    private void initViews() {
        // These are static fields of BusinessUtils, so they outlive this activity and are reset at
        // each setup.
        BusinessUtils.mTypeText = "";
        BusinessUtils.isPlay = false;


        // Measured width is only known after layout, so it is read in a posted runnable; until
        // then textWidth stays 0.
        introduce.post(() -> textWidth = introduce.getMeasuredWidth());
        dialog = new DownloadProgressDialog(this, R.style.CustomDialog);
        commentDialog.setOnsendBackListener(new CommentDialog.SendBackListener() {
            @Override
            public void sendBack(String input) {
                // Empty input only shows a toast; the dialog stays open and nothing is sent.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast(getString(R.string.no_comment_text));
                    return;
                }

                // Dismissing before sending fires the dismiss listener, which clears focus and
                // hides the keyboard.
                commentDialogChild.dismiss();
                sendComment();
            }
        });

        //监听评论框消失
        commentDialogChild.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Focus is dropped and the field made non-focusable, so it cannot take focus again
                // by touch.
                act_video_comment_ed.clearFocus();
                act_video_comment_ed.setFocusable(false);
                act_video_comment_ed.setFocusableInTouchMode(false);
                KeyboardUtils.hideSoftInput(act_video_comment_ed);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView,
                                       int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached only when scrollY exactly equals the content height minus the
                // viewport height, e.g. 3000 - 1800 = 1200; any other value falls through to the
                // checks below.
                if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                    //处于底部
                    act_video_bottom_one.setVisibility(View.GONE);
                    act_video_bottom_two.setVisibility(View.VISIBLE);
                    // The "no more" footer and the empty-comment placeholder are never shown
                    // together; the footer only appears when the placeholder is not visible.
                    if (rlNoCommet.getVisibility() != View.VISIBLE) {
                        rl_bottom_no_more.setVisibility(View.VISIBLE);
                    } else {
                        rl_bottom_no_more.setVisibility(View.GONE);
                    }
                } else if (scrollY >= act_video_comment_ll.getTop()) {
                    //以前已经滑出去了，现在回退的时候
                    act_video_bottom_one.setVisibility(View.GONE);
                    // Past the top of the comment block but not at the bottom: keep the second bar
                    // and leave the footer as it is.
                    act_video_bottom_two.setVisibility(View.VISIBLE);

                } else {
                    // Above the comment block the first bar comes back.
                    act_video_bottom_two.setVisibility(View.GONE);
                    act_video_bottom_one.setVisibility(View.VISIBLE);
                }
            }
        });

        //图片介绍
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_introduce_img.setLayoutManager(layoutManager);
        introduceAdapter = new IntroduceAdapter(R.layout.frag_video_introduction_item, images);
        rv_introduce_img.setAdapter(introduceAdapter);
        introduceAdapter.setOnItemClickListener(new IntroduceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, ShowPhotosActivity.class);
                // The viewer gets the whole image list and the tapped position as the start index.
                intent.putStringArrayListExtra("extra_photos", images);
                intent.putExtra("extra_current_item", position);
                startActivity(intent);
            }
        });

        //作者
        creatorBeans = new ArrayList<>();
        // The cast succeeds because creatorBeans was just created as an ArrayList; the same holds
        // for topicBeans and videoItemBeans below.
        creatorAdapter = new CreatorAdapter(R.layout.act_video_creator_item, (ArrayList<VideoBean.CreatorBean>) creatorBeans);
        LinearLayoutManager linGap = new LinearLayoutManager(this);
        linGap.setOrientation(LinearLayoutManager.HORIZONTAL);
        author_rc.setLayoutManager(linGap);
        author_rc.setAdapter(creatorAdapter);
        creatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BusinessUtils.startUserInfo(VideoDetailActivity.this, creatorBeans.get(position).userId);
            }
        });
        creatorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // isFollow is a Boolean; null counts as not followed, so the click follows.
                if (creatorBeans.get(position).isFollow != null && creatorBeans.get(position).isFollow) {
                    unFollowUser(position, creatorBeans.get(position).userId);
                } else {
                    followUser(position, creatorBeans.get(position).userId);
                }
            }
        });
        //作品
        listOtherVideos = new ArrayList<>();
        otherVideoAdapter = new VideoDetailOtherAdapter(mContext, listOtherVideos);
        LinearLayoutManager llOther = new LinearLayoutManager(mContext);
        mRecyclerZuoPin.setLayoutManager(llOther);
        mRecyclerZuoPin.setAdapter(otherVideoAdapter);
        otherVideoAdapter.setOnItemClickListener(new VideoDetailOtherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This local userId shadows the field of the same name.
                Long userId = listOtherVideos.get(position).userId;
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                intent.putExtra("change_tab", "1");
                intent.setClass(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            }
        });
        //话题
        topicBeans = new ArrayList<>();
        topicAdapter = new AboutTopicAdapter(R.layout.act_video_topic_item, (ArrayList<FocusTopicBean.ListBean>) topicBeans);
        LinearLayoutManager topicManager = new LinearLayoutManager(this);
        topicManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topic_rc.setLayoutManager(topicManager);
        topic_rc.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BusinessUtils.startTopicActivity(VideoDetailActivity.this, topicBeans.get(position).topicId, topicBeans.get(position).title);
            }
        });
        //其他
        videoItemBeans = new ArrayList<>();
        videoAdapter = new RecommendVideoAdapter(R.layout.frag_search_result_all_type_two_item, (ArrayList<HotVideoItemBean>) videoItemBeans);
        video_rc.setLayoutManager(new LinearLayoutManager(this));
        video_rc.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BusinessUtils.startVideoActivity(VideoDetailActivity.this, videoItemBeans.get(position).id);
            }
        });
        //评论列表
        commentListBeans = new ArrayList<>();
        initExpandListView();
        // ======= 下面是视频播放的
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置旋转
        orientationUtils.setEnable(false);

        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving fullscreen: restore portrait first, and stop if the window-fullscreen
                // exit handled it; while locked, the player is not paused.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                    }
                    if (GSYVideoManager.backFromWindowFull(mContext)) {
                        return;
                    }
                    if (isLockedScreen)
                        return;
                    videoPlayer.onVideoPause();
                } else {
                    VideoDetailBean videoDetailBean = new VideoDetailBean();
                    if (videoBean != null) {
                        // A loaded video with no qiniuData cannot go fullscreen; with no videoBean
                        // at all, fullscreen still goes ahead.
                        if (TextUtils.isEmpty(videoBean.qiniuData)) {
                            ToastUtils.showToast(getString(R.string.no_get_video_ma));
                            return;
                        }
                        videoDetailBean.qiniuData = videoBean.qiniuData;
                    }
                    orientationUtils.resolveByClick();
                    orientationUtils.isRotateWithSystem();

                    // The flag is set before entering window fullscreen so the next click takes
                    // the exit branch and the landscape check in onConfigurationChanged sees it.
                    videoPlayer.setIfCurrentIsFullscreen(true);
                    videoPlayer.setVideoType("edit");
                    videoPlayer.startWindowFullscreen(mContext, true, true);
                    // Also run after entering window fullscreen, besides the call at the end of
                    // this method.
                    setItemClick();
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
                if (orientationUtils != null) {
                    // Clearing the flag here keeps it in step when fullscreen is left other than
                    // by this button.
                    videoPlayer.setIfCurrentIsFullscreen(false);
                    orientationUtils.backToProtVideo();
                }
            }
        });
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Read by the fullscreen button: while locked, leaving fullscreen skips the pause.
                isLockedScreen = lock;
                ((ImageView) view).setImageResource(lock ? R.mipmap.videoplay_unlock : R.mipmap.videoplay_lock);

            }
        });

        videoPlayer.setIsTouchWiget(true);

        setItemClick();
    }


    /**
     * Ties keyboard hide to the comment dialog.
     */
    private void setSoftKeyBoardListener() {
        //软键盘
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(VideoDetailActivity.this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘弹起处理
            }

            @Override
            public void keyBoardHide(int height) {
                //键盘关闭处理
                commentDialogChild.dismiss();
                String commentText = commentInputDlg.getText().toString();
                if (!TextUtils.isEmpty(commentText)) {
                    act_video_comment_ed.setText(commentText);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape reuses the fullscreen button's click path, so the same checks run;
        // once the player is fullscreen the flag stops a second click.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getFullscreenButton().performClick();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (videoPlayer.isIfCurrentIsFullscreen()) {

            }
        }
    }

}
