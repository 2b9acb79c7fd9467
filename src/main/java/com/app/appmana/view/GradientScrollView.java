/*
 * A ScrollView that reports every change of its scroll position to one optional listener, passing
 * the new horizontal and vertical offsets; the previous offsets are dropped. The platform handling
 * runs first, so the listener sees the position after the view has applied it.
 */
package com.app.appmana.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页用的 ScrollView，把滚动位置回调出去，页面据此渐变标题栏透明度。
 */
public class GradientScrollView extends ScrollView {
    private ScrollChangedListener scrollChangedListener;

    public interface ScrollChangedListener {
        /** l、t：当前横向、纵向滚动距离 */
        void onScrollChanged(int l, int t);
    }

    public GradientScrollView(Context context) {
        super(context);
    }

    public GradientScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops the callbacks.
     */
    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t);
        }
    }
}
