/*
 * Paged video feed. loadVideos posts a JSON query built from listType and orderType to otherVideo,
 * wraps each returned HotVideoItemBean in a RecommendBean row and shows the rows through
 * MultiRecyclerViewAdapter. Refresh resets mPage to 1, load-more reuses it, and onSuccess advances
 * it only when that page's response arrives. The first load waits until the fragment is first
 * visible. Subclasses change the query and the empty text by overriding listType, orderType,
 * emptyText and loadVideos.
 */
package com.app.appmana.mvvm.module.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.mvp.listautoplay.GPlayRecyclerViewAutoPlayHelper;
import com.app.appmana.mvvm.module.home.adapter.MultiRecyclerViewAdapter;
import com.app.appmana.mvvm.module.home.model.RecommendBean;
import com.app.appmana.mvvm.module.searh.bean.SearchDomainBean;
import com.app.appmana.mvvm.module.video.VideoDetailActivity;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.FreshHeaderView;
import com.donkingliang.refresh.FooterView;
import com.donkingliang.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页频道的“推荐”页：所有频道的视频按热度排（videoOrderBy 5），每页 10 条，下拉刷新、上拉加载。
 * 点赞、分享、进入视频详情与频道页相同。HomeFragmentFocus 沿用它，只换查询条件。
 */
public class HomeFragmentRecommend2 extends BaseLazyFragment {

    /** otherVideo 的 type：1 全部视频，2 我关注的人的视频 */
    protected static final String TYPE_ALL = "1";
    protected static final String TYPE_FOLLOWED = "2";
    /** 排序：1 最新，5 最热 */
    protected static final int ORDER_NEW = 1;
    protected static final int ORDER_HOT = 5;

    protected RecyclerView recyclerView;
    protected RefreshLayout mFreshLayout;
    protected TextView emptyView;
    protected MultiRecyclerViewAdapter adapter;
    /**
     * The adapter holds this same list, so every change must be followed by notifyDataSetChanged;
     * final keeps the reference the adapter got.
     */
    protected final List<RecommendBean> recommendBeanList = new ArrayList<>();
    /**
     * The next page to request, starting at 1.
     */
    private int mPage = 1;
    /**
     * Taken from the last successful response; false until then, so load-more before any data just
     * closes the footer.
     */
    private boolean hasNextPage = false;
    /**
     * The like count the adapter reported at the most recent tap; like's success handler adds to
     * it or subtracts from it.
     */
    private int likeCount;

    public static HomeFragmentRecommend2 newInstance() {
        return new HomeFragmentRecommend2();
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_home_recommend;
    }

    /** 查询哪些视频 */
    protected String listType() {
        return TYPE_ALL;
    }

    protected int orderType() {
        return ORDER_HOT;
    }

