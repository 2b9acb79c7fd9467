/*
 * Connects RecruitReceiveResumeActivity to its layout. It looks up each view by id, stores it in
 * the matching activity field, and routes taps on the four tab labels to the activity's onClick.
 * The constructor does all of the binding in one pass. unbind reverses it exactly once, clearing
 * the fields and detaching the listeners.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.NoScrollViewPager;

public class RecruitReceiveResumeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private RecruitReceiveResumeActivity target;

    /**
     * The four tab labels are kept here only so unbind can later remove their click listeners.
     */
    private View view7f0a0962;
    private View view7f0a099b;
    private View view7f0a09de;
    private View view7f0a09db;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set when this runs.
     */
    public RecruitReceiveResumeActivity_ViewBinding(RecruitReceiveResumeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source makes findRequiredView throw an IllegalStateException that quotes
     * the description string. A view of the wrong class makes castView throw as well, so a layout
     * change can break this at runtime.
     */
    public RecruitReceiveResumeActivity_ViewBinding(final RecruitReceiveResumeActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTextTitle'", TextView.class);
        target.mHeadViewLine = Utils.findRequiredView(source, R.id.head_view_line, "field 'mHeadViewLine'");
        // Each tab label is both stored in a field and given a listener, and the description names
        // both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onClick'");
        target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
        view7f0a0962 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previously accepted
        // click has been processed, so a fast double tap does not run onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLineAll = Utils.findRequiredView(source, R.id.view_line_all, "field 'mLineAll'");
        view = Utils.findRequiredView(source, R.id.tv_contact, "field 'mTvContact' and method 'onClick'");
        target.mTvContact = Utils.castView(view, R.id.tv_contact, "field 'mTvContact'", TextView.class);
        view7f0a099b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLineContact = Utils.findRequiredView(source, R.id.view_line_contact, "field 'mLineContact'");
        view = Utils.findRequiredView(source, R.id.tv_interview, "field 'mTvInterview' and method 'onClick'");
        target.mTvInterview = Utils.castView(view, R.id.tv_interview, "field 'mTvInterview'", TextView.class);
        view7f0a09de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLineInterview = Utils.findRequiredView(source, R.id.view_line_interview, "field 'mLineInterview'");
        view = Utils.findRequiredView(source, R.id.tv_inappropriate, "field 'mTvInappropriate' and method 'onClick'");
        target.mTvInappropriate = Utils.castView(view, R.id.tv_inappropriate, "field 'mTvInappropriate'", TextView.class);
        view7f0a09db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLineInappropriate = Utils.findRequiredView(source, R.id.view_line_inappropriate, "field 'mLineInappropriate'");
        // The pager is looked up as NoScrollViewPager, the type the activity's field declares.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        RecruitReceiveResumeActivity target = this.target;
        // A second unbind throws instead of silently running on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.mTextTitle = null;
        target.mHeadViewLine = null;
        target.mTvAll = null;
        target.mLineAll = null;
        target.mTvContact = null;
        target.mLineContact = null;
        target.mTvInterview = null;
        target.mLineInterview = null;
        target.mTvInappropriate = null;
        target.mLineInappropriate = null;
        target.mViewPager = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener; the stored reference is dropped afterwards.
        view7f0a0962.setOnClickListener(null);
        view7f0a0962 = null;
        view7f0a099b.setOnClickListener(null);
        view7f0a099b = null;
        view7f0a09de.setOnClickListener(null);
        view7f0a09de = null;
        view7f0a09db.setOnClickListener(null);
        view7f0a09db = null;
    }
}
