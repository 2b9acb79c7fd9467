package com.app.appmana.mvvm.module.video;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.adapter.VideoDetailOtherAdapter;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.base.BaseRxActivity;
import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.bean.ScreenAdvertBean;
import com.app.appmana.bean.ScreenAdvertImgBean;
import com.app.appmana.bean.UserLiveBean;
import com.app.appmana.mvvm.module.message.bean.MessageBean;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.mvvm.module.user.bean.FocusTopicBean;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.app.appmana.mvvm.module.video.adapter.AboutTopicAdapter;
import com.app.appmana.mvvm.module.video.adapter.RecommendVideoAdapter;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.RecommendVideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function7;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video detail screen. It loads topics, recommended videos, comments, an advert or live entry, the
 * look-order list, the collect state, and other videos by the same user.
 */
public class VideoDetailActivity extends BaseRxActivity {

    @BindView(R.id.act_video_nested_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_run_text)
    TextView tv_run_text;
    @BindView(R.id.rl_run_yun)
    RelativeLayout rl_run_yun;
    @BindView(R.id.rl_live)
    RelativeLayout rl_live;
    @BindView(R.id.tvGoPingLun)
    TextView tvGoPingLun;
    @BindView(R.id.rlNoCommet)
    RelativeLayout rlNoCommet;
    @BindView(R.id.act_video_topic_ll)
    LinearLayout act_video_topic_ll;
    @BindView(R.id.act_video_video_ll)
    LinearLayout act_video_video_ll;
    @BindView(R.id.tvAdvert_tag)
    TextView tvAdvert_tag;

    private boolean isCollect = false;
    private List<HotVideoItemBean> videoItemBeans;
    private List<FocusTopicBean.ListBean> topicBeans;
    private RecommendVideoAdapter videoAdapter;
    private AboutTopicAdapter topicAdapter;
    VideoCommentAdapter commentAdapter;
    private int videoID;
    private Long userId;
    private int collectCount = 0;
    @BindView(R.id.act_video_comment_cxl)
    RecyclerView comment_cxl;
    @BindView(R.id.act_video_comment_ed)
    TextView act_video_comment_ed;
    private List<CommentBean.CommentListBean> commentListBeans;
    private List<CommentBean.CommentListBean> commentsBeans;
    Dialog commentDialogChild;
    @BindView(R.id.act_video_detail_collect_iv)
    ImageView act_video_detail_collect_iv;
    @BindView(R.id.act_video_detail_collect_ivd)
    ImageView mIvCollectImg;
    @BindView(R.id.tv_collect_text_count)
    TextView tv_collect_text_count;
    @BindView(R.id.act_video_detail_collect_tv)
    TextView act_video_detail_collect_tv;
    @BindView(R.id.act_user_live_img)
    RoundedImageView mLiveIcon;
    @BindView(R.id.tv_live_text)
    TextView tv_live_text;

    VideoLookOrderListAdapter lookOrderListAdapter;
    private List<VideoDetailLookOrderListBean> lookOrderlistBeans;

    private List<MineVideoList.ListBean> listOtherVideos;
    @BindView(R.id.rl_more_zuopin)
    RelativeLayout rl_more_zuopin;
    @BindView(R.id.ll_ta_zuo_pin)
    LinearLayout ll_ta_zuo_pin;
    @BindView(R.id.line_ta_zuo_pin)
    View line_ta_zuo_pin;
    VideoDetailOtherAdapter otherVideoAdapter;

