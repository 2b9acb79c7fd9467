/*
 * Butter Knife binding for AccountSafeActivity. The constructor looks up every view under the
 * given root, writes the text views into the activity's fields, and gives each clickable view a
 * debouncing listener that calls the activity's OnClick. The clickable views are also kept here so
 * that unbind() can detach their listeners. unbind() then clears both this object's references and
 * the activity's, and may run only once per binding.
 */
package com.app.appmana.wxapi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

/**
 * Binds AccountSafeActivity's rows. Each bind row and its text both go to OnClick(View), which
 * switches on the view id.
 */
public class AccountSafeActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; unbind() checks this to refuse a second call.
   */
  private AccountSafeActivity target;

  /**
   * Each of these fields keeps one clicked view only so that unbind() can remove its listener; the
   * ll_ rows have no field on the activity at all.
   */
  private View tvAccountChangePhoneView;

  private View tvAccountChangeEmailView;

  private View tvBoundQqView;

  private View tvBoundWechatView;

  private View tvBoundSinaView;

  private View llBindPhoneView;

  private View llBindEmailView;

  private View llBindQqView;

  private View llBindWechatView;

  private View llBindSinaView;

  private View llUpdateAccountPwdView;

  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can call it; they hold it until unbind() removes
   * them.
   */
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    // view is reused for each clicked view: found once, cast into the field, stored, and given its
    // listener.
    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is absent or of
    // another type, so a layout lacking any of these views cannot be bound.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'mTvAccountPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_change_phone, "field 'mTvChangePhone' and method 'OnClick'");
    target.mTvChangePhone = Utils.castView(view, R.id.tv_account_change_phone, "field 'mTvChangePhone'", TextView.class);
    tvAccountChangePhoneView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after a handled one, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvAccountEmail = Utils.findRequiredViewAsType(source, R.id.tv_account_email, "field 'mTvAccountEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_change_email, "field 'mTvChangeEmail' and method 'OnClick'");
    target.mTvChangeEmail = Utils.castView(view, R.id.tv_account_change_email, "field 'mTvChangeEmail'", TextView.class);
    tvAccountChangeEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bound_qq, "field 'mTvBoundQQ' and method 'OnClick'");
    target.mTvBoundQQ = Utils.castView(view, R.id.tv_bound_qq, "field 'mTvBoundQQ'", TextView.class);
    tvBoundQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bound_wechat, "field 'mTvBoundWechat' and method 'OnClick'");
    target.mTvBoundWechat = Utils.castView(view, R.id.tv_bound_wechat, "field 'mTvBoundWechat'", TextView.class);
    tvBoundWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bound_sina, "field 'mTvBoundSina' and method 'OnClick'");
    target.mTvBoundSina = Utils.castView(view, R.id.tv_bound_sina, "field 'mTvBoundSina'", TextView.class);
    tvBoundSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The row containers are looked up only as click sources, but a missing one still fails the
    // binding.
    view = Utils.findRequiredView(source, R.id.ll_bind_phone, "method 'OnClick'");
    llBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_email, "method 'OnClick'");
    llBindEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_qq, "method 'OnClick'");
    llBindQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_wechat, "method 'OnClick'");
    llBindWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_sina, "method 'OnClick'");
    llBindSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_account_pwd, "method 'OnClick'");
    llUpdateAccountPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first, because the field is nulled before the activity's fields are
    // cleared.
    AccountSafeActivity target = this.target;
    // A second unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the text views were assigned to activity fields, so only those are cleared.
    target.mTvTitle = null;
    target.mTvAccountPhone = null;
    target.mTvChangePhone = null;
    target.mTvAccountEmail = null;
    target.mTvChangeEmail = null;
    target.mTvBoundQQ = null;
    target.mTvBoundWechat = null;
    target.mTvBoundSina = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // activity through the listener's captured target.
    tvAccountChangePhoneView.setOnClickListener(null);
    tvAccountChangePhoneView = null;
    tvAccountChangeEmailView.setOnClickListener(null);
    tvAccountChangeEmailView = null;
    tvBoundQqView.setOnClickListener(null);
    tvBoundQqView = null;
    tvBoundWechatView.setOnClickListener(null);
    tvBoundWechatView = null;
    tvBoundSinaView.setOnClickListener(null);
    tvBoundSinaView = null;
    llBindPhoneView.setOnClickListener(null);
    llBindPhoneView = null;
    llBindEmailView.setOnClickListener(null);
    llBindEmailView = null;
    llBindQqView.setOnClickListener(null);
    llBindQqView = null;
    llBindWechatView.setOnClickListener(null);
    llBindWechatView = null;
    llBindSinaView.setOnClickListener(null);
    llBindSinaView = null;
    llUpdateAccountPwdView.setOnClickListener(null);
    llUpdateAccountPwdView = null;
  }
}
