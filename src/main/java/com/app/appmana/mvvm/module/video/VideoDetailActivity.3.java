package com.app.appmana.mvvm.module.video;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;

import butterknife.BindView;
import com.app.appmana.BaseApplication;
import com.app.appmana.R;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.mvvm.module.video.bean.CloseVideoEvent;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DeviceInfoUtils;
import com.app.appmana.utils.DeviceUtils;
import com.app.appmana.utils.ImageUtil;
import com.app.appmana.utils.PackMangerUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.utils.umengshare.MyUMAuthListener;
import com.app.appmana.view.dialog.CommonTipDialog;
import com.app.appmana.view.dialog.FlowerDialog;
import com.app.appmana.view.video.ComplexVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Video detail screen. It wires the player's share, more, quality and mobile-network prompts, and
 * saves a play record when the user leaves.
 */
public class VideoDetailActivity extends BaseRxActivity {


    @BindView(R.id.videoPlayer)
    ComplexVideo videoPlayer;

    /**
     * Id used to build the share link. Play records and reports use videoBean.videoId instead.
     */
    private int videoID;

    private Handler handler;

    private String introduceContent;

    /**
     * Stays null until loaded. Every share handler returns early while it is null.
     */
    private VideoBean videoBean;

    /**
     * Quality labels. Row i in the quality dialog selects source position i.
     */
    List<String> definitionList;

    DownloadProgressDialog dialog;

    MyUMAuthListener authListener;

    /**
     * When 1, shares use introduceContent as it is. Any other value uses videoBean.introduction
     * with its HTML tags stripped.
     */
    int editStatus;

