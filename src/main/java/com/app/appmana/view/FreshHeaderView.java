/*
 * Header counterpart of the footer: a row of spinner and grey label, built in code, that follows
 * the RefreshLayout header callbacks. Pulling toggles the label between the pull text and the
 * release text, onRefresh shows the spinner with the loading text, and onRetract returns to the
 * idle pull text whatever the refresh result was.
 */
package com.app.appmana.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.appmana.R;
import com.donkingliang.refresh.RefreshLayout;

/**
 * 列表下拉刷新的头部：下拉时提示“下拉刷新/松开刷新”，刷新中显示转圈和“加载中”，收回后复原。
 */
public class FreshHeaderView extends LinearLayout implements RefreshLayout.OnHeaderStateListener {
    private final ProgressBar progress;
    private final TextView text;

    public FreshHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Header padding and spinner size are a little larger than the footer's: 18 and 20 dp
        // against 14 and 18.
        int pad = dp(18);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        LayoutParams lp = new LayoutParams(dp(20), dp(20));
        lp.rightMargin = dp(8);
        addView(progress, lp);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xFF999999);
        addView(text);
        showIdle();
    }

    private void showIdle() {
        progress.setVisibility(GONE);
        text.setText(R.string.views_pull_to_refresh);
    }

    @Override
    public void onScrollChange(View head, int scrollOffset, int scrollRatio) {
        // Hides the spinner on every pull, so a header dragged again after a refresh starts
        // without it.
        progress.setVisibility(GONE);
        // At a scrollRatio of 99 the label still reads pull to refresh; at 100, when the header is
        // fully pulled, it reads release.
        text.setText(scrollRatio >= 100 ? R.string.views_release_to_refresh : R.string.views_pull_to_refresh);
    }

    @Override
    public void onRefresh(View head) {
        progress.setVisibility(VISIBLE);
        text.setText(R.string.home_loading_text);
    }

    @Override
    public void onRetract(View head, boolean isSuccess) {
        // isSuccess is not read, so a failed refresh resets the header the same way as a
        // successful one.
        showIdle();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
