/*
 * Binds ChangeEmailActivity's five views from its layout and routes clicks on the Next button to
 * the activity's OnClick. unbind reverses this and can run only once.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class ChangeEmailActivity_ViewBinding implements Unbinder {
  private ChangeEmailActivity target;

  private View mNextView;

  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and throws if an id is absent or has the wrong class, so the layout
   * must contain all five ids.
   */
  public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvEmailHint = Utils.findRequiredViewAsType(source, R.id.tv_email_hint, "field 'mTvEmailHint'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mLLError = Utils.findRequiredViewAsType(source, R.id.ll_email_error, "field 'mLLError'", LinearLayout.class);
    // The Next view is both a field and a click target. castView checks that it is a Button for
    // mBtnNext, while the raw view is kept in mNextView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'mBtnNext' and method 'OnClick'");
    target.mBtnNext = Utils.castView(view, R.id.next, "field 'mBtnNext'", Button.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailActivity target = this.target;
    // A null target means unbind already ran; target is cleared before the fields, so a repeat
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewLine = null;
    target.mTvEmailHint = null;
    target.mEtPassword = null;
    target.mLLError = null;
    target.mBtnNext = null;

    mNextView.setOnClickListener(null);
    mNextView = null;
  }
}
