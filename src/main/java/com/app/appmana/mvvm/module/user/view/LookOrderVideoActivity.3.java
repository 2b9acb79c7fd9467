package com.app.appmana.mvvm.module.user.view;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoDetailOtherAdapter;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.mvvm.module.user.adapter.LookOrderVideAdapter;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoDetailBean;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoListBean;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.QiniuData;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.SoftKeyBoardListener;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.video.ComplexLookOrderVideo;
import com.app.appmana.view.video.SwitchVideoModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

public class LookOrderVideoActivity extends BaseRxActivity {
    @BindView(R.id.videoPlayer)
    ComplexLookOrderVideo videoPlayer;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_user_img)
    RoundedImageView iv_user_img;
    @BindView(R.id.tv_collect_text_count)
    TextView tv_collect_text_count;
    @BindView(R.id.tv_current_count)
    TextView tv_current_count;
    @BindView(R.id.tv_total_count)
    TextView tv_total_count;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_collect_count)
    TextView tv_collect_count;
    @BindView(R.id.tv_look_count)
    TextView tv_look_count;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    private Long userId;
    private boolean isCollect = false;
    private  int collectCount = 0;
    private String downloadUrl ;
    List<SwitchVideoModel> listVideoData;
    private int videoID;
    LookOrderVideAdapter videAdapter;

    /**
     * Reads the video id and list id from the intent, where a missing extra gives 0, then starts
     * all requests. Each request is asynchronous, so they may complete in any order.
     */
    private void initData() {
        userId = getUser_id();
        videoID = getIntent().getIntExtra("videoId", 0);
        lookOrderID = getIntent().getIntExtra("id", 0);
        getVideoInfo();
        getAboutTopicList();
        getAboutVideoList();
        getCommentList("");
        getCollectLookOrder();
        getVideoCollectCount();
        getLookOrderData();
        getLookOrderVideoList();
    }

    private void setSoftKeyBoardListener() {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Runs on every keyboard hide, so commentDialogChild and commentInputDlg must
                // already be set by then.
                commentDialogChild.dismiss();
                String commetStr = commentInputDlg.getText().toString();
                // Empty input leaves the comment field's existing text in place instead of
                // clearing it.
                if (!TextUtils.isEmpty(commetStr)) {
                    act_video_comment_ed.setText(commetStr);
                }
            }
        });
    }
    private  int lookOrderID;
    public EditText commentInputDlg;
    List<LookOrderVideoListBean.LookOrderVideoListInfo> listDatas;
    VideoLookOrderListAdapter lookOrderListAdapter;
    Dialog commentDialogChild;
    private List<VideoDetailLookOrderListBean> lookOrderListBeans;
    @BindView(R.id.rl_more_zuopin)
    RelativeLayout rl_more_zuopin;
    @BindView(R.id.line_ta_zuo_pin)
    View line_ta_zuo_pin;
    @BindView(R.id.ll_ta_zuo_pin)
    LinearLayout ll_ta_zuo_pin;

    private List<MineVideoList.ListBean> listOtherVideos;
    VideoDetailOtherAdapter otherVideoAdapter;
    @BindView(R.id.act_video_detail_collect_iv)
    ImageView act_video_detail_collect_iv;
    @BindView(R.id.act_video_detail_collect_tv)
    TextView act_video_detail_collect_tv;
    @BindView(R.id.act_video_detail_collect_ivd)
    ImageView mIvCollectImg;

    LookOrderVideoListBean.LookOrderVideoListInfo lookOrderVideoListInfo;
    String lookOrder_id ;
    /**
     * Loads the videos of this list and puts the first entry into the player.
     */
    private void getLookOrderVideoList() {
        RetrofitHelper.getInstance().getApiService().getLookOrderListVideoDetail(String.valueOf(lookOrderID)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<LookOrderVideoListBean>(this, true, new DkListener<LookOrderVideoListBean>() {
                    @Override
                    public void onSuccess(LookOrderVideoListBean listBean, String code, String message) {
                        // Only the "OK" code updates the screen; any other code and any failure
                        // leave it unchanged.
                        if (code.equals("OK")) {
                            List<LookOrderVideoListBean.LookOrderVideoListInfo> listData = listBean.list;
                            // The old items are cleared only when the response carries a list; a
                            // null list keeps whatever was shown before.
                            if (listData != null) {
                                listDatas.clear();
                            }
                            if (listData != null) {
                                listDatas.addAll(listData);
                            }
                            videAdapter.setData(listDatas);
                            // Player setup needs at least one entry; an empty list leaves the
                            // player as it was.
                            if (listDatas.size() > 0) {
                                lookOrderVideoListInfo = listDatas.get(0);
                                String qiniuData = lookOrderVideoListInfo.qiniuData;
                                // qiniuData is JSON text and is parsed only when non-empty.
                                if (!TextUtils.isEmpty(qiniuData) && qiniuData.length() > 0) {
                                    QiniuData qiniuDataBean = JSON.parseObject(qiniuData, QiniuData.class);
                                    // Without a resource the player is not set up and keeps any
                                    // earlier source and cover.
                                    if (qiniuDataBean.resource != null) {
                                        listVideoData = Utils.setVideoResource(mContext, lookOrderVideoListInfo.title, qiniuDataBean.resource);
                                        //增加封面
                                        ImageView imageView = new ImageView(mContext);
                                        // A fresh cover view is built for each load, so the player
                                        // never reuses the previous cover.
                                        imageView.setAdjustViewBounds(true);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        GlideUtils.setImageWithThumb(mContext, GlideUtils.getImageUrl(lookOrderVideoListInfo.thumb), imageView);
                                        videoPlayer.setThumbImageView(imageView);
                                        videoPlayer.setUp(listVideoData, true, lookOrderVideoListInfo.title);
                                    }
                                }
                                // downloadUrl comes from the s720 entry of qiniuMarkData. When
                                // qiniuMarkData is null or empty, downloadUrl keeps its previous
                                // value; when its resource is missing, it becomes an empty string.
                                if (lookOrderVideoListInfo.qiniuMarkData != null && lookOrderVideoListInfo.qiniuMarkData.length() > 0) {
                                    QiniuData qiniuData1 = JSON.parseObject(lookOrderVideoListInfo.qiniuMarkData, QiniuData.class);
                                    if (qiniuData1.resource != null) {
                                        downloadUrl = GlideUtils.getVideoUrl(qiniuData1.resource.s720);
                                    } else {
                                        downloadUrl = "";
                                    }
                                }
                            }
                            if (listDatas.size() > 0) {
                                // Sets the adapter state to position 0, matching the entry just
                                // loaded into the player.
                                videAdapter.changeState(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(LookOrderVideoListBean listBeans, String code, String message) {

                    }
                }));
    }

    /**
     * Fills the header with the list's title, owner, counts and collect state. It is called again
     * after collecting, so everything here must be safe to repeat.
     */
    private void getLookOrderData() {
        RetrofitHelper.getInstance().getApiService().getLookOrderDetail(String.valueOf(lookOrderID)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<LookOrderVideoDetailBean>(this, false, new DkListener<LookOrderVideoDetailBean>() {
                    @Override
                    public void onSuccess(LookOrderVideoDetailBean videoDetailBean, String code, String message) {
                        if (code.equals("OK")) {
                            String name = videoDetailBean.name;
                            String nickName = videoDetailBean.nickName;
                            int videoCount = videoDetailBean.videoCount;
                            String userAvatar = videoDetailBean.userAvatar;
                            int viewCount = videoDetailBean.viewCount;
                            // These locals shadow the collectCount and isCollect fields, which
                            // this method leaves unchanged.
                            int collectCount = videoDetailBean.collectCount;
                            Boolean isCollect = videoDetailBean.isCollect;
                            lookOrder_id = videoDetailBean.id;
                            tv_title.setText(name);
                            tv_total_count.setText("" + videoCount);
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.profile_default_img)
                                    .fallback(R.mipmap.profile_default_img)
                                    .error(R.mipmap.profile_default_img);
                            Glide.with(mContext).load(GlideUtils.getImageUrl(userAvatar))
                                    .apply(options).into(iv_user_img);
                            tv_user_name.setText(nickName);
                            double doubleViewCount = Double.valueOf(viewCount);

                            // Counts above 10000 are shown in units of 10000 with one decimal and
                            // the wan_text suffix, e.g. 15000 gives "1.5". A count of exactly
                            // 10000 is shown in full.
                            if (doubleViewCount > 10000) {
                                String count = String.format("%.1f", doubleViewCount / 10000);
                                tv_look_count.setText(count+mContext.getString(R.string.wan_text));
                            } else {
                                tv_look_count.setText(viewCount + "");
                            }
                            tv_collect_count.setText(collectCount + "");
                            // The current position is written only for an empty list; otherwise
                            // this method leaves it as it was.
                            if (videoCount == 0) {
                                tv_current_count.setText("0");
                            }
                            if (isCollect) {
                                iv_collect.setImageResource(R.mipmap.img_user_collect_save_select);
                            } else {
                                iv_collect.setImageResource(R.mipmap.img_user_collect_save);
                            }

                            // These listeners capture this response's bean and are replaced on
                            // each reload, so a click always uses the latest data.
                            iv_user_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BusinessUtils.startUserInfo(mContext, videoDetailBean.userId);
                                }
                            });

                            tv_user_name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BusinessUtils.startUserInfo(mContext, videoDetailBean.userId);
                                }
                            });

                            iv_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String shareImg = videoDetailBean.thumb;
                                    // The share link is built from the id in this response, not
                                    // from lookOrderID.
                                    String shareUrl = "https://m.videosite.example/playlist/" + videoDetailBean.id;
                                    shareLookOrder(shareUrl,name,nickName,shareImg);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(LookOrderVideoDetailBean listBeans, String code, String message) {

                    }
                }));
    }
    /**
     * Requests the first page, up to 10 items with order "0", of the uploader's videos. userId is
     * sent only when present.
     */
    private void getTaVideo(VideoBean videoBean){
        Map<String, String> map = new HashMap<>();
        if(videoBean.userId != null){
            map.put("userId", String.valueOf(videoBean.userId));

        }
        map.put("order","0");
        map.put("pageIndex", String.valueOf(1));
        map.put("pageSize", "10");
        getApiService().videoDetailList(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<MineVideoList>(mContext,
                false, new DkListener<MineVideoList>() {
            @Override
            public void onSuccess(MineVideoList videoList, String code, String message) {
                if(videoList != null && videoList.list != null){
                    // With a totalRecord of 1 the section is hidden, but the returned list is
                    // still copied into the adapter below.
                    if(videoList.totalRecord == 1){
                        line_ta_zuo_pin.setVisibility(View.GONE);
                        ll_ta_zuo_pin.setVisibility(View.GONE);
                    }else{
                        line_ta_zuo_pin.setVisibility(View.VISIBLE);
                        ll_ta_zuo_pin.setVisibility(View.VISIBLE);
                        //过滤掉当前视频
                        for(int i =0; i<videoList.list.size(); i++){
                            // Entries whose videoId equals the current video's are dropped so the
                            // list shows only the uploader's other videos.
                            if(videoList.list.get(i).videoId.equals(videoBean.videoId)){
                                videoList.list.remove(i);
                            }
                        }
                    }
                    listOtherVideos.clear();
                    listOtherVideos.addAll(videoList.list);
                    // The adapter gets the server's totalRecord, not the size of the filtered
                    // list, so the two can differ by the removed entry.
                    otherVideoAdapter.setTotalRecord(videoList.totalRecord);
                    otherVideoAdapter.notifyDataSetChanged();
                }else{
                    line_ta_zuo_pin.setVisibility(View.GONE);
                    ll_ta_zuo_pin.setVisibility(View.GONE);
                }
                // The click listener is set on every successful response, whichever branch ran
                // above.
                rl_more_zuopin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到others用户信息页面
                        Intent intent = new Intent();
                        intent.putExtra("userId", videoBean.userId);
                        intent.putExtra("change_tab", "1");
                        intent.setClass(mContext,UserInfoActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(MineVideoList listBeans, String code, String message) {

            }
        }));
    }

    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    /**
     * Fetches the collect state and count for videoID. Both branches update the detail views and
     * the header views together so they stay in step.
     */
    private void getVideoCollectCount() {
      Map map= new HashMap();
        map.put("videoId",""+videoID);
        getApiService().getVideoCollectCount(map).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber<VideoCollectOrderCountBean>(mContext, false, new DkListener<VideoCollectOrderCountBean>() {
            @Override
            public void onSuccess(VideoCollectOrderCountBean countBean, String code, String message) {
                if(code.equals("OK")){
                    boolean isCollect = countBean.isCollect;
                    Integer collectCount = countBean.collectCount;

                    if (isCollect) {
                        act_video_detail_collect_iv.setImageResource(R.mipmap.video_detail_collect_select);
                        act_video_detail_collect_tv.setTextColor(Color.parseColor("#3664ED"));
                        // The "counted" string is used for the collected state and the "count"
                        // string otherwise; each takes collectCount as its format argument.
                        act_video_detail_collect_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_counted), collectCount));
                        mIvCollectImg.setImageResource(R.mipmap.video_detail_collect_select);
                        tv_collect_text_count.setTextColor(Color.parseColor("#3664ED"));
                        tv_collect_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_counted), collectCount));
                    } else {
                        act_video_detail_collect_tv.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_count), collectCount));
                        act_video_detail_collect_tv.setTextColor(Color.parseColor("#999999"));
                        act_video_detail_collect_iv.setImageResource(R.mipmap.video_detail_collect);
                        tv_collect_text_count.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_collect_count), collectCount));
                        tv_collect_text_count.setTextColor(Color.parseColor("#999999"));

                        mIvCollectImg.setImageResource(R.mipmap.video_detail_collect);
                    }
                }else{
                    // A non-OK code and a request failure both show the server message.
                    ToastUtils.showToast(message);
                }
            }

            @Override
            public void onFailure(VideoCollectOrderCountBean listBean, String code, String message) {
                ToastUtils.showToast(message);
            }
        }));
    }

    /**
     * Loads the lists that contain this video. On "OK" the held list is cleared first, so a null
     * response leaves it empty.
     */
    private void getCollectLookOrder() {
        RetrofitHelper.getInstance().getApiService().getVideoLookOrderList(String.valueOf(videoID)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<VideoDetailLookOrderListBean>>(this, false, new DkListener<List<VideoDetailLookOrderListBean>>() {
                    @Override
                    public void onSuccess(List<VideoDetailLookOrderListBean> listBeans, String code, String message) {
                        if (code.equals("OK")) {
                            lookOrderListBeans.clear();
                            if(listBeans != null){
                                lookOrderListBeans.addAll(listBeans);
                            }
                            // The adapter may not exist yet when the response arrives; the data is
                            // still kept for when it is created.
                            if(lookOrderListAdapter != null){
                                lookOrderListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<VideoDetailLookOrderListBean> listBeans, String code, String message) {

                    }
                }));
    }
    /**
     * Toggles collection of this list on the server; failures only show the message.
     */
    private void collectLookOrder() {
        RetrofitHelper.getInstance().getApiService().collectlookOrder(String.valueOf(lookOrderID)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<ResponseBody>(this, true, new DkListener<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody listBeans, String code, String message) {
                        if (code.equals("OK")) {
                            ToastUtils.showToast(message);
                            // Reloads the header from the server so the collect icon and counts
                            // reflect the new state instead of being toggled locally.
                            getLookOrderData();
                        }

                    }

                    @Override
                    public void onFailure(ResponseBody listBeans, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

}
