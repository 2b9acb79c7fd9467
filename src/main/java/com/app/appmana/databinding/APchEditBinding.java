/*
 * Declares typed view references and the viewModel variable for the profile edit layout, plus
 * static factories that inflate or bind that layout. A concrete subclass supplies every view
 * through the constructor and implements setViewModel. Each factory passes either the default
 * binding component or one it is given; those taking the component as Object are deprecated.
 */
package com.app.appmana.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.personal_center.viewmodel.PchEditViewModel;
import com.app.appmana.view.custom.CustomPchListSelect;

/**
 * Holds the views of R.layout.a_pch_edit and its viewModel variable. Each field is assigned once
 * in the constructor and declared non-null.
 */
public abstract class APchEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPchAvatar;

  @NonNull
  public final LinearLayout llPchArea;

  @NonNull
  public final LinearLayout llPchAvatar;

  @NonNull
  public final LinearLayout llPchBirthday;

  @NonNull
  public final LinearLayout llPchField;

  @NonNull
  public final LinearLayout llPchGender;

  @NonNull
  public final LinearLayout llPchIntroduce;

  @NonNull
  public final LinearLayout llPchNickname;

  @NonNull
  public final LinearLayout llPchSignature;

  /**
   * A project view rather than a platform one, so the matching layout element must have this type
   * for the binding to hold it.
   */
  @NonNull
  public final CustomPchListSelect pchFieldList;

  @NonNull
  public final TextView tvPchArea;

  @NonNull
  public final TextView tvPchBirthday;

  @NonNull
  public final TextView tvPchGender;

  @NonNull
  public final TextView tvPchIntroduce;

  @NonNull
  public final TextView tvPchNickname;

  @NonNull
  public final TextView tvPchSignature;

  @NonNull
  public final TextView tvTitle;

  /**
   * Protected so the subclass can store the variable; it stays null until setViewModel stores one.
   */
  @Nullable
  protected PchEditViewModel mViewModel;

  /**
   * The subclass passes each view from its own slot in this parameter order, so reordering
   * parameters here means reordering the arguments there.
   */
  protected APchEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivPchAvatar, LinearLayout llPchArea, LinearLayout llPchAvatar,
      LinearLayout llPchBirthday, LinearLayout llPchField, LinearLayout llPchGender,
      LinearLayout llPchIntroduce, LinearLayout llPchNickname, LinearLayout llPchSignature,
      CustomPchListSelect pchFieldList, TextView tvPchArea, TextView tvPchBirthday,
      TextView tvPchGender, TextView tvPchIntroduce, TextView tvPchNickname,
      TextView tvPchSignature, TextView tvTitle) {
    // Tells the base class how many observable local fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivPchAvatar = ivPchAvatar;
    this.llPchArea = llPchArea;
    this.llPchAvatar = llPchAvatar;
    this.llPchBirthday = llPchBirthday;
    this.llPchField = llPchField;
    this.llPchGender = llPchGender;
    this.llPchIntroduce = llPchIntroduce;
    this.llPchNickname = llPchNickname;
    this.llPchSignature = llPchSignature;
    this.pchFieldList = pchFieldList;
    this.tvPchArea = tvPchArea;
    this.tvPchBirthday = tvPchBirthday;
    this.tvPchGender = tvPchGender;
    this.tvPchIntroduce = tvPchIntroduce;
    this.tvPchNickname = tvPchNickname;
    this.tvPchSignature = tvPchSignature;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract because only the subclass knows which views depend on the model.
   */
  public abstract void setViewModel(@Nullable PchEditViewModel viewModel);

  @Nullable
  public PchEditViewModel getViewModel() {
    // Returns whatever was last stored, or null before any setViewModel.
    return mViewModel;
  }

  @NonNull
  public static APchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), the app-wide component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static APchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.a_pch_edit and returns its binding; with attachToRoot true the view is
    // also added to root.
    return ViewDataBinding.<APchEditBinding>inflateInternal(inflater, R.layout.a_pch_edit, root, attachToRoot, component);
  }

  @NonNull
  public static APchEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static APchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root has no parent yet and the caller must add
    // it.
    return ViewDataBinding.<APchEditBinding>inflateInternal(inflater, R.layout.a_pch_edit, null, false, component);
  }

  public static APchEditBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static APchEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from a_pch_edit.
    return (APchEditBinding)bind(component, view, R.layout.a_pch_edit);
  }
}
