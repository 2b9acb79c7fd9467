/*
 * Connects MemberFragment to its inflated layout. The constructor looks up each view by id, casts
 * it and stores it in the matching fragment field. The iv_open and tv_member_center views get
 * click listeners that forward to the fragment's onClick. unbind clears the fields and listeners,
 * and a second call throws.
 */
package com.app.appmana.mvvm.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  private View ivOpenView;

  private View tvMemberCenterView;

  /**
   * The required lookups throw IllegalStateException naming the field when an id is missing from
   * the layout, so every listed id must exist.
   */
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.indexDot = Utils.findRequiredViewAsType(source, R.id.index_dot, "field 'indexDot'", LinearLayout.class);
    target.rwActivity = Utils.findRequiredViewAsType(source, R.id.reviewActivity, "field 'rwActivity'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    // iv_open is both stored as a field and wired to onClick, so it is looked up first and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onClick'");
    target.ivOpen = Utils.castView(view, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    ivOpenView = view;
    // Debounced, so rapid repeat taps reach onClick once rather than opening several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lltSpace = Utils.findRequiredViewAsType(source, R.id.lltSpace, "field 'lltSpace'", LinearLayout.class);
    target.lltSpace2 = Utils.findRequiredViewAsType(source, R.id.lltSpace2, "field 'lltSpace2'", LinearLayout.class);
    target.lltHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'lltHeader'", RelativeLayout.class);
    target.tvSubscribeTitle = Utils.findRequiredViewAsType(source, R.id.tvSubscribeTitle, "field 'tvSubscribeTitle'", TextView.class);
    target.viewPagerBanner = Utils.findRequiredViewAsType(source, R.id.viewPagerBanner, "field 'viewPagerBanner'", ViewPager2.class);
    target.dotBanner = Utils.findRequiredViewAsType(source, R.id.dotBanner, "field 'dotBanner'", LinearLayout.class);
    target.lltBanner = Utils.findRequiredViewAsType(source, R.id.lltBanner, "field 'lltBanner'", LinearLayout.class);
    // tv_member_center has no fragment field; it is bound only for its click, so only this class
    // keeps the reference.
    view = Utils.findRequiredView(source, R.id.tv_member_center, "method 'onClick'");
    tvMemberCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberFragment target = this.target;
    // A null target means unbind already ran, so calling it twice fails rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.indexDot = null;
    target.rwActivity = null;
    target.mRefresh = null;
    target.ivOpen = null;
    target.lltSpace = null;
    target.lltSpace2 = null;
    target.lltHeader = null;
    target.tvSubscribeTitle = null;
    target.viewPagerBanner = null;
    target.dotBanner = null;
    target.lltBanner = null;

    // The listeners are detached through the kept view references, because the fragment fields
    // holding those views were already cleared above.
    ivOpenView.setOnClickListener(null);
    ivOpenView = null;
    tvMemberCenterView.setOnClickListener(null);
    tvMemberCenterView = null;
  }
}
