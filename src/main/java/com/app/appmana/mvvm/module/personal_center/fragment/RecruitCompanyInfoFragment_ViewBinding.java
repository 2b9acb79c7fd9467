/*
 * Connects a RecruitCompanyInfoFragment to the views under a given root. The constructor fills six
 * view fields by id and sends clicks from three views to the fragment's onClick, and unbind
 * reverses all of it. ButterKnife's required lookups throw if an id is missing or the view has the
 * wrong type, so the layout must contain every id used here. unbind may run only once.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class RecruitCompanyInfoFragment_ViewBinding implements Unbinder {
  private RecruitCompanyInfoFragment target;

  /**
   * Each view that carries a listener is kept here, apart from the fragment's fields, so unbind
   * can still detach its listener after those fields are cleared.
   */
  private View rlAddLayoutView;

  private View llIntroductionView;

  private View rlEditView;

  public RecruitCompanyInfoFragment_ViewBinding(final RecruitCompanyInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mRecyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'mRecyclerPhoto'", RecyclerView.class);
    // One lookup serves both the mRlAddLayout field and the click listener; the description text
    // only feeds the error message.
    view = Utils.findRequiredView(source, R.id.rl_add_layout, "field 'mRlAddLayout' and method 'onClick'");
    target.mRlAddLayout = Utils.castView(view, R.id.rl_add_layout, "field 'mRlAddLayout'", RelativeLayout.class);
    rlAddLayoutView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mRecyclerVideo = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'mRecyclerVideo'", RecyclerView.class);
    target.mRecyclerImg = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'mRecyclerImg'", RecyclerView.class);
    // This view has no field on the fragment; only its listener is bound and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_introduction, "method 'onClick'");
    llIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit, "method 'onClick'");
    rlEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecruitCompanyInfoFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIntroduction = null;
    target.mRecyclerPhoto = null;
    target.mRlAddLayout = null;
    target.mTvEdit = null;
    target.mRecyclerVideo = null;
    target.mRecyclerImg = null;

    // The anonymous listeners capture the fragment, so detaching them removes the views' reference
    // to it.
    rlAddLayoutView.setOnClickListener(null);
    rlAddLayoutView = null;
    llIntroductionView.setOnClickListener(null);
    llIntroductionView = null;
    rlEditView.setOnClickListener(null);
    rlEditView = null;
  }
}
