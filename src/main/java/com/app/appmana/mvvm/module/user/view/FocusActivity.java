/*
 * Shows a paged list of the accounts a user follows, ten per request, from getMyFollows. It reuses
 * the fans layout and FansAdapter with its own title. The "userId" extra and page fields always go
 * into the request map, and the logged-in id from the "USER_ID" preference is added only when it
 * is not 0. Refresh and load-more set mPage and hasNextPage before calling getFansList. A response
 * counts only if mPage still equals the page it was sent for; page 1 then replaces the shared list
 * and later pages are appended. An empty result with nothing loaded shows the empty image, and
 * tv_noMore shows once no next page remains.
 */
package com.app.appmana.mvvm.module.user.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.personal_center.domain.MyFollowListBean;
import com.app.appmana.mvvm.module.user.adapter.FansAdapter;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.act_fans_rc)
    XRecyclerView recyclerView;
    @BindView(R.id.act_fans_pr)
    ProgressBar progressBar;
    @BindView(R.id.act_fans_ll)
    LinearLayout linearLayout;
    @BindView(R.id.act_fans_img)
    ImageView noDataImage;
    @BindView(R.id.act_fans_no_more)
    TextView tv_noMore;
    /**
     * Read from preferences in init with a default of 0, and 0 is what keeps it out of the request
     * map.
     */
    private Long currentUserId;//当前用户ID
    private Long userId;//用户ID
    /**
     * Shared in place with FansAdapter, so every change must be followed by notifyDataSetChanged
     * to reach the screen.
     */
    private List<MyFollowListBean.ListBean> list;
    private FansAdapter adapter;
    @Override
    protected int setLayout() {
        return R.layout.act_fans;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra gives 0, which is still sent as the userId request value.
        userId = getIntent().getLongExtra("userId", 0);
        currentUserId = SPUtils.getLong("USER_ID", 0L);
        tv_title.setText(ResourcesUtils.getString(R.string.act_user_info_focus));
        list = new ArrayList<>();
        adapter = new FansAdapter(list,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.inset_search_recyclerview_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLoadingListener(loadingListener);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//显示下拉时间
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setRefreshProgressStyle(25);
        // First request is for page 1, from mPage's initial value.
        getFansList();
    }

    @OnClick(R.id.header_cancel)
    public void onClick(View view) {
        if (view.getId() == R.id.header_cancel) {
            finish();
        }
    }

    /**
     * mPage is the page the next request will ask for; hasNextPage decides whether onLoadMore
     * sends anything.
     */
    private boolean hasNextPage = true;
    private int mPage = 1;
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Setting 1 here also makes the response handler clear the list rather than append to
            // it.
            mPage = 1;
            hasNextPage = true;
            // This only starts the request, and the list changes and the refresh header stops
            // when the response arrives.
            getFansList();
        }

        @Override
        public void onLoadMore() {//加载更多
            if (hasNextPage) {
                getFansList();
            } else {
                // No request is made, so the footer spinner is stopped here.
                recyclerView.loadMoreComplete();
            }
        }
    };

    /**
     * 获取列表
     */
    private void getFansList() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String,String> map = new HashMap<>();
        // The Long is unboxed for this test, so it must not be null; with the preference default
        // it is 0 and the parameter is omitted.
        if (currentUserId != 0) {
            map.put("currentUserId",String.valueOf(currentUserId));
        }
        map.put("userId",String.valueOf(userId));
        map.put("pageIndex",String.valueOf(mPage));
        map.put("pageSize","10");
        // Captured so the callback can tell whether mPage moved while this request was pending,
        // for example a refresh resetting it to 1.
        final int requestPage = mPage;
        getApiService().getMyFollows(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<MyFollowListBean>() {
                    @Override
                    public void onSuccess(MyFollowListBean result, String code, String message) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Stale responses are ignored: a page-3 response arriving after mPage was
                        // reset to 1 only stops the footer spinner, leaving the list for the
                        // page-1 response.
                        if (requestPage != mPage) {
                            recyclerView.loadMoreComplete();
                            return;
                        }
                        // Both indicators stop because refresh and load-more share this handler.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        if(null != result){
                            if (null != result.list) {
                                // Here mPage still equals requestPage, so this tests the page that
                                // was asked for, before it is advanced.
                                if(mPage == 1){//第一页清空list
                                    if(list.size()>0){
                                        list.clear();
                                    }
                                }
                                hasNextPage = result.hasNextPage;
                                // The next page follows the server's own index: pageIndex 2 makes
                                // the next load ask for 3.
                                mPage = result.pageIndex + 1;
                                if(result.list.size() > 0){
                                    linearLayout.setVisibility(View.VISIBLE);
                                    noDataImage.setVisibility(View.GONE);
                                    // Appending keeps earlier pages, so two full pages leave up to
                                    // 20 items.
                                    list.addAll(result.list);
                                    adapter.notifyDataSetChanged();
                                }else if (list.isEmpty()) {
                                    // An empty page with no items already shown hides the list and
                                    // shows the empty image.
                                    linearLayout.setVisibility(View.GONE);//没有数据隐藏列表
                                    noDataImage.setVisibility(View.VISIBLE);
                                    noDataImage.setImageResource(R.mipmap.empty_img);
                                }
                                // tv_noMore follows hasNextPage on every accepted response, so a
                                // refresh that finds more pages hides it again.
                                if (!hasNextPage) {
                                    tv_noMore.setVisibility(View.VISIBLE);
                                } else {
                                    tv_noMore.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(MyFollowListBean result, String code, String message) {
                        // Failure leaves mPage, hasNextPage and the list unchanged, so a retry
                        // asks for the same page.
                        ToastUtils.showToast(message);
                        progressBar.setVisibility(View.INVISIBLE);
                        // Same stale-response guard as in onSuccess: a response for a page mPage
                        // has moved away from only stops the footer.
                        if (requestPage != mPage) {
                            recyclerView.loadMoreComplete();
                            return;
                        }
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                }));
    }
}
