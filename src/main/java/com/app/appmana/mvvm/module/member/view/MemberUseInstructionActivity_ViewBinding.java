/*
 * Binds the instruction screen's text view, header title and back icon from a root view and sends
 * back-icon taps through a debounced listener to the activity's click method; unbind clears those
 * fields and the listener, and may run only once.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberUseInstructionActivity_ViewBinding implements Unbinder {
  private MemberUseInstructionActivity target;

  private View headerCancelView;

  public MemberUseInstructionActivity_ViewBinding(MemberUseInstructionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberUseInstructionActivity_ViewBinding(final MemberUseInstructionActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails if its id is missing from the layout, naming the field in the
    // error message.
    target.tvUseinstruction = Utils.findRequiredViewAsType(source, R.id.tvUseinstruction, "field 'tvUseinstruction'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_cancel, "field 'headerCancel' and method 'click'");
    target.headerCancel = Utils.castView(view, R.id.header_cancel, "field 'headerCancel'", ImageView.class);
    headerCancelView = view;
    // Debouncing keeps near-simultaneous taps from both reaching click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberUseInstructionActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUseinstruction = null;
    target.headerCancel = null;
    target.headerTitle = null;

    // Detaching the listener drops its reference to the activity.
    headerCancelView.setOnClickListener(null);
    headerCancelView = null;
  }
}
