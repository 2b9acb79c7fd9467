/*
 * Binds ArticleActivity's six view fields from a source view and sends clicks on the header cancel
 * view to the activity's onClick. unbind nulls those fields and detaches the listener. A second
 * call to unbind throws, because the stored target is already null.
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

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  /**
   * The only reference to the cancel view, since the activity has no field for it. unbind uses it
   * to detach the listener.
   */
  private View view2131362904;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // Looks the views up under the window's decor view, so every bound id has to be present in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_article_rc, "field 'recyclerView'", XRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.act_article_pr, "field 'progressBar'", ProgressBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.act_article_ll, "field 'linearLayout'", LinearLayout.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.act_article_img, "field 'noDataImage'", ImageView.class);
    target.tv_noMore = Utils.findRequiredViewAsType(source, R.id.act_article_no_more, "field 'tv_noMore'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.header_cancel, "method 'onClick'");
    view2131362904 = view;
    // The debounced listener ignores repeat taps that come before it re-enables itself, so a fast
    // double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // The target being null means unbind has already run. Copying it into a local first lets the
    // fields be cleared after this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.linearLayout = null;
    target.noDataImage = null;
    target.tv_noMore = null;

    // Removing the listener releases the anonymous class that captures the activity.
    view2131362904.setOnClickListener(null);
    view2131362904 = null;
  }
}
