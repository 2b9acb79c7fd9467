/*
 * Connects ReceiveResumeAccessoryActivity to its layout. The two-argument constructor looks up
 * each bound view under a root view and writes it into the activity's fields. It also attaches
 * click listeners to the phone, email and WeChat rows that forward to the activity's onClick.
 * Those three row views are kept in fields so that unbind can detach their listeners. unbind
 * clears every field the constructor set and may run only once.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.RoundUserImageView;

public class ReceiveResumeAccessoryActivity_ViewBinding implements Unbinder {
  private ReceiveResumeAccessoryActivity target;

  private View view7f0a061b;

  private View view7f0a05d7;

  private View view7f0a065a;

  public ReceiveResumeAccessoryActivity_ViewBinding(ReceiveResumeAccessoryActivity target) {
    // The activity window's decor view is the lookup root, so the layout must already be set on
    // that window. ButterKnife's findRequired lookups throw when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveResumeAccessoryActivity_ViewBinding(final ReceiveResumeAccessoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTextTitle'", TextView.class);
    target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
    target.mIVAvatar = Utils.findRequiredViewAsType(source, R.id.act_user_info_img, "field 'mIVAvatar'", RoundUserImageView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    target.mLLResume = Utils.findRequiredViewAsType(source, R.id.ll_data_resume, "field 'mLLResume'", LinearLayout.class);
    // view_line_list is looked up as a plain View because the activity declares that field as
    // View.
    target.mViewLineList = Utils.findRequiredView(source, R.id.view_line_list, "field 'mViewLineList'");
    target.mLLResumeList = Utils.findRequiredViewAsType(source, R.id.ll_data_resume_list, "field 'mLLResumeList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    view7f0a061b = view;
    // Each of the three listeners calls the same onClick on the activity, which then tells the
    // rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClick'");
    view7f0a05d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    view7f0a065a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveResumeAccessoryActivity target = this.target;
    // Setting target to null right away makes a second unbind throw instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mLLUserBack = null;
    target.mIVAvatar = null;
    target.mIvGender = null;
    target.mTvName = null;
    target.mTvInfo = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mTvWechat = null;
    target.mLLResume = null;
    target.mViewLineList = null;
    target.mLLResumeList = null;

    // Removing the listeners stops the rows from calling into the activity after unbinding.
    view7f0a061b.setOnClickListener(null);
    view7f0a061b = null;
    view7f0a05d7.setOnClickListener(null);
    view7f0a05d7 = null;
    view7f0a065a.setOnClickListener(null);
    view7f0a065a = null;
  }
}
