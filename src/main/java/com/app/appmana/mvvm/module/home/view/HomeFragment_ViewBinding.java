/*
 * Binds a HomeFragment to its layout. It fills the tab layout and pager fields by id and sends
 * debounced clicks on the rl_frag_home view to the fragment's OnClick. unbind then clears those
 * fields and the listener, and it throws if called twice.
 */
package com.app.appmana.mvvm.module.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.WViewPager;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f0a07e2;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_frag_home, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_frag_home, "field 'viewPager'", WViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_frag_home, "method 'OnClick'");
    view7f0a07e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first marks the binding as spent, and any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    view7f0a07e2.setOnClickListener(null);
    view7f0a07e2 = null;
  }
}
