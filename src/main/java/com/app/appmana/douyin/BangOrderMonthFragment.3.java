package com.app.appmana.douyin;

import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.mvvm.module.message.bean.MessageBean;
import com.app.appmana.mvvm.module.video.bean.VideoCollectOrderCountBean;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.RxUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.Map;

/**
 * Lazy-loaded list fragment whose title bar follows the pull-to-refresh gesture, and which fetches
 * per-video status when the current item changes.
 */
public class BangOrderMonthFragment extends BaseLazyFragment implements Observer, NetStateChangeObserver {
    private int mPage;
    private int mOffset;
    private List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> videoList;
    private boolean isRefresh;
    private int likeCount;
    private int collectCount;
    private Boolean isCollect;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mFreshLayout;
    @BindView(R.id.pull_text_child_view)
    TextView pull_text_child_view;
    @BindView(R.id.loading_view)
    GLoadingView loading_view;
    @BindView(R.id.fl_title_refresh)
    FrameLayout fl_title_refresh;
    @BindView(R.id.rl_video_title)
    RelativeLayout rl_video_title;
    private boolean isLoadData;
    private boolean isClickZan;
    ImageView iv_search;
    private int mActCurrentPos;
    FrameLayout header_tab_layout;
    private Boolean isLike;
    BangOrderChildPagerAdapter.ViewHolder totalViewHolder;

