/*
 * Looks up the result list, a scroll view and one set of user-card views under the fragment's root
 * view, and stores them in the fragment's fields. unbind nulls them again. No listeners are
 * attached, so nothing else needs undoing. Every lookup is required: if the given root lacks any
 * of these ids, or an id has a different view type, construction throws IllegalStateException. The
 * layout must therefore contain every one of them.
 */
package com.app.appmana.mvvm.module.searh.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.view.MyScrollView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchAllFragment_ViewBinding implements Unbinder {
  private SearchAllFragment target;

  /**
   * A fragment has no window to search, so there is only the (target, View) form, and the caller
   * passes the inflated root.
   */
  public SearchAllFragment_ViewBinding(SearchAllFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frag_search_result_all_rc, "field 'recyclerView'", XRecyclerView.class);
    // The card's button, image, info row and text views are bound from the same root as the list.
    target.btn = Utils.findRequiredViewAsType(source, R.id.frag_search_result_six_item_btn, "field 'btn'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.fa_search_result_six_item_img, "field 'imageView'", RoundedImageView.class);
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.frag_search_result_six_item_name, "field 'tv_name'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.frag_search_result_six_item_area, "field 'tv_area'", TextView.class);
    target.tv_works = Utils.findRequiredViewAsType(source, R.id.frag_search_result_six_item_works, "field 'tv_works'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.frag_search_result_six_item_fans, "field 'tv_fans'", TextView.class);
    target.tv_field = Utils.findRequiredViewAsType(source, R.id.frag_search_result_six_item_field, "field 'tv_field'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
  }

  @Override
  public void unbind() {
    SearchAllFragment target = this.target;
    // Fails on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn = null;
    target.imageView = null;
    target.ll_user_info = null;
    target.tv_name = null;
    target.tv_area = null;
    target.tv_works = null;
    target.tv_fans = null;
    target.tv_field = null;
    target.scrollView = null;
  }
}
