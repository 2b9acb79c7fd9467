/*
 * Shows a paged list of the works liked by the user whose id arrives in the intent, ten per
 * request, with pull-to-refresh and load-more. init attaches the adapter to a shared list and
 * requests the first page. The loading listener resets or checks paging state before calling
 * getFansList. Its callbacks discard stale responses, replace or extend the list, move mPage on
 * from the server's pageIndex, and toggle the empty image and the no-more footer.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.user.adapter.LikeVideoAdapter;
import com.app.appmana.mvvm.module.user.bean.LikeVideoBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 喜欢的作品
 */
public class LikeVideoActivity extends BaseActivity {

    @BindView(R.id.act_like_video_no_more)
    TextView tv_noMore;
    @BindView(R.id.act_like_video_img)
    ImageView noDataImage;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.act_like_video_pr)
    ProgressBar progressBar;
    @BindView(R.id.act_like_video_rc)
    XRecyclerView recyclerView;
    @BindView(R.id.act_like_video_ll)
    LinearLayout linearLayout;

    /**
     * The adapter is built over this same instance and is told to redraw after in-place changes,
     * so the field must not be reassigned.
     */
    private List<LikeVideoBean.ListBean> list;
    private LikeVideoAdapter adapter;
    private boolean hasNextPage = true; // 是否还有下页 默认有～
    /**
     * The 1-based page to request next. It goes back to 1 on refresh and becomes pageIndex + 1
     * after each accepted response.
     */
    private int mPage = 1;

    private Long userId;

    @Override
    protected int setLayout() {
        return R.layout.act_like_video;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("喜欢的作品");
        // Without the extra this is 0, and "0" is what gets sent as userId.
        userId = getIntent().getLongExtra("userId", 0);


        list = new ArrayList<>();
        adapter = new LikeVideoAdapter(list, LikeVideoActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(LikeVideoActivity.this);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(LikeVideoActivity.this, DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration) itemDecoration).setDrawable(getResources().getDrawable(R.drawable.inset_search_recyclerview_divider));
        recyclerView.addItemDecoration(itemDecoration);

        // A pull-down calls onRefresh and scrolling to the end calls onLoadMore, and both end in
        // getFansList.
        recyclerView.setLoadingListener(loadingListener);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setRefreshProgressStyle(25);
        // The first request uses page 1, because mPage starts at 1.
        getFansList();
    }

    @OnClick({R.id.header_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.header_cancel) { // 返回

            finish();
        }
    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Resetting to page 1 makes the success callback clear the list rather than append to
            // it.
            mPage = 1;
            hasNextPage = true;
            getFansList(); // 请求数据
        }

        @Override
        public void onLoadMore() {
            if (hasNextPage){
                getFansList();
            } else {
                // Nothing is requested, but the footer must be closed or its spinner keeps
                // showing.
                recyclerView.loadMoreComplete();
            }
        }
    };

    private void getFansList() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("pageIndex", String.valueOf(mPage));
        map.put("pageSize", "10");
        // Records which page this request asked for, so its callbacks can detect a refresh that
        // reset mPage meanwhile.
        final int requestPage = mPage;

        getApiService().getLikeWorksList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<LikeVideoBean>(mContext, true, new DkListener<LikeVideoBean>() {
                    @Override
                    public void onSuccess(LikeVideoBean likeVideoBean, String code, String message) {
                        progressBar.setVisibility(View.INVISIBLE);
                        // Ignores a stale response. For example, with page 3 in flight a refresh
                        // sets mPage to 1. When page 3 returns, 3 != 1, so only the footer is
                        // closed and the newer page-1 response fills the list.
                        if (requestPage != mPage) {
                            recyclerView.loadMoreComplete();
                            return;
                        }
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        // If the body or its list is null, only the spinners stop, and the items
                        // and paging are left as they were.
                        if (likeVideoBean != null){
                            if (likeVideoBean.list != null){
                                // mPage has not been advanced yet, so 1 here means a first load or
                                // a refresh, and the old items are dropped.
                                if (mPage == 1){// 如果是第一页～
                                    if (list.size() > 0){
                                        list.clear();
                                    }
                                }
                                hasNextPage = likeVideoBean.hasNextPage;
                                // For example, pageIndex 1 in the response makes the next request
                                // ask for page 2.
                                mPage = likeVideoBean.pageIndex + 1;
                                if (likeVideoBean.list.size() > 0){
                                    linearLayout.setVisibility(View.VISIBLE);
                                    noDataImage.setVisibility(View.GONE);
                                    list.addAll(likeVideoBean.list);
                                    adapter.notifyDataSetChanged();
                                } else if (list.isEmpty()) {
                                    linearLayout.setVisibility(View.GONE);
                                    noDataImage.setVisibility(View.VISIBLE);
                                    noDataImage.setImageResource(R.mipmap.empty_img);
                                }
                                if (!hasNextPage){ // 已经没有更多的数据！
                                    tv_noMore.setVisibility(View.VISIBLE);
                                } else {
                                    tv_noMore.setVisibility(View.GONE);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(LikeVideoBean likeVideoBean, String code, String message) {
                        ToastUtils.showToast(message);
                        progressBar.setVisibility(View.INVISIBLE);
                        // Failure leaves mPage and hasNextPage as they were, so the next pull or
                        // scroll asks for the same page again.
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