    private void initFresh() {
        // Only pull-to-refresh is enabled; paging by load-more is turned off.
        mFreshLayout.setEnabled(true);
        mFreshLayout.setEnableLoadmore(false);
        mFreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                mOffset = offset;
                // The title bar moves with the pull distance. onRefresh and a release during
                // refresh put it back at 0.
                rl_video_title.setTranslationY(mOffset);
                // Below 30 the tab header stays visible and fades as the pull grows. At 30 or more
                // it is hidden in favour of the refresh title.
                if (mOffset < 30) {
                    header_tab_layout.setVisibility(View.VISIBLE);
                    fl_title_refresh.setVisibility(View.INVISIBLE);
                    loading_view.setVisibility(View.INVISIBLE);
                    pull_text_child_view.setVisibility(View.VISIBLE);
                    // percent can exceed 1 on an over-pull; the min keeps alpha at or above 0.
                    // Example: percent 0.4 gives alpha 0.6.
                    header_tab_layout.setAlpha(1.0f - Math.min(percent, 1.0f));
                } else if (mOffset >= 30) {
                    header_tab_layout.setVisibility(View.INVISIBLE);
                    fl_title_refresh.setVisibility(View.VISIBLE);
                    pull_text_child_view.setVisibility(View.VISIBLE);
                } else if (mOffset == 0) {
                    header_tab_layout.setVisibility(View.VISIBLE);
                    fl_title_refresh.setVisibility(View.INVISIBLE);
                    pull_text_child_view.setVisibility(View.GONE);
                    header_tab_layout.setAlpha(1.0f - Math.min(percent, 1.0f));
                }
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int bottomHeight, int extendHeight) {
                if (mOffset == 0) {
                    mOffset = 0;
                } else {
                    mOffset = offset;
                }
                // isRefresh is true only between onRefresh and onHeaderFinish, so it picks the
                // released layout while a load is running.
                if (!isRefresh) {
                    header_tab_layout.setVisibility(View.VISIBLE);
                    fl_title_refresh.setVisibility(View.INVISIBLE);
                    pull_text_child_view.setVisibility(View.GONE);
                } else {
                    header_tab_layout.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.INVISIBLE);
                    pull_text_child_view.setVisibility(View.GONE);
                    fl_title_refresh.setVisibility(View.VISIBLE);
                    rl_video_title.setTranslationY(0);
                }
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                super.onRefresh(refreshlayout);
                isRefresh = true;
                mOffset = 0;
                rl_video_title.setTranslationY(0);
                header_tab_layout.setVisibility(View.VISIBLE);
                header_tab_layout.setAlpha(1.0f);
                iv_search.setVisibility(View.INVISIBLE);
                fl_title_refresh.setVisibility(View.VISIBLE);
                loading_view.start();
                loading_view.setVisibility(View.VISIBLE);
                pull_text_child_view.setVisibility(View.GONE);
                // Reset to the first page before reloading.
                mPage = 1;
                getBangData();
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                // Restores the resting header: search icon back, refresh title and loading view
                // hidden.
                isRefresh = false;
                header_tab_layout.setVisibility(View.VISIBLE);
                iv_search.setVisibility(View.VISIBLE);
                header_tab_layout.setAlpha(1.0f);
                fl_title_refresh.setVisibility(View.INVISIBLE);
                loading_view.stop();
                loading_view.setVisibility(View.GONE);
                pull_text_child_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads follow, like and collect state plus counts for one video. The results are written into
     * videoList at mActCurrentPos and into totalViewHolder, so both must point at the item for
     * videoID.
     */
    private void getScrollData(int videoID) {
        Observable<BaseResponseBean<HomeGuanZhuZanCollBean>> firstBaseObservable = RetrofitHelper2.getInstance().getApiService()
                .ioGetGanzhuZanCollect(videoID + "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        Map<String, String> map = new ArrayMap<>();
        map.put("videoId", videoID + "");
        Observable<BaseResponseBean<VideoCollectOrderCountBean>> secondBaseObservable = RetrofitHelper2.getInstance().getApiService()
                .ioGetVideoCollectCount(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        Observable<BaseResponseBean<BaseDataBean>> thirdBaseObservablePinglun = RetrofitHelper2.getInstance().getApiService()
                .ioGetVideoViewCount(videoID + "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // zip emits only after all three requests respond, pairing them once. If any of them
        // errors, the error consumer receives it, which does nothing, so the views keep their
        // previous values.
        Observable.zip(firstBaseObservable,
                secondBaseObservable,
                thirdBaseObservablePinglun,
                new Function3<BaseResponseBean<HomeGuanZhuZanCollBean>,
                        BaseResponseBean<VideoCollectOrderCountBean>,
                        BaseResponseBean<BaseDataBean>,
                        List<MessageBean>>() {
                    @Override
                    public List<MessageBean> apply(BaseResponseBean<HomeGuanZhuZanCollBean> GuanZhuZanCollResponseBean,
                                                   BaseResponseBean<VideoCollectOrderCountBean> OrderCountBean,
                                                   BaseResponseBean<BaseDataBean> baseResponseBean) throws Exception {
                        // Set before any field is parsed, so it is true even when parsing fails.
                        isLoadData = true;
                        // Any exception while reading the status fields is swallowed, so the count
                        // and view-count updates below still run.
                        try {
                            isCollect = GuanZhuZanCollResponseBean.data.isCollect;
                            Boolean isFollow = GuanZhuZanCollResponseBean.data.isFollow;
                            isLike = GuanZhuZanCollResponseBean.data.isLike;
                            // A null Boolean from the server counts as false.
                            if (isFollow != null && isFollow) {
                                videoList.get(mActCurrentPos).isFollow = true;
                                totalViewHolder.btn_guanzhu.setVisibility(View.GONE);
                            } else {
                                videoList.get(mActCurrentPos).isFollow = false;
                                totalViewHolder.btn_guanzhu.setVisibility(View.VISIBLE);
                            }

                            if (isLike != null && isLike) {
                                videoList.get(mActCurrentPos).isZan = true;
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_douyin_select);
                            } else {
                                videoList.get(mActCurrentPos).isZan = false;
                                totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                            }
                        } catch (Exception e) {

                        }
                        // The pending flag is cleared before operate runs, so one click triggers
                        // it once, after the statuses above have been applied.
                        if (isClickZan) {
                            isClickZan = false;
                            operate(3, 1);
                        }
                        // In this branch the counts come from the server but the icons are drawn
                        // unselected; a locally set isZan or isCollect on the item takes one off
                        // the shown count. Example: likeCount 5 with isZan true shows "4", and 0
                        // shows "0" rather than "-1".
                        if (totalViewHolder != null) {
                            if (!BusinessUtils.checkLoginNoTiao(mContext)) {
                                boolean isZan = videoList.get(mActCurrentPos).isZan;
                                // These locals shadow the fields of the same name and read the
                                // cached list item, not the value just parsed from the first
                                // response.
                                boolean isCollect = videoList.get(mActCurrentPos).isCollect;
                                if (isZan) {
                                    totalViewHolder.iv_zan.setImageResource(R.mipmap.home_like_zan_douyin);
                                    Integer likeCount = OrderCountBean.data.likeCount;
                                    if (likeCount > 0) {
                                        totalViewHolder.tv_zan_text_counts.setText((likeCount - 1) + "");
                                    } else {
                                        totalViewHolder.tv_zan_text_counts.setText("0");
                                    }
                                } else {
                                    totalViewHolder.tv_zan_text_counts.setText(OrderCountBean.data.likeCount + "");
                                }
                                if (isCollect) {
                                    totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                    Integer collectCount = OrderCountBean.data.collectCount;
                                    if (collectCount > 0) {
                                        totalViewHolder.tv_collect_text_count.setText((collectCount - 1) + "");
                                    } else {
                                        totalViewHolder.tv_collect_text_count.setText("0");
                                    }
                                } else {
                                    totalViewHolder.tv_collect_text_count.setText(OrderCountBean.data.collectCount + "");
                                }
                            } else {
                                // When checkLoginNoTiao is true, the collect state comes from the
                                // count response, not the first response, and is written back to
                                // the list item.
                                if (OrderCountBean.data.isCollect) {
                                    totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin_select);
                                    videoList.get(mActCurrentPos).isCollect = true;
                                } else {
                                    totalViewHolder.iv_collect.setImageResource(R.mipmap.home_collect_douyin);
                                    videoList.get(mActCurrentPos).isCollect = false;
                                }
                                totalViewHolder.tv_zan_text_counts.setText(OrderCountBean.data.likeCount + "");
                                totalViewHolder.tv_collect_text_count.setText(OrderCountBean.data.collectCount + "");
                            }
                            if (LanguageUtils.isZh(mContext)) {
                                int collectViewCount = OrderCountBean.data.viewCount;
                                // Strictly greater, so exactly 10000 shows as "10000". Example:
                                // 123456 becomes "12.3" followed by wan_text. String.format uses
                                // the default locale, so the decimal separator can differ.
                                if (collectViewCount > 10000) {
                                    String format = String.format("%.1f", ((double) collectViewCount) / 10000);
                                    totalViewHolder.tv_look_count.setText(format + mContext.getString(R.string.wan_text));
                                } else {
                                    totalViewHolder.tv_look_count.setText(collectViewCount + "");
                                }
                            } else {
                                int collectViewCount = OrderCountBean.data.viewCount;
                                // Example: 1500 becomes "1.5" followed by kan_text, and 1000 stays
                                // "1000".
                                if (collectViewCount > 1000) {
                                    String format = String.format("%.1f", ((double) collectViewCount) / 1000);
                                    totalViewHolder.tv_look_count.setText(format + mContext.getString(R.string.kan_text));
                                } else {
                                    totalViewHolder.tv_look_count.setText(collectViewCount + "");
                                }
                            }
                        }
                        if (totalViewHolder != null) {
                            // The comment count comes from the cached list item, not from any of
                            // the three responses.
                            totalViewHolder.tv_comment_text_count.setText(videoList.get(mActCurrentPos).answerCount + "");
                        }
                        return null;
                    }
                })
                .compose(RxUtil.rxNewSchedulerHelper(this, false))
                .subscribe(new Consumer<List<MessageBean>>() {
                    @Override
                    public void accept(List<MessageBean> recommendBeans) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
