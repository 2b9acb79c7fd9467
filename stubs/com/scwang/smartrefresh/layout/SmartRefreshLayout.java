// Stand-in for SmartRefreshLayout 1.x (not served): a FrameLayout whose content can be pulled down
// when it is scrolled to its top. It moves the content with the finger, reports the pull to the
// listener, starts a refresh when let go past the header height and holds it until finishRefresh.
// Load-more is not built in: setEnableLoadmore only records the flag.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * A pull starts only after the finger has moved down more than the touch slop while the first
 * child cannot scroll up; the child then follows at half the finger's travel. Lifting the finger
 * (not a cancel) with the offset at least the header height starts a refresh, and anything else
 * snaps back. In this stub no header view is drawn, every listener call passes null for the
 * header, and the content jumps into place without the library's animation.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final int headerHeight;
    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int offset;
    private OnMultiPurposeListener listener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (100 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Ends a running refresh: tells the listener and puts the content back in place. */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            moveContent(0);
            if (listener != null) {
                listener.onHeaderFinish(null, true);
            }
        }
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull() {
        View content = content();
        return isEnabled() && enableRefresh && !refreshing && content != null
                && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                }
                if (dragging) {
                    moveContent(Math.max(0, (int) ((ev.getY() - downY) * DRAG_RATE)));
                    if (listener != null) {
                        listener.onHeaderPulling(null, percent(), offset, headerHeight, headerHeight);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= headerHeight);
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void release(boolean startRefresh) {
        if (listener != null) {
            listener.onHeaderReleasing(null, percent(), offset, headerHeight, headerHeight);
        }
        if (startRefresh) {
            refreshing = true;
            moveContent(headerHeight);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else {
            moveContent(0);
        }
    }

    private float percent() {
        return offset / (float) headerHeight;
    }

    private void moveContent(int newOffset) {
        offset = newOffset;
        View content = content();
        if (content != null) {
            content.setTranslationY(newOffset);
        }
    }
}
