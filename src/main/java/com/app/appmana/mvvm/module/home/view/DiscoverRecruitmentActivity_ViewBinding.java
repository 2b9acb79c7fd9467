/*
 * Connects DiscoverRecruitmentActivity to its views. The constructor finds each required view
 * under a root, assigns the five annotated fields, and routes clicks on five views to the
 * activity's onClick. It keeps those five clickable views so unbind() can clear their listeners.
 * unbind() then clears the fields and can succeed only once.
 */
package com.app.appmana.mvvm.module.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.NoScrollViewPager;

public class DiscoverRecruitmentActivity_ViewBinding implements Unbinder {
  private DiscoverRecruitmentActivity target;

  private View viewTvJob;

  private View viewIvMore;

  private View viewIvSearch;

  private View viewTvOrganization;

  private View viewTvPublishJob;

  public DiscoverRecruitmentActivity_ViewBinding(DiscoverRecruitmentActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverRecruitmentActivity_ViewBinding(final DiscoverRecruitmentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails instead of returning null when the id is missing. The description
    // string only names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_job, "field 'mTvJob' and method 'onClick'");
    target.mTvJob = Utils.castView(view, R.id.tv_job, "field 'mTvJob'", TextView.class);
    viewTvJob = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous one is
    // handled, so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineJob = Utils.findRequiredView(source, R.id.view_line_job, "field 'mLineJob'");
    view = Utils.findRequiredView(source, R.id.tv_organization, "field 'mTvOrganization' and method 'onClick'");
    target.mTvOrganization = Utils.castView(view, R.id.tv_organization, "field 'mTvOrganization'", TextView.class);
    viewTvOrganization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineOrganization = Utils.findRequiredView(source, R.id.view_line_organization, "field 'mLineOrganization'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    // The publish, more and search views have no field in the activity; they are looked up only to
    // attach click routing.
    view = Utils.findRequiredView(source, R.id.tv_publish_job, "method 'onClick'");
    viewTvPublishJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverRecruitmentActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvJob = null;
    target.mLineJob = null;
    target.mTvOrganization = null;
    target.mLineOrganization = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous listeners' references to the activity before the
    // saved views are released.
    viewTvJob.setOnClickListener(null);
    viewTvJob = null;
    viewTvOrganization.setOnClickListener(null);
    viewTvOrganization = null;
    viewTvPublishJob.setOnClickListener(null);
    viewTvPublishJob = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
