/*
 * Wires BindEmailActivity's views into its fields and sends clicks on the get-code text and the
 * confirm button to its onClick(View). unbind() later clears those fields and detaches both
 * listeners.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

/**
 * Binds BindEmailActivity's fields; "get code" and the confirm button go to its onClick(View).
 */
public class BindEmailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(); a null here marks the binding as already used up.
   */
  private BindEmailActivity target;

  /**
   * Kept only so unbind() can detach the listener from this view again.
   */
  private View tvBindGetCodeView;

  private View btnBindSureView;

  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_bind_account, "field 'mEtEmail'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'mEtCode'", EditText.class);
    // One lookup feeds both the field and the click listener. findRequiredView throws if the id is
    // missing from the layout, so a renamed id fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_bind_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_bind_get_code, "field 'mTvGetCode'", TextView.class);
    tvBindGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_sure, "method 'onClick'");
    btnBindSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindEmailActivity target = this.target;
    // A second unbind() fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtEmail = null;
    target.mEtCode = null;
    target.mTvGetCode = null;

    // Removing the listeners drops the anonymous objects that still reference the activity through
    // the captured target.
    tvBindGetCodeView.setOnClickListener(null);
    tvBindGetCodeView = null;
    btnBindSureView.setOnClickListener(null);
    btnBindSureView = null;
  }
}
