/*
 * Connects the views of the member-center screen to fields on MemberCenterActivity and sends
 * clicks on ten of those views to its single onClick handler. The constructor looks up each view
 * by resource id under a root view, stores it in the matching activity field, and attaches a
 * debouncing click listener where a click handler is bound. Each clickable view is also kept in a
 * private field here, so that unbind can remove its listener later. unbind nulls every bound
 * field, clears the listeners, and throws if it is called a second time.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, and that null doubles as the
   * marker that bindings are already cleared.
   */
  private MemberCenterActivity target;

  /**
   * Each of these ten fields holds the same View object that got a click listener, so unbind can
   * still reach it and clear the listener after the activity's own fields are nulled.
   */
  private View nicknameClickView;

  private View toPayClickView;

  private View integralClickView;

  private View tvTocsClickView;

  private View tvTocsCClickView;

  private View shareClickView;

  private View headCancelClickView;

  private View headRightClickView;

  private View tvPtoHigClickView;

  private View tvQxexplanClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must already be in the
   * activity's inflated layout when this runs; otherwise the first required lookup throws.
   */
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; every lookup below searches only under source, in the
   * order written.
   */
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    // A required lookup: a missing id throws with a message built from the quoted description,
    // here naming field 'mainForm'.
    target.mainForm = Utils.findRequiredViewAsType(source, R.id.main_form, "field 'mainForm'", LinearLayout.class);
    View view;
    // For views that also get a click handler, the description mentions both the field and
    // 'onClick', so a missing view's error points at both bindings.
    view = Utils.findRequiredView(source, R.id.userNickname, "field 'tvNickname' and method 'onClick'");
    // castView checks the found view against the requested class and fails with the field
    // description if the type does not match.
    target.tvNickname = Utils.castView(view, R.id.userNickname, "field 'tvNickname'", TextView.class);
    nicknameClickView = view;
    // Every one of the ten listeners forwards to the same target.onClick, so that method must tell
    // the sources apart by the view it receives; the debouncing wrapper drops rapid repeated
    // clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toPay, "field 'lltToPay' and method 'onClick'");
    target.lltToPay = Utils.castView(view, R.id.toPay, "field 'lltToPay'", LinearLayout.class);
    toPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are just stored on the activity; unbind only nulls these and
    // has nothing to detach.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvTitle'", TextView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", TextView.class);
    target.cardHint1 = Utils.findRequiredViewAsType(source, R.id.cardHint1, "field 'cardHint1'", TextView.class);
    target.cardHint2 = Utils.findRequiredViewAsType(source, R.id.cardHint2, "field 'cardHint2'", TextView.class);
    target.lltToHmember = Utils.findRequiredViewAsType(source, R.id.llttohmember, "field 'lltToHmember'", LinearLayout.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lltIntegral, "field 'lltIntegral' and method 'onClick'");
    target.lltIntegral = Utils.castView(view, R.id.lltIntegral, "field 'lltIntegral'", LinearLayout.class);
    integralClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.end2Time = Utils.findRequiredViewAsType(source, R.id.end2Time, "field 'end2Time'", TextView.class);
    target.lltRenewal = Utils.findRequiredViewAsType(source, R.id.lltRenewal, "field 'lltRenewal'", LinearLayout.class);
    target.renewal2 = Utils.findRequiredViewAsType(source, R.id.renewal2, "field 'renewal2'", TextView.class);
    target.ivRenewal2 = Utils.findRequiredViewAsType(source, R.id.ivRenewal2, "field 'ivRenewal2'", ImageView.class);
    target.lltPay = Utils.findRequiredViewAsType(source, R.id.lltPay, "field 'lltPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTocs, "field 'tvTocs' and method 'onClick'");
    // tvTocs is cast to WebView, not TextView, so the layout element with this id must be a
    // WebView or a subclass of it for the cast to succeed.
    target.tvTocs = Utils.castView(view, R.id.tvTocs, "field 'tvTocs'", WebView.class);
    tvTocsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTocsC, "field 'tvTocsC' and method 'onClick'");
    target.tvTocsC = Utils.castView(view, R.id.tvTocsC, "field 'tvTocsC'", TextView.class);
    tvTocsCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lltShare, "field 'lltShare' and method 'onClick'");
    target.lltShare = Utils.castView(view, R.id.lltShare, "field 'lltShare'", LinearLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining plain bindings follow the same rule: each id must exist under source and match
    // the listed class, or construction stops at that line.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvIntegralHint = Utils.findRequiredViewAsType(source, R.id.tvIntegralHint, "field 'tvIntegralHint'", TextView.class);
    target.lltHint2 = Utils.findRequiredViewAsType(source, R.id.lltHint2, "field 'lltHint2'", LinearLayout.class);
    target.lltVipBg = Utils.findRequiredViewAsType(source, R.id.lltVipBg, "field 'lltVipBg'", LinearLayout.class);
    target.lltToptitle = Utils.findRequiredViewAsType(source, R.id.lltToptitle, "field 'lltToptitle'", LinearLayout.class);
    target.lltCenter = Utils.findRequiredViewAsType(source, R.id.lltCenter, "field 'lltCenter'", LinearLayout.class);
    target.retBottom = Utils.findRequiredViewAsType(source, R.id.retBottom, "field 'retBottom'", RelativeLayout.class);
    target.lltBgCenter = Utils.findRequiredViewAsType(source, R.id.lltBgCenter, "field 'lltBgCenter'", LinearLayout.class);
    target.lltHyqx = Utils.findRequiredViewAsType(source, R.id.lltHyqx, "field 'lltHyqx'", LinearLayout.class);
    target.tvHyqx = Utils.findRequiredViewAsType(source, R.id.tvHyqx, "field 'tvHyqx'", TextView.class);
    // Bound as an ImageView, so the layout element with id tvExplain1 has to be an image view for
    // this cast to pass.
    target.tvExplain1 = Utils.findRequiredViewAsType(source, R.id.tvExplain1, "field 'tvExplain1'", ImageView.class);
    target.ivRightT = Utils.findRequiredViewAsType(source, R.id.ivRightT, "field 'ivRightT'", ImageView.class);
    // The header back and right buttons both go through the shared onClick, like the body views.
    view = Utils.findRequiredView(source, R.id.header_cancel, "field 'headCancel' and method 'onClick'");
    target.headCancel = Utils.castView(view, R.id.header_cancel, "field 'headCancel'", ImageView.class);
    headCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right, "field 'headRight' and method 'onClick'");
    target.headRight = Utils.castView(view, R.id.header_right, "field 'headRight'", ImageView.class);
    headRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCustomService = Utils.findRequiredViewAsType(source, R.id.tvCustomService, "field 'tvCustomService'", TextView.class);
    target.lltHead = Utils.findRequiredViewAsType(source, R.id.lltHead, "field 'lltHead'", LinearLayout.class);
    // The last two clickable views; after this block every bound field on the activity is non-null
    // until unbind runs.
    view = Utils.findRequiredView(source, R.id.tvPtoHig, "field 'tvPtoHig' and method 'onClick'");
    target.tvPtoHig = Utils.castView(view, R.id.tvPtoHig, "field 'tvPtoHig'", TextView.class);
    tvPtoHigClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQxexplan, "field 'tvQxexplan' and method 'onClick'");
    target.tvQxexplan = Utils.castView(view, R.id.tvQxexplan, "field 'tvQxexplan'", TextView.class);
    tvQxexplanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before any other work, so a second unbind
    // finds null and throws instead of nulling fields twice.
    MemberCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this sequence the activity's bound fields are all null, so any code still running on
    // the activity after unbind must not dereference them.
    target.mainForm = null;
    target.tvNickname = null;
    target.lltToPay = null;
    target.tvTitle = null;
    target.cardTitle = null;
    target.cardHint1 = null;
    target.cardHint2 = null;
    target.lltToHmember = null;
    target.userImg = null;
    target.scrollView = null;
    target.tvIntegral = null;
    target.lltIntegral = null;
    target.end2Time = null;
    target.lltRenewal = null;
    target.renewal2 = null;
    target.ivRenewal2 = null;
    target.lltPay = null;
    target.tvTocs = null;
    target.tvTocsC = null;
    target.lltShare = null;
    target.ivShare = null;
    target.tvIntegralHint = null;
    target.lltHint2 = null;
    target.lltVipBg = null;
    target.lltToptitle = null;
    target.lltCenter = null;
    target.retBottom = null;
    target.lltBgCenter = null;
    target.lltHyqx = null;
    target.tvHyqx = null;
    target.tvExplain1 = null;
    target.ivRightT = null;
    target.headCancel = null;
    target.headRight = null;
    target.tvCustomService = null;
    target.lltHead = null;
    target.tvPtoHig = null;
    target.tvQxexplan = null;

    // Clearing each listener drops the anonymous listener, which captures target, so the views no
    // longer keep the activity reachable through their click handlers.
    nicknameClickView.setOnClickListener(null);
    nicknameClickView = null;
    toPayClickView.setOnClickListener(null);
    toPayClickView = null;
    integralClickView.setOnClickListener(null);
    integralClickView = null;
    tvTocsClickView.setOnClickListener(null);
    tvTocsClickView = null;
    tvTocsCClickView.setOnClickListener(null);
    tvTocsCClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    headCancelClickView.setOnClickListener(null);
    headCancelClickView = null;
    headRightClickView.setOnClickListener(null);
    headRightClickView = null;
    tvPtoHigClickView.setOnClickListener(null);
    tvPtoHigClickView = null;
    // The last view reference is released here; from this point the binding holds no views and no
    // activity.
    tvQxexplanClickView.setOnClickListener(null);
    tvQxexplanClickView = null;
  }
}
