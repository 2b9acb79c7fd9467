/*
 * Attaches the views of a LookOrderVideoActivity's layout to the activity's fields and connects
 * seven clickable views to the activity's onClick, then undoes both in unbind. The constructor
 * looks up each view by resource id under a source view and casts it to the field's type. For each
 * clickable view it also keeps the view in a private field of this object, so unbind can detach
 * the listener after the activity's own fields are gone. Every listener forwards to
 * target.onClick, so the activity tells the clicks apart only by the view passed in. unbind may
 * run once; a second call throws.
 */
package com.app.appmana.mvvm.module.user.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appmana.R;
import com.app.appmana.mvp.widget.XCFlowLayout;
import com.app.appmana.view.custom.layout.CustomNoScrollTextView;
import com.app.appmana.view.video.ComplexLookOrderVideo;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Besides the target, it holds exactly the seven views that received a click listener, one field
 * per listener, all released in unbind.
 */
public class LookOrderVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the binding is already
   * cleared, which unbind checks before doing anything else.
   */
  private LookOrderVideoActivity target;

  /**
   * Kept apart from target.act_video_detail_comment_rl because unbind nulls the activity field
   * before it removes this view's listener.
   */
  private View commentRlView;


  private View likeRlView;


  private View collectRlView;

  private View shareRlView;

  private View commitView;

  /**
   * Unlike most listener views here, rlZan and rlCollect have no activity field, so these two
   * fields are the only references this class keeps to them.
   */
  private View rlZanView;

  private View rlCollectView;

  /**
   * Searches the window's decor view, so the activity's layout must be in place before this runs;
   * otherwise the required lookups below do not find their ids and throw.
   */
  public LookOrderVideoActivity_ViewBinding(LookOrderVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils throws if the id is absent under source or the view is not of
   * the given class. The quoted string names the field in that error. Fields are filled in order,
   * so a failure partway leaves the earlier ones set.
   */
  public LookOrderVideoActivity_ViewBinding(final LookOrderVideoActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_current_count = Utils.findRequiredViewAsType(source, R.id.tv_current_count, "field 'tv_current_count'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", RoundedImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_look_count = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tv_look_count'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_collect_count = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tv_collect_count'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.recycler_video = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'recycler_video'", RecyclerView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", ComplexLookOrderVideo.class);
    // From here, several field names differ from their resource ids, for example video_name comes
    // from act_video_name, so renaming a layout id means changing the id here, not the field.
    target.video_name = Utils.findRequiredViewAsType(source, R.id.act_video_name, "field 'video_name'", TextView.class);
    target.about_catory = Utils.findRequiredViewAsType(source, R.id.act_video_about_category, "field 'about_catory'", TextView.class);
    target.view_count = Utils.findRequiredViewAsType(source, R.id.act_video_view_count_tv, "field 'view_count'", TextView.class);
    target.time_str = Utils.findRequiredViewAsType(source, R.id.act_video_view_count_time, "field 'time_str'", TextView.class);
    target.rv_introduce_img = Utils.findRequiredViewAsType(source, R.id.fa_video_introduce_rc, "field 'rv_introduce_img'", RecyclerView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.act_video_view_count_introduce, "field 'introduce'", CustomNoScrollTextView.class);
    target.webview_h5 = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview_h5'", WebView.class);
    target.rl_video_tag = Utils.findRequiredViewAsType(source, R.id.rl_video_view_count_tag, "field 'rl_video_tag'", RelativeLayout.class);
    target.tagCloudView = Utils.findRequiredViewAsType(source, R.id.act_video_view_count_tag, "field 'tagCloudView'", XCFlowLayout.class);
    target.tagCloudView_hidden = Utils.findRequiredViewAsType(source, R.id.act_video_view_count_tag_hiiden, "field 'tagCloudView_hidden'", XCFlowLayout.class);
    target.iv_cate_tag_img = Utils.findRequiredViewAsType(source, R.id.iv_cate_tag_img, "field 'iv_cate_tag_img'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.act_video_nested_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.act_video_author_tv2 = Utils.findRequiredViewAsType(source, R.id.act_video_author_tv2, "field 'act_video_author_tv2'", TextView.class);
    target.ll_author = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'll_author'", LinearLayout.class);
    target.author_rc = Utils.findRequiredViewAsType(source, R.id.act_video_author_rc, "field 'author_rc'", RecyclerView.class);
    target.act_video_topic_ll = Utils.findRequiredViewAsType(source, R.id.act_video_topic_ll, "field 'act_video_topic_ll'", LinearLayout.class);
    target.topic_rc = Utils.findRequiredViewAsType(source, R.id.act_video_topic_rc, "field 'topic_rc'", RecyclerView.class);
    target.act_video_video_ll = Utils.findRequiredViewAsType(source, R.id.act_video_video_ll, "field 'act_video_video_ll'", LinearLayout.class);
    target.video_rc = Utils.findRequiredViewAsType(source, R.id.act_video_video_rc, "field 'video_rc'", RecyclerView.class);
    target.act_video_comment_ll = Utils.findRequiredViewAsType(source, R.id.act_video_comment_ll, "field 'act_video_comment_ll'", LinearLayout.class);
    target.rlNoCommet = Utils.findRequiredViewAsType(source, R.id.rlNoCommet, "field 'rlNoCommet'", RelativeLayout.class);
    target.tvGoPingLun = Utils.findRequiredViewAsType(source, R.id.tvGoPingLun, "field 'tvGoPingLun'", TextView.class);
    target.act_video_comment_count = Utils.findRequiredViewAsType(source, R.id.act_video_comment_count, "field 'act_video_comment_count'", TextView.class);
    target.comment_cxl = Utils.findRequiredViewAsType(source, R.id.act_video_comment_cxl, "field 'comment_cxl'", RecyclerView.class);
    target.act_video_bottom_one = Utils.findRequiredViewAsType(source, R.id.act_video_bottom_one, "field 'act_video_bottom_one'", LinearLayout.class);
    // Clickable views are fetched untyped first, so the same View object can serve both the typed
    // field (via castView) and the listener. The description mentions field and method together,
    // so a missing id reports both uses.
    View view = Utils.findRequiredView(source, R.id.act_video_detail_comment_rl, "field 'act_video_detail_comment_rl' and method 'onClick'");
    target.act_video_detail_comment_rl = Utils.castView(view, R.id.act_video_detail_comment_rl, "field 'act_video_detail_comment_rl'", RelativeLayout.class);
    commentRlView = view;
    // The debouncing listener drops rapid repeated clicks. doClick passes the clicked view
    // straight to target.onClick, where the activity must branch on that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.act_video_detail_comment_iv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_comment_iv, "field 'act_video_detail_comment_iv'", ImageView.class);
    target.act_video_detail_comment_tv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_comment_tv, "field 'act_video_detail_comment_tv'", TextView.class);
    // The local variable is reused; its previous value is already saved in commentRlView, so
    // overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.act_video_detail_like_rl, "field 'act_video_detail_like_rl' and method 'onClick'");
    target.act_video_detail_like_rl = Utils.castView(view, R.id.act_video_detail_like_rl, "field 'act_video_detail_like_rl'", RelativeLayout.class);
    likeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.act_video_detail_like_iv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_like_iv, "field 'act_video_detail_like_iv'", ImageView.class);
    target.act_video_detail_like_tv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_like_tv, "field 'act_video_detail_like_tv'", TextView.class);
    // The collect button follows the same pattern: the typed field for the activity, the raw view
    // in collectRlView for unbind, and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.act_video_detail_collect_rl, "field 'act_video_detail_collect_rl' and method 'onClick'");
    target.act_video_detail_collect_rl = Utils.castView(view, R.id.act_video_detail_collect_rl, "field 'act_video_detail_collect_rl'", RelativeLayout.class);
    collectRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.act_video_detail_collect_iv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_collect_iv, "field 'act_video_detail_collect_iv'", ImageView.class);
    target.act_video_detail_collect_tv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_collect_tv, "field 'act_video_detail_collect_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_video_detail_share_rl, "field 'act_video_detail_share_rl' and method 'onClick'");
    target.act_video_detail_share_rl = Utils.castView(view, R.id.act_video_detail_share_rl, "field 'act_video_detail_share_rl'", RelativeLayout.class);
    shareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.act_video_detail_share_iv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_share_iv, "field 'act_video_detail_share_iv'", ImageView.class);
    target.act_video_bottom_two = Utils.findRequiredViewAsType(source, R.id.act_video_bottom_two, "field 'act_video_bottom_two'", LinearLayout.class);
    // Typed as TextView, so any TextView subclass placed under this id satisfies the cast.
    target.act_video_comment_ed = Utils.findRequiredViewAsType(source, R.id.act_video_comment_ed, "field 'act_video_comment_ed'", TextView.class);
    // The commit view is cast to TextView rather than a layout class, and it also forwards its
    // clicks to the shared onClick.
    view = Utils.findRequiredView(source, R.id.act_video_comment_commit, "field 'act_video_comment_commit' and method 'onClick'");
    target.act_video_comment_commit = Utils.castView(view, R.id.act_video_comment_commit, "field 'act_video_comment_commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These bindings use ids whose names differ from the fields, for example
    // act_video_detail_like_ivs for mIvLikeImg. Field and id must be read together when editing
    // the layout.
    target.mLLZanAndCollect = Utils.findRequiredViewAsType(source, R.id.ll_video_detail_comment_zan_cang, "field 'mLLZanAndCollect'", LinearLayout.class);
    target.tv_zan_text_count = Utils.findRequiredViewAsType(source, R.id.tv_zan_text_count, "field 'tv_zan_text_count'", TextView.class);
    target.tv_collect_text_count = Utils.findRequiredViewAsType(source, R.id.tv_collect_text_count, "field 'tv_collect_text_count'", TextView.class);
    target.mIvLikeImg = Utils.findRequiredViewAsType(source, R.id.act_video_detail_like_ivs, "field 'mIvLikeImg'", ImageView.class);
    target.mIvCollectImg = Utils.findRequiredViewAsType(source, R.id.act_video_detail_collect_ivd, "field 'mIvCollectImg'", ImageView.class);
    target.llBangDan = Utils.findRequiredViewAsType(source, R.id.llBangDan, "field 'llBangDan'", RelativeLayout.class);
    target.tvBangDan = Utils.findRequiredViewAsType(source, R.id.tvBangDan, "field 'tvBangDan'", TextView.class);
    target.viewBackground = Utils.findRequiredViewAsType(source, R.id.rlCommentBackground, "field 'viewBackground'", RelativeLayout.class);
    target.rl_bottom_no_more = Utils.findRequiredViewAsType(source, R.id.rl_bottom_no_more, "field 'rl_bottom_no_more'", RelativeLayout.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.ll_look_order_video_layout = Utils.findRequiredViewAsType(source, R.id.ll_look_order_video_layout, "field 'll_look_order_video_layout'", LinearLayout.class);
    target.ll_video_layout = Utils.findRequiredViewAsType(source, R.id.ll_video_layout, "field 'll_video_layout'", LinearLayout.class);
    // Fetched without a type, so the field receives a plain View and no cast is checked.
    target.line_ta_zuo_pin = Utils.findRequiredView(source, R.id.line_ta_zuo_pin, "field 'line_ta_zuo_pin'");
    target.ll_ta_zuo_pin = Utils.findRequiredViewAsType(source, R.id.ll_ta_zuo_pin, "field 'll_ta_zuo_pin'", LinearLayout.class);
    target.rl_more_zuopin = Utils.findRequiredViewAsType(source, R.id.rl_more_zuopin, "field 'rl_more_zuopin'", RelativeLayout.class);
    target.mRecyclerZuoPin = Utils.findRequiredViewAsType(source, R.id.act_video_zuo_pin, "field 'mRecyclerZuoPin'", RecyclerView.class);
    // This lookup binds only a method. The description names no field, and the view is kept just
    // in rlZanView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.rlZan, "method 'onClick'");
    rlZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as rlZan: no activity field, only a forwarding listener, with the view held in
    // rlCollectView for unbind.
    view = Utils.findRequiredView(source, R.id.rlCollect, "method 'onClick'");
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up: it clears the target reference, nulls every
   * activity field, then detaches and drops the seven listeners.
   */
  @Override
  public void unbind() {
    // The target is copied to a local first so that the field can be nulled before the activity's
    // fields are cleared through the copy.
    LookOrderVideoActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so callers must
    // unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity is null, so any activity code that runs
    // after unbind must not touch these views.
    target.tv_title = null;
    target.tv_current_count = null;
    target.tv_total_count = null;
    target.iv_arrow = null;
    target.iv_user_img = null;
    target.tv_user_name = null;
    target.tv_look_count = null;
    target.iv_collect = null;
    target.tv_collect_count = null;
    target.iv_share = null;
    target.recycler_video = null;
    target.videoPlayer = null;
    target.video_name = null;
    target.about_catory = null;
    target.view_count = null;
    target.time_str = null;
    target.rv_introduce_img = null;
    target.introduce = null;
    target.webview_h5 = null;
    target.rl_video_tag = null;
    target.tagCloudView = null;
    target.tagCloudView_hidden = null;
    target.iv_cate_tag_img = null;
    target.scrollView = null;
    target.act_video_author_tv2 = null;
    target.ll_author = null;
    target.author_rc = null;
    target.act_video_topic_ll = null;
    target.topic_rc = null;
    target.act_video_video_ll = null;
    target.video_rc = null;
    target.act_video_comment_ll = null;
    target.rlNoCommet = null;
    target.tvGoPingLun = null;
    target.act_video_comment_count = null;
    target.comment_cxl = null;
    target.act_video_bottom_one = null;
    // The clickable views lose their activity fields here, but the binding's own references stay
    // valid until their listeners are removed below.
    target.act_video_detail_comment_rl = null;
    target.act_video_detail_comment_iv = null;
    target.act_video_detail_comment_tv = null;
    target.act_video_detail_like_rl = null;
    target.act_video_detail_like_iv = null;
    target.act_video_detail_like_tv = null;
    target.act_video_detail_collect_rl = null;
    target.act_video_detail_collect_iv = null;
    target.act_video_detail_collect_tv = null;
    target.act_video_detail_share_rl = null;
    target.act_video_detail_share_iv = null;
    target.act_video_bottom_two = null;
    target.act_video_comment_ed = null;
    target.act_video_comment_commit = null;
    target.mLLZanAndCollect = null;
    target.tv_zan_text_count = null;
    target.tv_collect_text_count = null;
    target.mIvLikeImg = null;
    target.mIvCollectImg = null;
    target.llBangDan = null;
    target.tvBangDan = null;
    target.viewBackground = null;
    target.rl_bottom_no_more = null;
    target.tv_download = null;
    target.ll_look_order_video_layout = null;
    target.ll_video_layout = null;
    target.line_ta_zuo_pin = null;
    target.ll_ta_zuo_pin = null;
    target.rl_more_zuopin = null;
    target.mRecyclerZuoPin = null;

    // Each listener was created inside the constructor and captures its target parameter, so
    // removing it stops the view from keeping the activity reachable. The null checks above
    // guarantee these seven fields are still set on the first call.
    commentRlView.setOnClickListener(null);
    commentRlView = null;
    likeRlView.setOnClickListener(null);
    likeRlView = null;
    collectRlView.setOnClickListener(null);
    collectRlView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    rlZanView.setOnClickListener(null);
    rlZanView = null;
    // rlCollect is last. After this the binding holds no views and no target, and any further
    // unbind call fails at the null check.
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
  }
}
