/*
 * Connects a resume-editing activity's layout to the activity's fields and routes taps on eleven
 * views to the activity's single onClick(View). The constructor first looks up twenty-five views
 * by id and stores them on the activity, then attaches a debounced listener to each click target.
 * It also keeps each click target in its own field, because unbind() needs those views to detach
 * the listeners after it has nulled the activity's fields. The binding has to be built after the
 * activity's content view is set, since any absent id throws at once. unbind() runs once; a second
 * call throws.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.RoundUserImageView;

/**
 * Binds RecruitMineResumeActivity's views and click targets to its fields; unbind() releases them again.
 */
public class RecruitMineResumeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind(), and the null
     * value is how a repeated unbind() is detected.
     */
    private RecruitMineResumeActivity target;

    /**
     * Each of these holds a view that was given a click listener, so unbind() can remove that
     * listener later. Nothing else in this class reads them.
     */
    private View viewIvInfoEdit;
    private View viewIvExeAdd;
    private View viewIvProjectAdd;
    private View viewIvEducationAdd;
    private View viewIvExpectAdd;
    private View viewIvAdvantageAdd;
    private View viewIvProductionAdd;
    private View viewBtnPreview;
    private View viewLlPhone;
    private View viewLlEmail;
    private View viewLlWechat;

    /**
     * The search root is the window's decor view, so an id counts as found wherever it sits in the
     * activity's window.
     */
    public RecruitMineResumeActivity_ViewBinding(RecruitMineResumeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup searches source. Construction either finishes with every field and listener
     * set, or throws at the first missing or mistyped view, leaving the fields already assigned on
     * the activity in place.
     */
    public RecruitMineResumeActivity_ViewBinding(final RecruitMineResumeActivity target, View source) {
        this.target = target;

        // This one local is reused for each click target: it is assigned, copied into its kept
        // field, then given a listener.
        View view;
        // All field lookups run before any listener is attached, so a failure in this block throws
        // before any click listener has been set. The quoted text only labels the error.
        target.mCompanyInfo = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mCompanyInfo'", TextView.class);
        target.mRlPcEditBack = Utils.findRequiredViewAsType(source, R.id.rl_tag_back, "field 'mRlPcEditBack'", RelativeLayout.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTextTitle'", TextView.class);
        // iv_expect_add is bound twice, here as a field and below as a click target, so the
        // activity's field and the view that feeds onClick are the same ImageView.
        target.mIVExpectAdd = Utils.findRequiredViewAsType(source, R.id.iv_expect_add, "field 'mIVExpectAdd'", ImageView.class);
        target.mIVUserAvatar = Utils.findRequiredViewAsType(source, R.id.act_user_info_img, "field 'mIVUserAvatar'", RoundUserImageView.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
        target.mTvAdvantage = Utils.findRequiredViewAsType(source, R.id.tv_advantage, "field 'mTvAdvantage'", TextView.class);
        target.mStatusExpect = Utils.findRequiredViewAsType(source, R.id.stay_job_expect, "field 'mStatusExpect'", TextView.class);
        target.mStatusAdvantage = Utils.findRequiredViewAsType(source, R.id.stay_advantage, "field 'mStatusAdvantage'", TextView.class);
        target.mStatusExe = Utils.findRequiredViewAsType(source, R.id.stay_work_exe, "field 'mStatusExe'", TextView.class);
        target.mStatusEducation = Utils.findRequiredViewAsType(source, R.id.stay_work_education, "field 'mStatusEducation'", TextView.class);
        target.mBtnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'mBtnPreview'", Button.class);
        target.mRecyclerExpect = Utils.findRequiredViewAsType(source, R.id.recycler_expect, "field 'mRecyclerExpect'", RecyclerView.class);
        target.mRecyclerExe = Utils.findRequiredViewAsType(source, R.id.recycler_exe, "field 'mRecyclerExe'", RecyclerView.class);
        target.mRecyclerProject = Utils.findRequiredViewAsType(source, R.id.recycler_project, "field 'mRecyclerProject'", RecyclerView.class);
        target.mRecyclerEducation = Utils.findRequiredViewAsType(source, R.id.recycler_education, "field 'mRecyclerEducation'", RecyclerView.class);
        target.mRecyclerProduction = Utils.findRequiredViewAsType(source, R.id.recycler_production, "field 'mRecyclerProduction'", RecyclerView.class);
        target.mTvWorkExe = Utils.findRequiredViewAsType(source, R.id.tv_work_exe, "field 'mTvWorkExe'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        target.mLLToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLLToolbar'", LinearLayout.class);
        target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
        // The "method 'onClick'" text is used only in the error thrown when iv_info_edit is
        // absent.
        view = Utils.findRequiredView(source, R.id.iv_info_edit, "method 'onClick'");
        viewIvInfoEdit = view;
        // ButterKnife's debounce flag is shared by all DebouncingOnClickListeners until the main
        // thread runs its posted reset. Two taps in that window, even on two different bound
        // views, reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click target calls this same method, so the activity has to tell the views
                // apart by their ids.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exe_add, "method 'onClick'");
        viewIvExeAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_project_add, "method 'onClick'");
        viewIvProjectAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_education_add, "method 'onClick'");
        viewIvEducationAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_expect_add, "method 'onClick'");
        viewIvExpectAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_advantage_add, "method 'onClick'");
        viewIvAdvantageAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_production_add, "method 'onClick'");
        viewIvProductionAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_preview is also stored in mBtnPreview above, so both refer to one Button.
        view = Utils.findRequiredView(source, R.id.btn_preview, "method 'onClick'");
        viewBtnPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The phone, email and wechat targets are the row layouts, not the tv_ text views bound
        // above, so a tap anywhere on a row reaches onClick.
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
        viewLlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_email, "method 'onClick'");
        viewLlEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
        viewLlWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecruitMineResumeActivity target = this.target;
        // target is read into a local so the check and the clearing that follows use the same
        // reference. A second unbind() throws here before anything changes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked released before the fields are cleared, so it stays released even
        // if a later step throws.
        this.target = null;

        // Drops the activity's references to its views. Code in the activity that reads these
        // fields after unbind() gets null.
        target.mCompanyInfo = null;
        target.mRlPcEditBack = null;
        target.mTextTitle = null;
        target.mIVExpectAdd = null;
        target.mIVUserAvatar = null;
        target.mIvGender = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvEmail = null;
        target.mTvWechat = null;
        target.mTvAdvantage = null;
        target.mStatusExpect = null;
        target.mStatusAdvantage = null;
        target.mStatusExe = null;
        target.mStatusEducation = null;
        target.mBtnPreview = null;
        target.mRecyclerExpect = null;
        target.mRecyclerExe = null;
        target.mRecyclerProject = null;
        target.mRecyclerEducation = null;
        target.mRecyclerProduction = null;
        target.mTvWorkExe = null;
        target.mTvInfo = null;
        target.mLLToolbar = null;
        target.mLLUserBack = null;

        // Each anonymous listener holds the activity, so it is detached from its kept view before
        // that field is nulled.
        viewIvInfoEdit.setOnClickListener(null);
        viewIvInfoEdit = null;
        viewIvExeAdd.setOnClickListener(null);
        viewIvExeAdd = null;
        viewIvProjectAdd.setOnClickListener(null);
        viewIvProjectAdd = null;
        viewIvEducationAdd.setOnClickListener(null);
        viewIvEducationAdd = null;
        viewIvExpectAdd.setOnClickListener(null);
        viewIvExpectAdd = null;
        viewIvAdvantageAdd.setOnClickListener(null);
        viewIvAdvantageAdd = null;
        viewIvProductionAdd.setOnClickListener(null);
        viewIvProductionAdd = null;
        viewBtnPreview.setOnClickListener(null);
        viewBtnPreview = null;
        viewLlPhone.setOnClickListener(null);
        viewLlPhone = null;
        viewLlEmail.setOnClickListener(null);
        viewLlEmail = null;
        viewLlWechat.setOnClickListener(null);
        viewLlWechat = null;
    }
}
