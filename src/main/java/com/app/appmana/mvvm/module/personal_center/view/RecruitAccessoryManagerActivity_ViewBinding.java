/*
 * Connects RecruitAccessoryManagerActivity's view fields to the views in its layout by id, and
 * routes taps on the two placeholder rows to the activity's onClick. The constructor fills every
 * field and attaches the listeners, and unbind reverses both. After unbind the activity's bound
 * fields are null, so it has to come after the last use of those views.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class RecruitAccessoryManagerActivity_ViewBinding implements Unbinder {
  private RecruitAccessoryManagerActivity target;

  /**
   * The two clickable views are held here so unbind can still detach their listeners after the
   * activity's own fields are cleared.
   */
  private View viewRlNoResumeData;

  private View viewRlNoDataResumeList;

  public RecruitAccessoryManagerActivity_ViewBinding(RecruitAccessoryManagerActivity target) {
    // With no explicit root, lookups search the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RecruitAccessoryManagerActivity_ViewBinding(final RecruitAccessoryManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTextTitle'", TextView.class);
    target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
    // One lookup serves both the field and the click target, and the message names both uses so a
    // missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.rl_no_resume_data, "field 'mRlNoResume' and method 'onClick'");
    target.mRlNoResume = Utils.castView(view, R.id.rl_no_resume_data, "field 'mRlNoResume'", RelativeLayout.class);
    viewRlNoResumeData = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // a quick double tap does not start two launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLResume = Utils.findRequiredViewAsType(source, R.id.ll_data_resume, "field 'mLLResume'", LinearLayout.class);
    target.mTvResumeName = Utils.findRequiredViewAsType(source, R.id.tv_resume_name, "field 'mTvResumeName'", TextView.class);
    target.mIVResumeMore = Utils.findRequiredViewAsType(source, R.id.iv_resume_more, "field 'mIVResumeMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_no_data_resume_list, "field 'mRLNoResumeList' and method 'onClick'");
    target.mRLNoResumeList = Utils.castView(view, R.id.rl_no_data_resume_list, "field 'mRLNoResumeList'", RelativeLayout.class);
    viewRlNoDataResumeList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLResumeList = Utils.findRequiredViewAsType(source, R.id.ll_data_resume_list, "field 'mLLResumeList'", LinearLayout.class);
    target.mTvResumeListName = Utils.findRequiredViewAsType(source, R.id.tv_resume_list_name, "field 'mTvResumeListName'", TextView.class);
    target.mIVResumeListMore = Utils.findRequiredViewAsType(source, R.id.iv_resume_list_more, "field 'mIVResumeListMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecruitAccessoryManagerActivity target = this.target;
    // A second call fails at once rather than nulling the fields of an activity whose bindings are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mLLUserBack = null;
    target.mRlNoResume = null;
    target.mLLResume = null;
    target.mTvResumeName = null;
    target.mIVResumeMore = null;
    target.mRLNoResumeList = null;
    target.mLLResumeList = null;
    target.mTvResumeListName = null;
    target.mIVResumeListMore = null;

    viewRlNoResumeData.setOnClickListener(null);
    viewRlNoResumeData = null;
    viewRlNoDataResumeList.setOnClickListener(null);
    viewRlNoDataResumeList = null;
  }
}
