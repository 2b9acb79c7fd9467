/*
 * Assigns LookOrderTotalFragment's two tab labels and its pager from the fragment's root view, and
 * attaches a debounced listener to each label that forwards to the fragment's onClick. Each label
 * is looked up once and then cast, so the same view serves both the field and the listener. unbind
 * clears the three fields and both listeners and may be called only once.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.NoScrollViewPager;

/**
 * Binds LookOrderTotalFragment's two tab labels and its pager. Both labels share the single
 * onClick handler, which tells them apart by id.
 */
public class LookOrderTotalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a second unbind then throws.
   */
  private LookOrderTotalFragment target;

  /**
   * Kept so unbind can remove the listener from this label.
   */
  private View tvCreateOrderView;

  private View tvCollectOrderView;

  public LookOrderTotalFragment_ViewBinding(final LookOrderTotalFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.tv_create_order, "field 'mTvCreateOrder' and method 'onClick'");
    // castView throws if the view at this id is not a TextView.
    target.mTvCreateOrder = Utils.castView(view, R.id.tv_create_order, "field 'mTvCreateOrder'", TextView.class);
    tvCreateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_order, "field 'mTvCollectOrder' and method 'onClick'");
    target.mTvCollectOrder = Utils.castView(view, R.id.tv_collect_order, "field 'mTvCollectOrder'", TextView.class);
    tvCollectOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager takes no clicks, so it is only assigned.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    LookOrderTotalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCreateOrder = null;
    target.mTvCollectOrder = null;
    target.mViewPager = null;

    // Detaches the listeners so the views no longer hold the fragment.
    tvCreateOrderView.setOnClickListener(null);
    tvCreateOrderView = null;
    tvCollectOrderView.setOnClickListener(null);
    tvCollectOrderView = null;
  }
}
