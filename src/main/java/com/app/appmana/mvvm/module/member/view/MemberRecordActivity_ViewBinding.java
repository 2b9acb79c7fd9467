/*
 * Binds MemberRecordActivity's header, pager and tab views by id and sends clicks on the right
 * header text and the cancel button to its onClick. Every lookup is required, so a missing id or a
 * wrong view type fails at bind time. The two clickable views are kept in fields so unbind can
 * remove their listeners.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.MyPadTabLayout;

public class MemberRecordActivity_ViewBinding implements Unbinder {
    private MemberRecordActivity target;

    private View headRightView;
    private View headCancelView;

    public MemberRecordActivity_ViewBinding(MemberRecordActivity target) {
        // With only the activity given, views are looked up from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MemberRecordActivity_ViewBinding(final MemberRecordActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.header_right, "field 'headRight' and method 'onClick'");
        target.headRight = Utils.castView(view, R.id.header_right, "field 'headRight'", TextView.class);
        headRightView = view;
        // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
        // still pending, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.recordViewPager, "field 'mViewPager'", RecyViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", MyPadTabLayout.class);
        target.header_tab_layout = Utils.findRequiredViewAsType(source, R.id.header_tab_layout, "field 'header_tab_layout'", FrameLayout.class);
        // header_cancel has no field on the activity; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.header_cancel, "method 'onClick'");
        headCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberRecordActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.headRight = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.header_tab_layout = null;

        headRightView.setOnClickListener(null);
        headRightView = null;
        headCancelView.setOnClickListener(null);
        headCancelView = null;
    }
}
