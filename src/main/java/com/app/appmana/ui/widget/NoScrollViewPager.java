/*
 * Adds no behaviour of its own; both constructors forward to
 * com.app.appmana.view.custom.NoScrollViewPager, which supplies all of the paging logic.
 */
package com.app.appmana.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页底部 Tab 用的名字；做事的是 {@link com.app.appmana.view.custom.NoScrollViewPager}。
 */
public class NoScrollViewPager extends com.app.appmana.view.custom.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
