// Stand-in for donkingliang's RefreshLayout (not served): the stock footer, one line of text that
// follows the load-more state.
package com.donkingliang.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FooterView extends LinearLayout implements RefreshLayout.OnFooterStateListener {
    private final TextView text;
    private boolean hasMore = true;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(text);
        showIdle();
    }

    private void showIdle() {
        text.setText(hasMore ? "上拉加载更多" : "没有更多数据了");
    }

    @Override
    public void onScrollChange(View foot, int scrollOffset, int scrollRatio) {
        if (hasMore) {
            text.setText(scrollRatio >= 100 ? "松开加载更多" : "上拉加载更多");
        }
    }

    @Override
    public void onLoadMore(View foot) {
        text.setText("正在加载...");
    }

    @Override
    public void onRetract(View foot) {
        showIdle();
    }

    @Override
    public void onHasMore(View foot, boolean hasMore) {
        this.hasMore = hasMore;
        showIdle();
    }
}
