/*
 * Connects MemberOrderAcDetailActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's matching field. For clickable views it also sets a debouncing
 * listener that forwards to the activity's onClick. Each clickable view is kept in a private field
 * so that unbind can detach its listener. unbind reverses all of this by nulling the 29 view
 * fields and removing the nine listeners, and it may run only once.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberOrderAcDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the binding has already been released.
   */
  private MemberOrderAcDetailActivity target;

  /**
   * The nine clickable views, one per click id. header_cancel, tvTocopy and tvUseinfo have no
   * activity field, so only these fields keep them for unbind.
   */
  private View csServiceView;

  private View lltToInvoiceView;

  private View rltErView;

  private View lltToCanelView;

  private View lltToPayView;

  private View lltToSubscribeView;

  private View headerCancelView;

  private View tvTocopyView;

  private View tvUseinfoView;

  public MemberOrderAcDetailActivity_ViewBinding(MemberOrderAcDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view has to be set before
    // this constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MemberOrderAcDetailActivity_ViewBinding(final MemberOrderAcDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the message names the field. A layout that no longer matches is therefore caught as soon as
    // the screen opens.
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    // For a view that is both a field and a click target, it is looked up once as a plain View.
    // That same View is cast into the field, kept for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.tvToCsservice, "field 'tvToCsservice' and method 'onClick'");
    target.tvToCsservice = Utils.castView(view, R.id.tvToCsservice, "field 'tvToCsservice'", TextView.class);
    csServiceView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // handled, which damps double taps on the request buttons.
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
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rltEr, "field 'rltEr' and method 'onClick'");
    target.rltEr = Utils.castView(view, R.id.rltEr, "field 'rltEr'", RelativeLayout.class);
    rltErView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tvTicketName, "field 'tvTicketName'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.lltPoint = Utils.findRequiredViewAsType(source, R.id.lltPoint, "field 'lltPoint'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lltToCanel, "field 'lltToCanel' and method 'onClick'");
    target.lltToCanel = Utils.castView(view, R.id.lltToCanel, "field 'lltToCanel'", LinearLayout.class);
    lltToCanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvbtnToCanel = Utils.findRequiredViewAsType(source, R.id.tvbtnToCanel, "field 'tvbtnToCanel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lltToPay, "field 'lltToPay' and method 'onClick'");
    target.lltToPay = Utils.castView(view, R.id.lltToPay, "field 'lltToPay'", LinearLayout.class);
    lltToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tvSumMoney, "field 'tvSumMoney'", TextView.class);
    target.tvSumPoint = Utils.findRequiredViewAsType(source, R.id.tvSumPoint, "field 'tvSumPoint'", TextView.class);
    target.lltSumPoint = Utils.findRequiredViewAsType(source, R.id.lltSumPoint, "field 'lltSumPoint'", LinearLayout.class);
    target.lltSumPay = Utils.findRequiredViewAsType(source, R.id.lltSumPay, "field 'lltSumPay'", RelativeLayout.class);
    target.lltPunishmentRules = Utils.findRequiredViewAsType(source, R.id.lltPunishmentRules, "field 'lltPunishmentRules'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lltToSubscribe, "field 'lltToSubscribe' and method 'onClick'");
    target.lltToSubscribe = Utils.castView(view, R.id.lltToSubscribe, "field 'lltToSubscribe'", LinearLayout.class);
    lltToSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three ids only need a listener, so the description string names just the method for
    // the error message.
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
    view = Utils.findRequiredView(source, R.id.tvUseinfo, "method 'onClick'");
    tvUseinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberOrderAcDetailActivity target = this.target;
    // A second call throws instead of doing nothing. The target field is cleared before any view
    // is released, so the guard holds from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Activity code that
    // reads a view after this finds null.
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.tvToCsservice = null;
    target.lltToInvoice = null;
    target.headTitle = null;
    target.tvPrice = null;
    target.tvSubtitle = null;
    target.tvStatus = null;
    target.rltEr = null;
    target.ivThumb = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvTicketName = null;
    target.tvQuantity = null;
    target.tvPayMoney = null;
    target.tvPoint = null;
    target.lltPoint = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.lltToCanel = null;
    target.tvbtnToCanel = null;
    target.lltToPay = null;
    target.tvSumMoney = null;
    target.tvSumPoint = null;
    target.lltSumPoint = null;
    target.lltSumPay = null;
    target.lltPunishmentRules = null;
    target.lltToSubscribe = null;

    // Each listener is removed before its stored view is dropped, so a released view no longer
    // calls back into the activity.
    csServiceView.setOnClickListener(null);
    csServiceView = null;
    lltToInvoiceView.setOnClickListener(null);
    lltToInvoiceView = null;
    rltErView.setOnClickListener(null);
    rltErView = null;
    lltToCanelView.setOnClickListener(null);
    lltToCanelView = null;
    lltToPayView.setOnClickListener(null);
    lltToPayView = null;
    lltToSubscribeView.setOnClickListener(null);
    lltToSubscribeView = null;
    headerCancelView.setOnClickListener(null);
    headerCancelView = null;
    tvTocopyView.setOnClickListener(null);
    tvTocopyView = null;
    tvUseinfoView.setOnClickListener(null);
    tvUseinfoView = null;
  }
}
