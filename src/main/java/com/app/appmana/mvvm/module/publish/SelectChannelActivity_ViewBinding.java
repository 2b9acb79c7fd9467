/*
 * Connects SelectChannelActivity to its layout. The constructor finds the title, notice and tag
 * layout views by id and stores them in the activity's fields. Clicks on the close and save views
 * go to the activity's onClick through debouncing listeners. Both clicked views are kept so unbind
 * can detach their listeners, and unbind clears every field.
 */
package com.app.appmana.mvvm.module.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;

public class SelectChannelActivity_ViewBinding implements Unbinder {
  private SelectChannelActivity target;

  private View view2131362837;

  private View view2131362839;

  public SelectChannelActivity_ViewBinding(SelectChannelActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectChannelActivity_ViewBinding(final SelectChannelActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.frag_upload_channel_title, "field 'title'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.frag_upload_channel_notice, "field 'notice'", TextView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.frag_upload_channel_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.frag_upload_channel_close, "method 'onClick'");
    view2131362837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_upload_channel_save, "method 'onClick'");
    view2131362839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectChannelActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.notice = null;
    target.tagFlowLayout = null;

    view2131362837.setOnClickListener(null);
    view2131362837 = null;
    view2131362839.setOnClickListener(null);
    view2131362839 = null;
  }
}
