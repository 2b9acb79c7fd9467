/*
 * Looks up DiscoverFragment's recycler view and refresh layout in the root view, assigns them to
 * its fields, and sends clicks on the search view to onViewClicked through a debouncing listener
 * that ignores rapid repeat clicks. unbind reverses all of this and may run only once.
 */
package com.app.appmana.mvvm.module.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.donkingliang.refresh.RefreshLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Kept so unbind can remove the click listener from the search view.
   */
  private View view7f0a02f1;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.fa_discover_rc, "field 'xRecyclerView'", RecyclerView.class);
    target.mFreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mFreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fa_discover_search, "method 'onViewClicked'");
    view7f0a02f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.mFreshLayout = null;

    view7f0a02f1.setOnClickListener(null);
    view7f0a02f1 = null;
  }
}
