/*
 * Binds ChannelActivity's views. The constructor looks up the list and the back button in the
 * given root view. Back-button clicks are routed to target.OnClick through a listener that drops
 * rapid repeat clicks. unbind clears those references and the listener, and it can run only once,
 * because a second call finds target already null and throws.
 */
package com.app.appmana.mvvm.module.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  private View view7f0a0357;

  public ChannelActivity_ViewBinding(ChannelActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is "required", so a layout without act_channel_rc fails here, with the field name
    // in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_channel_rc, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ic_bar_iv_left, "method 'OnClick'");
    view7f0a0357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChannelActivity target = this.target;
    // Guards against a second unbind, since the references below are already gone after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0a0357.setOnClickListener(null);
    view7f0a0357 = null;
  }
}
