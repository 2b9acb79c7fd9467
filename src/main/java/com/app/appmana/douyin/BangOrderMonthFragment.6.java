package com.app.appmana.douyin;
import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.SharePopBean;
import com.app.appmana.ui.widget.popwindow.SharePopWindowAdapter2;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.FastClickUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.CommonTipDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

/**
 * Full-screen vertical pager of ranked videos; like, follow, collect, share and download act on
 * the item at mActCurrentPos.
 */
public class BangOrderMonthFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {

    @BindView(R.id.view_pager2)
    ViewPager2 viewpager2;

    private List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> videoList;
    /**
     * Ids of every collect folder ever marked as collected; it only grows, never holds duplicates,
     * and is sent whole by collectMoreLookOder.
     */
    private List<String> orderLookIds;
    private BottomSheetDialog bottomCollectDialog, bottomShareDialog;
    /**
     * View holder of the current page; responses write follow and like state straight into it, so
     * it must match mActCurrentPos when they arrive.
     */
    BangOrderChildPagerAdapter.ViewHolder totalViewHolder;
    /**
     * Filled once per load by getCollectLookOrder; it is appended to, not replaced, so an empty
     * list is the only trigger for a reload.
     */
    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;
    private List<String> saveIds;
    private List<String> chooseIds;
    private int mActCurrentPos;
    private boolean isAlreadyCollectLoad;
    private int videoID;
    /**
     * Ids collected in the last loaded folder list, rebuilt from scratch on each load.
     */
    private List<String> currentIds;
    VideoLookOrderListAdapter lookOrderListAdapter;
    private ComplexDouyinListVideo mDouYinVideo;
    private Boolean isLike, isCollect;
    private boolean isLook;
    private boolean isClickZan, isClickCollect, isClickYunCollect, isClickActivityCollect, isClickLive,
            isClickYunLive, isClickComment, isClickCommentZan, isClickFollow;

