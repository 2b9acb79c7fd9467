/*
 * Wires a PublishJobActivity to its layout. The constructor finds each required view by id, fills
 * the activity's view fields, and attaches debouncing click listeners to nine views, and every
 * listener forwards to the activity's one onClick. Three of the clickable rows are also exposed as
 * activity fields: the job, job name and salary-range rows. The other six are bound for clicks
 * only. References to all nine clickable views are kept here so unbind can strip their listeners
 * and drop them.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class PublishJobActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to clear the activity's fields, then
   * nulls it so a second call throws.
   */
  private PublishJobActivity target;

  /**
   * These nine fields exist only so unbind can reach the views it attached listeners to, including
   * the six that have no activity field.
   */
  private View mLLChooseJobView;

  private View mLLJobNameView;

  private View mLLChooseMoneyRangeView;

  private View mLLJobTypeView;

  private View mLLChooseExeView;

  private View mLLChooseEducationView;

  private View mLLChooseAddressView;

  private View mLLEmailView;

  private View mBtnPublishView;

  public PublishJobActivity_ViewBinding(PublishJobActivity target) {
    // This overload searches the window's decor view, so it must run after the activity has set
    // its content view. Otherwise the first lookup throws IllegalStateException for a missing
    // required view.
    this(target, target.getWindow().getDecorView());
  }

  public PublishJobActivity_ViewBinding(final PublishJobActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step, and it throws
    // IllegalStateException if the id is missing or the view is not the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // For views that are both a field and a click source, the raw view is found once, then cast
    // for the field and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.ll_choose_job, "field 'mLLChooseJob' and method 'onClick'");
    target.mLLChooseJob = Utils.castView(view, R.id.ll_choose_job, "field 'mLLChooseJob'", LinearLayout.class);
    mLLChooseJobView = view;
    // Every listener in this constructor calls the same onClick, so the activity has to branch on
    // the clicked view's id. Debouncing ignores a click that arrives before the re-enable posted
    // after the previous debounced click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTLookJobNature = Utils.findRequiredViewAsType(source, R.id.tv_look_job_nature, "field 'mTLookJobNature'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_choose_job, "field 'mTvJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_job_name, "field 'mLLJobName' and method 'onClick'");
    target.mLLJobName = Utils.castView(view, R.id.ll_job_name, "field 'mLLJobName'", LinearLayout.class);
    mLLJobNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLookJobName = Utils.findRequiredViewAsType(source, R.id.tv_look_job_name, "field 'mTvLookJobName'", TextView.class);
    target.mTvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'mTvJobName'", TextView.class);
    // The text views for job type, experience and education are stored here, but their tappable
    // rows are wired further below without fields of their own.
    target.mTvJobType = Utils.findRequiredViewAsType(source, R.id.tv_choose_type, "field 'mTvJobType'", TextView.class);
    target.mTvExperience = Utils.findRequiredViewAsType(source, R.id.tv_choose_exe, "field 'mTvExperience'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_choose_education, "field 'mTvEducation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_money_range, "field 'mLLChooseMoneyRange' and method 'onClick'");
    target.mLLChooseMoneyRange = Utils.castView(view, R.id.ll_choose_money_range, "field 'mLLChooseMoneyRange'", LinearLayout.class);
    mLLChooseMoneyRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleRange = Utils.findRequiredViewAsType(source, R.id.tv_title_range, "field 'mTvTitleRange'", TextView.class);
    target.mTvMoneyRange = Utils.findRequiredViewAsType(source, R.id.tv_money_range, "field 'mTvMoneyRange'", TextView.class);
    // The CheckBox and EditText types are checked at bind time, so a layout that changes these
    // widgets fails here rather than at first use.
    target.mCbDiscuss = Utils.findRequiredViewAsType(source, R.id.cb_discuss, "field 'mCbDiscuss'", CheckBox.class);
    target.mEtWorkDes = Utils.findRequiredViewAsType(source, R.id.et_work_des, "field 'mEtWorkDes'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'mTvAddress'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    // From here on, each row is bound with the description "method 'onClick'" only, which is why
    // no target field is assigned for it.
    view = Utils.findRequiredView(source, R.id.ll_job_type, "method 'onClick'");
    mLLJobTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_exe, "method 'onClick'");
    mLLChooseExeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_education, "method 'onClick'");
    mLLChooseEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_address, "method 'onClick'");
    mLLChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClick'");
    mLLEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The publish button is the last listener attached. Its reference is kept for unbind, which
    // detaches it last.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onClick'");
    mBtnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishJobActivity target = this.target;
    // A second unbind throws here before touching any fields, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mViewLine = null;
    target.mLLChooseJob = null;
    target.mTLookJobNature = null;
    target.mTvJob = null;
    target.mLLJobName = null;
    target.mTvLookJobName = null;
    target.mTvJobName = null;
    target.mTvJobType = null;
    target.mTvExperience = null;
    target.mTvEducation = null;
    target.mLLChooseMoneyRange = null;
    target.mTvTitleRange = null;
    target.mTvMoneyRange = null;
    target.mCbDiscuss = null;
    target.mEtWorkDes = null;
    target.mTvAddress = null;
    target.mTvEmail = null;

    // Each listener captures the activity, so the listeners are removed before the references are
    // dropped; otherwise the views would keep the activity reachable after unbind.
    mLLChooseJobView.setOnClickListener(null);
    mLLChooseJobView = null;
    mLLJobNameView.setOnClickListener(null);
    mLLJobNameView = null;
    mLLChooseMoneyRangeView.setOnClickListener(null);
    mLLChooseMoneyRangeView = null;
    mLLJobTypeView.setOnClickListener(null);
    mLLJobTypeView = null;
    mLLChooseExeView.setOnClickListener(null);
    mLLChooseExeView = null;
    mLLChooseEducationView.setOnClickListener(null);
    mLLChooseEducationView = null;
    mLLChooseAddressView.setOnClickListener(null);
    mLLChooseAddressView = null;
    mLLEmailView.setOnClickListener(null);
    mLLEmailView = null;
    mBtnPublishView.setOnClickListener(null);
    mBtnPublishView = null;
  }
}
