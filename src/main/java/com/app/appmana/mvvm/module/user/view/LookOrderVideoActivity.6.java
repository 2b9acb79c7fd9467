package com.app.appmana.mvvm.module.user.view;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.app.appmana.BaseApplication;
import com.app.appmana.R;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoListBean;
import com.app.appmana.mvvm.module.video.bean.CloseVideoEvent;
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
import com.app.appmana.view.video.ComplexLookOrderVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LookOrderVideoActivity extends BaseRxActivity {
    @BindView(R.id.act_video_comment_commit)
    TextView act_video_comment_commit;
    @BindView(R.id.videoPlayer)
    ComplexLookOrderVideo videoPlayer;
    int editStatus;
    private int videoID;
    LookOrderVideoListBean.LookOrderVideoListInfo lookOrderVideoListInfo;
    private String introduceContent;
    private void setItemClick(){
        // Both listener sets are stored in static fields of BusinessUtils and also passed to the
        // player, so both places hold a reference to this activity.
        BusinessUtils.itemClicks=new ComplexLookOrderVideo.ItemClick() {
            @Override
            public void shareClick() {
                // Here onBackPressed only leaves fullscreen and does not finish, so the share runs
                // on the normal-size screen.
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
                // Only the right button starts playback. Both buttons store the choice under
                // SETTING_IS_VIDEO_PLAY, 1 for play and 0 for not.
                FlowerDialog dialog=new FlowerDialog(getString(R.string.load_2g_3g_4g),null,getString(R.string.load_no),getString(R.string.load_open),new FlowerDialog.DialogClick() {
                    @Override
                    public void leftClick() {
                        SPUtils.setInt("SETTING_IS_VIDEO_PLAY",0);
                    }

                    @Override
                    public void rightCLick() {
                        SPUtils.setInt("SETTING_IS_VIDEO_PLAY",1);
                        videoPlayer.startPlayLogic();
                    }
                });
                dialog.show(getFragmentManager(),"flowerDialog");
            }
        };
        videoPlayer.setItemClick(BusinessUtils.itemClicks);
        BusinessUtils.itemShareClicks=new ComplexLookOrderVideo.ItemShareClick() {
            @Override
            public void weixinShareClick() {
                // Nothing is shared until the video info is set, and every share handler opens
                // with this same guard.
                if(lookOrderVideoListInfo==null){
                    return;
                }
                // The share link depends only on videoID, so every share target gets the same
                // link.
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isWechatClientAvailable(mContext)){
                    // When editStatus is 1, introduceContent is shared as it is. Any other value
                    // shares introduction with its HTML tags removed. The other share handlers
                    // follow the same rule.
                    if (editStatus==1){
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.WEIXIN,LookOrderVideoActivity.this);
                    }else {
                        String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.WEIXIN,LookOrderVideoActivity.this);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weixin));
                }

            }

            @Override
            public void weixinFriendShareClick() {
                if(lookOrderVideoListInfo==null){
                    return;
                }
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isWechatClientAvailable(mContext)){
                    if (editStatus==1){
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.WEIXIN_CIRCLE,LookOrderVideoActivity.this);
                    }else {
                        String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.WEIXIN_CIRCLE,LookOrderVideoActivity.this);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weixin));
                }

            }

            @Override
            public void weiboShareClick() {
                if(lookOrderVideoListInfo==null){
                    return;
                }
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isWeiboClientAvailable(mContext)){
                    if (editStatus==1){
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.SINA,LookOrderVideoActivity.this);
                    }else {
                        String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.SINA,LookOrderVideoActivity.this);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_weibo));
                }

            }

            @Override
            public void facebookShareClick() {
                if(lookOrderVideoListInfo==null){
                    return;
                }
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isFacebookClientAvailable(mContext)){
                    if (editStatus==1){
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.FACEBOOK,LookOrderVideoActivity.this);
                    }else {
                        String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                        UMengWxUrlShare(mContext,
                                share_url,
                                lookOrderVideoListInfo.title,
                                content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.FACEBOOK,LookOrderVideoActivity.this);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_facebook));
                }

            }

            @Override
            public void twitterShareClick() {
                if(lookOrderVideoListInfo==null){
                    return;
                }
                String share_url="https://m.sharehost.example/video/detail/"+videoID;
                if(PackMangerUtils.isTwitterClientAvailable(mContext)){
                    // Twitter needs an authorized account first. Without one, this click only
                    // starts OAuth with authListener and shares nothing itself.
                    if(UMShareAPI.get(mContext).isAuthorize(LookOrderVideoActivity.this,SHARE_MEDIA.TWITTER)){
                        if (editStatus==1){
                            UMengWxUrlShare(mContext,
                                    share_url,
                                    lookOrderVideoListInfo.title,
                                    introduceContent, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.TWITTER,LookOrderVideoActivity.this);
                        }else {
                            String content = Utils.delHTMLTag(lookOrderVideoListInfo.introduction);
                            UMengWxUrlShare(mContext,
                                    share_url,
                                    lookOrderVideoListInfo.title,
                                    content, ImageUtil.getHttpImageCompress(lookOrderVideoListInfo.thumb), SHARE_MEDIA.TWITTER,LookOrderVideoActivity.this);
                        }
                    }else {
                        UMShareAPI.get(BaseApplication.getContext()).doOauthVerify(LookOrderVideoActivity.this, SHARE_MEDIA.TWITTER, authListener);
                    }
                }else {
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.install_twitter));
                }

            }

            @Override
            public void repeatLoad() {
                videoPlayer.setSourceFullscreen(0);
            }
        };
        videoPlayer.setItemShareClick(BusinessUtils.itemShareClicks);
    }
    public  void showSoftInputFromWindow(Activity activity, EditText editText, String hintStr){
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so if the keyboard is already open this call
        // closes it.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The hint becomes the reply label, "@" and hintStr, and the commit button switches to the
        // reply label.
        editText.setHint(getString(R.string.dialog_reply)+"@"+hintStr);
        act_video_comment_commit.setText(getString(R.string.dialog_reply));
    }
    @Override
    public void onBackPressed() {
        // In fullscreen, a back press only leaves fullscreen by clicking the fullscreen button and
        // then returns. No record is saved and the activity stays open until the next back press.
        if (videoPlayer.isIfCurrentIsFullscreen()){
            if(videoPlayer != null) {
                //先返回正常状态
                videoPlayer.getFullscreenButton().performClick();
            }
            return;
        }
        // The play record is saved before releaseAllVideos, because it reads the current position
        // from the player. saveVideoPlayRecord sends nothing when that position is 0.
        saveVideoPlayRecord();
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        // finish runs 500 ms after the release, with a fade transition. The player callback is
        // already cleared by then, so no player events reach this activity in that gap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        }, 500);
    }
    /**
     * 保存播放记录
     */
    private void saveVideoPlayRecord() {
        long currentPositionWhenPlaying = videoPlayer.getCurrentPositionWhenPlaying();//播放时长
        // A position of 0 means there is nothing to record, so no request is sent.
        if (currentPositionWhenPlaying==0){
            return;
        }
        Map map=new HashMap<>();
        map.put("videoId",""+videoID);
        map.put("deviceId",String.valueOf(DeviceUtils.getOnlyDeviceID(mContext)));
        map.put("source","2");
        // The source URL also depends only on videoID, with source fixed at "2".
        map.put("sourceUrl","https://m.sharehost.example/VideoPlayer?videoId="+videoID);
        // The duration is sent in whole seconds and integer division drops the remainder. For
        // example, 65400 ms gives "65" and 999 ms gives "0".
        map.put("playDuration",String.valueOf(currentPositionWhenPlaying/1000));
        map.put("deviceInformation", DeviceInfoUtils.getDeviceInfo(mContext));
        map.put("network",DeviceInfoUtils.getNetworkTypeName());
        BusinessUtils.savePlayRecord(mContext,map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVideo(CloseVideoEvent event) {
        GSYVideoManager.releaseAllVideos();
        finish();
    }
    DownloadProgressDialog dialog;

    /**
     * Both menus list share, definition and report in that order, matching clickOne, clickTwo and
     * clickThree, while clickFour to clickSeven do nothing. The normal screen shows dark icons
     * from the bottom, and fullscreen shows light icons from the right in the TYPE_VIDEOFULL
     * style.
     */
    private void showMore() {
        List<Map<String, Object>> list = new ArrayList<>();
        if (!videoPlayer.isIfCurrentIsFullscreen()) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
            map.put("icon", R.mipmap.share_icon_black);
            list.add(map);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
            map2.put("icon", R.mipmap.video_quality_icon);
            list.add(map2);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("title", ResourcesUtils.getString(R.string.share_report));
            map1.put("icon", R.mipmap.share_report);
            list.add(map1);

            CommonTipDialog tipDialog = new CommonTipDialog(mContext, list, new CommonTipDialog.DialogClick() {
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
                    BusinessUtils.startVideoReportActivity(mContext, 1, videoID);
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
            // The popup is shown only while the activity is not destroyed, since its anchor is a
            // view of this activity.
            if (!isDestroyed()) {
                tipDialog.showAtLocation(findViewById(R.id.ll_content), Gravity.BOTTOM, 0, 0);
            }
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
            map.put("icon", R.mipmap.share_w_icon);
            list.add(map);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
            map2.put("icon", R.mipmap.video_quality_w_icon);
            list.add(map2);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("title", ResourcesUtils.getString(R.string.share_report));
            map1.put("icon", R.mipmap.video_report_w_icon);
            list.add(map1);

            CommonTipDialog tipDialog = new CommonTipDialog(mContext, "TYPE_VIDEOFULL", list, new CommonTipDialog.DialogClick() {
                @Override
                public void clickOne() {
                    // Fullscreen is checked again when the item is tapped. If it is still
                    // fullscreen, the back press only leaves fullscreen before sharing.
                    if (videoPlayer.isIfCurrentIsFullscreen()) {
                        onBackPressed();
                        share();
                    } else {
                        share();
                    }
                }

                @Override
                public void clickTwo() {
                    // In fullscreen, picking the definition goes through the player's own switch
                    // dialog instead of showDefinition.
                    videoPlayer.showSwitchDialog();
                }

                @Override
                public void clickThree() {
                    BusinessUtils.startVideoReportActivity(mContext, 1, videoID);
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

            if (!isDestroyed()) {
                tipDialog.showAtLocation(findViewById(R.id.ll_content), Gravity.RIGHT, 0, 0);
            }
        }
    }
    MyUMAuthListener authListener;

}
