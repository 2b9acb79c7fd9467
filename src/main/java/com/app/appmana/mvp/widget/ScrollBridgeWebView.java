/*
 * WebView that shares vertical drags with a scrolling parent. On touch down it asks the parent
 * chain not to intercept. When the page's vertical scroll is clamped at an edge, it lifts that
 * request so the parent can take over the rest of the gesture.
 */
package com.app.appmana.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * 放在可滚动容器里的网页：手指按下时由网页自己滚动，页面滚到顶或底后再交给外层接着滚。
 */
public class ScrollBridgeWebView extends WebView {

    public ScrollBridgeWebView(Context context) {
        super(context);
    }

    public ScrollBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Set again at the start of every gesture, since a previous gesture may have released
            // the parent.
            disallowParentIntercept(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The super call runs first so the WebView applies the scroll position before the parent
        // is released.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY) {
            // 页面已到顶或到底
            disallowParentIntercept(false);
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
