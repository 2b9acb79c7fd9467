package com.app.appmana.douyin;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.adapter.VideoCommentAdapter;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.HomeLiveListBean;
import com.app.appmana.mvvm.module.video.adapter.VideoLookOrderListAdapter;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.donkingliang.refresh.RefreshLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that loads counts, watch lists and comments for the video at mActCurrentPos and writes
 * them into totalViewHolder and the comment sheet. Every callback reads
 * dataLists.get(mActCurrentPos), so that index must still be valid when a response arrives.
 */
public class HomePlayerFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {

    List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> dataLists;
    private List<String> chooseIds;
    ItemViewPagerAdapter.ViewHolder totalViewHolder;
    private List<String> saveIds;
    /**
     * Stays 0 until a video is set; every request sends it as its string form.
     */
    private int videoID = 0;
    private int likeCount;
    private int mCollectPage;
    private boolean isLook;
    private int mActCurrentPos;
    private ComplexDouyinListVideo mDouYinVideo;

    /**
     * Each flag is set only after a successful first load of its list, so callers can tell whether
     * that list already holds server data.
     */
    private boolean isAlreadyCollectLoad, isAlreadyCommentLoad;

    private BottomSheetDialog bottomSheetDialog;

    TextView bottom_sheet_comment;
    RelativeLayout rl_empty;
    RefreshLayout commentRefresh;
    VideoCommentAdapter commentAdapter;
    private int commentMPage;
    private boolean commentNextPage;