    /**
     * Fetches follow, like and collect state for the video id passed as url, then syncs videoList,
     * the current page's views and the player.
     */
    private void getGuanZhuZanCollect(String url){
        RetrofitHelper.getInstance().getApiService().getGanzhuZanCollect(url)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<HomeGuanZhuZanCollBean>(getActivity(), false, new DkListener<HomeGuanZhuZanCollBean>() {
                    @Override
                    public void onSuccess(HomeGuanZhuZanCollBean jianBean, String status, String message) {
                        // Any status other than "OK" only shows the server message; no state is
                        // changed.
                        if (status.equals("OK")){
                            isCollect = jianBean.isCollect;
                            Boolean follow = jianBean.isFollow;
                            isLike = jianBean.isLike;
                            // A missing follow value counts as not followed, so the follow button
                            // stays visible.
                            if (follow != null && follow){
                                videoList.get(mActCurrentPos).isFollow = true;
                                totalViewHolder.btn_guanzhu.setVisibility(View.GONE);
                            }else {
                                videoList.get(mActCurrentPos).isFollow = false;
                                totalViewHolder.btn_guanzhu.setVisibility(View.VISIBLE);
                            }

                            if (isLike != null && isLike){
                                videoList.get(mActCurrentPos).isZan = true;
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_douyin_select);
                            }else {
                                videoList.get(mActCurrentPos).isZan = false;
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                            }
                            // The like flag is stored before refreshZan is called, so the player
                            // sees the same value as videoList.
                            SharedPreferencesUtil.getInstance().putBoolean("zan_state",videoList.get(mActCurrentPos).isZan);
                            if (mDouYinVideo!=null) {
                                mDouYinVideo.refreshZan();
                            }

                            // Replays a like tapped while logged out, once; the flag is cleared
                            // before operate so a later refresh does not repeat it.
                            if (isClickZan){
                                isClickZan = false;
                                operate(3,1);
                            }
                        }else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(HomeGuanZhuZanCollBean jianBean, String status, String message) {

                    }
                }));
    }

    /**
     * Returns at once when not logged in; on success the state is fetched again so the follow
     * button hides.
     */
    public void followUser(Long uid,int videoId) {
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        RetrofitHelper.getInstance().getApiService()
                .followUser(String.valueOf(uid))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(mContext, true,
                        new DkListener<BaseDataBean>() {
                            @Override
                            public void onSuccess(BaseDataBean baseDataBean, String code, String msg) {
                                ToastUtils.showToast(ResourcesUtils.getString(R.string.follow_success));
                                getGuanZhuZanCollect(videoId+"");
                            }

                            @Override
                            public void onFailure(BaseDataBean baseDataBean, String code, String msg) {
                                // An expired session sends the user to login; other failures are
                                // silent.
                                if (code.equals("Unauthorized")) {
                                    BusinessUtils.startLoginActivity(mContext);
                                }
                            }
                        }));

    }

    /**
     * Reports a view of videoID; the response is ignored either way.
     */
    private void getViewCount() {
        RetrofitHelper.getInstance().getApiService().getVideoViewCount(String.valueOf(videoID))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(mContext, false, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String status, String message) {

                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String status, String message) {

                    }
                }));
    }

    /**
     * Loads the collect folders for videoID and records which of them already hold it.
     */
    private void getCollectLookOrder() {
        RetrofitHelper.getInstance().getApiService().getVideoLookOrderList(String.valueOf(videoID))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<VideoDetailLookOrderListBean>>(mContext, false,
                        new DkListener<List<VideoDetailLookOrderListBean>>() {
                            @Override
                            public void onSuccess(List<VideoDetailLookOrderListBean> bean, String status, String message) {
                                if (status.equals("OK")) {
                                    // Marks the list as loaded only on "OK"; a null body leaves
                                    // the list as it was.
                                    isAlreadyCollectLoad = true;
                                    if (bean != null) {
                                        lookOrderlistBeans.addAll(bean);
                                    }
                                    lookOrderListAdapter.notifyDataSetChanged();
                                }
                                // Runs whatever the status. Example: folders 5 (collected), 7
                                // (not), 9 (collected) give currentIds ["5", "9"] and add "5" and
                                // "9" to orderLookIds if absent.
                                currentIds.clear();
                                for (int i = 0; i < lookOrderlistBeans.size(); i++) {
                                    if (lookOrderlistBeans.get(i).isCollect) {
                                        if (!orderLookIds.contains(lookOrderlistBeans.get(i).id + "")) {
                                            orderLookIds.add(lookOrderlistBeans.get(i).id + "");
                                        }
                                        currentIds.add(lookOrderlistBeans.get(i).id + "");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(List<VideoDetailLookOrderListBean> bean, String status, String message) {
                                ToastUtils.showToast(message);
                                cloudProgressDialog.dismiss();
                            }
                        }));
    }

    // 下载模块
    List<SharePopBean> downList;
    ShareBean shareBean;
    private boolean isDownLoad, isPermission;
    private String downloadUrl;
    private RecyclerView recyclerViewDown;

    /**
     * Builds the share sheet for the item at ponstion, which must be a valid index when videoList
     * is not empty.
     */
    private void setShareDataDialog(int ponstion, int activityId, int activity_type) {
        // With an empty list isDownLoad keeps its previous value.
        if (videoList.size() > 0) {
            if (videoList.get(ponstion).allowDownload == 1) {
                isDownLoad = true;
            } else {
                isDownLoad = false;
            }
        }

        if (videoList.size() > 0) {
            // The video id must stay the last path segment; the report item parses it back out.
            String url = "https://m.videoshare.example/video/detail/" + videoID;
            shareBean.setTitle(videoList.get(ponstion).title);
            shareBean.setIntroduction(videoList.get(ponstion).title);

            shareBean.setUrl(url);
            shareBean.setImgUrl(videoList.get(ponstion).thumb);
            shareBean.setAllDownload(isDownLoad);

            String qiniuData = videoList.get(ponstion).qiniuData;
            //处理下载地址相关
            if (!TextUtils.isEmpty(qiniuData) && qiniuData.length() > 0) {
                QiniuData qiniuNetData = JSON.parseObject(qiniuData, QiniuData.class);
                if (qiniuNetData.resource != null) {
                    downloadUrl = GlideUtils.getVideoUrl(qiniuNetData.resource.s720);
                } else {
                    downloadUrl = "";
                }
            }
        }

        // Item order is fixed: 0 report, 1 copy link, 2 download; the click handler matches on
        // these positions.
        downList.clear();

        SharePopBean report = new SharePopBean();
        report.categoryID = R.mipmap.share_report;
        report.categoryTitle = ResourcesUtils.getString(R.string.share_report);
        report.type = 2;
        downList.add(report);

        SharePopBean copyLink = new SharePopBean();
        copyLink.categoryID = R.mipmap.share_link;
        copyLink.categoryTitle = ResourcesUtils.getString(R.string.share_link);
        copyLink.type = 2;
        downList.add(copyLink);

        SharePopBean shareDown = new SharePopBean();
        if (shareBean.isAllDownload()) {
            shareDown.categoryID = R.mipmap.share_save;
        } else {
            shareDown.categoryID = R.mipmap.share_save_off;
        }
        shareDown.categoryTitle = ResourcesUtils.getString(R.string.share_download);
        shareDown.type = 2;
        // Download stays in the list when not allowed, but is shown with the off icon and only
        // shows a hint when tapped.
        shareDown.clickable = shareBean.isAllDownload();
        downList.add(shareDown);

        SharePopWindowAdapter2 singleAdapter = new SharePopWindowAdapter2(R.layout.pop_share_item, downList);
        recyclerViewDown.setAdapter(singleAdapter);
        singleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Rapid repeat taps are ignored; the sheet closes before any action runs.
                if (FastClickUtils.isFastClick()) return;
                bottomShareDialog.dismiss();
                if (pos == 0) {
                    String url = shareBean.getUrl();
                    // Example: a share URL ending in "/123" reports video 123.
                    Long videoId = Long.parseLong(url.substring(url.lastIndexOf("/") + 1));
                    BusinessUtils.startVideoReportActivity(mContext, 1, videoId);
                } else if (pos == 1) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    String shareUrl = shareBean.getUrl();
                    ClipData clip = ClipData.newPlainText("Label", shareUrl);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showToast(ResourcesUtils.getString(R.string.copy_board));
                } else if (pos == 2) {
                    // 下载
                    if (downList.get(pos).clickable) {
                        // Download uses the mark data of the item at mActCurrentPos and replaces
                        // the downloadUrl set while building the sheet.
                        String qiniuMarkData = videoList.get(mActCurrentPos).qiniuMarkData;
                        if (qiniuMarkData != null && qiniuMarkData.length() > 0) {
                            QiniuData qiniuMarkNetData = JSON.parseObject(qiniuMarkData, QiniuData.class);
                            if (qiniuMarkNetData.resource != null) {
                                downloadUrl = GlideUtils.getVideoUrl(qiniuMarkNetData.resource.s720);
                                if (!Utils.lacksPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    // Explains the storage permission before asking; "later" does
                                    // nothing.
                                    DiglogUtils.showMyAlertDialog(mContext).builder()
                                            .setTitle(getString(R.string.open_write_permission))
                                            .setMsg(getString(R.string.open_write_permission_detail))
                                            .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }).setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The download starts only when the permission is
                                            // granted; denial is silent, and a dismissed request
                                            // shows the rationale dialog.
                                            isPermission = true;
                                            AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                                            AcpPermission.getInstance(mContext).request(
                                                    builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                                                    new AcpPermissionListener() {
                                                        @Override
                                                        public void onGranted() {
                                                            downloadVideo();
                                                        }

                                                        @Override
                                                        public void onDenied(List<String> permissions) {
                                                        }

                                                        @Override
                                                        public void onDismissAsk(int requestCode) {
                                                            DiglogUtils.showRationaleDialog(getActivity(),
                                                                    getString(R.string.rationnal_write_text));
                                                        }
                                                    });
                                        }
                                    }).show();
                                } else {
                                    downloadVideo();
                                }
                            } else {
                                // No resource or no mark data means the file is not ready for
                                // download, so the user is notified instead.
                                downloadUrl = "";
                                notifyTransCode();
                            }
                        } else {
                            notifyTransCode();
                        }
                    } else {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.act_video_allowdown_hint));
                    }
                }
            }
        });
    }

    /**
     * Menu for the full-screen player; list order maps to clickOne (share), clickTwo (quality),
     * clickThree (report).
     */
    private void showSwitchMore() {
        List<Map<String, Object>> dataList = new ArrayList<>();
        Map<String, Object> map_share = new HashMap<>();
        map_share.put("title", ResourcesUtils.getString(R.string.act_video_comment_share));
        map_share.put("icon", R.mipmap.share_w_icon);
        dataList.add(map_share);

        Map<String, Object> map_quality = new HashMap<>();
        map_quality.put("title", ResourcesUtils.getString(R.string.act_video_comment_definition));
        map_quality.put("icon", R.mipmap.video_quality_w_icon);
        dataList.add(map_quality);

        Map<String, Object> map_report = new HashMap<>();
        map_report.put("title", ResourcesUtils.getString(R.string.share_report));
        map_report.put("icon", R.mipmap.video_report_w_icon);
        dataList.add(map_report);

        CommonTipDialog tipsDialog = new CommonTipDialog(mContext, "TYPE_VIDEOFULL", dataList, new CommonTipDialog.DialogClick() {
            @Override
            public void clickOne() {
                exitFullVideoScreen();
                if (bottomShareDialog != null) {
                    bottomShareDialog.show();
                }
            }

            @Override
            public void clickTwo() {
                showSwitchDialog();
            }


            @Override
            public void clickThree() {
                BusinessUtils.startVideoReportActivity(mContext, 1, (long) videoID);
            }

            // Only three entries exist, so the remaining callbacks never fire.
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
        // Skips the popup once the activity is destroyed; getActivity() must still be attached
        // here.
        if (!getActivity().isDestroyed()) {
            tipsDialog.showAtLocation(viewpager2, Gravity.RIGHT, 0, 0);
        }

    }


    /**
     * The callbacks are also kept in the static BusinessUtils.itemVideoClick; mDouYinVideo must be
     * set before this runs.
     */
    private void setItemClick() {
        BusinessUtils.itemVideoClick = new ComplexDouyinListVideo.ItemClick() {
            @Override
            public void backClick() {
                exitFullVideoScreen();
            }

            @Override
            public void zanClick() {
                // When logged out, the tap is recorded in the isClick flags so it can be replayed
                // after login instead of acting now.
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
                if (BusinessUtils.checkLogin(mContext)) {
                    // Full screen is left first so the bottom sheet shows over the normal layout.
                    exitFullVideoScreen();
                    showCollectDiglog();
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

    /**
     * The dialog opens at once; folders are fetched only while the list is empty, so they load
     * once per list.
     */
    private void showCollectDiglog(){
        if (!bottomCollectDialog.isShowing()) {
            bottomCollectDialog.show();
        }
        if (lookOrderListAdapter != null) {
            lookOrderListAdapter.notifyDataSetChanged();
        }
        if (lookOrderlistBeans.size() == 0) {
            getCollectLookOrder();
        }
    }

    /**
     * Saves videoID into every folder in orderLookIds with a single request.
     */
    private void collectMoreLookOder() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("favoritesIds", orderLookIds);
        jsonObject.put("videoId", videoID);
        // 收藏到多个收藏夹
        RetrofitHelper.getInstance().getApiService().collectMorelookOrder(Utils.convertToRequestJsonBody(jsonObject.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new rx.Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both outcomes dismiss the progress dialog and reset the selection state,
                        // so a failed save does not leave stale choices.
                        cloudProgressDialog.dismiss();
                        chooseIds.clear();
                        saveIds.clear();
                        isLook = false;
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody bean) {
                        cloudProgressDialog.dismiss();
                        chooseIds.clear();
                        saveIds.clear();
                        isLook = false;
                        // The collect count is refreshed only after a successful save; exceptions
                        // here are printed and otherwise ignored.
                        try {
                            if (lookOrderListAdapter != null){
                                lookOrderListAdapter.notifyDataSetChanged();
                            }
                            getVideoCollectCount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


}
