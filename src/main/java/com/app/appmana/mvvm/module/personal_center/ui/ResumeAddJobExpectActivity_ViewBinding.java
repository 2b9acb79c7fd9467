/*
 * Connects ResumeAddJobExpectActivity to its layout. The constructor looks up six views by id and
 * stores them in the activity's fields, then routes clicks on four more views to its onClick.
 * unbind undoes both steps.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class ResumeAddJobExpectActivity_ViewBinding implements Unbinder {
  private ResumeAddJobExpectActivity target;

  private View llCityView;

  private View llJobView;

  private View llMoneyView;

  private View btnSaveView;

  public ResumeAddJobExpectActivity_ViewBinding(ResumeAddJobExpectActivity target) {
    // The window's decor view is the search root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResumeAddJobExpectActivity_ViewBinding(final ResumeAddJobExpectActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    View view;
    // The click views are kept in fields so unbind can detach their listeners. The debouncing
    // listener ignores rapid repeat clicks before passing the view to onClick.
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClick'");
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_job, "method 'onClick'");
    llJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money, "method 'onClick'");
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResumeAddJobExpectActivity target = this.target;
    // On a second unbind, target is already null, so the call throws; this keeps unbinding to one
    // time only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mViewLine = null;
    target.mLLUserBack = null;
    target.mTvCity = null;
    target.mTvJob = null;
    target.mTvMoney = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    llCityView.setOnClickListener(null);
    llCityView = null;
    llJobView.setOnClickListener(null);
    llJobView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
