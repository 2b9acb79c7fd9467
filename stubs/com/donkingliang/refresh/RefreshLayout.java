// Stand-in for donkingliang's RefreshLayout (not served): a layout around one content view with a
// header above it and a footer below it. Pulling down at the content's top past the header's
// height refreshes, pushing up at its bottom past the footer's height loads more; autoRefresh()
// refreshes from code. The layout stays open until finishRefresh/finishLoadMore. A header or
// footer that implements OnHeaderStateListener/OnFooterStateListener is told each state.
package com.donkingliang.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class RefreshLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnHeaderStateListener {
        /** @param scrollRatio 0..100: how far the pull is toward the refresh point */
        void onScrollChange(View head, int scrollOffset, int scrollRatio);

        void onRefresh(View head);

        void onRetract(View head, boolean isSuccess);
    }

    public interface OnFooterStateListener {
        void onScrollChange(View foot, int scrollOffset, int scrollRatio);

        void onLoadMore(View foot);

        void onRetract(View foot);

        void onHasMore(View foot, boolean hasMore);
    }

    private View content;
    private View header;
    private View footer;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private float downY;
    private int dragDirection; // 1 下拉刷新，-1 上推加载，0 未拖动

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != header && child != footer) {
            content = child;
        }
    }

    public void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (footer instanceof OnFooterStateListener) {
            ((OnFooterStateListener) footer).onHasMore(footer, hasMore);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Opens the header and refreshes as if pulled, unless refresh is off or already running. */
    public void autoRefresh() {
        if (refreshEnable && !refreshing && !loadingMore) {
            startRefresh();
        }
    }

    public void finishRefresh(boolean isSuccess) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        scrollTo(0, 0);
        if (header instanceof OnHeaderStateListener) {
            ((OnHeaderStateListener) header).onRetract(header, isSuccess);
        }
    }

    /** Ends a load; with hasMore false, pushing up no longer loads and the footer says so. */
    public void finishLoadMore(boolean isSuccess, boolean hasMore) {
        this.hasMore = hasMore;
        if (footer instanceof OnFooterStateListener) {
            ((OnFooterStateListener) footer).onHasMore(footer, hasMore);
        }
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        scrollTo(0, 0);
        if (footer instanceof OnFooterStateListener) {
            ((OnFooterStateListener) footer).onRetract(footer);
        }
    }

    private void startRefresh() {
        refreshing = true;
        scrollTo(0, -height(header));
        if (header instanceof OnHeaderStateListener) {
            ((OnHeaderStateListener) header).onRefresh(header);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        scrollTo(0, height(footer));
        if (footer instanceof OnFooterStateListener) {
            ((OnFooterStateListener) footer).onLoadMore(footer);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private static int height(View v) {
        return v == null ? 0 : v.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int exactW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(exactW, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else {
                child.measure(exactW, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        if (content != null) {
            content.layout(0, 0, w, h);
        }
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), w, 0);
        }
        if (footer != null) {
            footer.layout(0, h, w, h + footer.getMeasuredHeight());
        }
    }

    private int pullDirection(float dy) {
        if (refreshing || loadingMore || content == null || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && refreshEnable && header != null && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && loadMoreEnable && footer != null && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            dragDirection = pullDirection(ev.getY() - downY);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (dragDirection == 0) {
                    dragDirection = pullDirection(ev.getY() - downY);
                }
                int pulled = (int) (Math.abs(ev.getY() - downY) * DRAG_RATE);
                if (dragDirection == 1) {
                    scrollTo(0, -pulled);
                    if (header instanceof OnHeaderStateListener) {
                        ((OnHeaderStateListener) header).onScrollChange(header, pulled, ratio(pulled, header));
                    }
                } else if (dragDirection == -1) {
                    scrollTo(0, pulled);
                    if (footer instanceof OnFooterStateListener) {
                        ((OnFooterStateListener) footer).onScrollChange(footer, pulled, ratio(pulled, footer));
                    }
                }
                return dragDirection != 0;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int direction = dragDirection;
                dragDirection = 0;
                int pulled = Math.abs(getScrollY());
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (direction == 1 && up && pulled >= height(header)) {
                    startRefresh();
                } else if (direction == -1 && up && hasMore && pulled >= height(footer)) {
                    startLoadMore();
                } else {
                    scrollTo(0, 0);
                    if (direction == 1 && header instanceof OnHeaderStateListener) {
                        ((OnHeaderStateListener) header).onRetract(header, false);
                    } else if (direction == -1 && footer instanceof OnFooterStateListener) {
                        ((OnFooterStateListener) footer).onRetract(footer);
                    }
                }
                return direction != 0;
            }
            default:
                return dragDirection != 0;
        }
    }

    private static int ratio(int pulled, View v) {
        int h = height(v);
        return h == 0 ? 100 : Math.min(100, pulled * 100 / h);
    }
}
