/*
 * Connects SelectChanneDoublelActivity's fields to views found by id and sends taps on the close
 * and save views to the activity's onClick. The one-argument constructor searches from the
 * activity's decor view. The two-argument constructor throws if any view is absent or has another
 * type. References to the two clickable views are kept so that unbind can remove their listeners.
 * unbind may run only once, because a second call throws IllegalStateException.
 */
package com.app.appmana.mvvm.module.publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;

/**
 * Binds SelectChanneDoublelActivity's views and its close and save buttons. unbind() releases them.
 */
public class SelectChanneDoublelActivity_ViewBinding implements Unbinder {
    private SelectChanneDoublelActivity target;

    private View closeView;

    private View saveView;

    public SelectChanneDoublelActivity_ViewBinding(SelectChanneDoublelActivity target) {
        // The decor view is the root of the whole window, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SelectChanneDoublelActivity_ViewBinding(final SelectChanneDoublelActivity target, View source) {
        this.target = target;

        // One local is reused for both clickable views.
        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.frag_upload_channel_title, "field 'title'", TextView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.frag_upload_channel_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.notice = Utils.findRequiredViewAsType(source, R.id.frag_upload_channel_notice, "field 'notice'", TextView.class);
        target.tagChildFlowLayout = Utils.findRequiredViewAsType(source, R.id.frag_upload_child_tag, "field 'tagChildFlowLayout'", TagFlowLayout.class);
        target.flowlayout_tag = Utils.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'flowlayout_tag'", TagFlowLayout.class);
        target.tv_choose_count = Utils.findRequiredViewAsType(source, R.id.tv_choose_count, "field 'tv_choose_count'", TextView.class);
        target.ll_choose_tag_text = Utils.findRequiredViewAsType(source, R.id.ll_choose_tag_text, "field 'll_choose_tag_text'", LinearLayout.class);
        target.tv_choose_tag_text = Utils.findRequiredViewAsType(source, R.id.tv_choose_tag_text, "field 'tv_choose_tag_text'", TextView.class);
        // The description names the bound method, so an error for a missing view says which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.frag_upload_channel_close, "method 'onClick'");
        closeView = view;
        // Debounced, so a quick burst of taps on close or save reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same onClick with the tapped view; only that view tells
                // close apart from save.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_upload_channel_save, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectChanneDoublelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check above.
        this.target = null;

        target.title = null;
        target.tagFlowLayout = null;
        target.notice = null;
        target.tagChildFlowLayout = null;
        target.flowlayout_tag = null;
        target.tv_choose_count = null;
        target.ll_choose_tag_text = null;
        target.tv_choose_tag_text = null;

        // Removing the listeners detaches the anonymous classes from the views; each of those
        // classes holds the target activity.
        closeView.setOnClickListener(null);
        closeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
