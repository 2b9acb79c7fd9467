/*
 * Base class for the profile's paged lists. Subclasses supply the adapter and a load(page)
 * request, and must answer each request with exactly one call to onPage or onLoadFailed. request
 * is guarded by the loading flag, so only one page is in flight at a time. A pull-to-refresh
 * during a load is remembered and replayed from page 1 once that load answers, and its result is
 * thrown away. mPage, hasNextPage and the list are shared between the refresh, load-more and
 * response paths, all on the callbacks' thread.
 */
package com.app.appmana.mvvm.module.user.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.utils.tool.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页里的分页列表（作品、文章、动态）：第一次可见时取第一页，上拉取下一页，下拉从第一页重取，
 * 没有内容时显示空提示。子类发请求，结果交给 onPage / onLoadFailed。
 */
abstract class UserInfoPagedFragment<T> extends BaseLazyFragment {

    /**
     * Number of items asked for per page by subclasses; UserInfoVideoFragment also uses it to
     * count how many items have been loaded.
     */
    static final int PAGE_SIZE = 10;

    protected Long userId;
    protected final List<T> list = new ArrayList<>();
    private XRecyclerView recyclerView;
    private TextView emptyView;
    private RecyclerView.Adapter<?> adapter;
    /**
     * The next page to request. It is reset to 1 by refresh and set to the answered page plus one
     * in onPage.
     */
    private int mPage = 1;
    private boolean hasNextPage = true;
    /**
     * True from request until onPage or onLoadFailed runs. While true, further request calls are
     * ignored.
     */
    private boolean loading;
    /**
     * Set when a refresh happens while a load is in flight. The next response is then dropped and
     * loading restarts from page 1.
     */
    private boolean refreshPending;

    /**
     * Stores a null id as 0, so getLong in init always reads a concrete value.
     */
    static Bundle userArgs(Long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId == null ? 0L : userId);
        return bundle;
    }

    /** 列表的适配器（持有 list） */
    protected abstract RecyclerView.Adapter<?> createAdapter(List<T> list);

    /** 取第 pageIndex 页（每页 PAGE_SIZE 条） */
    protected abstract void load(int pageIndex);

    @Override
    protected int setLayout() {
        return R.layout.frag_user_info_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        userId = getArguments() != null ? getArguments().getLong("userId") : 0L;
        recyclerView = inflate.findViewById(R.id.frag_user_info_list_rc);
        emptyView = inflate.findViewById(R.id.frag_user_info_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = createAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                hasNextPage = true;
                recyclerView.setNoMore(false);
                // If a page is still loading, the request() below returns at once. This flag makes
                // the refresh run when that page answers instead of being lost.
                refreshPending = loading;
                request();
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Once the last page has been reached, load-more does nothing. The spinner is
                // still completed below in both cases.
                if (hasNextPage) {
                    request();
                }
                recyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onFragmentFirstVisible() {
        request();
    }

    private void request() {
        // Only one request may be outstanding. Duplicate triggers from first-visible, refresh or
        // load-more are dropped here.
        if (loading) {
            return;
        }
        loading = true;
        load(mPage);
    }

    /**
     * Returns true when it has taken over a response: it clears the flag, resets paging and starts
     * page 1. The caller then ignores the stale result it was given.
     */
    private boolean restartPendingRefresh() {
        if (!refreshPending) {
            return false;
        }
        refreshPending = false;
        mPage = 1;
        hasNextPage = true;
        request();
        return true;
    }

    /** 一页取回：第一页换掉旧内容，之后的页接在后面 */
    protected void onPage(List<T> items, int pageIndex, boolean nextPage) {
        // Cleared first so that the restarted request, or any later request, is allowed through.
        loading = false;
        if (restartPendingRefresh()) {
            return;
        }
        // If the response outlived the view setup, the list is left untouched.
        if (recyclerView == null) {
            return;
        }
        // Page 1, or anything lower, replaces the contents, which is how refresh drops old rows.
        // Later pages append.
        if (pageIndex <= 1) {
            list.clear();
        }
        if (items != null) {
            list.addAll(items);
        }
        adapter.notifyDataSetChanged();
        hasNextPage = nextPage;
        // Built from the answered page number. Answering page 2 makes the next load-more ask for
        // page 3.
        mPage = pageIndex + 1;
        // The "no more" footer appears only when the list ends and has items. An empty list shows
        // the empty hint instead of the footer.
        recyclerView.setNoMore(!nextPage && !list.isEmpty());
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failure keeps the current rows and paging, so the same page is asked for again on the next
     * load-more or refresh.
     */
    protected void onLoadFailed(String message) {
        loading = false;
        if (restartPendingRefresh()) {
            return;
        }
        ToastUtils.showToast(message);
    }
}
