/*
 * Connects a MemberIntegralActivity to its views. The constructor stores tvIntegral, rwDetail,
 * tvPay and title in the activity and attaches debouncing listeners to tvPay, header_cancel and
 * tvIntegralQx, each passing the tapped view to the activity's onClick. unbind nulls those four
 * fields, removes the three listeners and may run only once.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberIntegralActivity_ViewBinding implements Unbinder {
  private MemberIntegralActivity target;

  private View view7f090131;

  private View view7f090217;

  private View view7f09017e;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public MemberIntegralActivity_ViewBinding(MemberIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberIntegralActivity_ViewBinding(final MemberIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.rwDetail = Utils.findRequiredViewAsType(source, R.id.rwDetail, "field 'rwDetail'", RecyclerView.class);
    // tvPay is both a field and a click target, so it is looked up once, cast into the activity's
    // field, and also kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_cancel, "method 'onClick'");
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIntegralQx, "method 'onClick'");
    view7f09017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberIntegralActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegral = null;
    target.rwDetail = null;
    target.tvPay = null;
    target.title = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
  }
}
