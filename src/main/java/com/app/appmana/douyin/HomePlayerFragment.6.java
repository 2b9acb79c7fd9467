package com.app.appmana.douyin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.BaseApplication;
import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.bean.ActivityDetailBean;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.SharePopBean;
import com.app.appmana.ui.widget.popwindow.SharePopWindowAdapter2;
import com.app.appmana.ui.widget.progressdialog.DownloadProgressDialog;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ImageUtil;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.PackMangerUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.utils.umengshare.MyUMAuthListener;
import com.app.appmana.view.dialog.CommonTipDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment behind the vertical video feed. It builds the share bottom sheet, the collect dialog
 * and the full-screen "more" menu, and routes the player's item clicks to them.
 */
public class HomePlayerFragment  extends BaseLazyFragment implements Observer, NetStateChangeObserver {

    @BindView(R.id.flVideoContainer)
    FrameLayout flVideoContainer;
    /**
     * Starts at 0. Used for the postType 1 share URL and for the report in the "more" menu, so it
     * must hold the current video's ID before either is used.
     */
    private int videoID = 0;
    //所有推荐的list
    List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> dataLists;
    private BottomSheetDialog bottomShareDialog;
    private View viewShareLayout;
    private RecyclerView recyclerViewDown;
    //下部的数据list
    List<SharePopBean> downList;
    private boolean isDownLoad;

    DownloadProgressDialog downloadDialog;
    MyUMAuthListener authListener;
    ShareBean shareBean;
    private String downloadUrl;
    /**
     * Index into dataLists that the download row reads from. It is kept apart from the position
     * passed to setShareDataDialog.
     */
    private int mActCurrentPos;
    private BottomSheetDialog bottomCollectDialog;
    VideoLookOrderListAdapter lookOrderListAdapter;
    private List<VideoDetailLookOrderListBean> lookOrderListBeans;
    private boolean isClickZan;
    private boolean isClickCollect;
    private boolean isClickYunCollect;
    private boolean isClickLive;
    private boolean isClickYunLive;
    private boolean isClickComment;
    private boolean isClickActivityCollect;
    private boolean isClickCommentZan;
    private boolean isClickFollow;
    private String imgDefinedUrl;
    /**
     * Set to true once the user accepts the write-permission prompt before the system request is
     * made.
     */
    private boolean isPermission;

