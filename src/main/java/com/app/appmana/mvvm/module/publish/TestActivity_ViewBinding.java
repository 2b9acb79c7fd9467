/*
 * Connects TestActivity to its layout. The constructor looks up three TextViews into the
 * activity's fields and attaches debounced click listeners to two other views, each forwarding to
 * the activity's onClick. unbind later detaches those listeners and nulls the fields. Lookups
 * search under the given root, so that view tree must already be inflated.
 */
package com.app.appmana.mvvm.module.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view7f0a08b7;

  private View view7f0a08bf;

  /**
   * Uses the window's decor view as root, so setContentView must already have run; otherwise each
   * required lookup throws.
   */
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.text_download_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.text_download_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.text_download_3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text, "method 'onClick'");
    view7f0a08b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_download, "method 'onClick'");
    view7f0a08bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // Clearing target first means a second unbind call fails here instead of touching the views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    view7f0a08b7.setOnClickListener(null);
    view7f0a08b7 = null;
    view7f0a08bf.setOnClickListener(null);
    view7f0a08bf = null;
  }
}
