/*
 * Connects FocusTopicActivity's annotated fields to views found under a root view and routes
 * clicks on the header's cancel view to its onClick. unbind nulls those fields and detaches the
 * click listener, and it may run only once per binding.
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

public class FocusTopicActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private FocusTopicActivity target;

  /**
   * Kept so unbind can remove the listener set in the constructor.
   */
  private View headerCancelView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   */
  public FocusTopicActivity_ViewBinding(FocusTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FocusTopicActivity_ViewBinding(final FocusTopicActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_focus_topic_rc, "field 'recyclerView'", XRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.act_focus_topic_pr, "field 'progressBar'", ProgressBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.act_focus_topic_ll, "field 'linearLayout'", LinearLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.act_focus_topic_img, "field 'noDataImage'", ImageView.class);
    target.tv_noMore = Utils.findRequiredViewAsType(source, R.id.act_focus_topic_no_more, "field 'tv_noMore'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.header_cancel, "method 'onClick'");
    this.headerCancelView = view;
    // A debouncing listener, so rapid repeat taps on cancel do not each call onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FocusTopicActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.linearLayout = null;
    target.noDataImage = null;
    target.tv_noMore = null;

    // Removes the listener so the view no longer holds a reference back to the activity.
    headerCancelView.setOnClickListener(null);
    headerCancelView = null;
  }
}
