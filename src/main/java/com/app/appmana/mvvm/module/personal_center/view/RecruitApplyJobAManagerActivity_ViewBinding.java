/*
 * Assigns RecruitApplyJobAManagerActivity's title, tab, underline and pager fields from the layout
 * by id. Taps on the two tab labels go to the activity's onClick through debounced listeners.
 * unbind clears those fields and listeners, and it may run only once.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.NoScrollViewPager;

public class RecruitApplyJobAManagerActivity_ViewBinding implements Unbinder {
  private RecruitApplyJobAManagerActivity target;

  /**
   * Held so unbind can remove the tab listeners after the activity's fields are nulled.
   */
  private View viewTvDelivery;

  private View viewTvCollectJob;

  public RecruitApplyJobAManagerActivity_ViewBinding(RecruitApplyJobAManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecruitApplyJobAManagerActivity_ViewBinding(final RecruitApplyJobAManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delivery, "field 'mTvDelivery' and method 'onClick'");
    target.mTvDelivery = Utils.castView(view, R.id.tv_delivery, "field 'mTvDelivery'", TextView.class);
    viewTvDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underlines are plain Views, so they are assigned without a type cast.
    target.mLineRecord = Utils.findRequiredView(source, R.id.view_line_record, "field 'mLineRecord'");
    view = Utils.findRequiredView(source, R.id.tv_collect_job, "field 'mTvCollectJob' and method 'onClick'");
    target.mTvCollectJob = Utils.castView(view, R.id.tv_collect_job, "field 'mTvCollectJob'", TextView.class);
    viewTvCollectJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineCollectJob = Utils.findRequiredView(source, R.id.view_line_collect_job, "field 'mLineCollectJob'");
    // The pager must resolve to NoScrollViewPager, because the activity calls that type's
    // setScroll method.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    RecruitApplyJobAManagerActivity target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvDelivery = null;
    target.mLineRecord = null;
    target.mTvCollectJob = null;
    target.mLineCollectJob = null;
    target.mViewPager = null;

    viewTvDelivery.setOnClickListener(null);
    viewTvDelivery = null;
    viewTvCollectJob.setOnClickListener(null);
    viewTvCollectJob = null;
  }
}
