/*
 * Lets paging be switched off, and turns a mostly vertical downward drag into pull-to-refresh when
 * nothing under the finger can scroll further up. onInterceptTouchEvent records the down point and
 * decides whether to take the gesture. Once it does, the pulling flag makes onTouchEvent report
 * the distance in dp on each move, and once more on release or cancel.
 */
package com.app.appmana.douyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页的 ViewPager：可以禁止左右滑动（全屏播放时）；当前页的列表已在顶部时向下拉，
 * 把下拉距离（dp）交给 RefreshListener：拉动中 refreshPrepare，松手时 refresh。
 */
public class NoScrollRecyViewPager extends ViewPager {

    public interface RefreshListener {
        void refreshPrepare(Float distance);

        void refresh(Float distance);
    }

    private boolean noScroll;
    private RefreshListener refreshListener;
    /**
     * System touch slop in pixels; the downward move must exceed it.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean pulling;

    public NoScrollRecyViewPager(Context context) {
        this(context, null);
    }

    public NoScrollRecyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Handled before the noScroll check, so pulling still works while paging is off.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a 24px slop, dx 10 and dy 30 starts a pull, while dx 40 and dy 30 stays
                // with paging.
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // 向下拉、以竖直方向为主、而当前页不能再往上滚时，由本控件接管做下拉刷新
                if (refreshListener != null && dy > touchSlop && dy > Math.abs(dx)
                        && !canChildScrollUp(this, ev.getX(), ev.getY())) {
                    pulling = true;
                    // Taking the gesture here cancels it for the child and sends the rest of it to
                    // onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling) {
            // Pixels to dp, clamped at zero above the start point: a 300px drag at density 3 gives
            // 100.
            float distance = Math.max(0, ev.getY() - downY) / getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    refreshListener.refreshPrepare(distance);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pulling = false;
                    refreshListener.refresh(distance);
                    return true;
                default:
                    // Any other action is consumed, so the pager cannot page in the middle of a
                    // pull.
                    return true;
            }
        }
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /** 触点下能往上滚动的子控件（如竖向列表不在第一条时） */
    private static boolean canChildScrollUp(View view, float x, float y) {
        if (!view.isShown()) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float cx = x + group.getScrollX();
            float cy = y + group.getScrollY();
            // Children are tested topmost first. The point is shifted by the parent's scroll into
            // child coordinates, and child transforms such as translation are ignored.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()
                        && canChildScrollUp(child, cx - child.getLeft(), cy - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }
}
