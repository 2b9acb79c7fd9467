/*
 * Binds MemberSpaceActivity's four views from a root view and routes taps on tvTime, tvReset and
 * toSubscribe through debounced listeners to its onClick. The constructor does every lookup and
 * listener assignment at once; unbind reverses that work and may run only once.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberSpaceActivity_ViewBinding implements Unbinder {
  private MemberSpaceActivity target;

  private View tvTimeView;
  private View tvResetView;
  private View toSubscribeView;

  public MemberSpaceActivity_ViewBinding(MemberSpaceActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MemberSpaceActivity_ViewBinding(final MemberSpaceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the message
    // string names the field for that error.
    target.rwSpace = Utils.findRequiredViewAsType(source, R.id.rwSpace, "field 'rwSpace'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // The debouncing listener keeps near-simultaneous taps from both reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toSubscribe, "field 'toSubscribe' and method 'onClick'");
    target.toSubscribe = Utils.castView(view, R.id.toSubscribe, "field 'toSubscribe'", LinearLayout.class);
    toSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberSpaceActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rwSpace = null;
    target.tvTime = null;
    target.tvReset = null;
    target.toSubscribe = null;

    // The clicked views are kept in their own fields so their listeners can be detached here,
    // dropping the listeners' hold on the activity.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    toSubscribeView.setOnClickListener(null);
    toSubscribeView = null;
  }
}
