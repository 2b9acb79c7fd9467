/*
 * Connects the activity to its layout. The constructor looks up six views by id and stores them in
 * the activity's fields, then attaches listeners to five clickable views that all forward to the
 * activity's single onClick, which switches on the view id. The listeners are
 * DebouncingOnClickListener instances, which ignore a click that follows another too closely.
 * unbind undoes every step, clearing the fields and listeners, and may run only once.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class ResumeEditJobExpectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks that the bindings are already cleared.
     */
    private ResumeEditJobExpectActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View llCityView;
    private View llJobView;
    private View llMoneyView;
    private View rlDeleteView;
    private View btnSaveView;

    public ResumeEditJobExpectActivity_ViewBinding(ResumeEditJobExpectActivity target) {
        // With no explicit source, views are looked up under the window's decor view, which covers
        // the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    public ResumeEditJobExpectActivity_ViewBinding(final ResumeEditJobExpectActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in the message, if the layout lacks that id, so a
        // missing id shows up at bind time.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // mViewLine is declared as a plain View, so no type cast is needed.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        View view;
        // The description names the onClick method in the error raised if this view is missing.
        view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClick'");
        llCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_job, "method 'onClick'");
        llJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_money, "method 'onClick'");
        llMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onClick'");
        rlDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResumeEditJobExpectActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mViewLine = null;
        target.mLLUserBack = null;
        target.mTvCity = null;
        target.mTvJob = null;
        target.mTvMoney = null;

        llCityView.setOnClickListener(null);
        llCityView = null;
        llJobView.setOnClickListener(null);
        llJobView = null;
        llMoneyView.setOnClickListener(null);
        llMoneyView = null;
        rlDeleteView.setOnClickListener(null);
        rlDeleteView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
