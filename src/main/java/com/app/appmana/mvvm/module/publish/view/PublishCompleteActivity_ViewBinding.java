/*
 * Binds PublishCompleteActivity's header fields to views found by id under a root view, and
 * forwards clicks on the header close area and the back and look buttons to the activity's
 * onClick. The two buttons are not stored on the activity; they are held only here so their
 * listeners can be removed. The constructor must run after the layout is set, since each required
 * lookup throws when the id is missing. unbind undoes everything once and throws on a repeat call.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class PublishCompleteActivity_ViewBinding implements Unbinder {
  private PublishCompleteActivity target;

  /**
   * Kept so unbind can clear the header close listener.
   */
  private View closeRlView;

  /**
   * The only reference to the back button, kept so unbind can clear its listener.
   */
  private View actPublishBackView;

  /**
   * The only reference to the look button, kept so unbind can clear its listener.
   */
  private View actPublishLookView;

  @UiThread
  public PublishCompleteActivity_ViewBinding(PublishCompleteActivity target) {
    // Uses the decor view, so every id is resolved across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCompleteActivity_ViewBinding(final PublishCompleteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_left_img_rl, "field 'closeRL' and method 'onClick'");
    target.closeRL = Utils.castView(view, R.id.header_left_img_rl, "field 'closeRL'", RelativeLayout.class);
    closeRlView = view;
    // The debouncing listener drops a second tap that comes too soon, so the teardown in onClick
    // runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.close = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    // No field is assigned for this id, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.act_publish_back, "method 'onClick'");
    actPublishBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_publish_look, "method 'onClick'");
    actPublishLookView = view;
    // With debouncing, a fast double tap on look opens EditVideoActivity once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCompleteActivity target = this.target;
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeRL = null;
    target.close = null;
    target.title = null;

    // Each listener captures target; detaching all three stops the views from keeping the activity
    // reachable.
    closeRlView.setOnClickListener(null);
    closeRlView = null;
    actPublishBackView.setOnClickListener(null);
    actPublishBackView = null;
    actPublishLookView.setOnClickListener(null);
    actPublishLookView = null;
  }
}
