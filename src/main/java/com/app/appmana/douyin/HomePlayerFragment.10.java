package com.app.appmana.douyin;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.bean.ActivityDetailBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.video.VideoDetailActivity;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.VideoCreateLookOrderBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.mvvm.module.webview.CommonWebViewActivity;
import com.app.appmana.utils.AlexStatusBarUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.tool.MMkvUtils;
import com.app.appmana.view.video.SwitchVideoModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePlayerFragment extends BaseLazyFragment  implements  Observer, NetStateChangeObserver {
    @BindView(R.id.viewpager2)
     ViewPager2 viewpager2;

    OrientationUtils orientationUtils;
    private ComplexDouyinListVideo mDouYinVideo;

    private int videoID = 0, mPage = 1;
    /**
     * Index into dataLists of the page on screen. Every handler here reads the current item
     * through it.
     */
    private int mActCurrentPos;
    private List<VideoDetailLookOrderListBean> lookOrderListBeans;
    private List<String> orderLookIds;
    private List<String> chooseIds;
    /**
     * Each flag records a tap that needed login. It is consumed by the "location" event and
     * cleared all at once by "CANCEL".
     */
    private boolean isClickZan, isClickCollect, isClickYunCollect, isClickLive, isClickYunLive, isClickComment, isClickActivityCollect; // 是否点击了 赞 收藏 视频相关逻辑加载中
    private boolean isClickCommentZan, isClickFollow;                                                                              // 是否点击了 评论的赞

    private EditText commentInput;

    /**
     * Static, so one handler is shared by every instance of this fragment.
     */
    private static Handler handler;

    @Override
    public void loginRefreshData(String strRefresh) {
        // An item with neither an operations nor an activity response is a plain video. Its like,
        // collect and comment state and the author's info are reloaded after login.
        if(dataLists.get(mActCurrentPos).operationsManagementResponse==null&&dataLists.get(mActCurrentPos).activityResponse==null) {
            getFocusZanCollect("" + videoID);
            getVideoCollectCount(videoID);
            getCommentList(false);
            ObserverManager.getInstance().refreshUserInfoObserver("" + dataLists.get(mActCurrentPos).userId);
        }else{//活动收藏功能处理
            ActivityDetailBean dataBean=dataLists.get(mActCurrentPos).operationsManagementResponse.activityDetailBean;
            // Already collected: only the local count is raised and the pager redrawn, with no
            // request.
            if(dataBean.isCollect){
                dataBean.isCollect=true;
                dataBean.collectCount+=1;
                pagerAdapter.notifyDataSetChanged();
            }else{
                // Not collected: the collect that was tapped before login is sent now, once,
                // because the flag is cleared first.
                if(isClickYunCollect){
                    isClickYunCollect = false;
                    String strMaId=dataLists.get(mActCurrentPos).operationsManagementResponse.maId;
                    if(!TextUtils.isEmpty(strMaId)) {
                        // maId must be a decimal int string, otherwise Integer.parseInt throws.
                        activityOperate(2, 3, Integer.parseInt(strMaId));
                    }
                }

            }
            HomeDouyinTuiJianBean.activityResponseInfo dataThreeInfoBean=dataLists.get(mActCurrentPos).activityResponse;
            Boolean isAttention= dataThreeInfoBean.isCollect;
            // A null isCollect means neither a count change nor a pending collect is applied.
            if(isAttention!=null) {
            if(isAttention){
                dataThreeInfoBean.isCollect=true;
                dataThreeInfoBean.collectCount+=1;
                pagerAdapter.notifyDataSetChanged();
            }else{
                if(isClickActivityCollect){
                    isClickActivityCollect = false;
                    activityOperate(2, 3, dataThreeInfoBean.id);
                }

                }
            }
        }
    }

    @Override
    public void onNetConnected() {


    }
    @Override
    public void refreshVideoLoadData(String strRefreshVideo) {
        // Any value other than "播放" pauses playback.
        if(strRefreshVideo.equals("播放")){
            if(mDouYinVideo!=null) {
                mDouYinVideo.onVideoResume();
            }
        }else{
            if(mDouYinVideo!=null) {
                mDouYinVideo.onVideoPause();
            }
        }

    }

    @Override
    public void refreshOtherTypeData(String strRefreshCountDown) {
        // Stops the auto-advance countdown before leaving, so the pager does not move while the
        // launched screen is open.
        timeCount.cancel();

        // Item type picks the source: 2 reads operationsManagementResponse (then maType), 4 reads
        // activityResponse, 3 reads byteDanceLiveListResponse. Any other type launches nothing.
        int maActType=dataLists.get(mActCurrentPos).type;
     if(maActType==2) {
         HomeDouyinTuiJianBean.operationsManagementResponseInfo dataOneInfoBean=dataLists.get(mActCurrentPos).operationsManagementResponse;
         int maType=dataOneInfoBean.maType;
                String maId=dataOneInfoBean.maId;
                Intent intent;
         if(maType==1){
                    intent = new Intent(mContext, VideoDetailActivity.class);
                    if(!TextUtils.isEmpty(maId)) {
                        // maId is parsed as a long and narrowed to int. An empty maId launches the
                        // detail screen without a videoId extra.
                        intent.putExtra("videoId", new Long(maId).intValue());
                    }

             intentActivityResultLauncher.launch(intent);
         }else if(maType==4){//活动
             ActivityDetailBean bean=dataLists.get(mActCurrentPos).operationsManagementResponse.activityDetailBean;
                if(bean!=null) {
                    intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", bean.title);
                    String strGroupUrl = "https://m.manamana.net/ActivityDetail/" + bean.id;
                    intent.putExtra("groupUrl", strGroupUrl);
                    intentActivityResultLauncher.launch(intent);//设置后返回带数据
                }
            }else if(maType==6){
             DouyinLiveDetailBean liveDetailBean=dataLists.get(mActCurrentPos).operationsManagementResponse.liveDetailBean;
             if(liveDetailBean!=null){
                    String strGroupUrl="https://m.manamana.net/live/liveDetail?id="+liveDetailBean.id;

                    intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", liveDetailBean.title);
                    intent.putExtra("groupUrl", strGroupUrl);
                    intentActivityResultLauncher.launch(intent);
                }
            }else if(maType==7){
             HomeDouyinTuiJianBean.operationsManagementResponseInfo dataTwoInfoBean=dataLists.get(mActCurrentPos).operationsManagementResponse;
             if(dataTwoInfoBean!=null) {
                    intent= new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title",dataTwoInfoBean.title);
                    intent.putExtra("groupUrl",dataTwoInfoBean.link);

                    intentActivityResultLauncher.launch(intent);
                }
            }
        }else if(maActType==4){
         HomeDouyinTuiJianBean.activityResponseInfo dataThreeInfoBean=dataLists.get(mActCurrentPos).activityResponse;
            if(dataThreeInfoBean!=null){
                timeCount.cancel();
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", dataThreeInfoBean.title);
                    String strGroupUrl = "https://m.manamana.net/ActivityDetail/" + dataThreeInfoBean.id;
                    intent.putExtra("groupUrl", strGroupUrl);
                   intentActivityResultLauncher.launch(intent);//设置后返回带数据

            }
        }else if(maActType==3){//字节跳动 直播
         HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo dataFourInfoBean=dataLists.get(mActCurrentPos).byteDanceLiveListResponse;
            if(dataFourInfoBean!=null){
                String strGroupUrl="https://m.manamana.net/live/liveDetail?id="+dataFourInfoBean.id;
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title",  dataFourInfoBean.title);
                    intent.putExtra("groupUrl",strGroupUrl);
                    intentActivityResultLauncher.launch(intent);//设置后返回带数据
                }
        }
    }

    @Override
    public void enterLiveTypeData(int isEnter) {
        if (isEnter == 1) {//进入直播间
            timeCount.cancel();

        } else {//退出直播间
            // Guards the lookup against an empty list before indexing with mActCurrentPos.
            if(dataLists.size()>0) {
                HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo dataFourInfoBean = dataLists.get(mActCurrentPos).byteDanceLiveListResponse;
                HomeDouyinTuiJianBean.operationsManagementResponseInfo dataOneInfoBean = dataLists.get(mActCurrentPos).operationsManagementResponse;
                // Restarts the countdown only if the current item, of either live kind, has
                // liveStatus 1. Otherwise the pager stays put after leaving the live room.
                if ((dataFourInfoBean != null && dataFourInfoBean.liveStatus == 1)
                        || (dataOneInfoBean != null && dataOneInfoBean.liveDetailBean != null
                        && dataOneInfoBean.liveDetailBean.liveStatus == 1)) {//直播存在 并且为直播中
                    timeCount.start();
                }
            }
        }


    }

    @Override
    public void hiddenWidgetData(boolean isHiddenWidget, int posTab) {
        // Only a show event (not a hide) for tab 0 resumes playback.
        if(!isHiddenWidget&&posTab==0){//只有抖音播放有效果

            // The tab check runs when the delay ends, not when it is posted, so a tab switch
            // within 500 ms keeps the video paused. The seek to the player's own position is done
            // after resuming.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(changeBottomTab==0&&currentTab==2) {
                        if(null!=mDouYinVideo) {
                            mDouYinVideo.onVideoResume();
                            mDouYinVideo.seekTo(mDouYinVideo.getGSYVideoManager().getCurrentPosition());
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void fullScreenBackShowData(boolean isVideoFullBackShow, int posTab) {
        // Only tab 0 leaves full screen; other tabs are ignored.
        if(posTab==0) exitFullVideoScreen();

    }

    @Override
    public void changeHomeTabData(String strChangeBottomTab, int posHomeTab) {
        // Playback resumes only while the current top tab is 2.
        if(currentTab==2){
            if(null!=mDouYinVideo) {
                mDouYinVideo.onVideoResume();
            }

        }

    }

    @Override
    public void changeFoucsTabData(String posFoucsTab, int posTab) {

    }
    @Override
    public void changeTabRecruit(int posHomeTab) {


    }
    @Override
    public void changeBangTabData(String posBangTab, int posTab) {

    }

    @Override
    public void liveEnterTabData(String strLiveTab, int posLiveTab) {
        // Acts only while bottom tab 0 and top tab 2 are showing.
        if(changeBottomTab==0&&currentTab==2) {//当前处于抖音页面 才 需要释放
            if (strLiveTab.equals("进入")) {//直播旋转进入
                if (mDouYinVideo != null) {
                    // Entering a live room frees the media player. Leaving rebuilds it from
                    // switchVideoModelsVideo, and only when that list has entries.
                    mDouYinVideo.getGSYVideoManager().releaseMediaPlayer();
                }
            } else {//退出页面了
                if (mDouYinVideo != null && switchVideoModelsVideo.size() > 0) {
                    mDouYinVideo.setUp(switchVideoModelsVideo, true, dataLists.get(mActCurrentPos).title);
                }
            }
            // The stored watch duration is reported whether the room was entered or left.
            int videoDuration = MMkvUtils.getInteger("video_duration");
            videoWatchRecord((long) videoDuration);
        }
    }

    @Override
    public void updateFoucsData(String strFocusUpdate, int posFoucsTab) {

    }

    @Override
    public void updateBangData(String strBangUpdate, int posBangTab) {

    }
    @Override
    public void changeWeekBangTabData(String posBangTab, int posTab) {

    }

    @Override
    public void refreshUserInfoData(String strRefreshUserInfo) {

    }

    @Override
    public void usercallBackData(String strUserCallInfo) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_player;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        System.out.println("sdggdsdgsgsdsgdgsdsdgs onConfigurationChanged  "+newConfig.orientation);
        // Value 2 is Configuration.ORIENTATION_LANDSCAPE. The tabs and pager are hidden so the
        // full-screen player has the window.
        if (newConfig.orientation == 2) {//横屏
            header_tab_layout.setVisibility(View.GONE);
            viewpager2.setVisibility(View.GONE);
        } else {
            header_tab_layout.setVisibility(View.VISIBLE);
            viewpager2.setVisibility(View.VISIBLE);
            // The status bar is restyled 200 ms after returning to portrait rather than straight
            // away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlexStatusBarUtils.setStatusBar((MainTabActivity) getActivity(),true,R.color.black,false);
                }
            }, 200);
        }
    }

    /**
     * 全屏后  退出
     */

    private void exitFullVideoScreen() {
        ObserverManager.getInstance().hiddenWidgetObserver(false, 0);
        if (mDouYinVideo.isIfCurrentIsFullscreen()) {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }

            // When the manager handles the return from window full screen, the method returns
            // before re-registering the page callback.
            if (GSYVideoManager.backFromWindowFull(mContext)) {
                return;
            }
        } else {
            if (mDouYinVideo.getFullscreenButton() != null) {
                mDouYinVideo.getFullscreenButton().performClick();
            }
        }
        // Page changes are listened to again once the player has left full screen.
        viewpager2.registerOnPageChangeCallback(changeCallback);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {//收藏夹成功后反馈，更新 列表
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns a newly created folder, which is shown as collected.
        if (requestCode == 100) {

            if (resultCode == Activity.RESULT_OK) {
                VideoCreateLookOrderBean.VideoCreateLookOrderInfo createLookOrderInfo = (VideoCreateLookOrderBean.VideoCreateLookOrderInfo) data.getSerializableExtra("data");
                if (null != lookOrderListAdapter && null != createLookOrderInfo) {
                    VideoDetailLookOrderListBean bean = new VideoDetailLookOrderListBean();//收藏的
                    bean.isCollect = true;
                    bean.isSecret = createLookOrderInfo.isSecret;
                    bean.id = createLookOrderInfo.id;
                    bean.name = createLookOrderInfo.name;
                    // The new folder goes to index 1 when the list has more than one entry,
                    // otherwise to the end. For example, with 3 entries it becomes the second, and
                    // the old second becomes the third.
                    if (lookOrderListBeans.size() > 1) {
                        lookOrderListBeans.add(1, bean);//默认收藏 第一个位置
                    } else {
                        lookOrderListBeans.add(bean);
                    }
                    if (!orderLookIds.contains(createLookOrderInfo.id))
                        orderLookIds.add("" + createLookOrderInfo.id);//已经添加过收藏的裤

                    if(!chooseIds.contains(createLookOrderInfo.id))
                        chooseIds.add("" + createLookOrderInfo.id);//已经选择要修改收藏的裤

                  lookOrderListAdapter.notifyDataSetChanged();
                }
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel ebModel) {
        // Replays whichever actions were tapped before login. Each flag is reset before its action
        // runs, so the action is sent only once.
        if ("location".equals(ebModel.content)) {
            mPage = 1;
            if (isClickCollect) {
                isClickCollect = false;
                // The folder lists are emptied before the collect dialog is shown, so it rebuilds
                // from fresh data.
                lookOrderListBeans.clear();
                orderLookIds.clear();
                showCollectDialog();
                if (mDouYinVideo != null) {
                    if (mDouYinVideo.isIfCurrentIsFullscreen()) {
                        exitFullVideoScreen();
                    }
                }

            }
            if (isClickLive) {
                isClickLive = false;
                HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo dataFourInfoBean = dataLists.get(mActCurrentPos).byteDanceLiveListResponse;
                if (dataFourInfoBean != null) {
                    if (dataFourInfoBean.isSub == 1) {//已预约 取消预约
                        cancelSubscribe(dataFourInfoBean.id);
                    } else {//预约
                        subscribe(dataFourInfoBean.id);
                    }
                }

            }
            if (isClickYunLive) {
                isClickYunLive = false;
                HomeDouyinTuiJianBean.operationsManagementResponseInfo dataOneInfoBean = dataLists.get(mActCurrentPos).operationsManagementResponse;
                if (dataOneInfoBean != null) {
                    DouyinLiveDetailBean info = dataOneInfoBean.liveDetailBean;
                    String liveId = info.id;
                    if (info.isSub == 1) {//已预约 取消预约
                        cancelSubscribe(liveId);
                    } else {//预约
                        subscribe(liveId);
                    }
                }
            }

            if (isClickComment) {//评论
                isClickComment = false;
                String content = commentInput.getText().toString().trim();
                sendComment(content);
            }
            if (isClickCommentZan) {//点赞评论
                isClickCommentZan = false;
                likeComment(commentItemAttr);
            }
            if (isClickFollow) {//关注
                isClickFollow = false;
                followUser(dataLists.get(mActCurrentPos).userId, dataLists.get(mActCurrentPos).videoId);
            }
        } else if ("CANCEL".equals(ebModel.content)) {//取消 重置点击状态
            isClickZan = false;
            isClickCollect = false;
            isClickYunCollect = false;
            isClickActivityCollect = false;
            isClickLive = false;
            isClickYunLive = false;
            isClickComment = false;
            isClickCommentZan = false;
            isClickFollow = false;
        } else if ("LOGOUT_EXIT".equals(ebModel.content)) {//退出登录 重新 获取 查询 收藏 点赞 人气 留言
            videoZanCollectExitLoginCount(videoID);
            getCommentList(false);

            if(dataLists.get(mActCurrentPos).operationsManagementResponse!=null) {//活动 收藏
                ActivityDetailBean dataBean=dataLists.get(mActCurrentPos).operationsManagementResponse.activityDetailBean;
                if(dataBean!=null&&dataBean.isCollect){
                    dataBean.isCollect=false;
                    dataBean.collectCount-=1;

                }
                pagerAdapter.notifyDataSetChanged();
            }
            if(dataLists.get(mActCurrentPos).activityResponse!=null) {//活动 收藏
                HomeDouyinTuiJianBean.activityResponseInfo dataThreeInfoBean=dataLists.get(mActCurrentPos).activityResponse;
                Boolean isAttention= dataThreeInfoBean.isCollect;
                if(isAttention!=null&&isAttention) {
                    dataThreeInfoBean.isCollect = false;
                    dataThreeInfoBean.collectCount -= 1;
                }
                pagerAdapter.notifyDataSetChanged();

            }
            HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo dataFourInfoBean = dataLists.get(mActCurrentPos).byteDanceLiveListResponse;
            if (dataFourInfoBean != null) {
                if (dataFourInfoBean.isSub == 1) {//已预约 取消预约
                    cancelSubscribe(dataFourInfoBean.id);
                } else {//预约
                    subscribe(dataFourInfoBean.id);
                }
            }
            HomeDouyinTuiJianBean.operationsManagementResponseInfo dataOneInfoBean = dataLists.get(mActCurrentPos).operationsManagementResponse;
            if (dataOneInfoBean != null && dataOneInfoBean.liveDetailBean != null) {
                DouyinLiveDetailBean info = dataOneInfoBean.liveDetailBean;
                String liveId = info.id;
                if (info.isSub == 1) {//已预约 取消预约
                    cancelSubscribe(liveId);
                } else {//预约
                    subscribe(liveId);
                }
            }

        }else if("ISFOLLOW".equals(ebModel.content)){//查询 关注 点赞 收藏 状态
            getFocusZanCollect("" + videoID);
        }else if("connect".equals(ebModel.content)){//联网后 初次拉取数据
            // Fetches on reconnect only while the list is still empty, so an existing feed is not
            // reloaded.
            if(dataLists!=null&&dataLists.size()==0){
                getRecommendData(true);
            }
        }else if (ebModel.content.equals("发现")|| ebModel.content.equals("招聘")|| ebModel.content.equals("我的")) {//滚动至相应区域的记录
                // Leaving for the 发现, 招聘 or 我的 sections records the stored watch duration.
                int videoDuration = MMkvUtils.getInteger("video_duration");
                videoWatchRecord((long)videoDuration);
            }


    }


    private void showSwitchDialog() {
    }

    TimeCount  timeCount;

    /**
     * Countdown that moves the pager to the next item when it runs out. It is cancelled whenever
     * another screen or a live room takes over, and restarted only when a live room is left on an
     * item that is live.
     */
    class TimeCount extends CountDownTimer{
        public TimeCount(long futureTimeMs,long timeIntervalMs){
            super(futureTimeMs,timeIntervalMs);
        }
        @Override
        public void onTick(long l) {
            // Acts only on a tick with under one second left, since onFinish is empty. For
            // example, 850 ms left gives 850/1000 == 0. Open sheets are closed first so they do
            // not cover the next page.
            if(l/1000==0){//倒计时完成
                if(bottomCollectDialog.isShowing())bottomCollectDialog.dismiss();
                if(bottomSheetDialog.isShowing())bottomSheetDialog.dismiss();
                if(bottomShareDialog.isShowing())bottomShareDialog.dismiss();
                if(commentInputDialog.isShowing())commentInputDialog.dismiss();
                viewpager2.setCurrentItem(viewpager2.getCurrentItem() + 1);//设置当前显示的条
            }
        }

        @Override
        public void onFinish() {
        }
    }

    List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> dataLists;

     ActivityResultLauncher<Intent> intentActivityResultLauncher;



    private BottomSheetDialog bottomSheetDialog, bottomCollectDialog, bottomShareDialog,commentInputDialog; // 底部弹起  收藏 分享 评论

    List<SwitchVideoModel> switchVideoModelsVideo;                                   // 可切换播放不同清晰度视频


    VideoCommentAdapter.ItemAttr commentItemAttr;

    VideoLookOrderListAdapter lookOrderListAdapter;
    private int changeBottomTab=0,currentTab;//底部主界面切换  和顶部  推荐 关注 同城 测试
    ItemViewPagerAdapter pagerAdapter;
    FrameLayout header_tab_layout;
    ViewPager2.OnPageChangeCallback changeCallback;
}