    @SuppressLint("WrongConstant")
    private void initShareListDialog() {
        bottomShareDialog = new BottomSheetDialog(mContext,R.style.shareList);

        // Any drag snaps the sheet straight back to collapsed, so it cannot be dragged taller or
        // swiped away. It closes only through cancel or an item tap.
        bottomShareDialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomShareDialog.getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        downloadDialog = new DownloadProgressDialog(getActivity(), R.style.CustomDialog);
        viewShareLayout = LayoutInflater.from(mContext).inflate(R.layout.pop_douyin_share, null, false);
        bottomShareDialog.setContentView(viewShareLayout);
        RecyclerView recyclerViewUp = (RecyclerView) viewShareLayout.findViewById(R.id.pop_share_up);
        recyclerViewDown = (RecyclerView) viewShareLayout.findViewById(R.id.pop_share_down);
        TextView pop_share_cancel = (TextView) viewShareLayout.findViewById(R.id.pop_share_cancel);
        RelativeLayout rlCancel = (RelativeLayout) viewShareLayout.findViewById(R.id.rl_cancel);
        // 227 of 255 leaves both rows about 89% opaque, while the cancel row stays fully opaque.
        recyclerViewUp.getBackground().setAlpha(227);
        recyclerViewDown.getBackground().setAlpha(227);
        rlCancel.getBackground().setAlpha(255);
        pop_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomShareDialog.dismiss();
            }
        });
        // The click handler indexes this same list by position, so the adapter and the lookup
        // always agree on which app was tapped.
        List<SharePopBean> upList = PackMangerUtils.getAppInstanll(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        recyclerViewUp.setLayoutManager(layoutManager);
        SharePopWindowAdapter2 adapterUp = new SharePopWindowAdapter2(R.layout.pop_share_item, upList);
        recyclerViewUp.setAdapter(adapterUp);
        adapterUp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops a second tap that lands within the fast-click window, so one tap shares
                // only once.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                bottomShareDialog.dismiss();
                // Twitter must be authorized first. If it is not, this tap only starts OAuth
                // through authListener and nothing is shared yet.
                if (upList.get(position).shareType.equals(SHARE_MEDIA.TWITTER)) {
                    // 需要去手动做授权
                    boolean auth = UMShareAPI.get(mContext).isAuthorize(getActivity(), SHARE_MEDIA.TWITTER);
                    Log.i("TAG", "auth=" + auth);
                    if (auth) {
                        // Reads shareBean as it stands, so setShareDataDialog must have filled it
                        // before the sheet is shown.
                        UMengWxUrlShare(mContext, shareBean.getUrl(), shareBean.getTitle(), shareBean.getIntroduction(), ImageUtil.getHttpImageCompress(shareBean.getImgUrl()), upList.get(position).shareType, getActivity());
                    } else {
                        UMShareAPI.get(BaseApplication.getContext()).doOauthVerify(getActivity(), SHARE_MEDIA.TWITTER, authListener);
                    }
                } else {
                    UMengWxUrlShare(mContext, shareBean.getUrl(), shareBean.getTitle(), shareBean.getIntroduction(), ImageUtil.getHttpImageCompress(shareBean.getImgUrl()), upList.get(position).shareType, getActivity());
                }
            }
        });
        LinearLayoutManager layoutManagerDown = new LinearLayoutManager(mContext);
        layoutManagerDown.setOrientation(LinearLayout.HORIZONTAL);
        recyclerViewDown.setLayoutManager(layoutManagerDown);
    }

    /**
     * @param position
     *            当前视频位置作用于获取数据的下载地址等信息
     * @param postType
     *            表示当前在视频上点击分享的是哪个页面，为了拿到不同接口的数据并展示不同内容（1:频道详情，2:运营管理，3:活动详情，4:抖音直播详情）
     * @param yunYinType
     *            表示当前在运营管理中点击的是哪个模块（1:视频，4:活动，6:直播，7:H5）
     */
    @SuppressLint("WrongConstant")
    private void setShareDataDialog(int position,int postType,int yunYinType){
        // Only fields of the matching branch are written. An unknown postType or yunYinType, or a
        // null detail bean, leaves shareBean with the previous item's values.
        if(postType == 1){//1:频道详情
            //1表示可下载
            if(dataLists.get(position).allowDownload == 1){
                isDownLoad = true;
            }else{
                isDownLoad = false;
            }
            // Built from the videoID field, not from the item at position.
            String url = "https://m.portal.example/video/detail/" + videoID;
            shareBean.setTitle(dataLists.get(position).title);
            shareBean.setIntroduction(dataLists.get(position).title);
            shareBean.setUrl(url);
            shareBean.setImgUrl(dataLists.get(position).thumb);
            //是否允许下载
            shareBean.setAllDownload(isDownLoad);
            String qiniuData = dataLists.get(position).qiniuData;
            // When qiniuData is empty, downloadUrl keeps whatever value it had before. A parsed
            // bean without a resource clears it to "".
            if (!TextUtils.isEmpty(qiniuData) && qiniuData.length() > 0) {
                QiniuData jsonBean = JSON.parseObject(qiniuData, QiniuData.class);
                if (jsonBean.resource != null) {
                    downloadUrl = GlideUtils.getVideoUrl(jsonBean.resource.s720);
                } else {
                    downloadUrl = "";
                }
            }
        }else if(postType == 2){//2:运营管理（视频、活动、H5、直播）
            HomeDouyinTuiJianBean.operationsManagementResponseInfo operationsManagementResponse = dataLists.get(position).operationsManagementResponse;
            if(yunYinType == 1){//1:视频
                VideoBean videoBean = operationsManagementResponse.videoBean;
                if(videoBean != null){
                    String url = "https://m.portal.example/video/detail/" + videoBean.videoId;
                    shareBean.setTitle(videoBean.title);
                    // editStatus 1 carries a plain-text introduction. Otherwise the rich
                    // introduction is used with its HTML tags removed.
                    if(videoBean.editStatus == 1){
                        shareBean.setIntroduction(videoBean.introductionText);
                    }else{
                        //去掉简介里的html代码
                        String introductionReplace = Utils.delHTMLTag(videoBean.introduction);
                        shareBean.setIntroduction(introductionReplace);
                    }
                    shareBean.setUrl(url);
                    shareBean.setImgUrl(videoBean.thumb);
                    //是否允许下载
                    shareBean.setAllDownload(false);
                }
            }else if(yunYinType == 4){//4:活动
                //活动详情bean
                ActivityDetailBean activityDetailBean = operationsManagementResponse.activityDetailBean;
                if(activityDetailBean != null){
                    String imageUrl = GlideUtils.getImageUrl(activityDetailBean.thumb);
                    String activityShareUrl = "https://m.portal.example/ActivityDetail/" + operationsManagementResponse.maId;
                    shareBean.setTitle(activityDetailBean.title);

                    // An empty introduction falls back to the title, so the share text is never
                    // blank.
                    if(TextUtils.isEmpty(activityDetailBean.introduction)){
                        shareBean.setIntroduction(activityDetailBean.title);
                    }else{
                        shareBean.setIntroduction(activityDetailBean.introduction);
                    }
                    shareBean.setUrl(activityShareUrl);
                    shareBean.setImgUrl(imageUrl);
                    //是否允许下载
                    shareBean.setAllDownload(false);
                }
            }else if(yunYinType == 6){//6:直播
                DouyinLiveDetailBean liveDetailBean = operationsManagementResponse.liveDetailBean;
                if(liveDetailBean != null){
                    String imageUrl = GlideUtils.getImageUrl(liveDetailBean.verticalThumb);
                    String liveUrl = "https://m.portal.example/live/liveDetail?id=" + operationsManagementResponse.maId;
                    shareBean.setTitle(liveDetailBean.title);
                    shareBean.setIntroduction(liveDetailBean.intro);
                    shareBean.setUrl(liveUrl);
                    shareBean.setImgUrl(imageUrl);
                    //是否允许下载
                    shareBean.setAllDownload(false);
                }
            }else if(yunYinType ==7){//7:H5
                shareBean.setTitle(operationsManagementResponse.title);
                shareBean.setIntroduction(operationsManagementResponse.title);
                shareBean.setUrl(operationsManagementResponse.link);
                // With no imgDefinedUrl the image from the previous share stays in shareBean.
                if(!TextUtils.isEmpty(imgDefinedUrl)){
                    shareBean.setImgUrl(imgDefinedUrl);
                }
                //是否允许下载
                shareBean.setAllDownload(false);
            }
        }else if(postType == 3){//3:活动详情
            HomeDouyinTuiJianBean.activityResponseInfo activityResponse = dataLists.get(position).activityResponse;
            String imageUrl = GlideUtils.getImageUrl(activityResponse.thumb);
            String activityShareUrl = "https://m.portal.example/ActivityDetail/" + activityResponse.id;

            shareBean.setTitle(activityResponse.title);
            shareBean.setIntroduction(activityResponse.title);
            shareBean.setUrl(activityShareUrl);
            shareBean.setImgUrl(imageUrl);
            //是否允许下载
            shareBean.setAllDownload(false);
        }else if(postType == 4){//4:抖音直播详情
            HomeDouyinTuiJianBean.byteDanceLiveListResponseInfo byteDanceLiveListResponse = dataLists.get(position).byteDanceLiveListResponse;
            String imageUrl = GlideUtils.getImageUrl(byteDanceLiveListResponse.verticalThumb);
            String liveUrl = "https://m.portal.example/live/liveDetail?id=" + byteDanceLiveListResponse.id;
            shareBean.setTitle(byteDanceLiveListResponse.title);
            shareBean.setIntroduction(byteDanceLiveListResponse.title);
            shareBean.setUrl(liveUrl);
            shareBean.setImgUrl(imageUrl);
            //是否允许下载
            shareBean.setAllDownload(false);
        }

        // Rebuilt on every call in a fixed order: report at 0, copy link at 1, save at 2. The
        // click handler below relies on these positions.
        downList.clear();

        SharePopBean report = new SharePopBean();
        report.categoryID = R.mipmap.share_report;
        report.categoryTitle = ResourcesUtils.getString(R.string.share_report);
        report.type = 2;
        downList.add(report);

        SharePopBean link = new SharePopBean();
        link.categoryID = R.mipmap.share_link;
        link.categoryTitle = ResourcesUtils.getString(R.string.share_link);
        link.type = 2;
        downList.add(link);
        SharePopBean save = new SharePopBean();
        // The icon and the clickable flag both follow isAllDownload, so a greyed save row is also
        // the one that only shows a hint.
        if (shareBean.isAllDownload()) {
            save.categoryID = R.mipmap.share_save;
        } else {
            save.categoryID = R.mipmap.share_save_off;
        }
        save.categoryTitle = ResourcesUtils.getString(R.string.share_download);
        save.type = 2;

        save.clickable = shareBean.isAllDownload();
        downList.add(save);

        // A new adapter and listener replace the previous ones each time, so the handler always
        // sees this call's shareBean.
        SharePopWindowAdapter2 adapterDown = new SharePopWindowAdapter2(R.layout.pop_share_item, downList) ;
        recyclerViewDown.setAdapter(adapterDown);
        adapterDown.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                bottomShareDialog.dismiss();
                // The report ID is cut from the end of the share URL. For example,
                // ".../live/liveDetail?id=123" gives 123 after the last '=', and
                // ".../video/detail/456" gives 456 after the last '/'. Long.parseLong throws
                // NumberFormatException when that tail is not a number.
                if (position == 0) {
                    String shareUrl = shareBean.getUrl();
                    if(shareUrl.contains("live/liveDetail?id=")){
                        //要从=号往后截取
                        Long videoID = Long.parseLong(shareUrl.substring(shareUrl.lastIndexOf("=") + 1));
                        BusinessUtils.startVideoReportActivity(mContext, 1, videoID);
                    }else{
                        //要从/号开头往后截取
                        Long videoID = Long.parseLong(shareUrl.substring(shareUrl.lastIndexOf("/") + 1));
                        BusinessUtils.startVideoReportActivity(mContext, 1, videoID);
                    }
                } else if (position == 1) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    // Copies the share URL to the clipboard as plain text.
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", shareBean.getUrl()));
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.copy_board));
                } else if (position == 2) {
                    if (downList.get(position).clickable) {
                        // Here position is the tapped row and shadows the method's parameter. The
                        // video is taken from mActCurrentPos, and its qiniuMarkData is read, not
                        // qiniuData.
                        String qiniuStr = dataLists.get(mActCurrentPos).qiniuMarkData;
                        // Missing or empty mark data, or a bean without a resource, ends in
                        // notifyTransCode instead of a download.
                        if (qiniuStr != null && qiniuStr.length() > 0) {
                            QiniuData qiniuData = JSON.parseObject(qiniuStr, QiniuData.class);
                            if (qiniuData.resource != null) {
                                downloadUrl = GlideUtils.getVideoUrl(qiniuData.resource.s720);
                                // This branch first shows an explanation dialog. "Later" does
                                // nothing. Accepting runs the permission request: a grant starts
                                // downloadVideo, a denial does nothing, and onDismissAsk shows the
                                // rationale dialog.
                                if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    DiglogUtils.showMyAlertDialog(mContext)
                                            .builder()
                                            .setTitle(getString(R.string.open_write_permission))
                                            .setMsg(getString(R.string.open_write_permission_detail))
                                            .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isPermission = true;
                                            AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                            AcpPermission.getInstance(mContext).request(builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpPermissionListener() {
                                                @Override
                                                public void onGranted() {
                                                    downloadVideo();
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions) {
                                                }

                                                @Override
                                                public void onDismissAsk(int requestCode) {
                                                    DiglogUtils.showRationaleDialog(getActivity(), getString(R.string.rationnal_write_text));
                                                }
                                            });
                                        }
                                    }).show();
                                } else {
                                    // Permission branch skipped, so the download starts at once.
                                    downloadVideo();
                                }
                            } else {
                                downloadUrl = "";
                                notifyTransCode();
                            }
                        } else {
                            notifyTransCode();
                        }
                    } else {
                        // Save row disabled for this item: only the hint is shown.
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_allowdown_hint));

                    }
                }
            }
        });
    }

    private void showCollectDialog() {
        // Avoids calling show on a dialog that is already visible.
        if (!bottomCollectDialog.isShowing()) {
            bottomCollectDialog.show();
        }
        if (null != lookOrderListAdapter) {
            // Refreshes rows that may have changed while the dialog was hidden.
            lookOrderListAdapter.notifyDataSetChanged();
        }
        // The list is fetched only while empty. A filled list is reused, and lookOrderListBeans
        // must not be null here.
        if (lookOrderListBeans.size() == 0) {
            getCollectLookOrder();
        }
    }

    private void showSwitchMore() {
        // Item order maps to the callbacks: share to clickOne, definition to clickTwo, report to
        // clickThree. clickFour to clickSeven have no item and do nothing.
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> item1 = new HashMap<>();
        item1.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
        item1.put("icon", R.mipmap.share_w_icon);
        items.add(item1);
        Map<String, Object> item2 = new HashMap<>();
        item2.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
        item2.put("icon", R.mipmap.video_quality_w_icon);
        items.add(item2);
        Map<String, Object> item3 = new HashMap<>();
        item3.put("title", ResourcesUtils.getString(R.string.share_report));
        item3.put("icon", R.mipmap.video_report_w_icon);
        items.add(item3);
        
        CommonTipDialog commonTipPopWindow = new CommonTipDialog(mContext, "TYPE_VIDEOFULL", items, new CommonTipDialog.DialogClick() {
            @Override
            public void clickOne() {
                // Full screen is left before the share sheet is shown over the normal layout.
                exitFullVideoScreen();
                if (bottomShareDialog != null) {
                    bottomShareDialog.show();
                }
            }

            @Override
            public void clickTwo() {
                mDouYinVideo.showSwitchDialog();
            }

            @Override
            public void clickThree() {
                // Reports the videoID field, widened to long.
                BusinessUtils.startVideoReportActivity(mContext, 1, (long) videoID);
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
        // Skips showing the menu once the activity is destroyed.
        if(!getActivity().isDestroyed()){
            commonTipPopWindow.showAtLocation(flVideoContainer, Gravity.RIGHT, 0, 0);
        }
    }
    private ComplexDouyinListVideo mDouYinVideo;
    private void setItemClick() {
        // The listener is stored in the shared BusinessUtils field and also handed to
        // mDouYinVideo, which must be set before this runs.
        BusinessUtils.itemVideoClick = new ComplexDouyinListVideo.ItemClick() {
            @Override
            public void backClick() {
                exitFullVideoScreen();
            }

            @Override
            public void zanClick() {
                // When logged in, the like goes straight to operate(3, 1). Otherwise the isClick
                // flags below are set as listed.
                if (BusinessUtils.checkLogin(mContext)) {
                    operate(3, 1);
                } else {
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

            @Override
            public void collectClick() {
                // When logged in, full screen is left and the collect dialog opens. Otherwise
                // isClickCollect is the only flag left true.
                if (BusinessUtils.checkLogin(mContext)) {
                    exitFullVideoScreen();
                    showCollectDialog();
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

            @Override
            public void shareClick() {
                // Same path as clickOne in the "more" menu: leave full screen, then show the sheet
                // if it exists.
                exitFullVideoScreen();
                if (bottomShareDialog != null) {
                    bottomShareDialog.show();
                }
            }

            @Override
            public void moreClick() {
                showSwitchMore();
            }

        };
        mDouYinVideo.setItemClick(BusinessUtils.itemVideoClick);
    }

}
