package com.app.appmana.douyin;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.message.bean.MessageBean;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DeviceUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.LogUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows recommended videos in a ViewPager2. Per-video state lives in dataLists and is drawn
 * through totalViewHolder.
 */
public class HomePlayerFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {
    private ComplexDouyinListVideo mDouYinVideo;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;
    List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> dataLists;
    String deviceId;
    /**
     * Set to the first item's id after each successful load, and sent by videoWatchRecord.
     */
    private int videoID = 0;
    /**
     * Page index sent with each recommendation request. The page size is fixed at 10.
     */
    private int mPage = 1;
    /**
     * Holds the server's returned page index plus one after a successful load.
     */
    private int mMorePage = 0;
    private ArrayMap<String, String> maps;
    private int likeCount;
    /**
     * The list index that every status and count update is written to.
     */
    private int mActCurrentPos;
    private boolean isClickZan;
    private boolean isLoadData;
    private int currentTab;
    ItemViewPagerAdapter pagerAdapter;
    ItemViewPagerAdapter.ViewHolder totalViewHolder;

    /**
     * Fetches follow/like status, like/collect counts and the view count together. The combiner
     * runs only after all three have emitted. Every write goes to the item at mActCurrentPos when
     * the responses arrive, not at the time of the request.
     */
    private void getScrollData(int videoID) {
        Observable observable = RetrofitHelper2.getInstance().getApiService().ioGetGanzhuZanCollect("" + videoID)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        ArrayMap map = new ArrayMap<>();
        map.put("videoId", "" + videoID);
        Observable.zip(observable
                , RetrofitHelper2.getInstance().getApiService().ioGetVideoCollectCount(map)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                , RetrofitHelper2.getInstance().getApiService().ioGetVideoViewCount("" + videoID)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()),
                new Function3<BaseResponseBean<HomeGuanZhuZanCollBean>, BaseResponseBean<VideoCollectOrderCountBean>
                        , BaseResponseBean<BaseDataBean>, List<MessageBean>>() {
                    @Override
                    public List<MessageBean> apply(@NonNull BaseResponseBean<HomeGuanZhuZanCollBean> GuanZhuZanCollResponseBean
                            , @NonNull BaseResponseBean<VideoCollectOrderCountBean> videoCollectEntr
                            , @NonNull BaseResponseBean<BaseDataBean> lookCountEntry) throws Exception {
                        // Set before any parsing, so the flag is true even when the status data
                        // below is missing.
                        isLoadData = true;
                        //已关注，已点赞，已收藏
                        try {
                            Boolean isFollow = GuanZhuZanCollResponseBean.data.isFollow;
                            Boolean isLike = GuanZhuZanCollResponseBean.data.isLike;

                            // A null Boolean counts as false, which means not followed and the
                            // follow button stays visible.
                            if(isFollow != null && isFollow){
                                dataLists.get(mActCurrentPos).isFollow = true;
                                totalViewHolder.btn_guanzhu.setVisibility(View.GONE);
                            }else {
                                dataLists.get(mActCurrentPos).isFollow = false;
                                totalViewHolder.btn_guanzhu.setVisibility(View.VISIBLE);
                            }

                            if(isLike != null && isLike){
                                dataLists.get(mActCurrentPos).isZan = true;
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_douyin_select);
                            }else {
                                dataLists.get(mActCurrentPos).isZan = false;
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                            }

                        }catch (Exception e){
                        }

                        // Cleared before operate(3,1) runs, so a later status response does not
                        // repeat the operation.
                        if(isClickZan){//点赞之后
                            isClickZan = false;
                            operate(3,1);
                        }


                        if(totalViewHolder != null) {
                            // When checkLoginNoTiao returns false, an item marked liked shows the
                            // server like count minus one, never below zero. A server count of 5
                            // shows 4, and 0 shows "0". The like icon is always reset to
                            // unselected here, and the follow button is always shown.
                            if (!BusinessUtils.checkLoginNoTiao(mContext)) {
                                boolean isState = dataLists.get(mActCurrentPos).isZan;
                                boolean isCollect = dataLists.get(mActCurrentPos).isCollect;
                                if(isState){
                                    totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                                    Integer likeCount = videoCollectEntr.data.likeCount;
                                    if (likeCount> 0) {
                                        totalViewHolder.tv_zan_text_counts.setText((likeCount - 1) + "");
                                    } else {
                                        totalViewHolder.tv_zan_text_counts.setText("0");
                                    }
                                }else {
                                    totalViewHolder.tv_zan_text_counts.setText(videoCollectEntr.data.likeCount + "");
                                }

                                // Collect follows the same rule as likes. A marked item with a
                                // server collectCount of 3 shows 2, and 0 shows "0".
                                if (isCollect) {
                                    totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                    Integer orderCount = videoCollectEntr.data.collectCount;
                                    if (orderCount > 0) {
                                        totalViewHolder.tv_collect_text_count.setText((orderCount - 1) + "");
                                    } else {
                                        totalViewHolder.tv_collect_text_count.setText("0");
                                    }
                                } else {
                                    totalViewHolder.tv_collect_text_count.setText(videoCollectEntr.data.collectCount + "");
                                }

                                totalViewHolder.btn_guanzhu.setVisibility(View.VISIBLE);
                            } else {
                                // When the check returns true, the collect state comes from the
                                // server and is written back to the item, and both counts are
                                // shown unchanged.
                                if(videoCollectEntr.data.isCollect){
                                    totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin_select);
                                    dataLists.get(mActCurrentPos).isCollect = true;
                                }else {
                                    totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                    dataLists.get(mActCurrentPos).isCollect = false;
                                }

                                totalViewHolder.tv_zan_text_counts.setText(videoCollectEntr.data.likeCount + "");
                                totalViewHolder.tv_collect_text_count.setText(videoCollectEntr.data.collectCount+"");
                            }


                            //观看次数
                            if (LanguageUtils.isZh(mContext)) {
                                // Chinese locales scale by ten thousand and others by one
                                // thousand, with one decimal place. For 12345 views, Chinese shows
                                // "1.2" plus wan_text and others show "12.3" plus kan_text.
                                // Because the test is strictly greater, exactly 10000 or 1000
                                // shows the raw number. String.format uses the default locale, so
                                // the decimal separator can vary.
                                int leastCount = videoCollectEntr.data.viewCount;
                                if (leastCount > 10000) {
                                    String thousand = String.format("%.1f", leastCount / (double) 10000);
                                    totalViewHolder.tv_look_count.setText(thousand + mContext.getString(R.string.wan_text));
                                } else {
                                    totalViewHolder.tv_look_count.setText(leastCount + "");
                                }
                            } else {
                                int leastCount = videoCollectEntr.data.viewCount;
                                if (leastCount > 1000) {
                                    String thousand = String.format("%.1f", leastCount / (double) 1000);
                                    totalViewHolder.tv_look_count.setText(thousand + mContext.getString(R.string.kan_text));
                                } else {
                                    totalViewHolder.tv_look_count.setText(leastCount + "");
                                }
                            }
                        }

                        if(totalViewHolder != null) {
                            //评论
                            totalViewHolder.tv_comment_text_count.setText(dataLists.get(mActCurrentPos).commentCount + "");
                        }
                        return null;
                    }
                }).compose(RxUtil.<List<MessageBean>>rxNewSchedulerHelper(this, false))
                .subscribe(new Consumer<List<MessageBean>>() {
                    @Override
                    public void accept(@NonNull List<MessageBean> recommendBeans) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    private void initData(){
        // The device id source depends on the stored APP_CHECK_DEAL flag, with
        // DeviceUtils.moRenID() used when it is false or unset.
        if (SPUtils.getBoolean( "APP_CHECK_DEAL", false)) {
            deviceId = DeviceUtils.getOnlyDeviceID(mContext);
            System.out.println("ddsdgddsgdsgsddg " + deviceId);
        } else {
            deviceId = DeviceUtils.moRenID();
        }
        getRecommendData(false);
    }

    private void getRecommendData(boolean isFresh) {
        // The map is reused and cleared, so parameters from an earlier request never carry over.
        if (maps == null) {
            maps = new ArrayMap<>();
        }
        maps.clear();
        // An empty device id is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(deviceId)) {
            maps.put("deviceId", deviceId);

        }
        maps.put("score", "10000");
        maps.put("pageIndex", String.valueOf(mPage));
        maps.put("pageSize", "10");
        maps.put("city", "");
        RetrofitHelper.getInstance().getApiService().getTuiVideo(maps)
                .compose(BasePresenter.<HomeDouyinTuiJianBean>getTransformer())
                .subscribe(new DkSubscriber<HomeDouyinTuiJianBean>(mActivity, false, false
                        , new DkListener<HomeDouyinTuiJianBean>() {
                    @Override
                    public void onSuccess(HomeDouyinTuiJianBean jianBean, String code, String message) {

                        // The update event is posted on success, failure and error alike, and
                        // before the tab check, so listeners hear that loading finished in every
                        // case.
                        HomeUpdateEvent event = new HomeUpdateEvent();
                        event.isFresh = true;
                        EventBus.getDefault().post(event);

                        // The response is dropped unless tab 2 is current.
                        if(currentTab != 2){
                            return;
                        }
                        if (!code.equals("OK")) {
                            ToastUtils.showToast(message);
                        } else {
                            // The next page to request is the server's page index plus one.
                            mMorePage = jianBean.pageIndex + 1;

                            List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> data = jianBean.data;
                            // A null data list keeps the previous items, and the loop below then
                            // runs over those old items again.
                            if(data != null){
                                dataLists.clear();
                                dataLists.addAll(data);
                            }

                            for(int i=0;i<dataLists.size();i++){
                                dataLists.get(i).isOpen = false;
                                // Items with no width or height are measured asynchronously, and
                                // the task is given the shared list and the item's index.
                                if(dataLists.get(i).videoWidth == 0 || dataLists.get(i).videoHeight == 0){
                                    SoftReference<VideoWHAsyncTask> task = new SoftReference<>(new VideoWHAsyncTask(mContext,dataLists,dataLists.get(i).qiniuData, i));
                                    task.get().execute();
                                }
                            }

                            if(dataLists.size() > 0){
                                videoID = dataLists.get(0).videoId;
                                ObserverManager.getInstance().usercallBackObserver(dataLists.get(0).userId+"");

                                // When the first item is of type 2, only a detail request runs,
                                // chosen by maType: 1 for video, 4 for activity, 6 for live. Any
                                // other maType does nothing. This path skips the watch record,
                                // adapter refresh and playback.
                                if(dataLists.get(0).type == 2){
                                    HomeDouyinTuiJianBean.operationsManagementResponseInfo operationsManagementResponse = dataLists.get(0).operationsManagementResponse;
                                    int maType = operationsManagementResponse.maType;
                                    String maId = operationsManagementResponse.maId;

                                    if (maType == 1) {
                                        //视频
                                        getVideoDetail(maId,0);
                                    } else if (maType == 4) {
                                        //活动
                                        getActivityDetail(maId,0);

                                    } else if (maType == 6) {
                                        //直播
                                        getLiveDetail(maId,0);
                                    }
                                }else {
                                    videoWatchRecord(0L);
                                    pagerAdapter.notifyDataSetChanged();
                                    // initData passes false, so the first load neither fetches
                                    // status nor starts playback from here.
                                    if(isFresh){
                                        getScrollData(videoID);
                                        // Posted rather than called directly, so playback starts
                                        // after this callback returns and after the adapter change
                                        // above.
                                        viewpager2.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                startPlay(0);
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(HomeDouyinTuiJianBean body, String code, String message) {
                        HomeUpdateEvent event = new HomeUpdateEvent();
                        event.isFresh = true;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(Throwable t) {
                        HomeUpdateEvent event = new HomeUpdateEvent();
                        event.isFresh = true;
                        EventBus.getDefault().post(event);
                    }
                }));
    }

    /**
     * 视频观看记录
     */
    private void videoWatchRecord(Long times) {
        JSONObject object = new JSONObject();
        if (SPUtils.getBoolean("APP_CHECK_DEAL", false)) {
            deviceId = DeviceUtils.getOnlyDeviceID(mContext);
        } else {
            deviceId = DeviceUtils.moRenID();
        }
        object.put("deviceId", deviceId);//设备id
        object.put("times", times);
        object.put("type", "1");//类型
        object.put("videoId", videoID);//视频id
        RetrofitHelper.getInstance().getApiService().videoWatchRecord(Utils.convertToRequestJsonBody(object.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(getActivity(), false
                        , new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean jianBean, String code, String message) {
                        // A non-OK code is shown to the user, while a failure is only logged.
                        if (code.equals("OK")) {
                            LogUtils.LogE("sdggdsgsdgsdgsdg TAG->  视频记录", message + "   " + code);
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean body, String code, String message) {
                        LogUtils.LogE("sdggdsgsdgsdgsdg TAG->  记录失败", message + "   " + code);
                    }
                }));
    }

    /**
     * The parameter hides the mPage field, so the page comes only from the caller. This builds the
     * same query as getRecommendData.
     */
    private void getTest(int mPage) {
        Map<String, String> map = new HashMap<>();


        if (!TextUtils.isEmpty(deviceId)) {
            map.put("deviceId", deviceId);
        }
        map.put("score", "10000");
        map.put("pageIndex", String.valueOf(mPage));
        map.put("pageSize", "10");
        map.put("city", "");

        RetrofitHelper.getInstance().getApiService().getTestJianVideo(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new rx.Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        HomeUpdateEvent event = new HomeUpdateEvent();
                        event.isFresh = true;
                        EventBus.getDefault().post(event);
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody bean) {
                        HomeUpdateEvent event = new HomeUpdateEvent();
                        event.isFresh = true;
                        EventBus.getDefault().post(event);
                        try {
                            // The response body can be read only once, and reading it happens
                            // inside the try so an I/O error is only printed.
                            String s = bean.string();
                            System.out.println("sdggsdggsdsdgsgdsgds " + " " + s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 关注，赞，收藏
     */
    private void getFocusZanCollect(String videoId) {

        RetrofitHelper.getInstance().getApiService().getGanzhuZanCollect(videoId)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<HomeGuanZhuZanCollBean>(getActivity(), false, new DkListener<HomeGuanZhuZanCollBean>() {
                    @Override
                    public void onSuccess(HomeGuanZhuZanCollBean jianBean, String code, String message) {
                        if (code.equals("OK")) {
                            //已关注，已点赞，已收藏
                            Boolean isFollow = jianBean.isFollow;
                            Boolean isLike = jianBean.isLike;

                            if(isFollow != null && isFollow){
                                dataLists.get(mActCurrentPos).isFollow = true;
                                totalViewHolder.btn_guanzhu.setVisibility(View.GONE);
                            }else {
                                dataLists.get(mActCurrentPos).isFollow = false;
                                totalViewHolder.btn_guanzhu.setVisibility(View.VISIBLE);
                            }

                            if(isLike != null && isLike){
                                dataLists.get(mActCurrentPos).isZan = true;
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_douyin_select);
                            }else {
                                dataLists.get(mActCurrentPos).isZan = false;
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                            }


                            // The like state is stored before refreshZan runs.
                            SharedPreferencesUtil.getInstance().putBoolean("zan_state", dataLists.get(mActCurrentPos).isZan);
                            if(mDouYinVideo != null){
                                mDouYinVideo.refreshZan();
                            }

                            // Cleared before operate(3,1) runs, so later responses do not repeat
                            // it.
                            if(isClickZan){//点赞之后
                                isClickZan = false;
                                operate(3,1);
                            }

                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(HomeGuanZhuZanCollBean body, String code, String message) {
                    }
                }));
    }

}
