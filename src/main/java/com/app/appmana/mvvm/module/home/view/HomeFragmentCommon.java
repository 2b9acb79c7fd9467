/*
 * Shows a paged, refreshable list of videos for one tag, with the categoryId and type passed in
 * through newInstance. The first page loads when the fragment first becomes visible.
 * Pull-to-refresh reloads from page 1, and load-more fetches the next page while the last response
 * reported one. Each video is wrapped as a RecommendBean of type 100 in recommendBeanList, the
 * same list the adapter renders, so every change is followed by notifyDataSetChanged. Adapter
 * callbacks toggle likes, open a share popup, or start the detail screen, and a switch flips the
 * sort order between 1 and 5.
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

import butterknife.BindView;
import butterknife.OnClick;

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
import com.app.appmana.mvvm.module.searh.view.SearchActivity;
import com.app.appmana.mvvm.module.video.VideoDetailActivity;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.ui.widget.textswitch.SwitchView;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.FreshHeaderView;
import com.donkingliang.refresh.FooterView;
import com.donkingliang.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeFragmentCommon extends BaseLazyFragment {

    private boolean isLike=true;

    /**
     * Sent as videoOrderBy: 1 while the switch is off, 5 while it is on.
     */
    private int orderType=1;
    @BindView(R.id.fa_home_common_rc)
    RecyclerView xRecyclerView;
    @BindView(R.id.fa_home_common_switch)
    SwitchView switchView;
    MultiRecyclerViewAdapter adapter;
    private List<RecommendBean> recommendBeanList;
    /**
     * The next page to request; refresh resets it to 1 and each successful response advances it by
     * one.
     */
    private int mPage=1;
    private int totalPages=0;
    /**
     * Holds hasNextPage from the latest response, so true means another page can be requested.
     */
    private boolean last=false;
    private boolean first=true;
    private int categoryId;
    private int type;
    /**
     * The count the adapter reported on the latest like tap; operate adjusts it and writes it back
     * to the item.
     */
    private int likeCount;
    @BindView(R.id.refresh)
    RefreshLayout mFreshLayout;

    /**
     * The two bundle keys written here are the ones init reads back.
     */
    public static HomeFragmentCommon newInstance(int categoryId, int type) {
        HomeFragmentCommon homeFragmentCommon = new HomeFragmentCommon();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId",categoryId);
        bundle.putInt("type",type);
        homeFragmentCommon.setArguments(bundle);
        return homeFragmentCommon;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If an argument is absent, categoryId falls back to 0 and type to 1.
        categoryId=getArguments().getInt("categoryId", 0);
        type=getArguments().getInt("type", 1);
        recommendBeanList = new ArrayList<>();

        switchView.setOnClickCheckedListener(new SwitchView.onClickCheckedListener() {
            @Override
            public void onClick() {
                // Both branches go through autoRefresh, so onRefresh resets mPage to 1 and the
                // list is reloaded in the new order rather than appended.
                if (switchView.isChecked()){
                    orderType = 5;
                    mFreshLayout.autoRefresh();
                }else{
                    orderType = 1;
                    mFreshLayout.autoRefresh();
                }
            }
        });

        // The adapter is given the same list instance that getVideoList clears and appends to, so
        // the data it renders changes only through that list.
        adapter = new MultiRecyclerViewAdapter(getActivity(), recommendBeanList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setAdapter(adapter);

        mFreshLayout.setHeaderView(new FreshHeaderView(mContext));
        mFreshLayout.setFooterView(new FooterView(mContext));

        mFreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                isLike = true;
                getVideoList();
            }
        });
        mFreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When the previous page reported no next page, no request is made and load-more
                // finishes with no more data.
                if (last) {
                    getVideoList();
                    mFreshLayout.finishLoadMore(true, true);
                } else {
                    mFreshLayout.finishLoadMore(true, false);
                }
            }
        });

        adapter.setOnItemZanListener(new MultiRecyclerViewAdapter.OnItemZanClickListener() {
            @Override
            public void onItemZanClick(int position, int count, ImageView iv, TextView tv) {
                // The adapter's count is stored before the request so that operate's success
                // callback can adjust it.
                likeCount=count;
                operate(recommendBeanList.get(position).hotVideoItemBean.id,recommendBeanList.get(position).hotVideoItemBean);
            }
        });

        adapter.setOnItemShareListener(new MultiRecyclerViewAdapter.OnItemShareClickListener() {
            @Override
            public void onItemShareClick(int position) {
                // Title and introduction go through DataUtils.replaceFontHtml before they are
                // handed to the share popup.
                String shareTitle = DataUtils.replaceFontHtml(recommendBeanList.get(position).hotVideoItemBean.title).toString();
                String shareImage = recommendBeanList.get(position).hotVideoItemBean.thumb;
                String introduction = DataUtils.replaceFontHtml(recommendBeanList.get(position).hotVideoItemBean.introduction).toString();
                share(recommendBeanList.get(position).hotVideoItemBean.id,shareTitle, introduction, shareImage,false);
            }
        });

        adapter.setOnItemVideoClickListener(new MultiRecyclerViewAdapter.OnItemVideoClickListener() {
            @Override
            public void onItemVideoClick(int position, int actionType, long currentProgress) {
                // Passes the video id and the playback progress reported by the adapter to
                // VideoDetailActivity.
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                intent.putExtra("videoId",recommendBeanList.get(position).hotVideoItemBean.id);
                intent.putExtra("currentProgress",currentProgress);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        getVideoList();
    }


    @OnClick(R.id.img_header_frag_home_common_search)
    public void OnClick(View view){
        Intent intent = new Intent(mContext, SearchActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Every value is sent as a string. Example: mPage 2, orderType 5 and categoryId 42 send
     * pageIndex "2", pageSize "10", videoOrderBy "5", type "1", an empty keyword and indexTagId
     * "42".
     */
    private void getVideoList() {
        JSONObject jb =new JSONObject();
        jb.put("pageIndex", String.valueOf(mPage));
        jb.put("pageSize","10");
        jb.put("videoOrderBy",String.valueOf(orderType));
        jb.put("type","1");
        jb.put("keyword","");
        jb.put("indexTagId",String.valueOf(categoryId));
        System.out.println("sdggsgsdgsdgsddsggds  "+jb.toString()+"   "+mPage);

        RetrofitHelper.getInstance().getApiService().otherVideo(convertToRequestJsonBody(jb.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(getActivity(), true, new DkListener<SearchDomainBean>() {
                    @Override
                    public void onSuccess(SearchDomainBean bean, String code, String message) {
                        // Converts pageList.list to JSON and parses it back, to get typed
                        // HotVideoItemBean objects.
                        List<HotVideoItemBean> list = JSONObject.parseArray(JSON.toJSONString(bean.pageList.list), HotVideoItemBean.class);
                        last = bean.pageList.hasNextPage;
                        // Page 1 replaces the list instead of appending to it. Example: a refresh
                        // returning 10 items leaves 10 rows and mPage 2; the next load-more
                        // appends page 2, giving 20 rows and mPage 3.
                        if (mPage == 1) {
                            recommendBeanList.clear();
                            mFreshLayout.finishLoadMore(true, last);
                        }
                        mPage++;

                        for (int i = 0; i < list.size(); i++) {
                            RecommendBean recommendBean = new RecommendBean();
                            recommendBean.type = 100;
                            recommendBean.hotVideoItemBean=list.get(i);
                            recommendBeanList.add(recommendBean);
                        }
                        mFreshLayout.finishRefresh(true);
                        adapter.notifyDataSetChanged();

                        // The autoplay helper is bound again after each load, tied to the
                        // gvv_video_other view id inside the rows.
                        GPlayRecyclerViewAutoPlayHelper.get().bind(xRecyclerView,R.id.gvv_video_other);
                    }

                    @Override
                    public void onFailure(SearchDomainBean bean, String code, String message) {
                        // mPage is not advanced on failure, so the next attempt asks for the same
                        // page.
                        mFreshLayout.finishRefresh(false);

                    }
                }));
    }

    /**
     * Requires a login; otherwise it returns without a request. On success the item's isLike
     * decides the direction. Example: isLike false with a count of 7 becomes liked with 8; isLike
     * true with a count of 0 becomes unliked and stays at 0, because the count is only decremented
     * while positive.
     */
    private void operate(int id,HotVideoItemBean itemBean) {
        if (!BusinessUtils.checkLogin(mContext))return;
        Map<String, String> map = new HashMap<>();
        map.put("domainType", String.valueOf(1));
        map.put("type", String.valueOf(3));
        getApiService().likeCollection(String.valueOf(id), map).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean baseDataBean, String code, String message) {
                        if(!itemBean.isLike){
                            likeCount=likeCount+1;
                            itemBean.likeCount = likeCount;
                            itemBean.isLike = true;
                            adapter.notifyDataSetChanged();
                            ToastUtils.showToast(getString(R.string.success_zan));
                        }else{
                            if(likeCount>0){
                                likeCount=likeCount-1;
                            }
                            itemBean.likeCount = likeCount;
                            itemBean.isLike = false;
                            adapter.notifyDataSetChanged();
                            ToastUtils.showToast(getString(R.string.cancel_zan));
                        }
                    }

                    @Override
                    public void onFailure(BaseDataBean baseDataBean, String code, String message) {
                        isLike = false;
                        // A failure whose code is "Unauthorized" sends the user to the login
                        // screen.
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    private RequestBody convertToRequestJsonBody(String json) {
        // Every request body built here is sent with the JSON media type and the UTF-8 charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return body;
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_home_common;
    }

    /**
     * Builds the video's share URL from its id and shows the share popup at the bottom of the
     * window, with xRecyclerView used as the anchor view.
     */
    private void share(int id, String shareTitle, String shareDesc, String shareImage,boolean cacheVideo) {
        String url = "https://m.videoshare.example/video/detail/" + id;
        ShareBean shareBean = new ShareBean(url, shareTitle, shareDesc, shareImage, cacheVideo, null);
        VideoPopupWindow videoPopupWindow = new VideoPopupWindow(getActivity(), getActivity(), shareBean);
        videoPopupWindow.showAtLocation(xRecyclerView, Gravity.BOTTOM, 0, 0);
    }

}
