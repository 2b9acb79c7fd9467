/*
 * Every swipe path of ViewPager depends on the isScroll flag. While it is off, touch intercepts,
 * touch handling and horizontal scroll checks all return false, and the one-argument
 * setCurrentItem animates only when swiping is allowed.
 */
package com.app.appmana.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 默认不能左右滑动的 ViewPager，只能由代码（Tab 点击）切页；setScroll(true) 后可以滑动。
 * 不能滑动时切页不带滑动动画。
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so a new pager ignores swipes until setScroll(true) is called.
     */
    private boolean isScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否允许手势左右滑动 */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    public boolean isScroll() {
        return isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: when isScroll is false, the superclass never sees the event, so
        // ViewPager's drag tracking stays idle.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }

    /** 不能滑动时也不报告能横向滚动，外层 ViewPager 才会接手横向拖动 */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return isScroll && super.canScrollHorizontally(direction);
    }

    @Override
    public void setCurrentItem(int item) {
        // Passes isScroll as smoothScroll. The two-argument overload is not overridden, so callers
        // can still ask for an animation explicitly.
        super.setCurrentItem(item, isScroll);
    }
}
