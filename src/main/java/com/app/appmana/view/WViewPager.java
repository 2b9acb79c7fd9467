/*
 * When the parent does not fix the pager's height, each page is measured with no height limit and
 * the tallest is taken. Padding is added, and the total goes to the normal measure as an exact
 * height. Only pages currently attached as children are counted, so pages the adapter has not
 * created yet play no part.
 */
package com.app.appmana.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度可包住内容的 ViewPager：布局给定高度时照常，wrap_content 时取各页中最高的高度。
 */
public class WViewPager extends ViewPager {

    public WViewPager(Context context) {
        super(context);
    }

    public WViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each page report its full content height; widths use the
                // pager's own width spec.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Example: pages 300 and 450 tall, with 10 px top and bottom padding, give 470;
                // under AT_MOST 400 the result becomes 400.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
