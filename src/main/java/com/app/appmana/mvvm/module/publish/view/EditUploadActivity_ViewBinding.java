/*
 * Wires EditUploadActivity to its view hierarchy. The constructor resolves each required view
 * under a root view into the activity's fields, and gives selected views debounced click listeners
 * that all call the activity's onClick with the tapped view. Every clickable view is also
 * remembered in a binder field, whether or not the activity holds it. unbind reverses this once:
 * it clears the activity's view fields, detaches every listener and drops the binder's references.
 * A second call throws.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.makeramen.roundedimageview.RoundedImageView;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class EditUploadActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private EditUploadActivity target;

  /**
   * These View fields exist only so unbind can find the clickable views again and detach their
   * listeners. Several of them are not stored in any activity field by this binder.
   */
  private View view7f0a045c;

  private View view7f0a0469;

  private View view7f0a010d;

  private View view7f0a0101;

  private View view7f0a00ff;

  private View view7f0a0074;

  private View view7f0a0075;

  private View view7f0a00d7;

  private View view7f0a00f2;

  private View view7f0a00f9;

  private View view7f0a00f1;

  private View view7f0a00ef;

  /**
   * Entry point for an activity. The decor view covers the whole window, so the content view must
   * already be set; otherwise the first required lookup throws IllegalStateException.
   */
  public EditUploadActivity_ViewBinding(EditUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing or wrongly typed view aborts construction
   * with an exception. Fields assigned and listeners attached before that point stay in place.
   */
  public EditUploadActivity_ViewBinding(final EditUploadActivity target, View source) {
    this.target = target;

    View view;
    // Calling findRequiredView and then castView on the same result lets one lookup serve both the
    // typed field and the listener. The description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.header_left_img_rl, "field 'closeRL' and method 'onClick'");
    target.closeRL = Utils.castView(view, R.id.header_left_img_rl, "field 'closeRL'", RelativeLayout.class);
    view7f0a045c = view;
    // After one accepted click, further clicks on any view using this listener type are ignored
    // until the main thread has moved past it, so a double tap runs onClick once. onClick receives
    // the tapped view and must branch on it, since every listener here calls the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.close = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'close'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_right_text_rl, "field 'changeRL' and method 'onClick'");
    target.changeRL = Utils.castView(view, R.id.header_right_text_rl, "field 'changeRL'", RelativeLayout.class);
    view7f0a0469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.change = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'change'", TextView.class);
    target.thumbLinear = Utils.findRequiredViewAsType(source, R.id.act_upload_thumb_ll, "field 'thumbLinear'", LinearLayout.class);
    target.loadingHint = Utils.findRequiredViewAsType(source, R.id.act_upload_thumb_hint, "field 'loadingHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_upload_video_rl, "field 'relativeLayout' and method 'onClick'");
    target.relativeLayout = Utils.castView(view, R.id.act_upload_video_rl, "field 'relativeLayout'", RelativeLayout.class);
    view7f0a010d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.thumb = Utils.findRequiredViewAsType(source, R.id.act_upload_thumb, "field 'thumb'", RoundedImageView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.act_upload_thumb_play, "field 'playIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_upload_re_upload_rl, "field 'retry' and method 'onClick'");
    target.retry = Utils.castView(view, R.id.act_upload_re_upload_rl, "field 'retry'", RelativeLayout.class);
    view7f0a0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.act_upload_title, "field 'videoTitle'", EditText.class);
    target.titleLimit = Utils.findRequiredViewAsType(source, R.id.act_upload_title_limit, "field 'titleLimit'", TextView.class);
    // ll_jianjie and ll_jianjie_mao are plain LinearLayout references with no listener, so unbind
    // only has to null them.
    target.ll_jianjie = Utils.findRequiredViewAsType(source, R.id.ll_jianjie, "field 'll_jianjie'", LinearLayout.class);
    target.ll_jianjie_mao = Utils.findRequiredViewAsType(source, R.id.ll_jianjie_mao, "field 'll_jianjie_mao'", LinearLayout.class);
    target.videoIntroduce = Utils.findRequiredViewAsType(source, R.id.act_upload_introduce, "field 'videoIntroduce'", EditText.class);
    target.uploadType = Utils.findRequiredViewAsType(source, R.id.act_upload_type, "field 'uploadType'", RadioGroup.class);
    // isFree is a SwitchView and agreeCB a CheckBox. Neither gets a listener here, so their state
    // changes are not routed to onClick.
    target.isFree = Utils.findRequiredViewAsType(source, R.id.act_upload_is_free_download, "field 'isFree'", SwitchView.class);
    target.agreeCB = Utils.findRequiredViewAsType(source, R.id.act_upload_agreement_cb, "field 'agreeCB'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.act_upload_publish_rl, "field 'publish' and method 'onClick'");
    target.publish = Utils.castView(view, R.id.act_upload_publish_rl, "field 'publish'", RelativeLayout.class);
    view7f0a00ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.act_upload_progress, "field 'progressBar'", ProgressBar.class);
    target.progressBarNum = Utils.findRequiredViewAsType(source, R.id.act_upload_progress_num, "field 'progressBarNum'", TextView.class);
    // The time, condition and category views are bound after the progress views. Their position in
    // the sequence only decides which missing view gets reported first.
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_show_jian = Utils.findRequiredViewAsType(source, R.id.tv_show_jian, "field 'tv_show_jian'", TextView.class);
    target.act_cate_tag = Utils.findRequiredViewAsType(source, R.id.act_cate_tag, "field 'act_cate_tag'", TextView.class);
    target.act_follow_tags = Utils.findRequiredViewAsType(source, R.id.act_follow_cate_tag, "field 'act_follow_tags'", RecyclerView.class);
    // The remaining clickable views have no activity field, so the binder's own field is the only
    // reference unbind has to them.
    view = Utils.findRequiredView(source, R.id.act_choose_cate_tag, "method 'onClick'");
    view7f0a0074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_create_time, "method 'onClick'");
    view7f0a0075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_show_tiao_jian, "method 'onClick'");
    view7f0a00d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_upload_free_notice, "method 'onClick'");
    view7f0a00f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_upload_more_info_rl, "method 'onClick'");
    view7f0a00f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_upload_agreement_cb_rl, "method 'onClick'");
    view7f0a00f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_upload_agreement, "method 'onClick'");
    view7f0a00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads target into a local and clears the field before any other step, so a repeated call hits
   * the exception instead of calling setOnClickListener on binder fields that are already null.
   */
  @Override
  public void unbind() {
    EditUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's view fields are null, so activity code running after unbind
    // must tolerate null views.
    target.closeRL = null;
    target.close = null;
    target.changeRL = null;
    target.change = null;
    target.thumbLinear = null;
    target.loadingHint = null;
    target.relativeLayout = null;
    target.thumb = null;
    target.playIcon = null;
    target.retry = null;
    target.videoTitle = null;
    target.titleLimit = null;
    target.ll_jianjie = null;
    target.ll_jianjie_mao = null;
    target.videoIntroduce = null;
    target.uploadType = null;
    target.isFree = null;
    target.agreeCB = null;
    target.publish = null;
    target.progressBar = null;
    target.progressBarNum = null;
    target.tv_create_time = null;
    target.tv_show_jian = null;
    target.act_cate_tag = null;
    target.act_follow_tags = null;

    // Each pair detaches the listener, which holds the target captured in the constructor, and
    // then forgets the view. Without this, the views would keep the activity reachable through
    // their listeners.
    view7f0a045c.setOnClickListener(null);
    view7f0a045c = null;
    view7f0a0469.setOnClickListener(null);
    view7f0a0469 = null;
    view7f0a010d.setOnClickListener(null);
    view7f0a010d = null;
    view7f0a0101.setOnClickListener(null);
    view7f0a0101 = null;
    view7f0a00ff.setOnClickListener(null);
    view7f0a00ff = null;
    view7f0a0074.setOnClickListener(null);
    view7f0a0074 = null;
    view7f0a0075.setOnClickListener(null);
    view7f0a0075 = null;
    view7f0a00d7.setOnClickListener(null);
    view7f0a00d7 = null;
    view7f0a00f2.setOnClickListener(null);
    view7f0a00f2 = null;
    view7f0a00f9.setOnClickListener(null);
    view7f0a00f9 = null;
    view7f0a00f1.setOnClickListener(null);
    view7f0a00f1 = null;
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
  }
}
