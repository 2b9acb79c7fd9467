/*
 * Connects a job-detail activity's layout to twenty-four of the activity's fields and gives
 * btn_edit a listener that forwards to the activity's onClick(View). btn_edit is the one view this
 * object keeps, because unbind() has to reach it again to detach that listener. unbind() nulls
 * every field and removes the listener, and it can run only once.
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

/**
 * Binds RecruitmentCheckDetailActivity's views and its edit button. The other id named in its
 * @OnClick (2131362257) is a bare number with no resource here, so only btn_edit is bound.
 */
public class RecruitmentCheckDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); the null value marks the binding as released.
     */
    private RecruitmentCheckDetailActivity target;

    /**
     * Kept only so unbind() can take the listener off btn_edit again.
     */
    private View btnEditView;

    public RecruitmentCheckDetailActivity_ViewBinding(RecruitmentCheckDetailActivity target) {
        // Views are looked up in the whole window, so every bound id must be in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Construction either completes with every field and the listener set, or stops at the first
     * failed lookup, leaving the fields already assigned on the activity in place.
     */
    public RecruitmentCheckDetailActivity_ViewBinding(final RecruitmentCheckDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or has another type, and the message names the field.
        target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", ImageView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.ll_back_detail = Utils.findRequiredViewAsType(source, R.id.ll_back_detail, "field 'll_back_detail'", LinearLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // toolbar_share and rl_share are only stored here. No listener is attached to either, so
        // taps on them reach the activity only through a listener the activity sets itself.
        target.toolbar_share = Utils.findRequiredViewAsType(source, R.id.toolbar_share, "field 'toolbar_share'", ImageView.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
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
        target.mRecyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_company_photo, "field 'mRecyclerPhoto'", RecyclerView.class);
        target.mRecyclerCase = Utils.findRequiredViewAsType(source, R.id.recycler_project_case, "field 'mRecyclerCase'", RecyclerView.class);
        target.mRecyclerOther = Utils.findRequiredViewAsType(source, R.id.recycler_other_recruit, "field 'mRecyclerOther'", RecyclerView.class);
        // The check expects the androidx Toolbar, so a platform android.widget.Toolbar at this id
        // would fail it.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mUserThumb = Utils.findRequiredViewAsType(source, R.id.iv_re_thumb, "field 'mUserThumb'", ImageView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        // The view must be the app's GradientScrollView or a subclass of it; a plain ScrollView at
        // this id fails the cast check.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", GradientScrollView.class);
        target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_look_user_info, "field 'mUserInfo'", TextView.class);
        // btn_edit gets no field of its own; it is looked up only to receive the listener.
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
        btnEditView = view;
        // Debounced, so a quick burst of taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed through, so the activity's onClick can switch on its
                // id.
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecruitmentCheckDetailActivity target = this.target;
        // A second unbind() throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released even if clearing stops partway.
        this.target = null;

        // From here on, every view field on the activity reads null.
        target.toolbar_back = null;
        target.ll_back = null;
        target.ll_back_detail = null;
        target.toolbar_title = null;
        target.toolbar_share = null;
        target.rl_share = null;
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
        target.mRecyclerPhoto = null;
        target.mRecyclerCase = null;
        target.mRecyclerOther = null;
        target.mToolbar = null;
        target.mUserThumb = null;
        target.mTvEmail = null;
        target.scrollView = null;
        target.mUserInfo = null;

        // The listener captures the activity, so removing it cuts the link from a view that may
        // still exist.
        btnEditView.setOnClickListener(null);
        btnEditView = null;
    }
}
