/*
 * Shows a paged list of events for the user whose id comes in the "userId" intent extra, fetching
 * ten items per request through getEventList. init builds the XRecyclerView and asks for the first
 * page, and pull-to-refresh and scroll-to-end come back through loadingListener, which sets mPage
 * and hasNextPage before calling getFansList. A response is applied only if mPage still equals the
 * page it was sent for. Page 1 then replaces the shared list, later pages are appended, and mPage
 * moves past the page index the server reports. An empty result with nothing loaded swaps the list
 * for an empty image, and tv_noMore appears once the server reports no next page.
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
import com.app.appmana.mvvm.module.user.adapter.EventAdapter;
import com.app.appmana.mvvm.module.user.bean.EventBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.act_event_rc)
    XRecyclerView recyclerView;
    @BindView(R.id.act_event_pr)
    ProgressBar progressBar;
    @BindView(R.id.act_event_ll)
    LinearLayout linearLayout;
    @BindView(R.id.act_event_img)
    ImageView noDataImage;
    @BindView(R.id.act_event_no_more)
    TextView tv_noMore;
    /**
     * Backing list given to EventAdapter; it is changed in place and then followed by
     * notifyDataSetChanged, so it must stay the instance the adapter was built with.
     */
    private List<EventBean.ListBean> list;
    private EventAdapter adapter;
    private Long userId;//用户ID
    @Override
    protected int setLayout() {
        return R.layout.act_event;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra gives 0, and that 0 is still sent as the userId request value.
        userId = getIntent().getLongExtra("userId", 0);
        tv_title.setText(getString(R.string.huo_dong_post));
        list = new ArrayList<>();
        adapter = new EventAdapter(list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.inset_search_recyclerview_divider));
        recyclerView.addItemDecoration(decoration);
        // This registration is what routes the pull and end-of-list gestures into onRefresh and
        // onLoadMore below.
        recyclerView.setLoadingListener(loadingListener);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//显示下拉时间
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setRefreshProgressStyle(25);
        // First load asks for page 1, because mPage and hasNextPage start at 1 and true from their
        // initializers.
        getFansList();
    }

    @OnClick(R.id.header_cancel)
    public void onClick(View view) {
        if (view.getId() == R.id.header_cancel) {
            finish();
        }
    }

    /**
     * hasNextPage gates onLoadMore and is overwritten by each accepted response; mPage is the page
     * the next request will ask for, not the last page shown.
     */
    private boolean hasNextPage = true;
    private int mPage = 1;
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 before the call both requests the first page and makes the response
            // handler clear the list instead of appending to it.
            mPage = 1;
            hasNextPage = true;
            getFansList();
            // getFansList only starts the request, and the refresh header is stopped when the
            // response arrives.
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
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("pageIndex", String.valueOf(mPage));
        map.put("pageSize", "10");
        // Captured so the callback can tell whether mPage moved while this request was pending,
        // for example a refresh resetting it to 1 while a page-3 load was in flight.
        final int requestPage = mPage;
        getApiService().getEventList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<EventBean>() {
                    @Override
                    public void onSuccess(EventBean result, String code, String message) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // A stale response is dropped: with requestPage 3 and mPage reset to 1, 3
                        // != 1, so only the footer spinner stops and the list waits for the page-1
                        // response.
                        if (requestPage != mPage) {
                            recyclerView.loadMoreComplete();
                            return;
                        }
                        // Both indicators are stopped because this one handler serves refresh and
                        // load-more requests alike.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        if (null != result) {
                            if (null != result.list) {
                                // mPage still equals requestPage here, so this tests the page that
                                // was asked for, before it is advanced below.
                                if (mPage == 1) {//第一页清空list
                                    if (list.size() > 0) {
                                        list.clear();
                                    }
                                }
                                hasNextPage = result.hasNextPage;
                                // The next page follows the server's own index: pageIndex 2 makes
                                // the next load ask for 3.
                                mPage = result.pageIndex + 1;
                                if (result.list.size() > 0) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                    noDataImage.setVisibility(View.GONE);
                                    // Appending keeps earlier pages, so after pages 1 and 2 the
                                    // list holds up to 20 items.
                                    list.addAll(result.list);
                                    adapter.notifyDataSetChanged();
                                } else if (list.isEmpty()) {
                                    // An empty page hides the list and shows the empty image only
                                    // when no items are loaded.
                                    linearLayout.setVisibility(View.GONE);//没有数据隐藏列表
                                    noDataImage.setVisibility(View.VISIBLE);
                                    noDataImage.setImageResource(R.mipmap.empty_img);
                                }
                                // tv_noMore follows hasNextPage on every accepted response, so a
                                // refresh that finds further pages hides it again.
                                if(!hasNextPage){
                                    tv_noMore.setVisibility(View.VISIBLE);
                                } else {
                                    tv_noMore.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(EventBean result, String code, String message) {
                        // Failure shows the message and stops the spinners but leaves mPage,
                        // hasNextPage and the list as they were, so the next load asks for the
                        // same page again.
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
