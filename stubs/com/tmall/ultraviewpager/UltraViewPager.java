// Stand-in for UltraViewPager (not served): a RelativeLayout holding a ViewPager, with a dot
// indicator drawn over it and an optional auto-scroll that moves to the next page every interval
// (back to the first page after the last one when the loop is on).
package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {
        HORIZONTAL, VERTICAL
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UltraViewPagerIndicator indicator;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    private boolean infiniteLoop;
    private int autoScrollInterval;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            int next = viewPager.getCurrentItem() + 1;
            if (count > 1 && (next < count || infiniteLoop)) {
                viewPager.setCurrentItem(next % count, true);
            }
            scheduleAutoScroll();
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Only horizontal paging is offered by the inner ViewPager; the mode is recorded. */
    public void setScrollMode(ScrollMode mode) {
        scrollMode = mode;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    /** Makes the indicator; it shows once build() is called on it. */
    public UltraViewPagerIndicator initIndicator() {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = new UltraViewPagerIndicator(getContext(), this);
        return indicator;
    }

    public UltraViewPagerIndicator getIndicator() {
        return indicator;
    }

    void attachIndicator(UltraViewPagerIndicator built) {
        if (built.getParent() == null) {
            addView(built, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setInfiniteLoop(boolean loop) {
        infiniteLoop = loop;
    }

    /** Moves to the next page every intervalMillis; 0 stops it. */
    public void setAutoScroll(int intervalMillis) {
        autoScrollInterval = intervalMillis;
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        handler.removeCallbacks(autoScroll);
        if (autoScrollInterval > 0 && isAttachedToWindow()) {
            handler.postDelayed(autoScroll, autoScrollInterval);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