    /** 列表为空时的提示 */
    protected String emptyText() {
        return getString(R.string.home_channel_empty);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recyclerView = inflate.findViewById(R.id.frag_home_recommend_rc);
        mFreshLayout = inflate.findViewById(R.id.refresh);
        emptyView = inflate.findViewById(R.id.frag_home_recommend_empty);
        adapter = new MultiRecyclerViewAdapter(getActivity(), recommendBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        mFreshLayout.setHeaderView(new FreshHeaderView(mContext));
        mFreshLayout.setFooterView(new FooterView(mContext));
        mFreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess replace the list instead of appending.
                mPage = 1;
                loadVideos();
            }
        });
        mFreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no next page, the footer is closed without a request.
                if (hasNextPage) {
                    loadVideos();
                } else {
                    mFreshLayout.finishLoadMore(true, false);
                }
            }
        });
        adapter.setOnItemZanListener(new MultiRecyclerViewAdapter.OnItemZanClickListener() {
            @Override
            public void onItemZanClick(int position, int count, ImageView iv, TextView tv) {
                likeCount = count;
                // The row at position is assumed to be a video row, since its hotVideoItemBean is
                // used directly.
                like(recommendBeanList.get(position).hotVideoItemBean);
            }
        });
        adapter.setOnItemShareListener(new MultiRecyclerViewAdapter.OnItemShareClickListener() {
            @Override
            public void onItemShareClick(int position) {
                HotVideoItemBean item = recommendBeanList.get(position).hotVideoItemBean;
                String url = "https://m.videoshare.example/video/detail/" + item.id;
                ShareBean shareBean = new ShareBean(url, DataUtils.replaceFontHtml(item.title).toString(),
                        DataUtils.replaceFontHtml(item.introduction).toString(), item.thumb, false, null);
                new VideoPopupWindow(getActivity(), getActivity(), shareBean)
                        .showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            }
        });
        adapter.setOnItemVideoClickListener(new MultiRecyclerViewAdapter.OnItemVideoClickListener() {
            @Override
            public void onItemVideoClick(int position, int actionType, long currentProgress) {
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                // Hands the inline player's progress to the detail screen along with the video id.
                intent.putExtra("videoId", recommendBeanList.get(position).hotVideoItemBean.id);
                intent.putExtra("currentProgress", currentProgress);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Loading is deferred until first visibility, so tabs the user never opens make no
        // request.
        loadVideos();
    }

    protected void loadVideos() {
        JSONObject jb = new JSONObject();
        // Every value is sent as a string, including the page size of 10.
        jb.put("pageIndex", String.valueOf(mPage));
        jb.put("pageSize", "10");
        jb.put("videoOrderBy", String.valueOf(orderType()));
        jb.put("type", listType());
        jb.put("keyword", "");
        jb.put("indexTagId", "0");
        // Copied so the callback acts on the page this request asked for: a page-1 response clears
        // the list and sets mPage to 2, and a page-3 response appends and sets mPage to 4.
        final int page = mPage;
        RetrofitHelper.getInstance().getApiService().otherVideo(Utils.convertToRequestJsonBody(jb.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<SearchDomainBean>(getActivity(), false, new DkListener<SearchDomainBean>() {
                    @Override
                    public void onSuccess(SearchDomainBean bean, String code, String message) {
                        mFreshLayout.finishRefresh(true);
                        // With no body or pageList, load-more is marked failed, and the list and
                        // hasNextPage stay as they were.
                        if (bean == null || bean.pageList == null) {
                            mFreshLayout.finishLoadMore(false, hasNextPage);
                            return;
                        }
                        // pageList.list is serialized and parsed again with fastjson to get
                        // HotVideoItemBean objects, whatever type it was parsed into.
                        List<HotVideoItemBean> list = JSONObject.parseArray(JSON.toJSONString(bean.pageList.list), HotVideoItemBean.class);
                        hasNextPage = bean.pageList.hasNextPage;
                        mFreshLayout.finishLoadMore(true, hasNextPage);
                        // Only a first-page response replaces the rows; later pages append.
                        if (page == 1) {
                            recommendBeanList.clear();
                        }
                        mPage = page + 1;
                        if (list != null) {
                            for (HotVideoItemBean item : list) {
                                RecommendBean recommendBean = new RecommendBean();
                                recommendBean.type = MultiRecyclerViewAdapter.TYPE_VIDEO;
                                recommendBean.hotVideoItemBean = item;
                                recommendBeanList.add(recommendBean);
                            }
                        }
                        // Checked after merging, so a page-1 response with no items shows the
                        // empty text.
                        showEmpty(recommendBeanList.isEmpty());
                        adapter.notifyDataSetChanged();
                        // Auto-play is bound again after each update so it sees the new rows;
                        // gvv_video_other is the player view id inside a row.
                        GPlayRecyclerViewAutoPlayHelper.get().bind(recyclerView, R.id.gvv_video_other);
                    }

                    @Override
                    public void onFailure(SearchDomainBean bean, String code, String message) {
                        // Both states are closed so the spinner and footer don't hang. An
                        // "Unauthorized" code shows the empty text (the login prompt in
                        // HomeFragmentFocus) instead of a toast, and the rows are kept.
                        mFreshLayout.finishRefresh(false);
                        mFreshLayout.finishLoadMore(false, hasNextPage);
                        if ("Unauthorized".equals(code)) {
                            showEmpty(true);
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }
                }));
    }

    protected void showEmpty(boolean empty) {
        // The text is fetched on each call so subclasses can reflect the current login state.
        emptyView.setText(emptyText());
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** 点赞或取消点赞；成功后按点之前的状态翻转，数量不小于 0 */
    private void like(final HotVideoItemBean itemBean) {
        // Stops here when BusinessUtils.checkLogin returns false.
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("domainType", "1");
        map.put("type", "3");
        getApiService().likeCollection(String.valueOf(itemBean.id), map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String code, String message) {
                        // The result depends on the state before the tap: not liked with a count
                        // of 7 becomes liked with 8, and liked with a count of 0 becomes not liked
                        // and stays at 0 through Math.max.
                        if (!itemBean.isLike) {
                            itemBean.likeCount = likeCount + 1;
                            itemBean.isLike = true;
                            ToastUtils.showToast(getString(R.string.success_zan));
                        } else {
                            itemBean.likeCount = Math.max(0, likeCount - 1);
                            itemBean.isLike = false;
                            ToastUtils.showToast(getString(R.string.cancel_zan));
                        }
                        // The whole list is refreshed to redraw the changed row.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String code, String message) {
                        // Only "Unauthorized" gets a reaction, opening login; other failures leave
                        // the row unchanged with no message.
                        if ("Unauthorized".equals(code)) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }
}
