// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served): the pull-to-refresh
// header, plain text. It takes no room unless a refresh is running.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {
    private final TextView status;
    private final TextView time;
    private boolean timeVisible;
    private long lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        status = new TextView(context);
        time = new TextView(context);
        addView(status);
        addView(time);
        setRefreshing(false);
    }

    /** Whether the time of the last refresh is shown under the status. */
    public void setRefreshTimeVisible(boolean visible) {
        timeVisible = visible;
        time.setVisibility(visible && lastRefreshTime > 0 && status.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    void setRefreshing(boolean refreshing) {
        status.setText(refreshing ? "正在刷新..." : "刷新完成");
        status.setVisibility(refreshing ? VISIBLE : GONE);
        if (lastRefreshTime > 0) {
            time.setText("上次更新 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(lastRefreshTime)));
        }
        time.setVisibility(timeVisible && refreshing && lastRefreshTime > 0 ? VISIBLE : View.GONE);
    }

    void refreshComplete() {
        lastRefreshTime = System.currentTimeMillis();
        setRefreshing(false);
    }
}
