/*
 * Binds a HomeFragmentCommon to its layout. The constructor looks up the list, the text switch and
 * the refresh layout by id, stores them in the fragment's fields, and routes debounced clicks on
 * the search view to the fragment's OnClick. unbind undoes all of this, so it must follow the
 * constructor and may run only once per instance.
 */
package com.app.appmana.mvvm.module.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.ui.widget.textswitch.SwitchView;
import com.donkingliang.refresh.RefreshLayout;

public class HomeFragmentCommon_ViewBinding implements Unbinder {
  private HomeFragmentCommon target;

  private View view7f0a0326;

  public HomeFragmentCommon_ViewBinding(final HomeFragmentCommon target, View source) {
    this.target = target;

    View view;
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.fa_home_common_rc, "field 'xRecyclerView'", RecyclerView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.fa_home_common_switch, "field 'switchView'", SwitchView.class);
    target.mFreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mFreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fa_home_common_search, "method 'OnClick'");
    view7f0a0326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragmentCommon target = this.target;
    // A second unbind finds target already null and throws, so views are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.switchView = null;
    target.mFreshLayout = null;

    // The listener is removed so the view stops holding the fragment after unbinding.
    view7f0a0326.setOnClickListener(null);
    view7f0a0326 = null;
  }
}
