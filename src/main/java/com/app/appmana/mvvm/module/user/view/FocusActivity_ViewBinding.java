/*
 * Connects FocusActivity's view fields to the views in the fans layout it shares and sends taps on
 * the header cancel view to its onClick, then undoes both in unbind. The constructor looks up each
 * id under the given root and fails if a view is missing or has the wrong type. unbind nulls the
 * fields and the click listener, and throws if it is called a second time.
 */
package com.app.appmana.mvvm.module.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FocusActivity_ViewBinding implements Unbinder {
    private FocusActivity target;

    private View headerCancelView;

    public FocusActivity_ViewBinding(FocusActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FocusActivity_ViewBinding(final FocusActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_fans_rc, "field 'recyclerView'", XRecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.act_fans_pr, "field 'progressBar'", ProgressBar.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.act_fans_ll, "field 'linearLayout'", LinearLayout.class);
        target.noDataImage = Utils.findRequiredViewAsType(source, R.id.act_fans_img, "field 'noDataImage'", ImageView.class);
        target.tv_noMore = Utils.findRequiredViewAsType(source, R.id.act_fans_no_more, "field 'tv_noMore'", TextView.class);
        // Kept in a field only so unbind can later remove the listener set on it.
        view = Utils.findRequiredView(source, R.id.header_cancel, "method 'onClick'");
        headerCancelView = view;
        // DebouncingOnClickListener ignores taps that come too soon after an earlier one, then
        // forwards the view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FocusActivity target = this.target;
        // The target reference doubles as the bound flag: clearing it first makes any second
        // unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.recyclerView = null;
        target.progressBar = null;
        target.linearLayout = null;
        target.noDataImage = null;
        target.tv_noMore = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        headerCancelView.setOnClickListener(null);
        headerCancelView = null;
    }
}
