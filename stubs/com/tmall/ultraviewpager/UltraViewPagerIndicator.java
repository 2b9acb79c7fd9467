// Stand-in for UltraViewPager (not served): the dot indicator, one dot per page with the current
// page's dot in the focus colour, placed in the pager by gravity and margins.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPagerIndicator extends View {
    private final UltraViewPager pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UltraViewPager.Orientation orientation = UltraViewPager.Orientation.HORIZONTAL;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int focusColor = Color.WHITE;
    private int normalColor = Color.GRAY;
    private int radius;
    private int indicatorPadding;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    UltraViewPagerIndicator(Context context, UltraViewPager pager) {
        super(context);
        this.pager = pager;
        radius = (int) (3 * getResources().getDisplayMetrics().density);
        indicatorPadding = radius * 2;
        pager.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    public UltraViewPagerIndicator setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        this.orientation = orientation;
        invalidate();
        return this;
    }

    public UltraViewPagerIndicator setFocusColor(int color) {
        focusColor = color;
        invalidate();
        return this;
    }

    public UltraViewPagerIndicator setNormalColor(int color) {
        normalColor = color;
        invalidate();
        return this;
    }

    public UltraViewPagerIndicator setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        invalidate();
        return this;
    }

    public UltraViewPagerIndicator setRadius(int radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    /** Space between two dots. */
    public UltraViewPagerIndicator setIndicatorPadding(int padding) {
        indicatorPadding = padding;
        invalidate();
        return this;
    }

    /** Puts the indicator on the pager. */
    public void build() {
        pager.attachIndicator(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PagerAdapter adapter = pager.getViewPager().getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0 || radius <= 0) {
            return;
        }
        boolean horizontal = orientation == UltraViewPager.Orientation.HORIZONTAL;
        int step = radius * 2 + indicatorPadding;
        int length = step * count - indicatorPadding;
        int boxW = horizontal ? length : radius * 2;
        int boxH = horizontal ? radius * 2 : length;
        int areaL = marginLeft;
        int areaT = marginTop;
        int areaR = getWidth() - marginRight;
        int areaB = getHeight() - marginBottom;
        int h = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int v = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int left = h == Gravity.LEFT ? areaL
                : h == Gravity.RIGHT ? areaR - boxW
                : areaL + (areaR - areaL - boxW) / 2;
        int top = v == Gravity.TOP ? areaT
                : v == Gravity.BOTTOM ? areaB - boxH
                : areaT + (areaB - areaT - boxH) / 2;
        int current = pager.getViewPager().getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            float cx = left + radius + (horizontal ? i * step : 0);
            float cy = top + radius + (horizontal ? 0 : i * step);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
