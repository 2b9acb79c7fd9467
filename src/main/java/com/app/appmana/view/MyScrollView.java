/*
 * A ScrollView that passes only its vertical offset to one optional listener after each scroll
 * change; the horizontal and previous offsets are dropped. The listener is called after the
 * platform has applied the change, so getScrollY already matches the value it receives.
 */
package com.app.appmana.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置回调出去的 ScrollView（用于滑到底加载更多）。
 */
public class MyScrollView extends ScrollView {
    private ScrollChangedListener scrollChangedListener;

    public interface ScrollChangedListener {
        void onScrollChanged(int scrollY);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(t);
        }
    }
}
