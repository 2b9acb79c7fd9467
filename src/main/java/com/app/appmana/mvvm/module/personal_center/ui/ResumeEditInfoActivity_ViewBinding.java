/*
 * Looks up the views of the resume basic-info screen inside a root view, stores them in the
 * activity's fields, and routes taps on twelve rows and buttons to the activity's single
 * onClick(View), which has to switch on the view id to tell them apart. The activity-only
 * constructor uses the window's decor view as the root, so it can only be called after the
 * activity's content view has been set. unbind() undoes all of this: it clears the activity's
 * fields, detaches each listener and forgets the held views, and it may be called only once.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds ResumeEditInfoActivity's views and click targets to its fields; unbind() releases them again.
 */
public class ResumeEditInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind() sets it to null, and that null is how a second unbind() call
     * is detected.
     */
    private ResumeEditInfoActivity target;

    /**
     * Click-target views are kept here only so unbind() can remove their listeners later; the
     * activity does not receive them as fields.
     */
    private View viewRlHead;
    private View viewLlUserName;
    private View viewLlUserSex;
    private View viewLlIdentityType;
    private View viewLlWorkTime;
    private View viewLlBirthday;
    private View viewLlCity;
    private View viewLlApplyJob;
    private View viewLlPhone;
    private View viewLlEmail;
    private View viewLlWechat;
    private View viewBtnSave;

    /**
     * Searches the whole window, so every id looked up below must exist somewhere in the
     * activity's current layout.
     */
    public ResumeEditInfoActivity_ViewBinding(ResumeEditInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResumeEditInfoActivity_ViewBinding(final ResumeEditInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException naming the quoted field when the id
        // is missing. The AsType form also throws when the view has another type. A layout change
        // that drops or retypes one of these views therefore fails here when the screen opens,
        // rather than later with a null field.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
        target.mIVAvatar = Utils.findRequiredViewAsType(source, R.id.act_update_info_img, "field 'mIVAvatar'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_choose_sex, "field 'mTvSex'", TextView.class);
        target.mTvIdentityType = Utils.findRequiredViewAsType(source, R.id.tv_identity_type, "field 'mTvIdentityType'", TextView.class);
        target.mTvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'mTvWorkTime'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_choose_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_choose_city, "field 'mTvCity'", TextView.class);
        target.mTvJobStatus = Utils.findRequiredViewAsType(source, R.id.tv_choose_apply, "field 'mTvJobStatus'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_cell_phone, "field 'mTvPhone'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_cell_email, "field 'mTvEmail'", TextView.class);
        target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_cell_wechat, "field 'mTvWechat'", TextView.class);
        target.mLLWorkTime = Utils.findRequiredViewAsType(source, R.id.ll_work_time, "field 'mLLWorkTime'", LinearLayout.class);
        target.mLineWorkTime = Utils.findRequiredView(source, R.id.line_work_time, "field 'mLineWorkTime'");
        // This listener ignores a second tap that arrives before the main thread has handled the
        // first, so a double tap does not open a picker or send a save twice.
        view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
        viewRlHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_name, "method 'onClick'");
        viewLlUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_sex, "method 'onClick'");
        viewLlUserSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_identity_type, "method 'onClick'");
        viewLlIdentityType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_work_time is the same view that was already stored in mLLWorkTime above. It is both a
        // field and a click target, so hiding that row through the field also takes away its tap.
        view = Utils.findRequiredView(source, R.id.ll_work_time, "method 'onClick'");
        viewLlWorkTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
        viewLlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClick'");
        viewLlCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_apply_job, "method 'onClick'");
        viewLlApplyJob = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        // The save button goes to the same onClick as the rows, and the activity can tell it apart
        // only by its id.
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
        // Copies target to a local before clearing the field, so the rest of the method can still
        // null the activity's fields after this binding has let go of it.
        ResumeEditInfoActivity target = this.target;
        // A second call fails at once instead of working on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the view tree be collected even if the activity
        // object lives on. Any code that reads these fields after unbind() gets null.
        target.mTvTitle = null;
        target.mViewLine = null;
        target.mLLUserBack = null;
        target.mIVAvatar = null;
        target.mTvName = null;
        target.mTvSex = null;
        target.mTvIdentityType = null;
        target.mTvWorkTime = null;
        target.mTvBirthday = null;
        target.mTvCity = null;
        target.mTvJobStatus = null;
        target.mTvPhone = null;
        target.mTvEmail = null;
        target.mTvWechat = null;
        target.mLLWorkTime = null;
        target.mLineWorkTime = null;

        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // hold the activity, so leaving them attached would keep the activity reachable from the
        // views.
        viewRlHead.setOnClickListener(null);
        viewRlHead = null;
        viewLlUserName.setOnClickListener(null);
        viewLlUserName = null;
        viewLlUserSex.setOnClickListener(null);
        viewLlUserSex = null;
        viewLlIdentityType.setOnClickListener(null);
        viewLlIdentityType = null;
        viewLlWorkTime.setOnClickListener(null);
        viewLlWorkTime = null;
        viewLlBirthday.setOnClickListener(null);
        viewLlBirthday = null;
        viewLlCity.setOnClickListener(null);
        viewLlCity = null;
        viewLlApplyJob.setOnClickListener(null);
        viewLlApplyJob = null;
        viewLlPhone.setOnClickListener(null);
        viewLlPhone = null;
        viewLlEmail.setOnClickListener(null);
        viewLlEmail = null;
        viewLlWechat.setOnClickListener(null);
        viewLlWechat = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