    /**
     * 分享监听
     */
    private void setItemClick(){
        // Both listeners are kept in static fields of BusinessUtils, so each call replaces
        // whatever listener was there before.
        BusinessUtils.itemClick = new ComplexVideo.ItemClick() {
            @Override
            public void shareClick() {
                // In fullscreen, onBackPressed only leaves fullscreen and does not finish, so
                // sharing happens from the normal layout.
                if (videoPlayer.isIfCurrentIsFullscreen()){
                    onBackPressed();
                    share();
                }else {
                    share();
                }
            }

            @Override
            public void backClick() {
                onBackPressed();
            }

            @Override
            public void moreClick() {
                showMore();
            }

            @Override
            public void startClick() {
                FlowerDialog flowerDialog = new FlowerDialog(getString(R.string.load_2g_3g_4g), null, getString(R.string.load_no), getString(R.string.load_open), new FlowerDialog.DialogClick() {
                    @Override
                    public void leftClick() {
                        // 0 records that the user declined playback over the mobile network, and
                        // nothing plays.
                        SPUtils.setInt("SETTING_IS_VIDEO_PLAY", 0);
                    }

                    @Override
                    public void rightCLick() {
                        // 1 records that the user accepted, and playback starts at once.
                        SPUtils.setInt("SETTING_IS_VIDEO_PLAY", 1);
                        videoPlayer.startPlayLogic();
                    }
                });
                flowerDialog.show(getFragmentManager(), "flowerDialog");
            }
        };
        videoPlayer.setItemClick(BusinessUtils.itemClick);

        BusinessUtils.itemShareClick = new ComplexVideo.ItemShareClick() {
            @Override
            public void weixinShareClick() {
                if (null == videoBean){
                    return;
                }
                // Every platform gets the same detail link built from videoID.
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isWechatClientAvailable(mContext)) {
                    if (editStatus == 1){
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.WEIXIN,VideoDetailActivity.this);
                    }else {
                        String introduction = Utils.delHTMLTag(videoBean.introduction);
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.WEIXIN ,VideoDetailActivity.this);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weixin));
                }
            }

            @Override
            public void weixinFriendShareClick() {
                if (null == videoBean){
                    return;
                }
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isWechatClientAvailable(mContext)) {
                    if (editStatus == 1){
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.WEIXIN_CIRCLE,VideoDetailActivity.this);
                    }else {
                        String introduction = Utils.delHTMLTag(videoBean.introduction);
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.WEIXIN_CIRCLE,VideoDetailActivity.this);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weixin));
                }
            }

            @Override
            public void weiboShareClick() {
                if (null == videoBean){
                    return;
                }
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isWeiboClientAvailable(mContext)) {
                    if (editStatus == 1){
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.SINA,VideoDetailActivity.this);
                    }else {
                        String introduction = Utils.delHTMLTag(videoBean.introduction);
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.SINA ,VideoDetailActivity.this);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weibo));
                }
            }

            @Override
            public void facebookShareClick() {
                if (null == videoBean){
                    return;
                }
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isFacebookClientAvailable(mContext)) {
                    if (editStatus == 1){
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.FACEBOOK,VideoDetailActivity.this);
                    }else {
                        String introduction = Utils.delHTMLTag(videoBean.introduction);
                        UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.FACEBOOK ,VideoDetailActivity.this);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_facebook));
                }
            }

            @Override
            public void twitterShareClick() {
                if (null == videoBean){
                    return;
                }
                String weixin = "https://m.sharehost.example/video/detail/" + videoID;

                if (PackMangerUtils.isTwitterClientAvailable(mContext)) {
                    // When Twitter is not yet authorized, this starts OAuth with authListener
                    // instead of sharing. The share is not retried here.
                    if (UMShareAPI.get(mContext).isAuthorize(VideoDetailActivity.this, SHARE_MEDIA.TWITTER)){
                        if (editStatus == 1){
                            UMengWxUrlShare(mContext, weixin , videoBean.title, introduceContent, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.TWITTER,VideoDetailActivity.this);
                        }else {
                            String introduction = Utils.delHTMLTag(videoBean.introduction);
                            UMengWxUrlShare(mContext, weixin , videoBean.title, introduction, ImageUtil.getHttpImageCompress(videoBean.thumb), SHARE_MEDIA.TWITTER ,VideoDetailActivity.this);
                        }
                    }else {
                        UMShareAPI.get(BaseApplication.getContext()).doOauthVerify(VideoDetailActivity.this, SHARE_MEDIA.TWITTER, authListener);
                    }
                } else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_twitter));
                }
            }

            @Override
            public void repeatLoad() {
                // Reloads using source position 0.
                videoPlayer.setSourceFullscreen(0);
            }
        };
        videoPlayer.setItemShareClick(BusinessUtils.itemShareClick);
    }

    @Override
    public void onBackPressed() {
        // Back from fullscreen only leaves fullscreen, by simulating a tap on the fullscreen
        // button.
        if (this.videoPlayer.isIfCurrentIsFullscreen()) {
            if (videoPlayer != null){
                videoPlayer.getFullscreenButton().performClick();
            }
        } else {

            // This must run before the release below, because it reads the current playback
            // position from the player.
            saveVideoPlayRecord();

            // The callback is cleared first so that no player callbacks reach this screen while it
            // is torn down.
            videoPlayer.setVideoAllCallBack(null);
            GSYVideoManager.releaseAllVideos();
            Intent intent = new Intent();
            // The caller receives RESULT_OK with "data" set to 1.
            intent.putExtra("data", 1);
            setResult(RESULT_OK, intent);
            // Finishing waits 500 ms after the release, then uses a fade transition.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
            }, 500);

        }
    }

    /**
     * 保存播放记录
     */
    private void saveVideoPlayRecord() {

        /**
         * 获取当前播放位置
         */
        long currentPositionWhenPlaying = videoPlayer.getCurrentPositionWhenPlaying();

        // A position of 0 sends no record at all.
        if (currentPositionWhenPlaying != 0){
            Map<String , String> params = new HashMap<>();

            params.put("videoId", String.valueOf(videoBean.videoId));

            params.put("deviceId", DeviceUtils.getOnlyDeviceID(mContext));

            params.put("source","2");

            params.put("sourceUrl","https://m.sharehost.example/VideoPlayer?videoId=" + videoBean.videoId);

            // The position is in milliseconds and is sent in whole seconds, truncated. For
            // example, 125400 ms becomes "125".
            params.put("playDuration", String.valueOf(currentPositionWhenPlaying / 1000));

            params.put("deviceInformation", DeviceInfoUtils.getDeviceInfo(mContext));

            params.put("network", DeviceInfoUtils.getNetworkTypeName());

            BusinessUtils.savePlayRecord( mContext, params);

        }
    }


    /**
     * Runs on the main thread. It finishes immediately, with no play record, no result and no
     * delay, unlike onBackPressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideo(CloseVideoEvent event){
        GSYVideoManager.releaseAllVideos();
        finish();
    }


    /**
     * 显示更多 分享 清晰度 举报
     */
    private void showMore(){

        // Only three rows are added, so only clickOne to clickThree do anything. The other
        // handlers are empty.
        List<Map<String, Object>> titles = new ArrayList<>();
        // The normal layout uses dark icons and opens at the bottom. Fullscreen uses white icons,
        // the "TYPE_VIDEOFULL" style, and opens at the right edge.
        if (!videoPlayer.isIfCurrentIsFullscreen()){
            Map<String, Object> map = new HashMap<>();
            map.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
            map.put("icon", R.mipmap.share_icon_black);
            titles.add(map);

            Map<String, Object> map1 = new HashMap<>();
            map1.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
            map1.put("icon", R.mipmap.video_quality_icon);
            titles.add(map1);

            Map<String, Object> map2 = new HashMap<>();
            map2.put("title", ResourcesUtils.getString(R.string.share_report));
            map2.put("icon", R.mipmap.share_report);
            titles.add(map2);

            CommonTipDialog commonTipDialog = new CommonTipDialog(mContext, titles, new CommonTipDialog.DialogClick() {
                @Override
                public void clickOne() {
                    share();
                }

                @Override
                public void clickTwo() {
                    showDefinition();
                }

                @Override
                public void clickThree() {
                    if (videoBean != null) {
                        BusinessUtils.startVideoReportActivity(mContext, 1, videoBean.videoId);
                    }
                }

                @Override
                public void clickFour() {

                }

                @Override
                public void clickFive() {

                }

                @Override
                public void clickSix() {

                }

                @Override
                public void clickSeven() {

                }
            });

            // The dialog is not shown on a destroyed activity.
            if (!isDestroyed()){
                commonTipDialog.showAtLocation(findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
            }
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
            map.put("icon", R.mipmap.share_w_icon);
            titles.add(map);

            Map<String, Object> map1 = new HashMap<>();
            map1.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
            map1.put("icon", R.mipmap.video_quality_w_icon);
            titles.add(map1);

            Map<String, Object> map2 = new HashMap<>();
            map2.put("title", ResourcesUtils.getString(R.string.share_report));
            map2.put("icon", R.mipmap.video_report_w_icon);
            titles.add(map2);

            CommonTipDialog commonTipDialog = new CommonTipDialog(mContext, "TYPE_VIDEOFULL", titles, new CommonTipDialog.DialogClick() {
                @Override
                public void clickOne() {
                    // In fullscreen this leaves fullscreen first, the same way shareClick does.
                    if (videoPlayer.isIfCurrentIsFullscreen()){
                        onBackPressed();
                        share();
                    }else {
                        share();
                    }
                }

                @Override
                public void clickTwo() {
                    // In fullscreen, quality is changed through the player's own switch dialog
                    // rather than showDefinition.
                    videoPlayer.showSwitchDialog();
                }

                @Override
                public void clickThree() {
                    BusinessUtils.startVideoReportActivity(mContext, 1, videoBean.videoId);
                }

                @Override
                public void clickFour() {

                }

                @Override
                public void clickFive() {

                }

                @Override
                public void clickSix() {

                }

                @Override
                public void clickSeven() {

                }
            });

            if (!isDestroyed()){
                commonTipDialog.showAtLocation(findViewById(R.id.ll_content), Gravity.RIGHT, 0, 0);
            }

        }

    }

    /**
     * 显示更改清晰度
     */
    private void  showDefinition(){

        List<Map<String, Object>> titles = new ArrayList<>();
        // One row is built per label, in list order. Only the first seven rows have a handler that
        // maps to a source position.
        for (String title : definitionList) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", title);
            titles.add(map);
        }

        CommonTipDialog commonTipDialog = new CommonTipDialog(mContext, titles, new CommonTipDialog.DialogClick() {
            @Override
            public void clickOne() {
                videoPlayer.setmSourcePosition(0);
            }

            @Override
            public void clickTwo() {
                videoPlayer.setmSourcePosition(1);
            }

            @Override
            public void clickThree() {
                videoPlayer.setmSourcePosition(2);
            }

            @Override
            public void clickFour() {
                videoPlayer.setmSourcePosition(3);
            }

            @Override
            public void clickFive() {
                videoPlayer.setmSourcePosition(4);
            }

            @Override
            public void clickSix() {
                videoPlayer.setmSourcePosition(5);
            }

            @Override
            public void clickSeven() {
                videoPlayer.setmSourcePosition(6);
            }
        });
        // The dialog is shown from a post to handler rather than directly inside the click
        // callback of the more dialog.
        handler.post(new Runnable() {
            @Override
            public void run() {
                commonTipDialog.showAtLocation(findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
            }
        });
    }
}
