/*
 * Binds the EditVideoActivity's view fields to views found by resource id under a root view, and
 * routes clicks on three of those views to the activity's single onClick. The constructor must run
 * after the activity's layout is set, because each required lookup throws if its id is missing or
 * the view has the wrong type. The three clickable views are also kept in this object's own fields
 * so that unbind can later remove their listeners. unbind clears every field it set and may be
 * called once; a second call throws.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.layout.CustomNoScrollTextView;
import com.app.appmana.view.video.SampleVideo;

import me.next.tagview.TagCloudView;

public class EditVideoActivity_ViewBinding implements Unbinder {
  private EditVideoActivity target;

  /**
   * Kept so unbind can detach the click listener. target.closeRl is nulled separately and may not
   * be relied on by then.
   */
  private View closeRlView;

  private View editRlView;

  private View introduceMoreView;

  /**
   * Searches the whole window, so ids are resolved anywhere in the activity's view tree, header
   * included.
   */
  @UiThread
  public EditVideoActivity_ViewBinding(EditVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVideoActivity_ViewBinding(final EditVideoActivity target, View source) {
    // Non-null until unbind runs; unbind uses it to know whether bindings are still live.
    this.target = target;

    target.headerLL = Utils.findRequiredViewAsType(source, R.id.header_common_ll, "field 'headerLL'", LinearLayout.class);
    View view;
    // The description string is used only in the exception message when the id is absent or the
    // cast fails.
    view = Utils.findRequiredView(source, R.id.header_left_img_rl, "field 'closeRl' and method 'onClick'");
    target.closeRl = Utils.castView(view, R.id.header_left_img_rl, "field 'closeRl'", RelativeLayout.class);
    closeRlView = view;
    // The debouncing listener drops a click that follows another one too closely, so a double tap
    // reaches onClick once. All three listeners call the same onClick, which must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.close = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_text_rl, "field 'editRl' and method 'onClick'");
    target.editRl = Utils.castView(view, R.id.header_right_text_rl, "field 'editRl'", RelativeLayout.class);
    editRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'edit'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.act_video_edit_videoplayer, "field 'videoPlayer'", SampleVideo.class);
    target.video_name = Utils.findRequiredViewAsType(source, R.id.act_video_edit_name, "field 'video_name'", TextView.class);
    target.about_catory = Utils.findRequiredViewAsType(source, R.id.act_video_edit_about_category, "field 'about_catory'", TextView.class);
    target.about_equipment = Utils.findRequiredViewAsType(source, R.id.act_video_edit_about_equipment, "field 'about_equipment'", TextView.class);
    target.view_count = Utils.findRequiredViewAsType(source, R.id.act_video_edit_view_count_tv, "field 'view_count'", TextView.class);
    target.time_str = Utils.findRequiredViewAsType(source, R.id.act_video_edit_view_count_time, "field 'time_str'", TextView.class);
    // The whole introduction row, not only its text, is the tap target for onClick.
    view = Utils.findRequiredView(source, R.id.act_video_edit_introduce_ll, "field 'introduce_more' and method 'onClick'");
    target.introduce_more = Utils.castView(view, R.id.act_video_edit_introduce_ll, "field 'introduce_more'", LinearLayout.class);
    introduceMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.introduce = Utils.findRequiredViewAsType(source, R.id.act_video_edit_view_count_introduce, "field 'introduce'", CustomNoScrollTextView.class);
    target.tagCloudView = Utils.findRequiredViewAsType(source, R.id.act_video_edit_view_count_tag, "field 'tagCloudView'", TagCloudView.class);
    target.act_video_edit_author_tv2 = Utils.findRequiredViewAsType(source, R.id.act_video_edit_author_tv2, "field 'act_video_edit_author_tv2'", TextView.class);
    target.author_rc = Utils.findRequiredViewAsType(source, R.id.act_video_edit_author_rc, "field 'author_rc'", RecyclerView.class);
    target.noPassReasonsLinear = Utils.findRequiredViewAsType(source, R.id.noPassReasonsLinear, "field 'noPassReasonsLinear'", LinearLayout.class);
    target.noPassReasons = Utils.findRequiredViewAsType(source, R.id.noPassReasons, "field 'noPassReasons'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVideoActivity target = this.target;
    // Guards against double unbind: after the first call target is null, so a second call fails
    // here instead of clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer holds the activity even if a
    // later step throws.
    this.target = null;

    target.headerLL = null;
    target.closeRl = null;
    target.close = null;
    target.title = null;
    target.editRl = null;
    target.edit = null;
    target.videoPlayer = null;
    target.video_name = null;
    target.about_catory = null;
    target.about_equipment = null;
    target.view_count = null;
    target.time_str = null;
    target.introduce_more = null;
    target.introduce = null;
    target.tagCloudView = null;
    target.act_video_edit_author_tv2 = null;
    target.author_rc = null;
    target.noPassReasonsLinear = null;
    target.noPassReasons = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    closeRlView.setOnClickListener(null);
    closeRlView = null;
    editRlView.setOnClickListener(null);
    editRlView = null;
    introduceMoreView.setOnClickListener(null);
    introduceMoreView = null;
  }
}
