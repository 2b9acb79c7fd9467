/*
 * Connects TagSelectMoreActivity to its layout through ButterKnife. Six views are found into its
 * fields, and both the close and the save button are wired to target.onClick. unbind reverses
 * every binding and may be called only once.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;

public class TagSelectMoreActivity_ViewBinding implements Unbinder {
  private TagSelectMoreActivity target;

  private View fragUploadChannelCloseView;

  private View fragUploadChannelSaveView;

  public TagSelectMoreActivity_ViewBinding(TagSelectMoreActivity target) {
    // The decor view serves as root, so every id below must exist somewhere in the Activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public TagSelectMoreActivity_ViewBinding(final TagSelectMoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view is not of the expected class, which stops
    // binding at the first mismatch.
    target.tilteTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'tilteTv'", TextView.class);
    target.flowlayout_tag = Utils.findRequiredViewAsType(source, R.id.flowlayout_tag, "field 'flowlayout_tag'", TagFlowLayout.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.frag_upload_channel_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.frag_upload_channel_title, "field 'title'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.frag_upload_channel_notice, "field 'notice'", TextView.class);
    target.tv_choose_count = Utils.findRequiredViewAsType(source, R.id.tv_choose_count, "field 'tv_choose_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frag_upload_channel_close, "method 'onClick'");
    fragUploadChannelCloseView = view;
    // Close and save share target.onClick, so that method has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_upload_channel_save, "method 'onClick'");
    fragUploadChannelSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TagSelectMoreActivity target = this.target;
    // Guards against a double unbind, since the fields below were cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tilteTv = null;
    target.flowlayout_tag = null;
    target.tagFlowLayout = null;
    target.title = null;
    target.notice = null;
    target.tv_choose_count = null;

    // Both listeners are removed and the views dropped, so neither button keeps a reference to the
    // Activity after unbind.
    fragUploadChannelCloseView.setOnClickListener(null);
    fragUploadChannelCloseView = null;
    fragUploadChannelSaveView.setOnClickListener(null);
    fragUploadChannelSaveView = null;
  }
}