    private ArrayMap<String, String> maps;
    /**
     * Both callbacks are empty, so nothing in this fragment changes when this request finishes.
     */
    private void getViewCount() {

        RetrofitHelper.getInstance().getApiService().getVideoViewCount("" + videoID)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean res, String code, String message) {

                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {

                    }
                }) );
    }
    private List<VideoDetailLookOrderListBean> lookOrderListBeans;
    VideoLookOrderListAdapter lookOrderListAdapter;
    /**
     * Appends the watch lists for videoID to lookOrderListBeans, then records which of them
     * already contain the video.
     */
    private void getCollectLookOrder() {
        RetrofitHelper.getInstance().getApiService().getVideoLookOrderList(String.valueOf(videoID))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<List<VideoDetailLookOrderListBean>>() {
                    @Override
                    public void onSuccess(List<VideoDetailLookOrderListBean> lookOrderListBeans2, String code, String message) {
                        // isAlreadyCollectLoad and the list append happen only on an "OK" code;
                        // the id scan below runs for any code.
                        if (code.equals("OK")) {
                            isAlreadyCollectLoad = true;
                            if (lookOrderListBeans2 != null) {
                                // Appends rather than replaces, so entries already in
                                // lookOrderListBeans stay and are scanned again below.
                                lookOrderListBeans.addAll(lookOrderListBeans2);
                            }
                            lookOrderListAdapter.notifyDataSetChanged();

                        }

                        // currentIds is rebuilt from scratch on every response, while orderLookIds
                        // only grows. For example, lists 3 and 7 collected give currentIds
                        // ["3","7"], and both are added to orderLookIds unless already present.
                        currentIds.clear();
                        // Remember the ids of the watch lists this video is already in
                        for (int i = 0; i < lookOrderListBeans.size(); i++) {
                            if (lookOrderListBeans.get(i).isCollect) {
                                // The contains check keeps orderLookIds free of duplicates when
                                // the same list is seen again.
                                if (!orderLookIds.contains("" + lookOrderListBeans.get(i).id)) {
                                    orderLookIds.add("" + lookOrderListBeans.get(i).id);
                                }
                                currentIds.add("" + lookOrderListBeans.get(i).id);
                            }
                        }

                    }

                    @Override
                    public void onFailure(List<VideoDetailLookOrderListBean> baseDataBean, String code, String message) {
                        ToastUtils.showToast(message);
                        cloudProgressDialog.dismiss();
                    }
                }));
    }
    /**
     * Requests another page of watch lists and appends it; an empty or null page shows the
     * no-more-data toast instead.
     */
    private void getCollectMore() {
        if (maps == null) {
            maps = new ArrayMap<String, String>();
        }

        // The map is reused between calls, so it is cleared before the page values are written.
        maps.clear();
        maps.put("pageIndex", String.valueOf(mCollectPage));
        maps.put("pageSize", "10");
        RetrofitHelper.getInstance().getApiService().getVideoLookOrderList(String.valueOf(videoID))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<List<VideoDetailLookOrderListBean>>() {
                    @Override
                    public void onSuccess(List<VideoDetailLookOrderListBean> lookOrderListBeans2, String code, String message) {

                        System.out.println("sgsssgdssgdsgds11 "  + code + "  "+lookOrderListBeans2 + " " + mCollectPage + "  "+videoID);
                        if (code.equals("OK")) {
                            // Items are appended after the old end, and "size" marks where the new
                            // items start.
                            if (lookOrderListBeans2 != null && lookOrderListBeans2.size() > 0) {
                                int size = lookOrderListBeans.size();
                                lookOrderListBeans.addAll(lookOrderListBeans2);
                                lookOrderListAdapter.notifyItemRangeChanged(size, lookOrderListBeans.size());
                            } else {
                                ToastUtils.showToast(mContext.getString(R.string.no_more_data_text));
                            }
                        }

                    }

                    @Override
                    public void onFailure(List<VideoDetailLookOrderListBean> lookOrderListBean, String code, String message) {

                    }
                }) );
    }
    /**
     * Fetches like, collect and view counts for videoId and shows them on the current item's view
     * holder. Nothing is drawn if totalViewHolder is null.
     */
    private void getVideoCollectCount(int videoId) {

        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId + "");
        getApiService().getVideoCollectCount(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<VideoCollectOrderCountBean>() {
                    @Override
                    public void onSuccess(VideoCollectOrderCountBean countBean, String code, String message) {
                        if (code.equals("OK")) {
                            if (totalViewHolder != null) {
                                // When logged out, the server count is shown minus the locally
                                // marked like or collect, clamped at 0. For example, likeCount 5
                                // with isZan true shows 4, and likeCount 0 shows 0. The icons are
                                // always reset to their unselected images.
                                if (!BusinessUtils.checkLoginNoTiao(mContext)) {
                                    // Not logged in: the local like/collect state is taken out of the counts
                                    boolean isLikes = dataLists.get(mActCurrentPos).isZan;
                                    boolean isCollect = dataLists.get(mActCurrentPos).isCollect;
                                    if (isLikes) {
                                        totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                                        Integer likeC = countBean.likeCount;
                                        if (likeC > 0) {
                                            totalViewHolder.tv_zan_text_counts.setText("" + (likeC - 1));
                                        } else {
                                            totalViewHolder.tv_zan_text_counts.setText("0");
                                        }

                                    } else {
                                        // Not liked locally, so the server count is shown as it
                                        // is.
                                        totalViewHolder.tv_zan_text_counts.setText("" + countBean.likeCount);
                                    }

                                    if (isCollect) {
                                        totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                        Integer c11 = countBean.collectCount;
                                        if (c11 > 0) {
                                            totalViewHolder.tv_collect_text_count.setText("" + (c11 - 1));
                                        } else {
                                            totalViewHolder.tv_collect_text_count.setText("0");
                                        }
                                    } else {
                                        totalViewHolder.tv_collect_text_count.setText("" + countBean.collectCount);
                                    }

                                    // The follow button is always shown when logged out.
                                    totalViewHolder.btn_guanzhu.setVisibility(View.VISIBLE);
                                } else {
                                    // When logged in, the server's collect flag overwrites the
                                    // local one in dataLists, so later reads of isCollect follow
                                    // the server.
                                    if (countBean.isCollect) {
                                        totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin_select);
                                        dataLists.get(mActCurrentPos).isCollect = true;
                                    } else {
                                        totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                        dataLists.get(mActCurrentPos).isCollect = false;
                                    }
                                    totalViewHolder.tv_zan_text_counts.setText("" + countBean.likeCount);
                                    totalViewHolder.tv_collect_text_count.setText("" + countBean.collectCount);
                                    // The like count is also stored under "zan_count" before
                                    // refreshZan runs.
                                    SharedPreferencesUtil.getInstance().putString("zan_count", "" + countBean.likeCount);
                                    if (mDouYinVideo != null) {
                                        mDouYinVideo.refreshZan();
                                    }
                                }

                                // Chinese locales shorten at over 10000, and others at over 1000.
                                // Exactly 10000 or 1000 is still shown in full.
                                if (LanguageUtils.isZh(mContext)) {
                                    int views = countBean.viewCount;
                                    if (views > 10000) {
                                        double v = (double) views;
                                        // One decimal place. For example, 12345 views gives "1.2"
                                        // followed by wan_text. String.format uses the default
                                        // locale, so the separator can be a comma.
                                        String last_res = String.format("%.1f", v / 10000);
                                        totalViewHolder.tv_look_count.setText(last_res + mContext.getString(R.string.wan_text));
                                    } else {
                                        totalViewHolder.tv_look_count.setText("" + views);
                                    }
                                } else {
                                    int kans = countBean.viewCount;
                                    // For example, 1500 views gives "1.5" followed by kan_text,
                                    // while 1000 stays "1000".
                                    if (kans > 1000) {
                                        double v = (double) kans;
                                        String last_res = String.format("%.1f", v / 1000);
                                        totalViewHolder.tv_look_count.setText(last_res + mContext.getString(R.string.kan_text));
                                    } else {
                                        totalViewHolder.tv_look_count.setText("" + kans);
                                    }
                                }
                            }

                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(VideoCollectOrderCountBean baseDataBean, String code, String message) {
                    }
                }));
    }
    /**
     * Count refresh used after logout. The like icon is always reset. Counts are rewritten only
     * where the item was locally liked or collected, using the same minus-one clamp. Otherwise the
     * text already on screen is left as it is.
     */
    private void videoZanCollectExitLoginCount(int videoId) {

        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId + "");
        getApiService().getVideoCollectCount(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<VideoCollectOrderCountBean>() {
                    @Override
                    public void onSuccess(VideoCollectOrderCountBean countBean, String code, String message) {
                        if (code.equals("OK")) {
                            if (totalViewHolder != null) {
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                                boolean isLikes = dataLists.get(mActCurrentPos).isZan;
                                // If the item was not liked locally, the like text is not touched
                                // here.
                                if (isLikes) {
                                    Integer likeC = countBean.likeCount;
                                    if (likeC > 0) {
                                        totalViewHolder.tv_zan_text_counts.setText("" + (likeC - 1));
                                    } else {
                                        totalViewHolder.tv_zan_text_counts.setText("0");
                                    }
                                }

                                // If the item was not collected locally, the collect text is not
                                // touched here.
                                boolean isCollect = dataLists.get(mActCurrentPos).isCollect;
                                if (isCollect) {
                                    totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                    Integer c11 = countBean.collectCount;
                                    if (c11 > 0) {
                                        totalViewHolder.tv_collect_text_count.setText("" + (c11 - 1));
                                    } else {
                                        totalViewHolder.tv_collect_text_count.setText("0");
                                    }
                                }

                                totalViewHolder.btn_guanzhu.setVisibility(View.VISIBLE);

                                if (LanguageUtils.isZh(mContext)) {
                                    int views = countBean.viewCount;
                                    if (views > 10000) {
                                        double v = (double) views;
                                        String last_res = String.format("%.1f", v / 10000);
                                        totalViewHolder.tv_look_count.setText(last_res + mContext.getString(R.string.wan_text));
                                    } else {
                                        totalViewHolder.tv_look_count.setText("" + views);
                                    }
                                } else {
                                    int kans = countBean.viewCount;
                                    if (kans > 1000) {
                                        double v = (double) kans;
                                        String last_res = String.format("%.1f", v / 1000);
                                        totalViewHolder.tv_look_count.setText(last_res + mContext.getString(R.string.kan_text));
                                    } else {
                                        totalViewHolder.tv_look_count.setText("" + kans);
                                    }
                                }
                            }

                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(VideoCollectOrderCountBean baseDataBean, String code, String message) {
                    }
                }));
    }

    private List<String> currentIds;
    /**
     * Watch-list ids as strings. orderLookIds is the full set sent as favoritesIds when saving.
     */
    private List<String> orderLookIds;
    /**
     * Saves the video into every list in orderLookIds. The error and success paths both dismiss
     * the progress dialog, clear chooseIds and saveIds, and reset isLook, so the selection state
     * is reset either way.
     */
    private void collectMoreLookOder() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("favoritesIds", orderLookIds);
        jsonObject.put("videoId", videoID);
        RetrofitHelper.getInstance().getApiService()
                .collectMorelookOrder(Utils.convertToRequestJsonBody(jsonObject.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new rx.Observer<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        cloudProgressDialog.dismiss();
                        chooseIds.clear();
                        saveIds.clear();
                        isLook = false;
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ResponseBody bean) {
                        cloudProgressDialog.dismiss();
                        chooseIds.clear();
                        saveIds.clear();
                        isLook = false;
                        // Any exception from the adapter refresh or the count reload is caught
                        // here, so it does not reach onNext's caller.
                        try {
                            if (lookOrderListAdapter != null) {
                                lookOrderListAdapter.notifyDataSetChanged();
                            }

                            // Reloads the counts so the collect icon and number reflect the save.
                            getVideoCollectCount(videoID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private List<CommentBean.CommentListBean> commentLists, commentListBeans;
    /**
     * Loads page 1 of comments and replaces both comment lists. The bottom sheet is shown only
     * when isShowDiglog is true, after the lists are filled.
     */
    private void getCommentList(boolean isShowDiglog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        map.put("pageIndex", String.valueOf(1));
        map.put("pageSize", "10");
        getApiService().getCommentList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean bean, String code, String message) {
                        // The progress dialog is dismissed on success, failure and error alike.
                        cloudProgressDialog.dismiss();
                        isAlreadyCommentLoad = true;
                        if (bean.list != null) {
                            commentLists.clear();
                            commentLists.addAll(bean.list);

                            if (totalViewHolder != null) {
                                totalViewHolder.tv_comment_text_count.setText("" + dataLists.get(mActCurrentPos).commentCount);
                            }
                            bottom_sheet_comment.setText(String.format(ResourcesUtils.getString(R.string.act_video_comment_text), dataLists.get(mActCurrentPos).commentCount));

                            // commentListBeans backs the adapter. The next page number is stored
                            // only while hasNextPage is true.
                            commentListBeans.clear();
                            commentListBeans.addAll(bean.list);
                            commentNextPage = bean.hasNextPage;
                            commentAdapter.notifyDataSetChanged();
                            // With no next page, load-more is switched off. For example, pageIndex
                            // 1 with more pages sets commentMPage to 2.
                            if (!commentNextPage) {
                                commentRefresh.setLoadMoreEnable(false);
                            } else {
                                commentMPage = bean.pageIndex + 1;
                            }

                            // An empty list shows rl_empty and hides the refresh view, the same as
                            // a null list below.
                            if (commentListBeans.size() == 0) {
                                rl_empty.setVisibility(View.VISIBLE);
                                commentRefresh.setVisibility(View.INVISIBLE);
                            } else {
                                rl_empty.setVisibility(View.INVISIBLE);
                                commentRefresh.setVisibility(View.VISIBLE);
                            }

                        } else {
                            rl_empty.setVisibility(View.VISIBLE);
                            commentRefresh.setVisibility(View.INVISIBLE);
                        }

                        // The sheet opens even when the list came back null, showing the empty
                        // view.
                        if (isShowDiglog) {
                            bottomSheetDialog.show();
                        }
                    }

                    @Override
                    public void onFailure(CommentBean bean, String code, String message) {
                        cloudProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        cloudProgressDialog.dismiss();
                    }
                }));
    }
    /**
     * Appends page mPage of comments. finishLoadMore runs on success and on failure, so the
     * load-more spinner always stops.
     */
    private void loadMoreComment(int mPage) {
        HashMap<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(videoID));
        map.put("pageIndex", String.valueOf(mPage));
        map.put("pageSize", "10");
        getApiService().getCommentList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean bean, String code, String message) {
                        commentRefresh.finishLoadMore(true, true);
                        if (bean.list != null) {
                            commentListBeans.addAll(bean.list);
                            commentNextPage = bean.hasNextPage;
                            // Advanced even when hasNextPage is false, but load-more is not
                            // switched off here.
                            commentMPage = bean.pageIndex + 1;
                            commentAdapter.notifyDataSetChanged();

                        }

                    }

                    @Override
                    public void onFailure(CommentBean bean, String code, String message) {
                        commentRefresh.finishLoadMore(true, true);
                    }

                }));
    }


    /**
     * Loads the home live list and posts a refresh event for each entry that is live.
     */
    private void getLiveData() {
        getApiService().getDouyinHomeLiveList()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<List<HomeLiveListBean>>() {
                    @Override
                    public void onSuccess(List<HomeLiveListBean> data, String code, String message) {
                        if ("OK".equals(code)) {
                            if (data != null && data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    int liveStatus = data.get(i).liveStatus;
                                    // One event is posted per live entry, and each event carries
                                    // the whole list. For example, 3 live entries post 3 identical
                                    // events.
                                    if (liveStatus == 1) {
                                        HomeUpdateEvent homeUpdateEvent = new HomeUpdateEvent();
                                        homeUpdateEvent.isFresh = true;
                                        // The position is the current page index, not the index of
                                        // the live entry.
                                        homeUpdateEvent.position = mActCurrentPos;
                                        homeUpdateEvent.datasLives = data;
                                        EventBus.getDefault().post(homeUpdateEvent);
                                    }
                                }
                            }

                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(List<HomeLiveListBean> baseDataBean, String code, String message) {

                    }
                })) ;
    }

    /** Follows the user, then refreshes the follow/like/collect state of the video. */
    public void followUser(Long id, int videoId) {
        RetrofitHelper.getInstance().getApiService()
                .followUser(String.valueOf(id))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean res, String code, String message) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.follow_success));

                        // The refresh uses the current item's userId, not the id argument, then
                        // reloads the follow, like and collect state for videoId.
                        ObserverManager.getInstance().refreshUserInfoObserver(dataLists.get(mActCurrentPos).userId + "");

                        getFocusZanCollect("" + videoId);
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {

                    }
                }) );
    }
}
