/*
 * Connects ResumeEditProjectExeActivity to its layout. The constructor looks up ten views by
 * resource id and stores them in the activity's fields. It then attaches click listeners to nine
 * rows and buttons, and every one of them forwards to the activity's single onClick(View). Each
 * lookup is required, so the activity's layout must already contain every id when binding runs, or
 * the lookup throws. The clickable views are also kept in this object's own fields so that unbind
 * can detach their listeners later. unbind clears both sets of references and may run only once.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class ResumeEditProjectExeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ResumeEditProjectExeActivity target;

  /**
   * Kept only so unbind can remove the listener, since the activity itself has no field for any of
   * these nine clickable views.
   */
  private View mLlProject;

  private View mLlProjectLink;

  private View mLlProjectRole;

  private View mLlStartTime;

  private View mLlOverTime;

  private View mLlProjectDescribe;

  private View mLlProjectPerformance;

  private View mRlDelete;

  private View mBtnSave;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window.
   */
  public ResumeEditProjectExeActivity_ViewBinding(ResumeEditProjectExeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResumeEditProjectExeActivity_ViewBinding(final ResumeEditProjectExeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the stated class, and
    // the quoted text names the field in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectLink = Utils.findRequiredViewAsType(source, R.id.tv_project_link, "field 'mTvProjectLink'", TextView.class);
    target.mTvProjectRole = Utils.findRequiredViewAsType(source, R.id.tv_project_role, "field 'mTvProjectRole'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'mTvOverTime'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mTvPerformance = Utils.findRequiredViewAsType(source, R.id.tv_performance, "field 'mTvPerformance'", TextView.class);
    // Each clickable view gets its own listener, but all nine forward to the same target.onClick
    // with the clicked view, so the activity must tell them apart by that view. The debouncing
    // listener filters a rapid repeat click before forwarding it.
    view = Utils.findRequiredView(source, R.id.ll_project, "method 'onClick'");
    mLlProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project_link, "method 'onClick'");
    mLlProjectLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project_role, "method 'onClick'");
    mLlProjectRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    mLlStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_over_time, "method 'onClick'");
    mLlOverTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project_describe, "method 'onClick'");
    mLlProjectDescribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project_performance, "method 'onClick'");
    mLlProjectPerformance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onClick'");
    mRlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    mBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so a repeat call fails at the check below
    // while this call can still clear the activity's fields through the local.
    ResumeEditProjectExeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mViewLine = null;
    target.mLLUserBack = null;
    target.mTvProjectName = null;
    target.mTvProjectLink = null;
    target.mTvProjectRole = null;
    target.mTvStartTime = null;
    target.mTvOverTime = null;
    target.mTvDescribe = null;
    target.mTvPerformance = null;

    // Detaching each listener means a click arriving after unbind no longer calls into an activity
    // whose view fields are now null.
    mLlProject.setOnClickListener(null);
    mLlProject = null;
    mLlProjectLink.setOnClickListener(null);
    mLlProjectLink = null;
    mLlProjectRole.setOnClickListener(null);
    mLlProjectRole = null;
    mLlStartTime.setOnClickListener(null);
    mLlStartTime = null;
    mLlOverTime.setOnClickListener(null);
    mLlOverTime = null;
    mLlProjectDescribe.setOnClickListener(null);
    mLlProjectDescribe = null;
    mLlProjectPerformance.setOnClickListener(null);
    mLlProjectPerformance = null;
    mRlDelete.setOnClickListener(null);
    mRlDelete = null;
    mBtnSave.setOnClickListener(null);
    mBtnSave = null;
  }
}
