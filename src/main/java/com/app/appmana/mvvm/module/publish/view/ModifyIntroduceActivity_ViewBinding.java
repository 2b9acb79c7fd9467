/*
 * Binds ModifyIntroduceActivity's header and editor fields to views found by id under a root view,
 * and sends clicks on the close and save header areas to the activity's onClick. The constructor
 * must run after the layout is set, since each required lookup throws when its id is missing or
 * its type differs. unbind reverses every binding and listener and may be called only once.
 */
package com.app.appmana.mvvm.module.publish.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class ModifyIntroduceActivity_ViewBinding implements Unbinder {
  private ModifyIntroduceActivity target;

  /**
   * Held so unbind can remove the close area's click listener.
   */
  private View closeRlView;

  /**
   * Held so unbind can remove the save area's click listener.
   */
  private View saveRlView;

  @UiThread
  public ModifyIntroduceActivity_ViewBinding(ModifyIntroduceActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyIntroduceActivity_ViewBinding(final ModifyIntroduceActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method and only appears in the error thrown
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.header_left_img_rl, "field 'closeRl' and method 'onClick'");
    target.closeRl = Utils.castView(view, R.id.header_left_img_rl, "field 'closeRl'", RelativeLayout.class);
    closeRlView = view;
    // The debouncing listener ignores a click that follows another one too quickly, so one tap on
    // close cannot run finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.close = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_text_rl, "field 'saveRl' and method 'onClick'");
    target.saveRl = Utils.castView(view, R.id.header_right_text_rl, "field 'saveRl'", RelativeLayout.class);
    saveRlView = view;
    // A rapid double tap on save reaches onClick once, so only one result is set before finishing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.save = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'save'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.act_introduce_edit, "field 'editText'", EditText.class);
    target.titleLimit = Utils.findRequiredViewAsType(source, R.id.act_introduce_limit, "field 'titleLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyIntroduceActivity target = this.target;
    // After the first unbind target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binding stops referencing the activity even if a later line throws.
    this.target = null;

    target.closeRl = null;
    target.close = null;
    target.title = null;
    target.saveRl = null;
    target.save = null;
    target.editText = null;
    target.titleLimit = null;

    // Each listener captures target, so detaching it keeps the view from holding the activity
    // after unbind.
    closeRlView.setOnClickListener(null);
    closeRlView = null;
    saveRlView.setOnClickListener(null);
    saveRlView = null;
  }
}
