/*
 * Looks up DeliveryResumeActivity's title, loading and upload views by id and assigns them to its
 * fields, then sends clicks on the two upload rows to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the root, so the layout must already be set. unbind
 * may be called only once after binding; it nulls the fields and detaches the listeners so the
 * views are no longer referenced from here.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

/**
 * Binds DeliveryResumeActivity's views and click targets to its fields; unbind() releases them again.
 */
public class DeliveryResumeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what makes a second unbind throw.
     */
    private DeliveryResumeActivity target;

    /**
     * Both row views are kept so unbind can detach the listeners added here.
     */
    private View viewRlWechatUpload;
    private View viewRlPhoneUpload;

    public DeliveryResumeActivity_ViewBinding(DeliveryResumeActivity target) {
        // The decor view contains the content only after setContentView, so binding earlier makes
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public DeliveryResumeActivity_ViewBinding(final DeliveryResumeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field from the description string.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.mLLLoad = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLLLoad'", LinearLayout.class);
        target.mLLUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'mLLUpload'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_load, "field 'mProgress'", ProgressBar.class);
        target.mTvLoad = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'mTvLoad'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_wechat_upload, "method 'onClick'");
        viewRlWechatUpload = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap does not start two
        // uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both rows call the same onClick, which gets the clicked view to tell them apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone_upload, "method 'onClick'");
        viewRlPhoneUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeliveryResumeActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mLLLoad = null;
        target.mLLUpload = null;
        target.mTvName = null;
        target.mProgress = null;
        target.mTvLoad = null;

        // Listeners are removed before the references are dropped.
        viewRlWechatUpload.setOnClickListener(null);
        viewRlWechatUpload = null;
        viewRlPhoneUpload.setOnClickListener(null);
        viewRlPhoneUpload = null;
    }
}
