/*
 * Assigns seven views found in the fragment's layout to BangOrderMonthFragment's fields, and
 * unbind sets those fields back to null. unbind works once: target is cleared first, so a second
 * call throws instead of silently doing nothing.
 */
package com.app.appmana.douyin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds BangOrderMonthFragment's views to its fields. unbind() releases them again.
 */
public class BangOrderMonthFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private BangOrderMonthFragment target;

    public BangOrderMonthFragment_ViewBinding(final BangOrderMonthFragment target, View source) {
        this.target = target;

        // Throws if a view is missing from the layout or has another type.
        target.mFreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mFreshLayout'", SmartRefreshLayout.class);
        target.viewpager2 = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'viewpager2'", ViewPager2.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", GLoadingView.class);
        target.pull_text_child_view = Utils.findRequiredViewAsType(source, R.id.pull_text_child_view, "field 'pull_text_child_view'", TextView.class);
        target.fl_title_refresh = Utils.findRequiredViewAsType(source, R.id.fl_title_refresh, "field 'fl_title_refresh'", FrameLayout.class);
        target.rl_video_title = Utils.findRequiredViewAsType(source, R.id.rl_video_title, "field 'rl_video_title'", RelativeLayout.class);
        // Like loading_view, this field is a GLoadingView, but it is found under its own id.
        target.animation_view = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation_view'", GLoadingView.class);
    }

    @Override
    public void unbind() {
        BangOrderMonthFragment target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the views it was given.
        target.mFreshLayout = null;
        target.viewpager2 = null;
        target.loading_view = null;
        target.pull_text_child_view = null;
        target.fl_title_refresh = null;
        target.rl_video_title = null;
        target.animation_view = null;
    }
}
