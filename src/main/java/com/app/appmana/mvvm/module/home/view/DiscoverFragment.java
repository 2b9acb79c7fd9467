/*
 * Builds the discover feed, a single RecyclerView whose rows are RecommendBean items and whose
 * type field chooses the kind of row the adapter shows. getAllList zips five requests and, on page
 * 1, rebuilds recommendBeanList as section rows followed by one row per video. loadMore appends
 * later video pages through a second request. Both paths share mPage and last: each successful
 * load moves mPage forward and stores the server's has-next-page flag in last, which decides
 * whether load-more sends anything. Like, share and video-tap callbacks from the adapter index
 * this same list by position, and refreshData reloads only when the app language has changed since
 * the last load.
 */
package com.app.appmana.mvvm.module.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.RecommendAuthorBean;
import com.app.appmana.bean.RecommendCategoryBean;
import com.app.appmana.bean.RecommendEventBean;
import com.app.appmana.bean.RecommendTuiJianBean;
import com.app.appmana.mvp.listautoplay.GPlayRecyclerViewAutoPlayHelper;
import com.app.appmana.mvvm.module.home.adapter.MultiRecyclerViewAdapter;
import com.app.appmana.mvvm.module.home.model.NewVideoBean;
import com.app.appmana.mvvm.module.home.model.RecommendBean;
import com.app.appmana.mvvm.module.searh.view.SearchActivity;
import com.app.appmana.mvvm.module.video.VideoDetailActivity;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.RetrofitHelper2;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.RxUtil;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.FreshHeaderView;
import com.donkingliang.refresh.FooterView;
import com.donkingliang.refresh.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverFragment extends BaseLazyFragment {
    @BindView(R.id.fa_discover_rc)
    RecyclerView xRecyclerView;
    /**
     * Reads recommendBeanList directly, so every change to that list must be followed by a notify
     * call.
     */
    MultiRecyclerViewAdapter adapter;
    @BindView(R.id.refresh)
    RefreshLayout mFreshLayout;
    private List<RecommendBean> recommendBeanList;
    private Long userId;
    /**
     * Seeded from the adapter's count when a like is tapped, then raised or lowered by operate's
     * success handler and written back into the item.
     */
    private int likeCount;
    /**
     * Language type at the last full load; refreshData compares against it.
     */
    private int language = 0;
    private boolean isLike = true;
    /**
     * Next page index to request; 1 means the next getAllList clears the list and rebuilds it from
     * the top.
     */
    private int mPage = 1;
    /**
     * Mirrors hasNextPage from the last video page; when false, load-more sends no request.
     */
    private boolean last = true;
    /**
     * Set once the first load has started or after a language-triggered reload; read through
     * isRefreshData.
     */
    private boolean refreshData = false;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_discover;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recommendBeanList = new ArrayList<>();
        // Kept as a field, but getAllList reads the stored id again itself.
        userId = SPUtils.getLong("USER_ID", 0L);
        adapter = new MultiRecyclerViewAdapter(getActivity(), recommendBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setAdapter(adapter);
        ebRegister();
        language = LanguageUtils.getInstance().getLanguageType();
        // Autoplay is driven by the child view with this id inside each row.
        GPlayRecyclerViewAutoPlayHelper.get().bind(xRecyclerView, R.id.gvv_video_dis);
        mFreshLayout.setHeaderView(new FreshHeaderView(mContext));
        mFreshLayout.setFooterView(new FooterView(mContext));
        mFreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes getAllList clear the list before rebuilding it.
                mPage = 1;
                getAllList();
            }
        });
        mFreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (last) {
                    loadMore();
                }
                // Called right after the request is started, not when it completes; with no next
                // page no request is sent and the footer just closes.
                mFreshLayout.finishLoadMore(true, true);
            }
        });
        adapter.setOnItemZanListener(new MultiRecyclerViewAdapter.OnItemZanClickListener() {
            @Override
            public void onItemZanClick(int position, int likecount, ImageView mIvZan, TextView mTvZan) {
                likeCount = likecount;
                // position indexes recommendBeanList directly, so adapter positions must match
                // list order; the returned item is updated in place on success.
                operate(recommendBeanList.get(position).newVideoBeans.id, recommendBeanList.get(position).newVideoBeans);
            }
        });
        adapter.setOnItemShareListener(new MultiRecyclerViewAdapter.OnItemShareClickListener() {
            @Override
            public void onItemShareClick(int position) {
                String title = recommendBeanList.get(position).newVideoBeans.title;
                String thumb = recommendBeanList.get(position).newVideoBeans.thumb;
                String introduction = recommendBeanList.get(position).newVideoBeans.introduction;
                // The circle flag passed to ShareBean is always false from this callback.
                share(recommendBeanList.get(position).newVideoBeans.id, title, introduction, thumb, false);
            }
        });
        adapter.setOnItemVideoClickListener(new MultiRecyclerViewAdapter.OnItemVideoClickListener() {
            @Override
            public void onItemVideoClick(int parentPos, int position, long currentProgress) {
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                // parentPos picks the row; the inline player's current progress is passed along
                // with the video id.
                intent.putExtra("videoId", recommendBeanList.get(parentPos).newVideoBeans.id);
                intent.putExtra("currentProgress", currentProgress);
                mContext.startActivity(intent);
            }
        });
    }

    @OnClick({R.id.fa_discover_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fa_discover_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:
                break;
        }
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // First time the fragment becomes visible, the full feed is loaded.
        getAllList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set on a separate thread as soon as that thread runs, not when the load
                // finishes.
                refreshData = true;
            }
        }).start();
    }

    private void getAllList() {
        HashMap<String, Object> map = new HashMap<>();
        // pageIndex goes in as an Integer here, while loadMore sends it as a String.
        map.put("pageSize", "10");
        map.put("pageIndex", mPage);
        // Read again here so a user id stored after init is used for recommended users.
        Long userId = SPUtils.getLong("USER_ID", 0L);
        // zip emits only after all five requests succeed. If any one fails, the error consumer
        // runs, the list stays as it was and the refresh indicator is finished as failed.
        Observable.zip(RetrofitHelper2.getInstance().getApiService().recommendCategoryList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()),
                RetrofitHelper2.getInstance().getApiService().recommendUserList(userId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()),
                RetrofitHelper2.getInstance().getApiService().hotEventList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()),
                RetrofitHelper2.getInstance().getApiService().newVideoList(map).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()),
                RetrofitHelper2.getInstance().getApiService().recommendTuiJianList().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()),
                new Function5<BaseResponseBean<List<RecommendCategoryBean>>, BaseResponseBean<List<RecommendAuthorBean>>, BaseResponseBean<RecommendEventBean>, BaseResponseBean<NewVideoBean>, BaseResponseBean<List<RecommendTuiJianBean>>, List<RecommendBean>>() {

                    @Override
                    public List<RecommendBean> apply(BaseResponseBean<List<RecommendCategoryBean>> recommendCategoryList,
                                                     BaseResponseBean<List<RecommendAuthorBean>> recommendAuthor,
                                                     BaseResponseBean<RecommendEventBean> hotEventBeanBaseResponseBean,
                                                     BaseResponseBean<NewVideoBean> newVideoListBean,
                                                     BaseResponseBean<List<RecommendTuiJianBean>> recommendTuiJianList) throws Exception {
                        // Only a page 1 load clears; rows from any earlier load are otherwise
                        // kept.
                        if (mPage == 1) {
                            recommendBeanList.clear();
                        }
                        last = newVideoListBean.data.isHasNextPage();
                        // After a first-page load mPage is 2, so the first loadMore asks for page
                        // 2.
                        mPage++;
                        List<RecommendCategoryBean> list = new ArrayList<>();
                        list.addAll(recommendCategoryList.data);
                        RecommendBean recommendBean = new RecommendBean();
                        recommendBean.type = 8;
                        recommendBean.recommendCategoryBeans = list;
                        // Rows are added in a fixed order: type 8, type 6, optional 17, optional
                        // 7, a type 0 title row, then type 11 videos; with no picks, 3 events and
                        // 10 videos that is 14 rows.
                        recommendBeanList.add(recommendBean);
                        RecommendBean recommendBeans = new RecommendBean();
                        recommendBeans.type = 6;
                        recommendBeans.recommendAuthorBeans = recommendAuthor.data;
                        recommendBeanList.add(recommendBeans);
                        RecommendBean recommendtuijian = new RecommendBean();
                        recommendtuijian.type = 17;
                        recommendtuijian.recommendTuiJianBeans = recommendTuiJianList.data;
                        // The picks section is added only when it has at least one entry.
                        if (recommendtuijian.recommendTuiJianBeans != null && recommendtuijian.recommendTuiJianBeans.size() > 0) {
                            recommendBeanList.add(recommendtuijian);
                        }
                        RecommendBean recommendBeans1 = new RecommendBean();
                        recommendBeans1.type = 7;
                        recommendBeans1.recommendEventBeans = hotEventBeanBaseResponseBean.data.list;
                        // The events section needs more than two entries: 2 events omit it, 3 add
                        // it.
                        if (recommendBeans1.recommendEventBeans != null && recommendBeans1.recommendEventBeans.size() > 2) {
                            recommendBeanList.add(recommendBeans1);
                        }
                        RecommendBean recommendBeans2 = new RecommendBean();
                        recommendBeans2.type = 0;
                        recommendBeans2.commonTitle = getString(R.string.fa_dis_rec_video_title);
                        // Both the resolved title and its resource id are stored, so the adapter
                        // can use either.
                        recommendBeans2.commonTitleId = R.string.fa_dis_rec_video_title;
                        recommendBeanList.add(recommendBeans2);
                        //推荐第一个text
                        if (newVideoListBean.data.getList() != null && newVideoListBean.data.getList().size() > 0) {
                            // Written on every successful full load that returns any videos.
                            SPUtils.setString("discover_first_text", newVideoListBean.data.getList().get(0).getTitle());
                        }
                        // The null check sits in the loop condition, so a null video list adds no
                        // rows.
                        for (int i = 0; newVideoListBean.data.getList() != null && i < newVideoListBean.data.getList().size(); i++) {
                            RecommendBean recommendBeans3 = new RecommendBean();
                            recommendBeans3.type = 11;
                            recommendBeans3.newVideoBeans = newVideoListBean.data.getList().get(i);
                            recommendBeanList.add(recommendBeans3);
                        }
                        // Returns the same list the adapter holds; the subscriber only needs to
                        // refresh the views.
                        return recommendBeanList;
                    }
                }).compose(RxUtil.rxSchedulerHelper(DiscoverFragment.this, true)).subscribe(new Consumer<List<RecommendBean>>() {
            @Override
            public void accept(List<RecommendBean> recommendBeans) throws Exception {
                // The refresh indicator is finished as successful here.
                mFreshLayout.finishRefresh(true);
                adapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On any failure the list keeps its previous rows and mPage and last are not
                // changed.
                mFreshLayout.finishRefresh(false);
            }
        });
    }

    private void loadMore() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        // Uses the current mPage, which the last successful load has already moved to the next
        // page.
        map.put("pageIndex", String.valueOf(mPage));
        String jsonString = JSON.toJSONString(map);
        // Logs the request parameters as JSON under the tag "jsonString".
        Log.e("jsonString", jsonString);
        // A different helper and endpoint from the first-page load; the result is unwrapped to
        // NewVideoBean by the subscriber.
        RetrofitHelper.getInstance().getApiService().newVideoList2(map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<NewVideoBean>(getActivity(), true, new DkListener<NewVideoBean>() {
                    @Override
                    public void onSuccess(NewVideoBean newVideoBean, String errorCode, String errorInfo) {
                        List<NewVideoBean.ListBean> list = newVideoBean.getList();
                        // Moved forward only on success; a failed page leaves mPage as it was, so
                        // the next load-more asks for the same page again.
                        mPage++;
                        last = newVideoBean.isHasNextPage();
                        // Video rows are appended after the existing rows, and the adapter is
                        // notified after each one.
                        for (int i = 0; i < list.size(); i++) {
                            RecommendBean recommendBeans3 = new RecommendBean();
                            recommendBeans3.type = 11;
                            recommendBeans3.newVideoBeans = list.get(i);
                            recommendBeanList.add(recommendBeans3);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(NewVideoBean newVideoBean, String errorCode, String errorInfo) {
                    }
                }));
    }

    private void operate(int videoId, NewVideoBean.ListBean itemBean) {
        // When the check fails the method returns without sending a request.
        if (!BusinessUtils.checkLogin(mContext)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("domainType", String.valueOf(1));
        map.put("type", String.valueOf(3));
        // The same request is sent for both liking and unliking; which one happened is inferred
        // below from the item's isLike before the call.
        getApiService().likeCollection(String.valueOf(videoId), map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String errorCode, String errorInfo) {
                        // Not liked before: the count rises, e.g. 4 becomes 5, and the item is
                        // marked liked.
                        if (!itemBean.isLike) {
                            ++likeCount;
                            itemBean.likeCount = likeCount;
                            itemBean.isLike = true;
                            adapter.notifyDataSetChanged();
                            ToastUtils.showToast(getString(R.string.success_zan));
                        } else {
                            // Kept at zero or above: a count of 0 stays 0 when unliking.
                            if (likeCount > 0) {
                                --likeCount;
                            }
                            itemBean.likeCount = likeCount;
                            itemBean.isLike = false;
                            adapter.notifyDataSetChanged();
                            ToastUtils.showToast(getString(R.string.cancel_zan));
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String errorCode, String errorInfo) {
                        isLike = false;
                        // An "Unauthorized" error opens the login screen; other errors are silent.
                        if (errorCode.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    private void share(int id, String title, String text, String icon, boolean circle) {
        // The link ends with the video id, e.g. id 42 gives a path ending in /video/detail/42.
        String url = "https://m.sharehost.example/" + "video" + "/detail" + "/" + id;
        ShareBean shareBean = new ShareBean(url, title, text, icon, circle, null);
        VideoPopupWindow classificationPopupWindow = new VideoPopupWindow(getActivity(), getActivity(), shareBean);
        // The share popup is shown anchored to the bottom of the recycler view.
        classificationPopupWindow.showAtLocation(xRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ebRegister in init.
        ebUnRegister();
    }

    public void refreshData() {
        // Reloads only when the language type differs from the one recorded; otherwise nothing
        // happens.
        if (language != LanguageUtils.getInstance().getLanguageType()) {
            // Paging is reset so getAllList clears the list and load-more is allowed again.
            mPage = 1;
            last = true;
            refreshData = true;
            getAllList();
            // Recorded after the request starts, so a second call with the same language does not
            // reload again.
            language = LanguageUtils.getInstance().getLanguageType();
        }
    }
}
