/*
 * Connects ChangeUserPwdActivity's annotated fields and click handler to the views of its layout,
 * and undoes that wiring in unbind. The constructor finds each view by id, failing if it is
 * missing or of the wrong type, and stores the two EditTexts and two eye icons into the activity's
 * fields. It attaches debouncing listeners that forward clicks on both icons and the submit button
 * to OnClick. unbind may run once; it nulls the activity's fields and removes the listeners.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class ChangeUserPwdActivity_ViewBinding implements Unbinder {
  private ChangeUserPwdActivity target;

  /**
   * These three views are kept only so unbind can detach the click listeners set on them.
   */
  private View ivVisibleView;
  private View ivNewVisibleView;
  private View btnSubmitView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set.
   */
  public ChangeUserPwdActivity_ViewBinding(ChangeUserPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserPwdActivity_ViewBinding(final ChangeUserPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPwd'", EditText.class);
    // The icon is both a bound field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_visible, "field 'mIvVisible' and method 'OnClick'");
    target.mIvVisible = Utils.castView(view, R.id.iv_visible, "field 'mIvVisible'", ImageView.class);
    ivVisibleView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks before forwarding to OnClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_visible, "field 'mIvNewVisible' and method 'OnClick'");
    target.mIvNewVisible = Utils.castView(view, R.id.iv_new_visible, "field 'mIvNewVisible'", ImageView.class);
    ivNewVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The submit button has no field on the activity, so it is held only in btnSubmitView for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'OnClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUserPwdActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPwd = null;
    target.mIvVisible = null;
    target.mEtNewPwd = null;
    target.mIvNewVisible = null;

    ivVisibleView.setOnClickListener(null);
    ivVisibleView = null;
    ivNewVisibleView.setOnClickListener(null);
    ivNewVisibleView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
