/*
 * Holds typed references to the eleven views of the item_mc_activity layout, and offers static
 * factories that either inflate that layout or wrap a view that was already inflated. Each factory
 * without a component argument forwards to its deprecated twin, passing DataBindingUtil's default
 * component. The twin hands the layout id to the data binding runtime, which creates the binding
 * object and fills the view fields through the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.view.custom.layout.MyFollowLayout;

public abstract class ItemMcActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final MyFollowLayout followIndustry;

  @NonNull
  public final LinearLayout linerActivity;

  @NonNull
  public final LinearLayout lltPoint;

  @NonNull
  public final ImageView memberset;

  @NonNull
  public final RecyclerView rwTags;

  @NonNull
  public final ImageView thumbActivity;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPrice;

  /**
   * Receives the views, already looked up, in a fixed argument order, and _localFieldCount tells
   * the runtime how many observable fields to track. Swapping two arguments of the same type would
   * bind the wrong view without any error.
   */
  protected ItemMcActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, MyFollowLayout followIndustry, LinearLayout linerActivity,
      LinearLayout lltPoint, ImageView memberset, RecyclerView rwTags, ImageView thumbActivity,
      TextView time, TextView title, TextView tvPoint, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.followIndustry = followIndustry;
    this.linerActivity = linerActivity;
    this.lltPoint = lltPoint;
    this.memberset = memberset;
    this.rwTags = rwTags;
    this.thumbActivity = thumbActivity;
    this.time = time;
    this.title = title;
    this.tvPoint = tvPoint;
    this.tvPrice = tvPrice;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the caller adds the
   * root view itself, as a RecyclerView adapter has to.
   */
  @NonNull
  public static ItemMcActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemMcActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the item_mc_activity layout id, so a change of layout file
    // has to be made here and in bind.
    return ViewDataBinding.<ItemMcActivityBinding>inflateInternal(inflater, R.layout.item_mc_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMcActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ItemMcActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container until
    // someone attaches it.
    return ViewDataBinding.<ItemMcActivityBinding>inflateInternal(inflater, R.layout.item_mc_activity, null, false, component);
  }

  @NonNull
  public static ItemMcActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemMcActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was inflated elsewhere. The runtime looks up the binding for this layout
    // id, and the cast assumes the view really comes from item_mc_activity.
    return (ItemMcActivityBinding)bind(component, view, R.layout.item_mc_activity);
  }
}
