/*
 * Connects MemberOrderInfoActivity to its layout through ButterKnife. The constructor finds the
 * title TextView and the RecyclerView and routes btn_next clicks to target.onClick. unbind clears
 * all of this.
 */
package com.app.appmana.mvvm.module.member.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class MemberOrderInfoActivity_ViewBinding implements Unbinder {
  private MemberOrderInfoActivity target;

  private View btnNextView;

  public MemberOrderInfoActivity_ViewBinding(MemberOrderInfoActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MemberOrderInfoActivity_ViewBinding(final MemberOrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing or the view has another type, so
    // layout and field must stay in sync.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.rwFieldDetail = Utils.findRequiredViewAsType(source, R.id.rwFieldDetail, "field 'rwFieldDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberOrderInfoActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.rwFieldDetail = null;

    // The listener is removed so the view stops referring to the cleared Activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
