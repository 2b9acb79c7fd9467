/*
 * Connects a PchRecruitmentActivity to the views of its layout. The constructor looks up each
 * required view by resource id, stores most of them in the activity's fields, and sends clicks on
 * five views to the activity's single onClick method. The five clickable views are also kept in
 * this object's fields so that unbind can detach their listeners later. unbind may run only once,
 * and afterwards the activity's view fields are null.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.NoScrollViewPager;

public class PchRecruitmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as cleared.
   */
  private PchRecruitmentActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; btn_publish has no
   * activity field at all.
   */
  private View mCompanyInfoView;

  private View mJobManagerView;

  private View mCompanyView;

  private View mMineMenuView;

  private View mPublishView;

  public PchRecruitmentActivity_ViewBinding(PchRecruitmentActivity target) {
    // The search root is the window's decor view, so this finds views only after the content view
    // is set; a missing required id throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public PchRecruitmentActivity_ViewBinding(final PchRecruitmentActivity target, View source) {
    this.target = target;

    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTextTitle'", TextView.class);
    // The description string appears only in the exception message when the id is absent or the
    // view has the wrong type.
    View view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mCompanyInfo' and method 'onClick'");
    target.mCompanyInfo = Utils.castView(view, R.id.tv_right_text, "field 'mCompanyInfo'", TextView.class);
    mCompanyInfoView = view;
    // All five listeners call the same target.onClick, so the activity must tell the sources apart
    // by the view it receives. The debouncing base class drops a click that arrives before its
    // posted re-enable has run, across every debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_manager, "field 'mTvJobNumber' and method 'onClick'");
    target.mTvJobNumber = Utils.castView(view, R.id.tv_job_manager, "field 'mTvJobNumber'", TextView.class);
    mJobManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineJobNumber = Utils.findRequiredView(source, R.id.view_job_manager, "field 'mLineJobNumber'");
    view = Utils.findRequiredView(source, R.id.tv_company_info, "field 'mTvCompany' and method 'onClick'");
    target.mTvCompany = Utils.castView(view, R.id.tv_company_info, "field 'mTvCompany'", TextView.class);
    mCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineCompany = Utils.findRequiredView(source, R.id.view_company_info, "field 'mLineCompany'");
    view = Utils.findRequiredView(source, R.id.tv_mine_menu, "field 'mTvMineMenu' and method 'onClick'");
    target.mTvMineMenu = Utils.castView(view, R.id.tv_mine_menu, "field 'mTvMineMenu'", TextView.class);
    mMineMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineMenu = Utils.findRequiredView(source, R.id.view_mine_menu, "field 'mLineMenu'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mBtnPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'mBtnPublish'", LinearLayout.class);
    // This view is bound for clicks only, while ll_publish above becomes mBtnPublish but gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onClick'");
    mPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PchRecruitmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail at the check above.
    this.target = null;

    target.ll_bottom = null;
    target.mTextTitle = null;
    target.mCompanyInfo = null;
    target.mTvJobNumber = null;
    target.mLineJobNumber = null;
    target.mTvCompany = null;
    target.mLineCompany = null;
    target.mTvMineMenu = null;
    target.mLineMenu = null;
    target.mViewPager = null;
    target.mBtnPublish = null;

    // Each anonymous listener captures the activity, so a listener left on a view would keep the
    // activity reachable.
    mCompanyInfoView.setOnClickListener(null);
    mCompanyInfoView = null;
    mJobManagerView.setOnClickListener(null);
    mJobManagerView = null;
    mCompanyView.setOnClickListener(null);
    mCompanyView = null;
    mMineMenuView.setOnClickListener(null);
    mMineMenuView = null;
    mPublishView.setOnClickListener(null);
    mPublishView = null;
  }
}
