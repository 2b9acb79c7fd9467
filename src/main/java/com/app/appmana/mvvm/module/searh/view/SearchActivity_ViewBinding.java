/*
 * Binds SearchActivity's search box into its act_search field and routes clicks on the cancel view
 * to the activity's onClick. unbind clears the field and removes the listener. The cancel view has
 * no activity field, so view7f0a0066 is the only reference used to detach its listener.
 */
package com.app.appmana.mvvm.module.searh.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f0a0066;

  /**
   * Looks up ids in the window's decor view, so the activity's layout must already be set.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.act_search = Utils.findRequiredViewAsType(source, R.id.act_search, "field 'act_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_search_cancel, "method 'onClick'");
    view7f0a0066 = view;
    // Debounced, so two taps on cancel in quick succession reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.act_search = null;

    view7f0a0066.setOnClickListener(null);
    view7f0a0066 = null;
  }
}
