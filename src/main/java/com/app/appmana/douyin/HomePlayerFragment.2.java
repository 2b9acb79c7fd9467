package com.app.appmana.douyin;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.activity.result.ActivityResultLauncher;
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
import com.app.appmana.bean.ActivityDetailBean;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.webview.CommonWebViewActivity;
import com.app.appmana.utils.AlexStatusBarUtils;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.MMkvUtils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import java.util.List;

/**
 * Home page video player fragment.
 */
public class HomePlayerFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {

    private static Handler handler;
    private BottomSheetDialog bottomCollectDialog;
    private BottomSheetDialog bottomShareDialog;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog commentInputDialog;
    List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> dataLists;
    private String imgDefinedUrl;
    ActivityResultLauncher<Intent> intentActivityResultLauncher;
    private ComplexDouyinListVideo mDouYinVideo;
    private RecyclerView mViewPagerImpl;
    ItemViewPagerAdapter.ViewHolder totalViewHolder;

    ItemViewPagerAdapter pagerAdapter;
    TimeCount timeCount;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;

    private int videoID = 0;
    private String downloadUrl;//下載地址
    private int mActCurrentPos;
    /**
     * While true, a finished video does not advance to the next page.
     */
    private boolean isLoadDownLoad;//是否下載中，防止有重复下載
    private boolean isVideoFinish;
    // 未登录时记录用户点击的操作
    private boolean isClickZan;
    private boolean isClickCollect;
    private boolean isClickYunCollect;
    private boolean isClickLive;
    private boolean isClickYunLive;
    private boolean isClickComment;
    private boolean isClickActivityCollect;
    private boolean isClickCommentZan;//評论区赞
    private boolean isClickFollow;//点击关注
    OrientationUtils orientationUtils;

    private boolean isPermission;