    /**
     * Fires seven requests for the current videoID and fills every section in one pass once all of
     * them have answered. Topic and recommended lists ask for the first page of 10.
     */
    private void getTotalList() {
        HashMap<String, String> topicQueryMap = new HashMap<>();
        topicQueryMap.put("videoId", String.valueOf(videoID));
        topicQueryMap.put("pageIndex", String.valueOf(1));
        topicQueryMap.put("pageSize", "10");
        // Each request subscribes on its own new thread, so the seven calls run at the same time,
        // and zip just waits for the slowest.
        Observable<BaseResponseBean<FocusTopicBean>> ioAboutTopicList = RetrofitHelper2.getInstance().getApiService().ioGetAboutTopicList(topicQueryMap).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        HashMap<String, String> videoQueryMap = new HashMap<>();
        videoQueryMap.put("videoId", String.valueOf(videoID));
        videoQueryMap.put("pageIndex", String.valueOf(1));
        videoQueryMap.put("pageSize", "10");
        Observable<BaseResponseBean<RecommendVideoBean>> ioAboutVideoList = RetrofitHelper2.getInstance().getApiService().ioGetAboutVideoList(videoQueryMap).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        HashMap<String, String> commentMap = new HashMap<>();
        commentMap.put("videoId", String.valueOf(videoID));
        commentMap.put("pageIndex", String.valueOf(1));
        // A page size of 10000 loads all comments in one page.
        commentMap.put("pageSize", "10000");
        Observable<BaseResponseBean<CommentBean>> ioGetAllCommentList = RetrofitHelper2.getInstance().getApiService().ioGetCommentList(commentMap).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        Observable<BaseResponseBean<List<ScreenAdvertBean>>> listBaseResponseBeanObs = RetrofitHelper2.getInstance().getApiService().ioGetVideoAdvert("8").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        Observable<BaseResponseBean<UserLiveBean>> userLiveInfo = RetrofitHelper2.getInstance().getApiService().ioGetVideoLiveInfo(videoID + "").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        Observable<BaseResponseBean<List<VideoDetailLookOrderListBean>>> videoLookOrderList = RetrofitHelper2.getInstance().getApiService().ioGetVideoLookOrderList(videoID + "").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        ArrayMap<String, String> collectParamsObs = new ArrayMap<>();
        collectParamsObs.put("videoId", videoID + "");
        Observable<BaseResponseBean<VideoCollectOrderCountBean>> videoCollectCount = RetrofitHelper2.getInstance().getApiService().ioGetVideoCollectCount(collectParamsObs).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        // zip emits only after all seven responses have arrived, and only once. An error from any
        // of them goes to the empty error handler, so none of the sections below get filled.
        Observable.zip(ioAboutTopicList, ioAboutVideoList, ioGetAllCommentList, listBaseResponseBeanObs,
                userLiveInfo, videoLookOrderList, videoCollectCount, new Function7<BaseResponseBean<FocusTopicBean>,
                        BaseResponseBean<RecommendVideoBean>,
                        BaseResponseBean<CommentBean>,
                        BaseResponseBean<List<ScreenAdvertBean>>,
                        BaseResponseBean<UserLiveBean>,
                        BaseResponseBean<List<VideoDetailLookOrderListBean>>,
                        BaseResponseBean<VideoCollectOrderCountBean>,
                        List<MessageBean>>() {
            @Override
            public List<MessageBean> apply(BaseResponseBean<FocusTopicBean> focusTopicBean,
                                           BaseResponseBean<RecommendVideoBean> recommendVideoBean,
                                           BaseResponseBean<CommentBean> commentBean,
                                           BaseResponseBean<List<ScreenAdvertBean>> listAdvertBean,
                                           BaseResponseBean<UserLiveBean> userLiveBean,
                                           BaseResponseBean<List<VideoDetailLookOrderListBean>> listLookOrderBean,
                                           BaseResponseBean<VideoCollectOrderCountBean> videoCollectBean) throws Exception {

                //...专题请求和赋值
                if (null != focusTopicBean.data.list && focusTopicBean.data.list.size() > 0) {
                    topicBeans.addAll(focusTopicBean.data.list);
                    topicAdapter.notifyDataSetChanged();
                } else {
                    // With no topics, the whole topic block is hidden rather than left empty.
                    act_video_topic_ll.setVisibility(View.GONE);
                }
                //...推荐视频列表赋值
                if (null != recommendVideoBean.data.list && recommendVideoBean.data.list.size() > 0) {
                    videoItemBeans.addAll(recommendVideoBean.data.list);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    act_video_video_ll.setVisibility(View.GONE);
                }
                //...评论列表请求和赋值
                if (null != commentBean.data.list && commentBean.data.list.size() > 0) {
                    // Both comment lists are cleared before refilling, so a reload does not
                    // duplicate comments. The topic and recommended lists above are appended
                    // without clearing.
                    commentsBeans.clear();
                    commentsBeans.addAll(commentBean.data.list);
                    rlNoCommet.setVisibility(View.GONE);
                    comment_cxl.setVisibility(View.VISIBLE);
                    commentListBeans.clear();
                    commentListBeans.addAll(commentBean.data.list);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    rlNoCommet.setVisibility(View.VISIBLE);
                    comment_cxl.setVisibility(View.GONE);
                    // The listener is set only when there are no comments. It scrolls to the
                    // bottom first, and only a logged-in user gets the focused input and the
                    // comment dialog.
                    tvGoPingLun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                            if (BusinessUtils.checkLogin(mContext)) {
                                act_video_comment_ed.setFocusable(true);
                                act_video_comment_ed.setFocusableInTouchMode(true);
                                act_video_comment_ed.requestFocus();
                                commentDialogChild.show();
                            }
                        }
                    });
                }
                /**
                 * ----------------广告----------------
                 */
                if (null != listAdvertBean.data && listAdvertBean.data.size() > 0) {
                    String image = listAdvertBean.data.get(0).image;
                    String title = listAdvertBean.data.get(0).title;
                    int type = listAdvertBean.data.get(0).type;
                    Gson goss = new Gson();
                    // The advert image field holds a JSON array in a string. Only the first advert
                    // and its first image key are used.
                    List<ScreenAdvertImgBean> list = goss.fromJson(image, new TypeToken<List<ScreenAdvertImgBean>>() {
                    }.getType());
                    String key = list.get(0).key;
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.profile_default_img)
                            .fallback(R.mipmap.profile_default_img)
                            .error(R.mipmap.profile_default_img);
                    Glide.with(mContext).load(GlideUtils.getImageUrl(key))
                            .apply(options).into(iv_icon);
                    tv_run_text.setText(title);
                    // The tag is only ever made visible here. Other types leave it as it is.
                    if (type == 2) {
                        tvAdvert_tag.setVisibility(View.VISIBLE);
                    }

                    rl_run_yun.setVisibility(View.VISIBLE);
                    rl_run_yun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The advert fields are read from the response when the click happens,
                            // and the click is reported before jumping.
                            String advertSort = listAdvertBean.data.get(0).sort;
                            String advertLocationId = listAdvertBean.data.get(0).locationId;
                            String advertId = listAdvertBean.data.get(0).id;
                            advertImg(advertLocationId, advertSort, advertId);
                            int maType = listAdvertBean.data.get(0).maType;
                            String maId = listAdvertBean.data.get(0).maId;
                            String title = listAdvertBean.data.get(0).title;
                            String link = listAdvertBean.data.get(0).link;
                            Utils.advertJumpTo(mContext, maType, maId, title, link);
                        }
                    });
                    // 广告曝光上报
                    String sort = listAdvertBean.data.get(0).sort;
                    String locationId = listAdvertBean.data.get(0).locationId;
                    String id = listAdvertBean.data.get(0).id;
                    advertShow(locationId, sort, id);
                }

                /**
                 * ------------------------直播入口--------------
                 */
                if (null != userLiveBean.data) {
                    int liveStatus = userLiveBean.data.liveStatus;
                    String title = userLiveBean.data.title;
                    String liveId = userLiveBean.data.id;
                    // The live entry is shown only while the advert panel is hidden. This reads
                    // state set by the advert block above, so the advert block must stay ahead of
                    // this one.
                    if (liveStatus == 1 && rl_run_yun.getVisibility() != View.VISIBLE) {
                        rl_live.setVisibility(View.VISIBLE);
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.profile_default_img)
                                .fallback(R.mipmap.profile_default_img)
                                .error(R.mipmap.profile_default_img);
                        Glide.with(mContext).load(GlideUtils.getImageUrl(userLiveBean.data.avatar))
                                .apply(options).into(mLiveIcon);
                        tv_live_text.setText(title);
                        rl_live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = "https://m.videoshare.example/live/liveDetail?id=" + liveId;
                                BusinessUtils.startWebViewActivity(mContext, url, title);
                            }
                        });
                    }
                }
                //----------------------日历角标-------------------------
                lookOrderlistBeans.clear();
                if (null != listLookOrderBean.data) {
                    lookOrderlistBeans.addAll(listLookOrderBean.data);
                    if (null != lookOrderListAdapter)
                        lookOrderListAdapter.notifyDataSetChanged();
                }

                //收藏状态和数量赋值
                if (null != videoCollectBean.data) {
                    // These locals shadow the isCollect and collectCount fields, so the fields
                    // keep their values after this runs.
                    boolean isCollect = videoCollectBean.data.isCollect;
                    Integer collectCount = videoCollectBean.data.collectCount;
                    if (isCollect) {
                        act_video_detail_collect_iv.setImageResource(R.mipmap.video_detail_collect_select);
                        // The selected state uses the blue colour and the "counted" string. The
                        // unselected state uses grey and the "count" string. Both the bar and the
                        // counter views are updated together.
                        act_video_detail_collect_tv.setTextColor(Color.parseColor("#3664ED"));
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
                }
                return null;
            }
        }).compose(RxUtil.rxNewSchedulerHelper(this, false)).subscribe(new Consumer<List<MessageBean>>() {
            @Override
            public void accept(List<MessageBean> recommendBeans) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Sends the video id, widened to long, together with the fixed code "37".
     */
    private void sendDataCol(int videoID) {
        Utils.sendDataTol("37", (long) videoID);
    }

    /**
     * 获取他人其他视频
     */
    private void getTaVideo(VideoBean videoBean) {
        Map<String, String> hashMap = new HashMap<>();
        // userId and videoId are optional. A null value leaves that parameter out of the request.
        if (videoBean.userId != null) {
            hashMap.put("userId", String.valueOf(videoBean.userId));
        }

        hashMap.put("order", "0");
        hashMap.put("pageIndex", String.valueOf(1));
        hashMap.put("pageSize", "10");
        if (videoBean.videoId != null) {
            hashMap.put("exclusiveVideoId", videoBean.videoId + "");//排除videoId对应的视频
        }
        getApiService().videoDetailList(hashMap).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<MineVideoList>() {
                    @Override
                    public void onSuccess(MineVideoList bean, String code, String message) {
                        // A null body or null list hides the section and its divider. In that case
                        // the adapter keeps its previous items.
                        if (bean != null && bean.list != null) {
                            // A count of exactly 1 hides the row and its divider. Any other count
                            // shows them.
                            if (bean.totalRecord == 1) {
                                line_ta_zuo_pin.setVisibility(View.GONE);
                                ll_ta_zuo_pin.setVisibility(View.GONE);
                            } else {
                                line_ta_zuo_pin.setVisibility(View.VISIBLE);
                                ll_ta_zuo_pin.setVisibility(View.VISIBLE);
                            }
                            listOtherVideos.clear();
                            listOtherVideos.addAll(bean.list);
                            // The list excludes the current video through exclusiveVideoId, so the
                            // adapter gets one more than the server count. For example,
                            // totalRecord 4 becomes 5.
                            otherVideoAdapter.setTotalRecord(bean.totalRecord + 1);//总数多传一条包含该视频在内的
                            otherVideoAdapter.notifyDataSetChanged();
                        } else {
                            line_ta_zuo_pin.setVisibility(View.GONE);
                            ll_ta_zuo_pin.setVisibility(View.GONE);
                        }
                        // The click listener is set on both the success and the empty paths. It
                        // opens the user's page with change_tab set to "1".
                        rl_more_zuopin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("userId", videoBean.userId);
                                intent.putExtra("change_tab", "1");
                                intent.setClass(mContext, UserInfoActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                    }

                    // A failed request leaves the section as it was.
                    @Override
                    public void onFailure(MineVideoList bean, String code, String message) {

                    }
                }));
    }
}
