/*
 * Connects MemberOrderDetailActivity to its layout for ButterKnife. The constructor looks up each
 * annotated view in the source view, stores it in the activity's fields, and wires the four
 * clickable views to the activity's onClick. Click handlers are DebouncingOnClickListener
 * instances, which drop clicks that come too soon after one another. unbind reverses all of this,
 * clearing the activity's fields and the stored views' listeners, and may be called only once.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private MemberOrderDetailActivity target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View tvToCsserviceView;
  private View lltToInvoiceView;
  private View headerCancelView;
  private View tvTocopyView;

  public MemberOrderDetailActivity_ViewBinding(MemberOrderDetailActivity target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MemberOrderDetailActivity_ViewBinding(final MemberOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if an id is missing from the layout, and the quoted text
    // names the field or method in that error.
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvToCsservice, "field 'tvToCsservice' and method 'onClick'");
    target.tvToCsservice = Utils.castView(view, R.id.tvToCsservice, "field 'tvToCsservice'", TextView.class);
    tvToCsserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lltToInvoice, "field 'lltToInvoice' and method 'onClick'");
    target.lltToInvoice = Utils.castView(view, R.id.lltToInvoice, "field 'lltToInvoice'", LinearLayout.class);
    lltToInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headTitle'", TextView.class);
    target.card2Title = Utils.findRequiredViewAsType(source, R.id.card2Title, "field 'card2Title'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.lltIcon = Utils.findRequiredViewAsType(source, R.id.lltIcon, "field 'lltIcon'", LinearLayout.class);
    // header_cancel and tvTocopy have no field in the activity, so they are looked up only to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.header_cancel, "method 'onClick'");
    headerCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTocopy, "method 'onClick'");
    tvTocopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberOrderDetailActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.tvToCsservice = null;
    target.lltToInvoice = null;
    target.headTitle = null;
    target.card2Title = null;
    target.tvPrice = null;
    target.tvSubtitle = null;
    target.tvStatus = null;
    target.tvPayMoney = null;
    target.lltIcon = null;

    // Clearing the listeners drops the handlers, which capture the activity, so the views no
    // longer reach it through them.
    tvToCsserviceView.setOnClickListener(null);
    tvToCsserviceView = null;
    lltToInvoiceView.setOnClickListener(null);
    lltToInvoiceView = null;
    headerCancelView.setOnClickListener(null);
    headerCancelView = null;
    tvTocopyView.setOnClickListener(null);
    tvTocopyView = null;
  }
}
