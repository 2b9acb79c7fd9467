/*
 * Connects a MemberEditInfoActivity to its view tree. The two-argument constructor looks up
 * thirteen display views and stores them in the activity's fields. It then finds eleven clickable
 * rows and the save button, keeps each in a private field, and attaches a debouncing listener that
 * passes the tapped view to the activity's onClick. unbind reverses this: it nulls the activity's
 * fields and detaches every listener. The constructor runs once, and unbind may be called only
 * once after it.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberEditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private MemberEditInfoActivity target;

  /**
   * Each private View field keeps one clicked view so that unbind can still reach it and remove
   * its listener after the activity's own fields are gone.
   */
  private View view7f090034;

  private View view7f09003f;

  private View view7f090040;

  private View view7f09003b;

  private View view7f09003a;

  private View view7f090041;

  private View view7f09003c;

  private View view7f09003e;

  private View view7f090043;

  private View view7f09003d;

  private View view7f090033;

  /**
   * Uses the window's decor view as the root, so every looked-up id may sit anywhere in the
   * activity's whole window hierarchy.
   */
  public MemberEditInfoActivity_ViewBinding(MemberEditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a wrong view type fails at once, and the quoted
   * string names the field or method in the error message.
   */
  public MemberEditInfoActivity_ViewBinding(final MemberEditInfoActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view before it is copied into its own field.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mViewLine is fetched as a plain View with no cast, unlike the typed lookups around it.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLLUserBack = Utils.findRequiredViewAsType(source, R.id.ll_user_back, "field 'mLLUserBack'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_username, "field 'mTvName'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_city, "field 'mTvCity'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_phone, "field 'mTvPhone'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_email, "field 'mTvEmail'", TextView.class);
    target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_industry, "field 'mTvIndustry'", TextView.class);
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_interest, "field 'mTvInterest'", TextView.class);
    target.mTvRphone = Utils.findRequiredViewAsType(source, R.id.tv_memberinfo_rphone, "field 'mTvRphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_username, "method 'onClick'");
    view7f090034 = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so a quick double tap reaches onClick once. All rows share the same target.onClick,
    // which can tell them apart only by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_nickname, "method 'onClick'");
    view7f09003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_sex, "method 'onClick'");
    view7f090040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_birthday, "method 'onClick'");
    view7f09003b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_city, "method 'onClick'");
    view7f09003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_phone, "method 'onClick'");
    view7f090041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_email, "method 'onClick'");
    view7f09003c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_industry, "method 'onClick'");
    view7f09003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_interest, "method 'onClick'");
    view7f090043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_memberinfo_rphone, "method 'onClick'");
    view7f09003d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button is wired the same way as the rows and reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view7f090033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the bindings exactly once. A second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    MemberEditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail fast.
    this.target = null;

    target.mTvTitle = null;
    target.mViewLine = null;
    target.mLLUserBack = null;
    target.mTvName = null;
    target.mTvNickname = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvCity = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mTvIndustry = null;
    target.mTvInterest = null;
    target.mTvRphone = null;

    // Removing each listener cuts the anonymous listener's captured reference to target, so the
    // views no longer keep the activity reachable.
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
    view7f09003f.setOnClickListener(null);
    view7f09003f = null;
    view7f090040.setOnClickListener(null);
    view7f090040 = null;
    view7f09003b.setOnClickListener(null);
    view7f09003b = null;
    view7f09003a.setOnClickListener(null);
    view7f09003a = null;
    view7f090041.setOnClickListener(null);
    view7f090041 = null;
    view7f09003c.setOnClickListener(null);
    view7f09003c = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
    view7f090043.setOnClickListener(null);
    view7f090043 = null;
    view7f09003d.setOnClickListener(null);
    view7f09003d = null;
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
  }
}
