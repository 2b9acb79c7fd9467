/*
 * Extends ViewPager so that, on some pages, a downward drag steeper than it is wide is reported to
 * a RefreshListener as well as being handled for paging. With setNoScroll(true), both touch hooks
 * return false, so the pager neither intercepts nor handles touches. On pages 0, 1 and 3, both
 * hooks defer entirely to ViewPager. On the other pages, onInterceptTouchEvent records the press
 * position in startX and startY, and onTouchEvent reuses those values to measure the drag distance
 * it passes to the listener.
 */
package com.app.appmana.mvvm.module.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.app.appmana.utils.tool.LogUtils;

public class RecyViewPager extends ViewPager {

    private boolean noScroll = false;
    /**
     * Shared between the two touch hooks: the start values are set only on ACTION_DOWN in
     * onInterceptTouchEvent, and the end values are updated on each move.
     */
    private float startX, startY, endX, endY;

    public RefreshListener refreshListener = null;

    public RecyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            // These three pages keep stock paging; only the other pages get the drag handling.
            if ((getCurrentItem() == 3 || getCurrentItem() == 0 || getCurrentItem() == 1)) {
                return super.onInterceptTouchEvent(ev);
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // With no break, a press also runs the move check with end equal to start,
                        // so both deltas are 0 and the call defers to ViewPager.
                        startX = ev.getX();
                        startY = ev.getY();
                    case MotionEvent.ACTION_MOVE:
                        endX = ev.getX();
                        endY = ev.getY();
                        float dRefreshUp = endY - startY;
                        float dRefreshHorizontal = endX - startX;
                        // Example: a press at (100, 200) moved to (110, 260) gives dy 60, which is
                        // positive and larger than |dx| 10, so when the helper reports no vertical
                        // scrolling this returns true and the pager takes the gesture.
                        if (!canScrollVertically() && dRefreshUp > 0 && Math.abs(dRefreshHorizontal) < Math.abs(dRefreshUp)) {
                            LogUtils.LogE("TAG", " ACTION_MOVE 1 ->  " + dRefreshHorizontal);
                            return true;
                        }
                        return super.onInterceptTouchEvent(ev);
                    default:
                        break;
                }
            }
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            if ((getCurrentItem() == 3 || getCurrentItem() == 0 || getCurrentItem() == 1)) {
                return super.onTouchEvent(ev);
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        endX = ev.getX();
                        endY = ev.getY();
                        // Distance is measured from the press recorded in onInterceptTouchEvent,
                        // so it relies on that hook having seen the ACTION_DOWN.
                        float dRefreshUp = endY - startY;
                        float dRefreshHorizontal = endX - startX;
                        if (!canScrollVertically() && dRefreshUp > 0 && Math.abs(dRefreshHorizontal) < Math.abs(dRefreshUp)) {
                            if (refreshListener != null)
                                refreshListener.refreshPrepare(dRefreshUp);
                        }
                        break;
                    default:
                        // Any action other than a move, such as a lift or a cancel, hands refresh
                        // the last measured vertical distance; endY is not updated in this branch.
                        float dRefreshUpdate = endY - startY;
                        if (refreshListener != null)
                            refreshListener.refresh(dRefreshUpdate);
                        break;
                }
            }
            // ViewPager's own handling still runs after the listener calls, so the same drag
            // drives both.
            return super.onTouchEvent(ev);
        }
    }

    private boolean canScrollVertically() {
        return true;
    }


    /**
     * Receives vertical drag distances in pixels as boxed Floats: refreshPrepare during matching
     * moves, and refresh once a non-move action arrives.
     */
    public interface RefreshListener {
        void refreshPrepare(Float y);

        void refresh(Float y);
    }


}