    /**
     * Wires scroll-based paging and every item callback of pagerAdapter. mViewPagerImpl,
     * pagerAdapter, timeCount, handler and the four bottom dialogs must be non-null before this
     * runs.
     */
    private void initListener() {
        mViewPagerImpl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires only when the last laid-out child is the last adapter item and
                // its bottom sits exactly on the list's bottom edge minus padding. A partly
                // visible last item does not trigger it.
                View lastVisibleView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastVisibleView != null) {
                    int lastBottom = lastVisibleView.getBottom();
                    int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                    int lastVisiblePosition = recyclerView.getLayoutManager().getPosition(lastVisibleView);
                    if (lastBottom == recyclerBottom &&
                            lastVisiblePosition == (recyclerView.getLayoutManager().getItemCount() - 1)) {
                        getMoreData();
                    }
                }
            }
        });
        // Each callback overwrites the stored "video_duration". The watch record is sent only when
        // the end time is exactly 10 or 11; other values only update the stored duration.
        pagerAdapter.setOnItemVideoListener((videoStartTime, videoEndTime)->{
            //视频播放的时长
            MMkvUtils.putInteger("video_duration",(int) videoEndTime);
            if (videoEndTime == 10L || videoEndTime == 11L){
                videoWatchRecord(videoEndTime);
            }

        });

        // When a video finishes, isVideoFinish is set even while a download runs, but auto-advance
        // is skipped while isLoadDownLoad is true. If the collect, sheet or share dialog is open,
        // the same video restarts from 0 instead of moving on. An open comment input is dismissed,
        // and then the pager moves one page forward.
        pagerAdapter.setOnItemLoadFinishListener(() -> {
            isVideoFinish = true;
            if (isLoadDownLoad) return;
            if (mDouYinVideo != null) {
                if (mDouYinVideo.isIfCurrentIsFullscreen()) {
                    exitFullVideoScreen();
                    // In full screen, exitFullVideoScreen runs first, and the dialog checks and
                    // page change run on the static handler 500 ms later, so they see the state
                    // after the exit.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bottomCollectDialog.isShowing()){
                                mDouYinVideo.setSeekOnStart(0);
                                mDouYinVideo.startPlayLogic();
                                return;
                            }
                            if (bottomSheetDialog.isShowing()){
                                mDouYinVideo.setSeekOnStart(0);
                                mDouYinVideo.startPlayLogic();
                                return;
                            }
                            if (bottomShareDialog.isShowing()){
                                mDouYinVideo.setSeekOnStart(0);
                                mDouYinVideo.startPlayLogic();
                                return;
                            }
                            if (commentInputDialog.isShowing()) {
                                commentInputDialog.dismiss();
                            }
                            if (viewpager2 != null){
                                viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);
                            }

                        }
                    },500L);
                } else {
                    if (bottomCollectDialog.isShowing()){
                        mDouYinVideo.setSeekOnStart(0);
                        mDouYinVideo.startPlayLogic();
                        return;
                    }
                    if (bottomSheetDialog.isShowing()){
                        mDouYinVideo.setSeekOnStart(0);
                        mDouYinVideo.startPlayLogic();
                        return;
                    }
                    if (bottomShareDialog.isShowing()){
                        mDouYinVideo.setSeekOnStart(0);
                        mDouYinVideo.startPlayLogic();
                        return;
                    }
                    if (commentInputDialog.isShowing()) {
                        commentInputDialog.dismiss();
                    }
                    if (viewpager2 != null){
                        viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);
                    }

                }
            }
        });

        // Entering full screen resumes playback if it was paused. OrientationUtils is created once
        // and reused on later clicks.
        pagerAdapter.setOnItemFullScreenListener((view, viewPos) -> {
            if (mDouYinVideo != null && !mDouYinVideo.getGSYVideoManager().isPlaying()) {
                mDouYinVideo.getGSYVideoManager().start();
            }
            scaleAnimator(view);
            AlexStatusBarUtils.setStatusBar((MainTabActivity) getActivity(), true, R.color.black, true);
            ObserverManager.getInstance().hiddenWidgetObserver(true, 0);
            if (orientationUtils == null && mDouYinVideo != null) {
                orientationUtils = new OrientationUtils(getActivity(), mDouYinVideo);
            }

            // Current like count, collect and like state and videoID are saved so the full-screen
            // view can show them. The states come from mActCurrentPos, not viewPos.
            if (totalViewHolder != null) {
                SharedPreferencesUtil.getInstance().putString("zan_count", totalViewHolder.tv_zan_text_counts.getText().toString());
                SharedPreferencesUtil.getInstance().putBoolean("collect_state", dataLists.get(mActCurrentPos).isCollect);
                SharedPreferencesUtil.getInstance().putBoolean("zan_state", dataLists.get(mActCurrentPos).isZan);
                SharedPreferencesUtil.getInstance().putInt("full_video_id", videoID);
            }
            // Relies on orientationUtils having been created here or on an earlier call; it stays
            // null while mDouYinVideo is null.
            orientationUtils.resolveByClick();
            orientationUtils.isRotateWithSystem();
            if (mDouYinVideo != null) {
                // The full-screen flag and item clicks are set before startWindowFullscreen is
                // called.
                mDouYinVideo.setIfCurrentIsFullscreen(true);
                setItemClick();
                mDouYinVideo.startWindowFullscreen(mContext, true, true);
            }
        });
        pagerAdapter.setOnItemGuanZhuListener((view, viewPos) -> {
            if (BusinessUtils.checkLogin(mContext)) {
                Long userId = dataLists.get(viewPos).userId;
                int videoId = dataLists.get(viewPos).videoId;
                followUser(userId,videoId);
            }else {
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

        });

        // Download needs qiniuMarkData parsed as QiniuData with a resource; the 720 URL is used.
        // Null or empty mark data, or no resource, goes to notifyTransCode instead. downloadUrl is
        // cleared only in the no-resource case.
        pagerAdapter.setOnItemDownLoadListener((view, position) -> {
            String qiniuMarkData = dataLists.get(position).qiniuMarkData;
            if (qiniuMarkData != null && qiniuMarkData.length() > 0){
                QiniuData qiniuDataBean = JSON.parseObject(qiniuMarkData, QiniuData.class);
                if (qiniuDataBean.resource != null){
                    downloadUrl = GlideUtils.getVideoUrl(qiniuDataBean.resource.s720);
                    // When Utils.lacksPermission returns true the download starts at once.
                    // Otherwise a confirmation dialog is shown and the runtime request follows
                    // from its positive button.
                    if (Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        downloadVideo();
                    } else {
                        DiglogUtils.showMyAlertDialog(mContext)
                                .builder()
                                .setTitle(getString(R.string.open_write_permission))
                                .setMsg(getString(R.string.open_write_permission_detail))
                                .setNegativeButton(getString(R.string.later_say_text), v1 -> {

                                })
                                .setPositiveButton(getString(R.string.haode), v12 -> {
                                    // isPermission is set before the request is made, whatever its
                                    // outcome.
                                    isPermission = true;
                                    AcpHintDialog acpHintDialog = new AcpHintDialog(getResources().getString(R.string.acp_tilte_storage), getResources().getString(R.string.acp_hint_storage));
                                    acpHintDialog.show(getActivity().getFragmentManager(), "acpHintDialog");
                                    AcpPermissionOptions.Builder build = new AcpPermissionOptions.Builder();
                                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                    AcpPermission.getInstance(mContext).request(build.setPermissions(permissions).build(), new AcpPermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            downloadVideo();
                                            acpHintDialog.dismiss();
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {

                                        }

                                        @Override
                                        public void onDismissAsk(int type) {
                                            // Shows the rationale dialog and closes the hint
                                            // dialog.
                                            DiglogUtils.showRationaleDialog(mActivity, getString(R.string.rationnal_write_text));
                                            acpHintDialog.dismiss();
                                        }
                                    });
                                }
                        ).show();
                    }
                }else {
                    downloadUrl = "";
                    notifyTransCode();
                }
            }else {
                notifyTransCode();
            }

        });
        pagerAdapter.setOnItemActivityCollectListener((view, viewPos) -> {
            // Most item handlers cancel timeCount before doing anything else.
            timeCount.cancel();
            scaleAnimator(view);
            if (BusinessUtils.checkLogin(mContext)) {
                // Uses mActCurrentPos, not viewPos, to find the item's activity. Nothing happens
                // if it has no activityResponse.
                if (dataLists.get(mActCurrentPos).activityResponse != null){
                    HomeDouyinTuiJianBean.activityResponseInfo activityResponse =dataLists.get(mActCurrentPos).activityResponse;
                    activityOperate(2, 3, activityResponse.id);
                }

            }else {
                isClickZan = false;
                isClickCollect = false;
                isClickYunCollect = false;
                isClickActivityCollect = true;
                isClickLive = false;
                isClickYunLive = false;
                isClickComment = false;
                isClickCommentZan = false;
                isClickFollow = false;
            }

        });
        pagerAdapter.setOnEnterLiveListener((actActivityId, actTitle, actActivityUrl) -> {
            timeCount.cancel();
            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
            intent.putExtra("title", actTitle);
            intent.putExtra("groupUrl", actActivityUrl);
            // Reporting the watch duration follows the launch of the web view.
            intentActivityResultLauncher.launch(intent);
            //视频播放的时长
            int video_duration = MMkvUtils.getInteger("video_duration");
            videoWatchRecord((long)video_duration);
        });
        pagerAdapter.setOnItemActivityListener(new ItemViewPagerAdapter.OnItemActivityListener() {
            @Override
            public void onItemActivityClick(ImageView view, int viewPos) {
                timeCount.cancel();
                setShareDataDialog(viewPos, 3, -1);
                scaleAnimator(view);
                bottomShareDialog.show();
            }
        });
        pagerAdapter.setOnItemActivityClickListener(new ItemViewPagerAdapter.OnItemActivityClickListener() {
            @Override
            public void onItemActivityClickClick(View view, int viewPos) {
                timeCount.cancel();
                // Assumes the item at viewPos has a non-null activityResponse.
                HomeDouyinTuiJianBean.activityResponseInfo activityResponse = dataLists.get(viewPos).activityResponse;

                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", activityResponse.title);
                // The detail page URL is the fixed prefix plus the activity id.
                intent.putExtra("groupUrl", "https://m.videoapp.example/ActivityDetail/" + activityResponse.id);
                intentActivityResultLauncher.launch(intent);
            }
        });
        pagerAdapter.setOnItemLiveListener(new ItemViewPagerAdapter.OnItemLiveListener() {
            @Override
            public void onItemLiveClick(ImageView view, int viewPos) {
                timeCount.cancel();
                setShareDataDialog(viewPos, 4, -1);
                scaleAnimator(view);
                bottomShareDialog.show();
            }
        });
        pagerAdapter.setOnItemLiveSubscribeListener((view, viewPos) -> {
            timeCount.cancel();
            if (BusinessUtils.checkLogin(mContext)) {
                HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo byteDanceLiveListResponse = dataLists.get(viewPos).byteDanceLiveListResponse;
                // isSub == 1 toggles to cancel; any other value subscribes.
                if (byteDanceLiveListResponse.isSub == 1) {
                    cancelSubscribe(byteDanceLiveListResponse.id);
                }else {
                    subscribe(byteDanceLiveListResponse.id);
                }
            }else {
                isClickZan = false;
                isClickCollect = false;
                isClickYunCollect = false;
                isClickActivityCollect = false;
                isClickLive = true;
                isClickYunLive = false;
                isClickComment = false;
                isClickCommentZan = false;
                isClickFollow = false;
            }

        });
        // Unlike the other share handlers, this one does not cancel timeCount.
        pagerAdapter.setOnItemYunVideoShareListener((view, viewPos) -> {
            setShareDataDialog(viewPos, 2, 1);
            scaleAnimator(view);
            bottomShareDialog.show();
        });
        pagerAdapter.setOnItemYunCollectListener((view, viewPos) -> {
            timeCount.cancel();
            scaleAnimator(view);
            if (BusinessUtils.checkLogin(mContext)) {
                // Uses the current page item. Null response or empty maId does nothing; a
                // non-numeric maId makes Integer.parseInt throw NumberFormatException.
                if (dataLists.get(mActCurrentPos).operationsManagementResponse != null){
                    String maId = dataLists.get(mActCurrentPos).operationsManagementResponse.maId;
                    if (!TextUtils.isEmpty(maId)){
                        activityOperate(2, 3, Integer.parseInt(maId));
                    }
                }
            }else {
                isClickZan = false;
                isClickCollect = false;
                isClickYunCollect = true;
                isClickActivityCollect = false;
                isClickLive = false;
                isClickYunLive = false;
                isClickComment = false;
                isClickCommentZan = false;
                isClickFollow = false;
            }
        });
        pagerAdapter.setOnItemYunActivityShareListener((view, viewPos) -> {
            timeCount.cancel();
            setShareDataDialog(viewPos, 2, 4);
            scaleAnimator(view);
            bottomShareDialog.show();
        });
        pagerAdapter.setOnItemYunDefinedShareListener((view, imgUrl, viewPos) -> {
            timeCount.cancel();
            // Assigned before setShareDataDialog runs, so the custom image URL is already in place
            // when the dialog is prepared.
            imgDefinedUrl = imgUrl;
            //添加分享的自定义
            setShareDataDialog(viewPos, 2, 7);
            scaleAnimator(view);
            bottomShareDialog.show();
        });
        pagerAdapter.setOnItemYunVideoClickListener((view, viewPos) -> {
            timeCount.cancel();
        });

        pagerAdapter.setOnItemYunActivityClickListener((view, viewPos) -> {
            timeCount.cancel();
            // Assumes operationsManagementResponse and its activityDetailBean are non-null for
            // this item.
            ActivityDetailBean activityDetailBean = dataLists.get(viewPos).operationsManagementResponse.activityDetailBean;
            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
            intent.putExtra("title", activityDetailBean.title);
            intent.putExtra("groupUrl", "https://m.videoapp.example/ActivityDetail/" + activityDetailBean.id);
            intentActivityResultLauncher.launch(intent);
        });
        pagerAdapter.setOnItemYunLiveShareListener((view, viewPos) -> {
            timeCount.cancel();
            setShareDataDialog(viewPos, 2, 6);
            scaleAnimator(view);
            bottomShareDialog.show();
        });
        pagerAdapter.setOnItemYunSubscribeListener((view, viewPos) -> {
            timeCount.cancel();
            if (BusinessUtils.checkLogin(mContext)) {
                // Assumes operationsManagementResponse and its liveDetailBean are non-null. isSub
                // == 1 cancels the subscription; any other value subscribes.
                DouyinLiveDetailBean liveDetailBean = dataLists.get(viewPos).operationsManagementResponse.liveDetailBean;
                String liveDetailBeanId = liveDetailBean.id;
                if (liveDetailBean.isSub == 1) {
                    cancelSubscribe(liveDetailBeanId);
                }else {
                    subscribe(liveDetailBeanId);
                }
            }else {
                isClickZan = false;
                isClickCollect = false;
                isClickYunCollect = false;
                isClickActivityCollect = false;
                isClickLive = false;
                isClickYunLive = true;
                isClickComment = false;
                isClickCommentZan = false;
                isClickFollow = false;
            }
        });
    }

}
