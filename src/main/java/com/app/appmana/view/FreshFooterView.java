/*
 * Builds its own row in code, a small spinner followed by a grey label, and changes both in
 * response to the RefreshLayout footer callbacks. The hasMore flag, set through onHasMore, decides
 * what the idle state reads and stops scroll updates from replacing the "no more" text. onLoadMore
 * shows the spinner, and showIdle hides it again on retract.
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
 * 列表上拉加载的底部：上推时提示“上拉加载/松开加载”，加载中显示转圈和“加载中”，
 * 没有更多时显示“没有更多”。
 */
public class FreshFooterView extends LinearLayout implements RefreshLayout.OnFooterStateListener {
    private final ProgressBar progress;
    private final TextView text;
    /**
     * Starts true, so a new footer invites loading until the layout reports otherwise.
     */
    private boolean hasMore = true;

    public FreshFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes go through dp so the spacing keeps the same physical size on every screen density.
        int pad = dp(14);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        LayoutParams lp = new LayoutParams(dp(18), dp(18));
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
        // Runs both at construction and after each retract, so the label falls back to the text
        // that matches the latest hasMore.
        text.setText(hasMore ? R.string.views_pull_to_load : R.string.no_more_item);
    }

    @Override
    public void onScrollChange(View foot, int scrollOffset, int scrollRatio) {
        if (hasMore) {
            // scrollRatio reaches 100 once the footer is pulled its full height: 60 keeps the pull
            // text, and 100 or more switches to the release text. Skipped when there is nothing
            // more, so the "no more" label stays.
            text.setText(scrollRatio >= 100 ? R.string.views_release_to_load : R.string.views_pull_to_load);
        }
    }

    @Override
    public void onLoadMore(View foot) {
        progress.setVisibility(VISIBLE);
        text.setText(R.string.home_loading_text);
    }

    @Override
    public void onRetract(View foot) {
        showIdle();
    }

    @Override
    public void onHasMore(View foot, boolean hasMore) {
        this.hasMore = hasMore;
        // Updates the label at once, so a change to hasMore shows without waiting for another
        // scroll.
        showIdle();
    }

    private int dp(float value) {
        // applyDimension scales by the display density; for example, 14 dp at density 3.0 gives
        // 42.0, which the cast truncates to 42 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
