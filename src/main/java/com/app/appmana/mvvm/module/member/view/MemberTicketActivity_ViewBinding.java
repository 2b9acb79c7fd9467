/*
 * Binds MemberTicketActivity's header title, rwDetail list, tvQuantity, tvSumMoney and four
 * tappable views from a root view. Taps on ivMovBtn, ivAddBtn, lltNext, headRightLin and the
 * header cancel view all go through debounced listeners to the one click method, which must tell
 * them apart by view id. The constructor performs every lookup and listener assignment; unbind
 * clears the activity's fields and detaches all five listeners, and may run only once.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MemberTicketActivity_ViewBinding implements Unbinder {
  private MemberTicketActivity target;

  private View ivMovBtnView;
  private View ivAddBtnView;
  private View lltNextView;
  private View headRightLinView;
  private View headCancelView;

  public MemberTicketActivity_ViewBinding(MemberTicketActivity target) {
    // The decor view is the lookup root, so this constructor needs the activity's layout to be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public MemberTicketActivity_ViewBinding(final MemberTicketActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headTitle'", TextView.class);
    // rwDetail is looked up as an XRecyclerView, so the layout must declare that type under this
    // id or the lookup fails.
    target.rwDetail = Utils.findRequiredViewAsType(source, R.id.rwDetail, "field 'rwDetail'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivMovBtn, "field 'ivMovBtn' and method 'click'");
    target.ivMovBtn = Utils.castView(view, R.id.ivMovBtn, "field 'ivMovBtn'", ImageView.class);
    ivMovBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddBtn, "field 'ivAddBtn' and method 'click'");
    target.ivAddBtn = Utils.castView(view, R.id.ivAddBtn, "field 'ivAddBtn'", ImageView.class);
    ivAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tvQuantity is typed as an EditText and is therefore editable, while tvSumMoney is a plain
    // TextView.
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", EditText.class);
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tvSumMoney, "field 'tvSumMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lltNext, "field 'lltNext' and method 'click'");
    target.lltNext = Utils.castView(view, R.id.lltNext, "field 'lltNext'", LinearLayout.class);
    lltNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_lin, "field 'headRightLin' and method 'click'");
    target.headRightLin = Utils.castView(view, R.id.header_right_lin, "field 'headRightLin'", LinearLayout.class);
    headRightLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The cancel view gets a click listener but no field on the activity; its view is kept here
    // only so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.header_cancel, "method 'click'");
    headCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberTicketActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.rwDetail = null;
    target.ivMovBtn = null;
    target.ivAddBtn = null;
    target.tvQuantity = null;
    target.tvSumMoney = null;
    target.lltNext = null;
    target.headRightLin = null;

    // Each stored view loses its listener, so none of them can call click on the activity after
    // unbinding.
    ivMovBtnView.setOnClickListener(null);
    ivMovBtnView = null;
    ivAddBtnView.setOnClickListener(null);
    ivAddBtnView = null;
    lltNextView.setOnClickListener(null);
    lltNextView = null;
    headRightLinView.setOnClickListener(null);
    headRightLinView = null;
    headCancelView.setOnClickListener(null);
    headCancelView = null;
  }
}
