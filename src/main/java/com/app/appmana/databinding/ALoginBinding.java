/*
 * Gives typed access to the views of the a_login layout and to the LoginViewModel bound to it.
 * Each inflate or bind overload without a component fills in DataBindingUtil's default component
 * and passes to its deprecated twin that takes an Object component. That twin hands
 * R.layout.a_login to ViewDataBinding's inflateInternal or bind. Storing the model is left to a
 * subclass through the abstract setViewModel, and getViewModel only reads mViewModel, which is
 * null until something assigns it.
 */
package com.app.appmana.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.login.viewmodel.LoginViewModel;

/**
 * Holds the views of R.layout.a_login and its viewModel variable. Each field is assigned once in
 * the constructor and declared non-null.
 */
public abstract class ALoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbxUrl;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final ImageView ivWeibo;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final VideoView videoview;

  /**
   * Protected so that a subclass's setViewModel can store the model here; null means no model is
   * bound, and getViewModel returns it unchanged.
   */
  @Nullable
  protected LoginViewModel mViewModel;

  protected ALoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbxUrl, ImageView ivClose, ImageView ivQq, ImageView ivWechat, ImageView ivWeibo,
      TextView tvAgreement, TextView tvPrivacy, VideoView videoview) {
    // The superclass receives the binding component, the inflated root view and the count of local
    // fields the binding observes; the view fields are set after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbxUrl = cbxUrl;
    this.ivClose = ivClose;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.ivWeibo = ivWeibo;
    this.tvAgreement = tvAgreement;
    this.tvPrivacy = tvPrivacy;
    this.videoview = videoview;
  }

  /**
   * A null argument is allowed, matching the nullable mViewModel.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ALoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ALoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ALoginBinding>inflateInternal(inflater, R.layout.a_login, root, attachToRoot, component);
  }

  @NonNull
  public static ALoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ALoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view has no parent and gets no layout params
    // from one.
    return ViewDataBinding.<ALoginBinding>inflateInternal(inflater, R.layout.a_login, null, false, component);
  }

  public static ALoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ALoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from a_login.
    return (ALoginBinding)bind(component, view, R.layout.a_login);
  }
}
