/*
 * Wires a DiscoverOrganizationFragment to its inflated layout. The constructor looks up seven
 * views by id and stores them in the fragment's fields, then attaches a debounced click listener
 * to the city row that forwards to the fragment's onClick. unbind undoes this: it clears the
 * fragment's view fields and removes the listener, and it may run only once per binding.
 */
package com.app.appmana.mvvm.module.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.layout.LanguageTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DiscoverOrganizationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here marks the binding as already
   * released.
   */
  private DiscoverOrganizationFragment target;

  /**
   * Kept only so unbind can reach this view again and remove its click listener.
   */
  private View llCity;

  public DiscoverOrganizationFragment_ViewBinding(final DiscoverOrganizationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view is of another
    // type; the quoted text names the field in that error.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTvDropCity = Utils.findRequiredViewAsType(source, R.id.tv_drop_city, "field 'mTvDropCity'", LanguageTextView.class);
    target.mIvDropCity = Utils.findRequiredViewAsType(source, R.id.iv_drop_city, "field 'mIvDropCity'", ImageView.class);
    target.mRecyclerOrgan = Utils.findRequiredViewAsType(source, R.id.recycler_organ, "field 'mRecyclerOrgan'", XRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_empty_banner = Utils.findRequiredViewAsType(source, R.id.ll_empty_banner, "field 'll_empty_banner'", LinearLayout.class);
    target.mViewLine = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mViewLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClick'");
    llCity = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; the anonymous
    // listener captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverOrganizationFragment target = this.target;
    // A second call finds target already null and fails here, because the field is cleared before
    // any view is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mTvDropCity = null;
    target.mIvDropCity = null;
    target.mRecyclerOrgan = null;
    target.ll_empty = null;
    target.ll_empty_banner = null;
    target.mViewLine = null;

    // Removing the listener drops the captured fragment reference, so the city view no longer
    // keeps the fragment reachable.
    llCity.setOnClickListener(null);
    llCity = null;
  }
}
