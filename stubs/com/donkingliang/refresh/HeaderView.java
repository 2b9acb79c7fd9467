// Stand-in for donkingliang's RefreshLayout (not served): the stock header, one line of text that
// follows the pull-to-refresh state.
package com.donkingliang.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeaderView extends LinearLayout implements RefreshLayout.OnHeaderStateListener {
    private final TextView text;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setText("下拉刷新");
        addView(text);
    }

    @Override
    public void onScrollChange(View head, int scrollOffset, int scrollRatio) {
        text.setText(scrollRatio >= 100 ? "松开刷新" : "下拉刷新");
    }

    @Override
    public void onRefresh(View head) {
        text.setText("正在刷新...");
    }

    @Override
    public void onRetract(View head, boolean isSuccess) {
        text.setText("下拉刷新");
    }
}
