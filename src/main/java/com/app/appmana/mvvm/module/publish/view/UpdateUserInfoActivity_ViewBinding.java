/*
 * Wires an UpdateUserInfoActivity to its layout. The constructor looks up each required id under
 * one root view, stores the typed views in the activity's fields, and attaches click listeners
 * that forward to the activity's onClick. unbind() undoes all of this. The binding keeps its own
 * reference to every clicked view so that unbind can detach its listener, including the rows that
 * have no field on the activity. Build it only after the layout is set, and call unbind at most
 * once, because a second call throws.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.custom.layout.MyFollowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds UpdateUserInfoActivity's header and profile rows. Every clickable row and text goes to its
 * onClick(View), which switches on the view id.
 */
public class UpdateUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private UpdateUserInfoActivity target;

  /**
   * Each field from here down holds one view that has a click listener, kept only so unbind can
   * remove that listener later.
   */
  private View headerLeftImgRlView;

  private View actUpdateInfoImgView;

  private View actUpdateInfoPhoneView;

  private View actUpdateInfoPhoneLlView;

  private View actUpdateInfoEmailLlView;

  private View actUpdateInfoEmailView;

  /**
   * This row and the four below it, and the act_more_info_sure view, have no activity field, so
   * these binding fields are the only references kept to them.
   */
  private View actUpdateInfoGenderLlView;

  private View actUpdateInfoAreaLlView;

  private View actUpdateInfoSignatureLlView;

  private View actUpdateInfoIntroduceLlView;

  private View actUpdateInfoFieldLlView;

  private View actMoreInfoSureView;

  /**
   * Binds against the window's decor view, so setContentView must already have run. Otherwise
   * every required lookup fails.
   */
  public UpdateUserInfoActivity_ViewBinding(UpdateUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is missing or has the wrong type, ButterKnife's required lookups throw
   * IllegalStateException. The quoted description strings serve only to name the field or method
   * in that error.
   */
  public UpdateUserInfoActivity_ViewBinding(final UpdateUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.close = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    // Fetched once as a plain View so that the same object can be cast into closeRL, kept for
    // unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.header_left_img_rl, "field 'closeRL' and method 'onClick'");
    target.closeRL = Utils.castView(view, R.id.header_left_img_rl, "field 'closeRL'", RelativeLayout.class);
    headerLeftImgRlView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, so the activity can tell the rows apart only by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_update_info_img, "field 'userImg' and method 'onClick'");
    target.userImg = Utils.castView(view, R.id.act_update_info_img, "field 'userImg'", RoundedImageView.class);
    actUpdateInfoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.signature = Utils.findRequiredViewAsType(source, R.id.act_update_info_signature, "field 'signature'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.act_update_info_gender, "field 'gender'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.act_update_info_area, "field 'area'", TextView.class);
    // Both the phone text and its enclosing row get listeners. A tap on the clickable text is
    // consumed by the text, so onClick sees the text's id. A tap elsewhere in the row gives the
    // row's id.
    view = Utils.findRequiredView(source, R.id.act_update_info_phone, "field 'phone' and method 'onClick'");
    target.phone = Utils.castView(view, R.id.act_update_info_phone, "field 'phone'", TextView.class);
    actUpdateInfoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_update_info_phone_ll, "field 'phone_ll' and method 'onClick'");
    target.phone_ll = Utils.castView(view, R.id.act_update_info_phone_ll, "field 'phone_ll'", LinearLayout.class);
    actUpdateInfoPhoneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The email row and its text are paired like phone, but the row is bound before the text. The
    // order does not matter, because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.act_update_info_email_ll, "field 'email_ll' and method 'onClick'");
    target.email_ll = Utils.castView(view, R.id.act_update_info_email_ll, "field 'email_ll'", LinearLayout.class);
    actUpdateInfoEmailLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_update_info_email, "field 'email' and method 'onClick'");
    target.email = Utils.castView(view, R.id.act_update_info_email, "field 'email'", TextView.class);
    actUpdateInfoEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views: no listener is set, so these three are cleared in unbind's field section
    // only.
    target.introduce = Utils.findRequiredViewAsType(source, R.id.act_update_info_introduce, "field 'introduce'", TextView.class);
    target.fieldHint = Utils.findRequiredViewAsType(source, R.id.act_update_info_field_hint, "field 'fieldHint'", TextView.class);
    target.fieldFollow = Utils.findRequiredViewAsType(source, R.id.act_update_info_field, "field 'fieldFollow'", MyFollowLayout.class);
    // From here on only a listener is bound. The description mentions only the method, because no
    // activity field receives the view.
    view = Utils.findRequiredView(source, R.id.act_update_info_gender_ll, "method 'onClick'");
    actUpdateInfoGenderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_update_info_area_ll, "method 'onClick'");
    actUpdateInfoAreaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_update_info_signature_ll, "method 'onClick'");
    actUpdateInfoSignatureLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_update_info_introduce_ll, "method 'onClick'");
    actUpdateInfoIntroduceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_update_info_field_ll, "method 'onClick'");
    actUpdateInfoFieldLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_more_info_sure, "method 'onClick'");
    actMoreInfoSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Removes the activity's view references and every listener, so the views no longer hold the
   * activity through the listeners.
   */
  @Override
  public void unbind() {
    UpdateUserInfoActivity target = this.target;
    // Checked before anything is cleared, so a repeated call fails at once instead of hitting the
    // nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.title = null;
    target.closeRL = null;
    target.userImg = null;
    target.signature = null;
    target.gender = null;
    target.area = null;
    target.phone = null;
    target.phone_ll = null;
    target.email_ll = null;
    target.email = null;
    target.introduce = null;
    target.fieldHint = null;
    target.fieldFollow = null;

    // Listeners are removed through the views held by this binding, not through the activity
    // fields just nulled. That is why these references were kept.
    headerLeftImgRlView.setOnClickListener(null);
    headerLeftImgRlView = null;
    actUpdateInfoImgView.setOnClickListener(null);
    actUpdateInfoImgView = null;
    actUpdateInfoPhoneView.setOnClickListener(null);
    actUpdateInfoPhoneView = null;
    actUpdateInfoPhoneLlView.setOnClickListener(null);
    actUpdateInfoPhoneLlView = null;
    actUpdateInfoEmailLlView.setOnClickListener(null);
    actUpdateInfoEmailLlView = null;
    actUpdateInfoEmailView.setOnClickListener(null);
    actUpdateInfoEmailView = null;
    actUpdateInfoGenderLlView.setOnClickListener(null);
    actUpdateInfoGenderLlView = null;
    actUpdateInfoAreaLlView.setOnClickListener(null);
    actUpdateInfoAreaLlView = null;
    actUpdateInfoSignatureLlView.setOnClickListener(null);
    actUpdateInfoSignatureLlView = null;
    actUpdateInfoIntroduceLlView.setOnClickListener(null);
    actUpdateInfoIntroduceLlView = null;
    actUpdateInfoFieldLlView.setOnClickListener(null);
    actUpdateInfoFieldLlView = null;
    actMoreInfoSureView.setOnClickListener(null);
    actMoreInfoSureView = null;
  }
}
