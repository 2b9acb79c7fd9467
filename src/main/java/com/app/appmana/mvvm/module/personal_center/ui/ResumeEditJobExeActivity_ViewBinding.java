/*
 * Binds the work-experience edit screen: it stores the header views and the five text views that
 * show company, job title, entry time, leave time and work content in the activity's fields. It
 * then points seven tap targets (delete, the five rows and save) at the activity's one
 * onClick(View). The click targets are kept privately so unbind() can detach them. unbind() clears
 * all of this and throws if it is called twice.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

/**
 * Binds ResumeEditJobExeActivity's views and click targets to its fields; unbind() releases them again.
 */
public class ResumeEditJobExeActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity. unbind() nulls it, which marks this binding as used up.
     */
    private ResumeEditJobExeActivity target;

    /**
     * Held only so their listeners can be removed in unbind(); they are not handed to the
     * activity.
     */
    private View viewRlDelete;
    private View viewLlCompany;
    private View viewLlJobName;
    private View viewLlEntryTime;
    private View viewLlDimissionnTime;
    private View viewLlWorkContent;
    private View viewBtnSave;

    public ResumeEditJobExeActivity_ViewBinding(ResumeEditJobExeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source root must contain every id below, otherwise the first missing one throws
     * IllegalStateException with the quoted field name.
     */
    public ResumeEditJobExeActivity_ViewBinding(final ResumeEditJobExeActivity target, View source) {
        this.target = target;

        View view;
        target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        // The company name is read from the view with id tv_name, and the activity sees it as
        // mTvCompanyName.
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'mTvJobName'", TextView.class);
        target.mTvEntryTime = Utils.findRequiredViewAsType(source, R.id.tv_entry_time, "field 'mTvEntryTime'", TextView.class);
        // The leave-date text view has id tv_dimissionn_time but lands in the field mTvQuitName,
        // so a search for either name finds only one side.
        target.mTvQuitName = Utils.findRequiredViewAsType(source, R.id.tv_dimissionn_time, "field 'mTvQuitName'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The delete target sends its tap to the same onClick as the edit rows, so the activity's
        // switch is what decides whether a tap deletes.
        view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onClick'");
        viewRlDelete = view;
        // The debouncing listener drops a repeat tap that comes before the main thread has
        // finished the first one, which matters most for delete and save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_company, "method 'onClick'");
        viewLlCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_job_name, "method 'onClick'");
        viewLlJobName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_entry_time, "method 'onClick'");
        viewLlEntryTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dimissionn_time, "method 'onClick'");
        viewLlDimissionnTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_work_content, "method 'onClick'");
        viewLlWorkContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        // Reads target into a local first, so the fields can still be cleared after the binding
        // forgets the activity.
        ResumeEditJobExeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLUserBack = null;
        target.mTvTitle = null;
        target.mViewLine = null;
        target.mTvCompanyName = null;
        target.mTvJobName = null;
        target.mTvEntryTime = null;
        target.mTvQuitName = null;
        target.mTvContent = null;

        // Each listener is detached before its view is forgotten, because the listeners call into
        // the activity and would keep it reachable.
        viewRlDelete.setOnClickListener(null);
        viewRlDelete = null;
        viewLlCompany.setOnClickListener(null);
        viewLlCompany = null;
        viewLlJobName.setOnClickListener(null);
        viewLlJobName = null;
        viewLlEntryTime.setOnClickListener(null);
        viewLlEntryTime = null;
        viewLlDimissionnTime.setOnClickListener(null);
        viewLlDimissionnTime = null;
        viewLlWorkContent.setOnClickListener(null);
        viewLlWorkContent = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
