/*
 * Connects ResumeAddEducationExeActivity to its layout. It assigns the title, divider, back
 * container and five value TextViews, then routes clicks on five rows and the save button to the
 * activity's single onClick(View), which must tell them apart by view id. The clicked views are
 * kept in fields only so unbind can detach their listeners. unbind then nulls every field it set,
 * and it can run once.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class ResumeAddEducationExeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, and null marks the binding as already released.
   */
  private ResumeAddEducationExeActivity target;
  /**
   * Held only so unbind can remove the listener, because the activity itself gets no field for
   * these clickable rows.
   */
  private View viewLlSchool;
  private View viewLlEducation;
  private View viewLlMajor;
  private View viewLlEnrollTime;
  private View viewLlGraduateTime;
  private View viewBtnSave;

  public ResumeAddEducationExeActivity_ViewBinding(ResumeAddEducationExeActivity target) {
    // Binds against the window's decor view, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ResumeAddEducationExeActivity_ViewBinding(final ResumeAddEducationExeActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn, and its value is copied into the matching field
    // before the next lookup.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Plain findRequiredView keeps the divider as a View with no type check.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    target.mTvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'mTvMajor'", TextView.class);
    target.mTvEnrollTime = Utils.findRequiredViewAsType(source, R.id.tv_enroll_time, "field 'mTvEnrollTime'", TextView.class);
    target.mTvGraduateTime = Utils.findRequiredViewAsType(source, R.id.tv_graduate_time, "field 'mTvGraduateTime'", TextView.class);
    // The message "method 'onClick'" identifies which binding failed if ll_school is missing.
    view = Utils.findRequiredView(source, R.id.ll_school, "method 'onClick'");
    viewLlSchool = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the re-enable step
    // posted by the previous click has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_education, "method 'onClick'");
    viewLlEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_major, "method 'onClick'");
    viewLlMajor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enroll_time, "method 'onClick'");
    viewLlEnrollTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_graduate_time, "method 'onClick'");
    viewLlGraduateTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button shares the same onClick as the rows, so saving is also dispatched by id.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResumeAddEducationExeActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mViewLine = null;
    target.mLLUserBack = null;
    target.mTvSchoolName = null;
    target.mTvEducation = null;
    target.mTvMajor = null;
    target.mTvEnrollTime = null;
    target.mTvGraduateTime = null;

    // Removing the listeners stops these views holding the anonymous listeners, which capture
    // target.
    viewLlSchool.setOnClickListener(null);
    viewLlSchool = null;
    viewLlEducation.setOnClickListener(null);
    viewLlEducation = null;
    viewLlMajor.setOnClickListener(null);
    viewLlMajor = null;
    viewLlEnrollTime.setOnClickListener(null);
    viewLlEnrollTime = null;
    viewLlGraduateTime.setOnClickListener(null);
    viewLlGraduateTime = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
