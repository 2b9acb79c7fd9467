/*
 * Binds a DiscoverRecruitJobFragment to its inflated layout. The constructor resolves eleven views
 * by id into the fragment's fields, then gives the city, type and nature rows debounced click
 * listeners that all call the fragment's single onClick with the clicked view. unbind reverses
 * every step: it nulls the fragment's view fields and detaches the three listeners. It must be
 * called at most once, after the constructor.
 */
package com.app.appmana.mvvm.module.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DiscoverRecruitJobFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind nulls it first and uses that to reject a
   * repeated call.
   */
  private DiscoverRecruitJobFragment target;

  /**
   * The three click-target rows are held here solely so unbind can detach their listeners; the
   * fragment itself gets no field for them.
   */
  private View llCity;

  private View llType;

  private View llNature;

  public DiscoverRecruitJobFragment_ViewBinding(final DiscoverRecruitJobFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view cannot be cast to
    // the given class, so a layout missing any of these ids fails at bind time rather than later.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerRecruit = Utils.findRequiredViewAsType(source, R.id.recycler_recruit, "field 'mRecyclerRecruit'", XRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_empty_banner = Utils.findRequiredViewAsType(source, R.id.ll_empty_banner, "field 'll_empty_banner'", LinearLayout.class);
    target.mTvDropCity = Utils.findRequiredViewAsType(source, R.id.tv_drop_city, "field 'mTvDropCity'", TextView.class);
    target.mIvDropCity = Utils.findRequiredViewAsType(source, R.id.iv_drop_city, "field 'mIvDropCity'", ImageView.class);
    target.mIvDropType = Utils.findRequiredViewAsType(source, R.id.iv_drop_type, "field 'mIvDropType'", ImageView.class);
    target.mTvDropType = Utils.findRequiredViewAsType(source, R.id.tv_drop_type, "field 'mTvDropType'", TextView.class);
    target.mIvDropNature = Utils.findRequiredViewAsType(source, R.id.iv_drop_nature, "field 'mIvDropNature'", ImageView.class);
    target.mTvDropNature = Utils.findRequiredViewAsType(source, R.id.tv_drop_nature, "field 'mTvDropNature'", TextView.class);
    target.mViewLine = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mViewLine'", LinearLayout.class);
    // The same view local is reused for the three click targets; each is stored in its own field
    // before the local is overwritten.
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClick'");
    llCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows route to this one onClick, passing the tapped view as p0.
        target.onClick(p0);
      }
    });
    // Registered like the city row, so any of the three rows reaches the same handler, again
    // filtered against quick repeat taps.
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    llType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nature, "method 'onClick'");
    llNature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverRecruitJobFragment target = this.target;
    // Reading target into a local before clearing the field lets the remaining lines still reach
    // the fragment after this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerRecruit = null;
    target.ll_empty = null;
    target.ll_empty_banner = null;
    target.mTvDropCity = null;
    target.mIvDropCity = null;
    target.mIvDropType = null;
    target.mTvDropType = null;
    target.mIvDropNature = null;
    target.mTvDropNature = null;
    target.mViewLine = null;

    // Detaching each listener releases the anonymous classes holding the fragment; the field is
    // then nulled so the view itself is also dropped.
    llCity.setOnClickListener(null);
    llCity = null;
    llType.setOnClickListener(null);
    llType = null;
    llNature.setOnClickListener(null);
    llNature = null;
  }
}
