/*
 * Attaches a ReceiveLineResumeActivity to its layout. The constructor resolves twenty-seven
 * required views into activity fields, then gives the ll_phone, ll_email and ll_wechat rows
 * debouncing click listeners that each forward to the activity's onClick. Those three clickable
 * rows have no activity fields and are held only in this object. unbind uses them to clear the
 * listeners after it has nulled the activity's view fields, and a second call throws.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.RoundUserImageView;

public class ReceiveLineResumeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is how a repeated unbind is detected.
   */
  private ReceiveLineResumeActivity target;

  /**
   * These three references exist only so unbind can later detach the click listeners attached to
   * them.
   */
  private View mLLPhoneView;

  private View mLLEmailView;

  private View mLLWechatView;

  public ReceiveLineResumeActivity_ViewBinding(ReceiveLineResumeActivity target) {
    // The search root is the decor view, so this can succeed only once the activity's content view
    // is in place; any missing id throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveLineResumeActivity_ViewBinding(final ReceiveLineResumeActivity target,
      View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTextTitle'", TextView.class);
    // The avatar lookup checks that the view really is a RoundUserImageView, and a plain ImageView
    // at this id would throw here.
    target.mIVUserAvatar = Utils.findRequiredViewAsType(source, R.id.act_user_info_img, "field 'mIVUserAvatar'", RoundUserImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    // Views bound without a type stay plain View references, and the activity can only treat them
    // generically, for example to change visibility.
    target.mViewLineList = Utils.findRequiredView(source, R.id.view_line_list, "field 'mViewLineList'");
    target.mLLProductionList = Utils.findRequiredViewAsType(source, R.id.ll_production_list, "field 'mLLProductionList'", LinearLayout.class);
    target.mTvAdvantage = Utils.findRequiredViewAsType(source, R.id.tv_advantage, "field 'mTvAdvantage'", TextView.class);
    // Each resume section is bound as a group of three: a plain view, a LinearLayout and a
    // RecyclerView sharing an id suffix. Binding only stores the references and sets no visibility
    // or adapter, so the activity must supply both.
    target.view_expect = Utils.findRequiredView(source, R.id.view_expect, "field 'view_expect'");
    target.ll_expect = Utils.findRequiredViewAsType(source, R.id.ll_expect, "field 'll_expect'", LinearLayout.class);
    target.mRecyclerExpect = Utils.findRequiredViewAsType(source, R.id.recycler_expect, "field 'mRecyclerExpect'", RecyclerView.class);
    target.mTvWorkExe = Utils.findRequiredViewAsType(source, R.id.tv_work_exe, "field 'mTvWorkExe'", TextView.class);
    target.view_exe = Utils.findRequiredView(source, R.id.view_exe, "field 'view_exe'");
    target.ll_exe = Utils.findRequiredViewAsType(source, R.id.ll_exe, "field 'll_exe'", LinearLayout.class);
    target.mRecyclerExe = Utils.findRequiredViewAsType(source, R.id.recycler_exe, "field 'mRecyclerExe'", RecyclerView.class);
    target.view_project = Utils.findRequiredView(source, R.id.view_project, "field 'view_project'");
    target.ll_project = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'll_project'", LinearLayout.class);
    target.mRecyclerProject = Utils.findRequiredViewAsType(source, R.id.recycler_project, "field 'mRecyclerProject'", RecyclerView.class);
    target.view_education = Utils.findRequiredView(source, R.id.view_education, "field 'view_education'");
    target.ll_education = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'll_education'", LinearLayout.class);
    target.mRecyclerEducation = Utils.findRequiredViewAsType(source, R.id.recycler_education, "field 'mRecyclerEducation'", RecyclerView.class);
    target.view_production = Utils.findRequiredView(source, R.id.view_production, "field 'view_production'");
    target.ll_production = Utils.findRequiredViewAsType(source, R.id.ll_production, "field 'll_production'", LinearLayout.class);
    target.mRecyclerProduction = Utils.findRequiredViewAsType(source, R.id.recycler_production, "field 'mRecyclerProduction'", RecyclerView.class);
    // The three contact rows are bound for clicks only, so the activity reaches them solely
    // through the View passed to onClick.
    View view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    mLLPhoneView = view;
    // All three listeners call the same onClick, which must branch on the view's id. Debouncing
    // drops a click that comes before the previously posted re-enable has run.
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
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    mLLWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveLineResumeActivity target = this.target;
    // Throws when bindings were already cleared, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mIVUserAvatar = null;
    target.mIvGender = null;
    target.mTvName = null;
    target.mTvInfo = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mTvWechat = null;
    target.mViewLineList = null;
    target.mLLProductionList = null;
    target.mTvAdvantage = null;
    target.view_expect = null;
    target.ll_expect = null;
    target.mRecyclerExpect = null;
    target.mTvWorkExe = null;
    target.view_exe = null;
    target.ll_exe = null;
    target.mRecyclerExe = null;
    target.view_project = null;
    target.ll_project = null;
    target.mRecyclerProject = null;
    target.view_education = null;
    target.ll_education = null;
    target.mRecyclerEducation = null;
    target.view_production = null;
    target.ll_production = null;
    target.mRecyclerProduction = null;

    // The listeners capture the activity, so removing them stops the retained views from keeping
    // the activity reachable after unbind.
    mLLPhoneView.setOnClickListener(null);
    mLLPhoneView = null;
    mLLEmailView.setOnClickListener(null);
    mLLEmailView = null;
    mLLWechatView.setOnClickListener(null);
    mLLWechatView = null;
  }
}
