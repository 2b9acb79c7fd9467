/*
 * Binds UserInfoFragment's header, toolbar, live-entry and pager views as soon as the binding is
 * built, then attaches six debounced click listeners. All six call the fragment's single
 * onClick(View), so that method must branch on the clicked view. Every clickable view is also a
 * field and is looked up a second time by id after the field pass. unbind() nulls the fields and
 * then uses the six view references kept here to detach the listeners; it may run only once.
 */
package com.app.appmana.douyin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.RoundUserImageView;
import com.app.appmana.view.custom.CustomVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds UserInfoFragment's views and clicks to its fields. unbind() releases them again.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Nulled at the start of unbind(); a null here means the bindings are already released.
     */
    private UserInfoFragment target;

    /**
     * These six hold the click targets only so unbind() can remove their listeners without looking
     * them up again.
     */
    private View viewToolbarBack;
    private View viewToolbarShare;
    private View viewLayoutUserInfoFocus;
    private View viewLayoutUserInfoFans;
    private View viewActUserInfoFollow2;
    private View viewActUserInfoFollow;

    /**
     * Must receive the inflated root of the fragment's layout; every lookup below searches only
     * inside source.
     */
    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        // Holds each click target in turn during the listener pass below.
        View view;
        // Throws if a view is missing from the layout or has another type.
        target.act_user_info_area = Utils.findRequiredViewAsType(source, R.id.act_user_info_area, "field 'act_user_info_area'", TextView.class);
        // The field name and the id differ here (act_user_info_pic), as on the next line
        // (act_user_info_video). A layout rename must follow the id, not the field.
        target.act_user_info_bg_pic = Utils.findRequiredViewAsType(source, R.id.act_user_info_pic, "field 'act_user_info_bg_pic'", ImageView.class);
        // The layout element must be a CustomVideoView or a subclass, or binding throws.
        target.act_user_info_bg_video = Utils.findRequiredViewAsType(source, R.id.act_user_info_video, "field 'act_user_info_bg_video'", CustomVideoView.class);
        target.act_user_info_fans = Utils.findRequiredViewAsType(source, R.id.act_user_info_fans, "field 'act_user_info_fans'", TextView.class);
        target.act_user_info_focus = Utils.findRequiredViewAsType(source, R.id.act_user_info_focus, "field 'act_user_info_focus'", TextView.class);
        // Both follow buttons are bound here as fields and again below as click targets.
        target.act_user_info_follow = Utils.findRequiredViewAsType(source, R.id.act_user_info_follow, "field 'act_user_info_follow'", Button.class);
        target.act_user_info_follow2 = Utils.findRequiredViewAsType(source, R.id.act_user_info_follow2, "field 'act_user_info_follow2'", Button.class);
        target.act_user_info_img = Utils.findRequiredViewAsType(source, R.id.act_user_info_img, "field 'act_user_info_img'", RoundUserImageView.class);
        target.act_user_info_introduction = Utils.findRequiredViewAsType(source, R.id.act_user_info_introduction, "field 'act_user_info_introduction'", TextView.class);
        target.act_user_info_name = Utils.findRequiredViewAsType(source, R.id.act_user_info_name, "field 'act_user_info_name'", TextView.class);
        target.act_user_info_signature = Utils.findRequiredViewAsType(source, R.id.act_user_info_signature, "field 'act_user_info_signature'", TextView.class);
        target.act_user_info_verify_big = Utils.findRequiredViewAsType(source, R.id.act_user_info_verify_big, "field 'act_user_info_verify_big'", ImageView.class);
        target.act_user_info_verify_rl = Utils.findRequiredViewAsType(source, R.id.act_user_info_verify_rl, "field 'act_user_info_verify_rl'", RelativeLayout.class);
        target.act_user_info_verify_small = Utils.findRequiredViewAsType(source, R.id.act_user_info_verify_small, "field 'act_user_info_verify_small'", ImageView.class);
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'barLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.iv_live = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'iv_live'", ImageView.class);
        // The fans and focus rows are bound here as containers and receive clicks below, while the
        // counts are the separate TextViews above.
        target.layout_user_info_fans = Utils.findRequiredViewAsType(source, R.id.layout_user_info_fans, "field 'layout_user_info_fans'", LinearLayout.class);
        target.layout_user_info_focus = Utils.findRequiredViewAsType(source, R.id.layout_user_info_focus, "field 'layout_user_info_focus'", LinearLayout.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.rl_live = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rl_live'", RelativeLayout.class);
        target.rl_live_advance = Utils.findRequiredViewAsType(source, R.id.rl_live_advance, "field 'rl_live_advance'", RelativeLayout.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        // TabLayout is found under the id tabs and the ViewPager under viewpager, so neither id
        // matches its field name.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
        target.toolbar_share = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field 'toolbar_share'", ImageView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // This header image uses the RoundedImageView library type, while act_user_info_img uses
        // the app's RoundUserImageView; each lookup checks its own type.
        target.toolbar_user_img = Utils.findRequiredViewAsType(source, R.id.toolbar_user_img, "field 'toolbar_user_img'", RoundedImageView.class);
        target.tv_live_advance_text = Utils.findRequiredViewAsType(source, R.id.tv_live_advance_text, "field 'tv_live_advance_text'", TextView.class);
        target.tv_live_advance_time = Utils.findRequiredViewAsType(source, R.id.tv_live_advance_time, "field 'tv_live_advance_time'", TextView.class);
        target.tv_live_text = Utils.findRequiredViewAsType(source, R.id.tv_live_text, "field 'tv_live_text'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // Typed as plain View, so any widget under this id passes the type check.
        target.view_is_load = Utils.findRequiredViewAsType(source, R.id.view_is_load, "field 'view_is_load'", View.class);
        // Second lookup of the same id as toolbar_back above. findViewById returns the same view,
        // so the field and the click target are one object.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
        viewToolbarBack = view;
        // Debounced: ButterKnife drops a click that comes before its re-enable post has run, so a
        // fast double tap calls onClick once. The listener keeps a reference to target until
        // unbind() clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_share, "method 'onClick'");
        viewToolbarShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Lookups run in the order written, so the first id that cannot be found stops binding and
        // leaves the later listeners unset.
        view = Utils.findRequiredView(source, R.id.layout_user_info_focus, "method 'onClick'");
        viewLayoutUserInfoFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_info_fans, "method 'onClick'");
        viewLayoutUserInfoFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // follow2 is wired before follow; both route to the same onClick.
        view = Utils.findRequiredView(source, R.id.act_user_info_follow2, "method 'onClick'");
        viewActUserInfoFollow2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_user_info_follow, "method 'onClick'");
        viewActUserInfoFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoFragment target = this.target;
        // Calling unbind() twice throws instead of running the clearing code again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding stops referencing the fragment.
        this.target = null;

        // The clearing covers every field bound in the constructor, in the same order; a new
        // binding added there needs a matching null here.
        target.act_user_info_area = null;
        target.act_user_info_bg_pic = null;
        target.act_user_info_bg_video = null;
        target.act_user_info_fans = null;
        target.act_user_info_focus = null;
        target.act_user_info_follow = null;
        target.act_user_info_follow2 = null;
        target.act_user_info_img = null;
        target.act_user_info_introduction = null;
        target.act_user_info_name = null;
        target.act_user_info_signature = null;
        target.act_user_info_verify_big = null;
        target.act_user_info_verify_rl = null;
        target.act_user_info_verify_small = null;
        target.barLayout = null;
        target.collapsingToolbarLayout = null;
        target.iv_live = null;
        target.layout_user_info_fans = null;
        target.layout_user_info_focus = null;
        target.ll_back = null;
        target.mToolbar = null;
        target.rl_live = null;
        target.rl_live_advance = null;
        target.rl_share = null;
        target.tabLayout = null;
        target.toolbar_back = null;
        target.toolbar_share = null;
        target.toolbar_title = null;
        target.toolbar_user_img = null;
        target.tv_live_advance_text = null;
        target.tv_live_advance_time = null;
        target.tv_live_text = null;
        target.viewPager = null;
        target.view_is_load = null;

        // Removing each listener drops the anonymous class that captured target. Without this
        // step, a click on a still-attached view could reach a fragment whose fields are already
        // null.
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
        viewToolbarShare.setOnClickListener(null);
        viewToolbarShare = null;
        viewLayoutUserInfoFocus.setOnClickListener(null);
        viewLayoutUserInfoFocus = null;
        viewLayoutUserInfoFans.setOnClickListener(null);
        viewLayoutUserInfoFans = null;
        viewActUserInfoFollow2.setOnClickListener(null);
        viewActUserInfoFollow2 = null;
        viewActUserInfoFollow.setOnClickListener(null);
        viewActUserInfoFollow = null;
    }
}
