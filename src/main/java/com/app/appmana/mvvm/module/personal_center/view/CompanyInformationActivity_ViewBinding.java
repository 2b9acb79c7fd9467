/*
 * Connects CompanyInformationActivity's annotated view fields and onClick handler to its layout,
 * and releases them in unbind. Seven views are found by id and cast to the field types. The add
 * layout and the introduction row also get debouncing listeners that forward clicks to onClick.
 * unbind may run only once, and it clears the fields and both listeners.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;

public class CompanyInformationActivity_ViewBinding implements Unbinder {
  private CompanyInformationActivity target;

  /**
   * Held only so unbind can remove the listeners; the introduction row has no field on the
   * activity.
   */
  private View rlAddLayoutView;
  private View llIntroductionView;

  /**
   * Binds against the decor view, so the activity's layout must already be set.
   */
  public CompanyInformationActivity_ViewBinding(CompanyInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyInformationActivity_ViewBinding(final CompanyInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'title'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_save'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mRecyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'mRecyclerPhoto'", RecyclerView.class);
    // The add layout is both a field and a click target, which is why the error description names
    // both.
    view = Utils.findRequiredView(source, R.id.rl_add_layout, "field 'mRlAddLayout' and method 'onClick'");
    target.mRlAddLayout = Utils.castView(view, R.id.rl_add_layout, "field 'mRlAddLayout'", RelativeLayout.class);
    rlAddLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerVideo = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'mRecyclerVideo'", RecyclerView.class);
    target.mRecyclerImg = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'mRecyclerImg'", RecyclerView.class);
    // Only onClick uses the introduction row, so it is kept here and not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_introduction, "method 'onClick'");
    llIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyInformationActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_save = null;
    target.mTvIntroduction = null;
    target.mRecyclerPhoto = null;
    target.mRlAddLayout = null;
    target.mRecyclerVideo = null;
    target.mRecyclerImg = null;

    // The listeners are detached as well, so the views no longer reference the activity through
    // the anonymous forwarding listeners.
    rlAddLayoutView.setOnClickListener(null);
    rlAddLayoutView = null;
    llIntroductionView.setOnClickListener(null);
    llIntroductionView = null;
  }
}
