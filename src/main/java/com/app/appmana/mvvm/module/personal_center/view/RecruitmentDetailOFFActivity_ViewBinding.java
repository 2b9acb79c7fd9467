/*
 * Connects a RecruitmentDetailOFFActivity to its layout's views and later releases them, following
 * ButterKnife's Unbinder contract. The constructor finds each required view by id under a root
 * view and writes it into the matching activity field. It then attaches debounced click listeners
 * to the views with ids btn_edit, btn_on_job and tv_copy, all forwarding to the activity's
 * onClick. The binding holds the activity and those three views until unbind, which nulls the
 * activity's fields and removes the listeners. Build first, unbind at most once.
 */
package com.app.appmana.mvvm.module.personal_center.view;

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

public class RecruitmentDetailOFFActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks this field to reject a repeated call.
     */
    private RecruitmentDetailOFFActivity target;

    /**
     * Kept only so unbind can detach the listeners from these views; the activity does not store
     * them itself.
     */
    private View btnEditView;
    private View btnOnJobView;
    private View tvCopyView;

    /**
     * Uses the window's decor view as the search root, so the activity must have its content in
     * place before this runs. Otherwise the first required lookup throws.
     */
    public RecruitmentDetailOFFActivity_ViewBinding(RecruitmentDetailOFFActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Works with any root view. Each findRequiredViewAsType call throws IllegalStateException,
     * naming the field from its description string, if the id is absent or the view has another
     * class. A layout change that drops or retypes one of these ids therefore fails at bind time.
     */
    public RecruitmentDetailOFFActivity_ViewBinding(final RecruitmentDetailOFFActivity target, View source) {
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
        // A single local carries each click target in turn. The view is copied to its field before
        // the listener goes on, so unbind has a reference to every view it must clean up.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
        btnEditView = view;
        // A DebouncingOnClickListener drops a click that comes before a runnable posted to the
        // view re-enables clicking. Two quick taps on these buttons produce a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The edit, btn_on_job and copy views all end in the same onClick, which must
                // distinguish them from the view passed in.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_on_job, "method 'onClick'");
        btnOnJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the activity into a local and then clears the field, so later lines still reach
        // the activity while the binding already counts as released.
        RecruitmentDetailOFFActivity target = this.target;
        // Calling unbind a second time finds target null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound view field is set to null, so the activity no longer references its views
        // once it is unbound. Activity code that runs after this sees null in these fields.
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

        // The listeners are anonymous classes holding the activity, so each is removed to stop the
        // three views from keeping the activity reachable. The view fields are dropped afterwards.
        btnEditView.setOnClickListener(null);
        btnEditView = null;
        btnOnJobView.setOnClickListener(null);
        btnOnJobView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
    }
}
