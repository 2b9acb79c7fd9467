/*
 * Connects a SearchRecruitDetailActivity to its layout. The constructor looks up each required
 * view under a source view, casts it to the field's type and stores it in the activity. It then
 * attaches debounced click listeners that send three views to the activity's single onClick
 * method. unbind undoes this by nulling every field it set and then detaching the listeners.
 * unbind can run only once per binding, because it clears the stored target. The three view fields
 * keep their own references to the clickable views, so the listeners can still be removed after
 * the activity's fields are null.
 */
package com.app.appmana.mvvm.module.searh.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.GradientScrollView;
import com.app.appmana.view.RoundUserImageView;

public class SearchRecruitDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private SearchRecruitDetailActivity target;

  /**
   * Holds the collect container. unbind clears the activity's field for it before removing the
   * listener, so the listener is removed through this reference.
   */
  private View view2131363839;

  /**
   * Holds the resume button. It is bound for its click only and the activity keeps no field for
   * it, so this is the only reference unbind has to it.
   */
  private View view2131362288;

  /**
   * Holds the copy view. Like the resume button, it exists here only so unbind can detach its
   * listener.
   */
  private View view2131364253;

  /**
   * Uses the window's decor view as the root, so every id below is searched for across the
   * activity's whole window.
   */
  public SearchRecruitDetailActivity_ViewBinding(SearchRecruitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or if the view has a different type. The
   * quoted strings only name the field or method in that error message.
   */
  public SearchRecruitDetailActivity_ViewBinding(final SearchRecruitDetailActivity target,
      View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", GradientScrollView.class);
    target.ll_back_detail = Utils.findRequiredViewAsType(source, R.id.ll_back_detail, "field 'll_back_detail'", LinearLayout.class);
    target.mTvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu_text, "field 'mTvMenu'", TextView.class);
    target.mTvRecruit = Utils.findRequiredViewAsType(source, R.id.tv_recruit, "field 'mTvRecruit'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.toolbar_share = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field 'toolbar_share'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUserThumb = Utils.findRequiredViewAsType(source, R.id.iv_re_thumb, "field 'mUserThumb'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    target.mTvNature = Utils.findRequiredViewAsType(source, R.id.tv_nature, "field 'mTvNature'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvJobDetail = Utils.findRequiredViewAsType(source, R.id.tv_job_detail, "field 'mTvJobDetail'", TextView.class);
    target.mTvWorkCity = Utils.findRequiredViewAsType(source, R.id.tv_work_city, "field 'mTvWorkCity'", TextView.class);
    target.mTvWorkCityDetail = Utils.findRequiredViewAsType(source, R.id.tv_work_city_detail, "field 'mTvWorkCityDetail'", TextView.class);
    target.act_user_info_img = Utils.findRequiredViewAsType(source, R.id.act_user_info_img, "field 'act_user_info_img'", RoundUserImageView.class);
    target.act_user_info_verify_big = Utils.findRequiredViewAsType(source, R.id.act_user_info_verify_big, "field 'act_user_info_verify_big'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.tv_user_city = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'tv_user_city'", TextView.class);
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_look_user_info, "field 'mUserInfo'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mLLCompany_photo = Utils.findRequiredViewAsType(source, R.id.ll_company_photo, "field 'mLLCompany_photo'", LinearLayout.class);
    target.ll_case_img = Utils.findRequiredViewAsType(source, R.id.ll_case_img, "field 'll_case_img'", LinearLayout.class);
    target.ll_case_video = Utils.findRequiredViewAsType(source, R.id.ll_case_video, "field 'll_case_video'", LinearLayout.class);
    target.mRecyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_company_photo, "field 'mRecyclerPhoto'", RecyclerView.class);
    target.mRecyclerCase = Utils.findRequiredViewAsType(source, R.id.recycler_case_img, "field 'mRecyclerCase'", RecyclerView.class);
    target.mRecyclerVideo = Utils.findRequiredViewAsType(source, R.id.recycler_case_video, "field 'mRecyclerVideo'", RecyclerView.class);
    target.mLLOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'mLLOther'", LinearLayout.class);
    target.mTvOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_other_job_count, "field 'mTvOtherCount'", TextView.class);
    target.mRecyclerOther = Utils.findRequiredViewAsType(source, R.id.recycler_other_recruit, "field 'mRecyclerOther'", RecyclerView.class);
    // This view serves both a field and a click handler. It is found once without a type, cast for
    // the field, and kept uncast for the listener.
    View view = Utils.findRequiredView(source, R.id.rl_resume_collect, "field 'mRlResumeCollect' and method 'onClick'");
    target.mRlResumeCollect = Utils.castView(view, R.id.rl_resume_collect, "field 'mRlResumeCollect'", RelativeLayout.class);
    view2131363839 = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so the activity has to tell them apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    target.mIvResumeCollect = Utils.findRequiredViewAsType(source, R.id.iv_resume_collect, "field 'mIvResumeCollect'", ImageView.class);
    target.mTvResumeCollect = Utils.findRequiredViewAsType(source, R.id.tv_resume_collect, "field 'mTvResumeCollect'", TextView.class);
    // This view is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_resume_job, "method 'onClick'");
    view2131362288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The copy view is also click-only and goes to the same onClick as the other two.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    view2131364253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field. The rest of the method still reaches
    // the activity, while any later call sees null and throws.
    SearchRecruitDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer holds these views. Code that uses them after
    // unbinding gets a NullPointerException.
    target.scrollView = null;
    target.ll_back_detail = null;
    target.mTvMenu = null;
    target.mTvRecruit = null;
    target.ll_back = null;
    target.toolbar_back = null;
    target.rl_share = null;
    target.toolbar_share = null;
    target.mToolbar = null;
    target.mUserThumb = null;
    target.toolbar_title = null;
    target.mTvTitle = null;
    target.mTvMoney = null;
    target.mTvCity = null;
    target.mTvYear = null;
    target.mTvEducation = null;
    target.mTvNature = null;
    target.mTvTime = null;
    target.mTvJobDetail = null;
    target.mTvWorkCity = null;
    target.mTvWorkCityDetail = null;
    target.act_user_info_img = null;
    target.act_user_info_verify_big = null;
    target.mTvUserName = null;
    target.tv_user_city = null;
    target.ll_user_info = null;
    target.mUserInfo = null;
    target.mTvIntroduction = null;
    target.mLLCompany_photo = null;
    target.ll_case_img = null;
    target.ll_case_video = null;
    target.mRecyclerPhoto = null;
    target.mRecyclerCase = null;
    target.mRecyclerVideo = null;
    target.mLLOther = null;
    target.mTvOtherCount = null;
    target.mRecyclerOther = null;
    target.mRlResumeCollect = null;
    target.mIvResumeCollect = null;
    target.mTvResumeCollect = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // activity reachable.
    view2131363839.setOnClickListener(null);
    view2131363839 = null;
    view2131362288.setOnClickListener(null);
    view2131362288 = null;
    view2131364253.setOnClickListener(null);
    view2131364253 = null;
  }
}
