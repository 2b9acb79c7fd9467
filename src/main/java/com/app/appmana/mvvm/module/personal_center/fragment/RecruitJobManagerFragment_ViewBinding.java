/*
 * Connects a RecruitJobManagerFragment to the views under a given root. The constructor fills the
 * data and empty layouts, the four tab labels and the pager by id, and routes clicks on the four
 * labels to the fragment's onClick. unbind nulls those fields, detaches the listeners and may run
 * only once. Required lookups throw if an id is missing or the view has the wrong type.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.NoScrollViewPager;

public class RecruitJobManagerFragment_ViewBinding implements Unbinder {
  private RecruitJobManagerFragment target;

  /**
   * The four label views are held here too, so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View tvOnLineView;

  private View tvOffLineView;

  private View tvCheckView;

  private View tvCheckNoView;

  public RecruitJobManagerFragment_ViewBinding(final RecruitJobManagerFragment target,
      View source) {
    this.target = target;

    View view;
    target.mLLData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'mLLData'", LinearLayout.class);
    target.mLLEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLLEmpty'", LinearLayout.class);
    // One lookup serves both the field and the listener; all four labels share the same onClick,
    // which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_on_line, "field 'mTvOnLine' and method 'onClick'");
    target.mTvOnLine = Utils.castView(view, R.id.tv_on_line, "field 'mTvOnLine'", TextView.class);
    tvOnLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off_line, "field 'mTvOFFLine' and method 'onClick'");
    target.mTvOFFLine = Utils.castView(view, R.id.tv_off_line, "field 'mTvOFFLine'", TextView.class);
    tvOffLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'onClick'");
    target.mTvCheck = Utils.castView(view, R.id.tv_check, "field 'mTvCheck'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_no_pass, "field 'mTvCheckNo' and method 'onClick'");
    target.mTvCheckNo = Utils.castView(view, R.id.tv_check_no_pass, "field 'mTvCheckNo'", TextView.class);
    tvCheckNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager must be a NoScrollViewPager, or the cast check throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    RecruitJobManagerFragment target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLData = null;
    target.mLLEmpty = null;
    target.mTvOnLine = null;
    target.mTvOFFLine = null;
    target.mTvCheck = null;
    target.mTvCheckNo = null;
    target.mViewPager = null;

    // The listeners capture the fragment, so detaching them drops the views' reference to it.
    tvOnLineView.setOnClickListener(null);
    tvOnLineView = null;
    tvOffLineView.setOnClickListener(null);
    tvOffLineView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvCheckNoView.setOnClickListener(null);
    tvCheckNoView = null;
  }
}
