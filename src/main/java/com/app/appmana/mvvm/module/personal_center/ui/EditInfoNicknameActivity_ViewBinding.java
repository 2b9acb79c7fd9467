/*
 * Wires EditInfoNicknameActivity's four view fields to views found by id, and clears them again on
 * unbind.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class EditInfoNicknameActivity_ViewBinding implements Unbinder {
  private EditInfoNicknameActivity target;

  public EditInfoNicknameActivity_ViewBinding(EditInfoNicknameActivity target) {
    // Searches the activity's whole window, so the ids must exist in its content view.
    this(target, target.getWindow().getDecorView());
  }

  public EditInfoNicknameActivity_ViewBinding(EditInfoNicknameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitle'", TextView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.head_view_line, "field 'mViewLine'");
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
  }

  @Override
  public void unbind() {
    EditInfoNicknameActivity target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvRightText = null;
    target.mViewLine = null;
    target.mEtUserName = null;
  }
}
