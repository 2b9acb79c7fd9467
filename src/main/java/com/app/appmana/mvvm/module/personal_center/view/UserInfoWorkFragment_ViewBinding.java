/*
 * Connects a fragment's two text views and its NestedScrollView to the fragment's fields, and
 * makes both text views forward taps to the fragment's onClick(View). There is no window-based
 * constructor, so the caller must pass the fragment's inflated root view as source. unbind() nulls
 * the fields and detaches both listeners, and it throws if called again.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

/**
 * Binds UserInfoWorkFragment's views and click targets to its fields; unbind() releases them again.
 */
public class UserInfoWorkFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind(); null marks the binding as released.
     */
    private UserInfoWorkFragment target;

    private View viewTvCompanyIntroduce;
    private View viewTvRecruitWork;

    /**
     * Any id missing from source throws, so the fragment's layout must contain all three ids.
     */
    public UserInfoWorkFragment_ViewBinding(final UserInfoWorkFragment target, View source) {
        this.target = target;

        View view;
        target.mTvRecruitWork = Utils.findRequiredViewAsType(source, R.id.tv_recruit_work, "field 'mTvRecruitWork'", TextView.class);
        target.mTvCompanyIntro = Utils.findRequiredViewAsType(source, R.id.tv_company_introduce, "field 'mTvCompanyIntro'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // tv_company_introduce and tv_recruit_work are each bound twice, as a field and as a click
        // target, so the fragment's fields hold the same TextViews that feed onClick.
        view = Utils.findRequiredView(source, R.id.tv_company_introduce, "method 'onClick'");
        viewTvCompanyIntroduce = view;
        // Both listeners call one onClick, which must tell them apart by id. Because ButterKnife's
        // debounce is shared, tapping one right after the other, before the main thread runs its
        // reset, delivers only the first tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recruit_work, "method 'onClick'");
        viewTvRecruitWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoWorkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Released before the fields are cleared, so a second unbind() throws even if this one
        // stops partway.
        this.target = null;

        target.mTvRecruitWork = null;
        target.mTvCompanyIntro = null;
        target.scrollView = null;

        // Each listener holds the fragment, so it is detached before the kept view is dropped.
        viewTvCompanyIntroduce.setOnClickListener(null);
        viewTvCompanyIntroduce = null;
        viewTvRecruitWork.setOnClickListener(null);
        viewTvRecruitWork = null;
    }
}
