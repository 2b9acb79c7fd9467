/*
 * Holds typed references to the six views of the item_space layout: a CustomRectangleView, a
 * background image, three text views and a WebView. Static factories either inflate that layout or
 * bind a view that already exists. Overloads without a component delegate to the deprecated ones
 * with DataBindingUtil's default component, and those pass the item_space layout id to the data
 * binding runtime, which supplies the views to the constructor.
 */
package com.app.appmana.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.member.bean.define.CustomRectangleView;

public abstract class ItemSpaceBinding extends ViewDataBinding {
  @NonNull
  public final CustomRectangleView crview;

  @NonNull
  public final ImageView spaceBg;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvTv;

  /**
   * The views arrive in a fixed order, and three of them are TextViews. Reordering the tvDes,
   * tvPrice and tvTitle arguments would compile but attach each field to the wrong text.
   */
  protected ItemSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRectangleView crview, ImageView spaceBg, TextView tvDes, TextView tvPrice,
      TextView tvTitle, WebView wvTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crview = crview;
    this.spaceBg = spaceBg;
    this.tvDes = tvDes;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.wvTv = wvTv;
  }

  /**
   * With attachToRoot false, the parent only provides layout parameters and the caller attaches
   * the returned root view.
   */
  @NonNull
  public static ItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so R.layout.item_space is what ties this class to its
    // layout file.
    return ViewDataBinding.<ItemSpaceBinding>inflateInternal(inflater, R.layout.item_space, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no container layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<ItemSpaceBinding>inflateInternal(inflater, R.layout.item_space, null, false, component);
  }

  @NonNull
  public static ItemSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_space; the runtime resolves the
    // binding by this layout id.
    return (ItemSpaceBinding)bind(component, view, R.layout.item_space);
  }
}
