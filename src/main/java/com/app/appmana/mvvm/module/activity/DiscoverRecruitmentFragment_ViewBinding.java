/*
 * Connects DiscoverRecruitmentFragment to its layout. The constructor finds each required view by
 * id and stores the header tabs, underlines and pager in the fragment's fields. It also routes
 * clicks on the two tabs and the publish, more and search views to the fragment's onClick through
 * debouncing listeners. unbind reverses all of this and may run only once.
 */
package com.app.appmana.mvvm.module.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.NoScrollViewPager;

public class DiscoverRecruitmentFragment_ViewBinding implements Unbinder {
  private DiscoverRecruitmentFragment target;

  /**
   * Clicked views are kept here so unbind can remove their listeners, including the three views
   * that have no field in the fragment.
   */
  private View tvJobView;
  private View tvOrganizationView;
  private View tvPublishJobView;
  private View ivMoreView;
  private View ivSearchView;

  public DiscoverRecruitmentFragment_ViewBinding(
      final DiscoverRecruitmentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, if the id is missing
    // from source. A layout change that drops a bound id therefore breaks construction.
    view = Utils.findRequiredView(source, R.id.tv_job, "field 'mTvJob' and method 'onClick'");
    target.mTvJob = Utils.castView(view, R.id.tv_job, "field 'mTvJob'", TextView.class);
    tvJobView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // released, so a rapid double tap reaches onClick once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mLineJob = Utils.findRequiredView(source, R.id.view_line_job, "field 'mLineJob'");
    view =
        Utils.findRequiredView(
            source, R.id.tv_organization, "field 'mTvOrganization' and method 'onClick'");
    target.mTvOrganization =
        Utils.castView(view, R.id.tv_organization, "field 'mTvOrganization'", TextView.class);
    tvOrganizationView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mLineOrganization =
        Utils.findRequiredView(source, R.id.view_line_organization, "field 'mLineOrganization'");
    target.mViewPager =
        Utils.findRequiredViewAsType(
            source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_job, "method 'onClick'");
    tvPublishJobView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    ivMoreView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    ivSearchView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind() {
    DiscoverRecruitmentFragment target = this.target;
    // target is cleared right after this check, so any repeated unbind trips the guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners stops the released views and this binding from
    // keeping references to the fragment.
    target.mTvJob = null;
    target.mLineJob = null;
    target.mTvOrganization = null;
    target.mLineOrganization = null;
    target.mViewPager = null;

    tvJobView.setOnClickListener(null);
    tvJobView = null;
    tvOrganizationView.setOnClickListener(null);
    tvOrganizationView = null;
    tvPublishJobView.setOnClickListener(null);
    tvPublishJobView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
