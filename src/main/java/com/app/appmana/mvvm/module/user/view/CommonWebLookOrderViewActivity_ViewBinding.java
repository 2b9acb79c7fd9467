/*
 * Binds CommonWebLookOrderViewActivity's header views, web view, video container and progress bar
 * from a source view. Clicks on the left and right header containers go to the activity's single
 * onClick. unbind nulls the fields first and then removes both listeners through the views kept in
 * this class, since the activity's own fields for those views are null by then. A second call to
 * unbind throws.
 */
package com.app.appmana.mvvm.module.user.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.mvp.widget.ScrollBridgeWebView;

public class CommonWebLookOrderViewActivity_ViewBinding implements Unbinder {
  private CommonWebLookOrderViewActivity target;

  /**
   * Holds the close container so its listener can be removed after closeRl is nulled.
   */
  private View view2131362908;

  /**
   * Holds the share container for the same reason, since shareRL is nulled before the listeners
   * are detached.
   */
  private View view2131362916;

  public CommonWebLookOrderViewActivity_ViewBinding(CommonWebLookOrderViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebLookOrderViewActivity_ViewBinding(final CommonWebLookOrderViewActivity target,
      View source) {
    this.target = target;

    target.header_common_ll = Utils.findRequiredViewAsType(source, R.id.rl_header_common_ll, "field 'header_common_ll'", RelativeLayout.class);
    // The close container is both a field and a click source. It is found once, cast for the
    // field, and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.header_left_img_rl, "field 'closeRl' and method 'onClick'");
    target.closeRl = Utils.castView(view, R.id.header_left_img_rl, "field 'closeRl'", RelativeLayout.class);
    view2131362908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick, so the activity tells close from share by the
        // view's id.
        target.onClick(p0);
      }
    });
    target.close = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    // The share container is handled the same way as the close container: one lookup serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.header_right_img_rl, "field 'shareRL' and method 'onClick'");
    target.shareRL = Utils.castView(view, R.id.header_right_img_rl, "field 'shareRL'", RelativeLayout.class);
    view2131362916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.share = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'share'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ScrollBridgeWebView.class);
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.flVideoContainer, "field 'flVideoContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CommonWebLookOrderViewActivity target = this.target;
    // The target being null means unbind has already run. A repeat call fails here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header_common_ll = null;
    target.closeRl = null;
    target.close = null;
    target.title = null;
    target.shareRL = null;
    target.share = null;
    target.webView = null;
    target.flVideoContainer = null;
    target.progressBar = null;

    // Detaching the listeners drops the anonymous classes that capture the activity.
    view2131362908.setOnClickListener(null);
    view2131362908 = null;
    view2131362916.setOnClickListener(null);
    view2131362916 = null;
  }
}
