/*
 * Looks up each of HomeNewFragment's ten bound views inside the inflated source view as soon as
 * the binding is built, and writes them straight into the fragment's fields. unbind() later nulls
 * the same fields so the fragment drops its view references. Construction needs the layout to be
 * inflated already. unbind() may run only once, since a second call throws. No click listeners are
 * set here, so unbinding has nothing to detach.
 */
package com.app.appmana.douyin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.MyPadTabLayout;

/**
 * Binds HomeNewFragment's views to its fields. unbind() releases them again.
 */
public class HomeNewFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind(), which is how a repeat call is detected.
     */
    private HomeNewFragment target;

    public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
        this.target = target;

        // Throws if a view is missing from the layout or has another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", MyPadTabLayout.class);
        // Typed as NoScrollRecyViewPager, so the layout element with this id must be that class or
        // a subclass.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.homeViewPager, "field 'mViewPager'", NoScrollRecyViewPager.class);
        target.iv_live_gif = Utils.findRequiredViewAsType(source, R.id.iv_live_gif, "field 'iv_live_gif'", ImageView.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.ll_live = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
        target.tv_live_text = Utils.findRequiredViewAsType(source, R.id.tv_live_text, "field 'tv_live_text'", TextView.class);
        target.pull_text_view = Utils.findRequiredViewAsType(source, R.id.pull_text_view, "field 'pull_text_view'", TextView.class);
        target.header_tab_layout = Utils.findRequiredViewAsType(source, R.id.header_tab_layout, "field 'header_tab_layout'", FrameLayout.class);
        target.animation_view = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation_view'", GLoadingView.class);
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeNewFragment target = this.target;
        // A second unbind() fails here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.iv_live_gif = null;
        target.iv_search = null;
        target.ll_live = null;
        target.tv_live_text = null;
        target.pull_text_view = null;
        target.header_tab_layout = null;
        target.animation_view = null;
        target.rl_top = null;
    }
}
