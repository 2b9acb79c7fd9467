/*
 * Connects the video detail screen's layout views to fields of VideoDetailActivity and sends
 * clicks on eight views to the activity's single onClick method. The constructor looks up each id
 * under a root view and assigns the typed view to the matching activity field. For each clickable
 * view it also installs a debouncing listener and keeps its own reference to that view. unbind
 * must run at most once after construction: it clears every activity field the constructor set,
 * then detaches the eight listeners and drops its own view references. Construction must happen
 * after the layout is in place, because every lookup is required and fails on a missing id.
 */
package com.app.appmana.mvvm.module.video;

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
import com.app.appmana.view.video.ComplexVideo;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the activity from construction until unbind, plus the eight clickable views whose
 * listeners unbind must remove. Three of them, the toolbar share, rlZan and rlCollect views, are
 * referenced only here and have no matching field in the activity.
 */
public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is what makes a
   * second unbind call fail.
   */
  private VideoDetailActivity target;

  /**
   * Kept only so unbind can reach the view and detach the listener set in the constructor; the
   * next seven fields serve the same purpose for the other clickable views.
   */
  private View commentRlView;

  private View likeRlView;

  private View collectRlView;

  private View shareRlView;

  private View commentCommitView;

  private View toolbarShareView;

  private View zanView;

  private View collectView;

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's window can be
    // found. The layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses a Utils "required" method. It throws with the quoted field description if
   * the id is absent under source or the view has another type. A layout change that drops or
   * retypes one of these ids therefore breaks construction instead of leaving a null field.
   */
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view, carried through lookup, cast, storage and
    // listener setup.
    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", ComplexVideo.class);
    target.rl_live = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'rl_live'", RelativeLayout.class);
    target.mLiveIcon = Utils.findRequiredViewAsType(source, R.id.act_user_live_img, "field 'mLiveIcon'", RoundedImageView.class);
    target.tv_live_type = Utils.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
    target.tv_live_text = Utils.findRequiredViewAsType(source, R.id.tv_live_text, "field 'tv_live_text'", TextView.class);
    target.video_name = Utils.findRequiredViewAsType(source, R.id.act_video_name, "field 'video_name'", TextView.class);
    target.about_catory = Utils.findRequiredViewAsType(source, R.id.act_video_about_category, "field 'about_catory'", TextView.class);
    target.view_count = Utils.findRequiredViewAsType(source, R.id.act_video_view_count_tv, "field 'view_count'", TextView.class);
    target.time_str = Utils.findRequiredViewAsType(source, R.id.act_video_view_count_time, "field 'time_str'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.act_video_view_count_introduce, "field 'introduce'", CustomNoScrollTextView.class);
    target.webview_h5 = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview_h5'", WebView.class);
    target.rv_introduce_img = Utils.findRequiredViewAsType(source, R.id.fa_video_introduce_rc, "field 'rv_introduce_img'", RecyclerView.class);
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
    //评论
    target.act_video_comment_ll = Utils.findRequiredViewAsType(source, R.id.act_video_comment_ll, "field 'act_video_comment_ll'", LinearLayout.class);
    //空白提示
    target.rlNoCommet = Utils.findRequiredViewAsType(source, R.id.rlNoCommet, "field 'rlNoCommet'", RelativeLayout.class);
    target.tvGoPingLun = Utils.findRequiredViewAsType(source, R.id.tvGoPingLun, "field 'tvGoPingLun'", TextView.class);

    target.act_video_comment_count = Utils.findRequiredViewAsType(source, R.id.act_video_comment_count, "field 'act_video_comment_count'", TextView.class);
    target.comment_cxl = Utils.findRequiredViewAsType(source, R.id.act_video_comment_cxl, "field 'comment_cxl'", RecyclerView.class);

    //底部
    target.act_video_bottom_one = Utils.findRequiredViewAsType(source, R.id.act_video_bottom_one, "field 'act_video_bottom_one'", LinearLayout.class);
    // The untyped findRequiredView runs first because the same view must both fill the field and
    // receive the listener. The description names both the field and onClick, so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.act_video_detail_comment_rl, "field 'act_video_detail_comment_rl' and method 'onClick'");
    // castView narrows the found view to RelativeLayout; if the layout gives this id a different
    // view type, binding fails here instead of later.
    target.act_video_detail_comment_rl = Utils.castView(view, R.id.act_video_detail_comment_rl, "field 'act_video_detail_comment_rl'", RelativeLayout.class);
    // Stored so unbind can clear this view's listener; without it the listener would stay attached
    // after unbind.
    commentRlView = view;
    // The anonymous listener captures the final target parameter, so the view keeps a path back to
    // the activity until unbind removes the listener. DebouncingOnClickListener filters rapid
    // repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same target.onClick with the clicked view, so the activity
        // must tell them apart by that view, for example by its id.
        target.onClick(p0);
      }
    });

    target.act_video_detail_comment_iv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_comment_iv, "field 'act_video_detail_comment_iv'", ImageView.class);
    target.act_video_detail_comment_tv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_comment_tv, "field 'act_video_detail_comment_tv'", TextView.class);
    // The like button follows the same find, cast, store and listen order as the comment button
    // above.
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
    // The collect button follows the same pattern; its view is kept in collectRlView for unbind.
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
    // The share button in the bottom bar follows the same pattern; the toolbar share view is bound
    // separately further down.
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
    // The comment input is bound as a TextView, so the activity can only use TextView methods
    // through this field.
    target.act_video_comment_ed = Utils.findRequiredViewAsType(source, R.id.act_video_comment_ed, "field 'act_video_comment_ed'", TextView.class);
    // The comment commit view is typed as a TextView, but its clicks go to the same onClick as the
    // bottom bar buttons.
    view = Utils.findRequiredView(source, R.id.act_video_comment_commit, "field 'act_video_comment_commit' and method 'onClick'");
    target.act_video_comment_commit = Utils.castView(view, R.id.act_video_comment_commit, "field 'act_video_comment_commit'", TextView.class);
    commentCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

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
    target.rl_run_yun = Utils.findRequiredViewAsType(source, R.id.rl_run_yun, "field 'rl_run_yun'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_run_text = Utils.findRequiredViewAsType(source, R.id.tv_run_text, "field 'tv_run_text'", TextView.class);
    target.tvAdvert_tag = Utils.findRequiredViewAsType(source, R.id.tvAdvert_tag, "field 'tvAdvert_tag'", TextView.class);
    // Bound as a plain View with no cast, so any view type in the layout is accepted for this id.
    target.line_ta_zuo_pin = Utils.findRequiredView(source, R.id.line_ta_zuo_pin, "field 'line_ta_zuo_pin'");

    target.ll_ta_zuo_pin = Utils.findRequiredViewAsType(source, R.id.ll_ta_zuo_pin, "field 'll_ta_zuo_pin'", LinearLayout.class);
    target.rl_more_zuopin = Utils.findRequiredViewAsType(source, R.id.rl_more_zuopin, "field 'rl_more_zuopin'", RelativeLayout.class);
    target.mRecyclerZuoPin = Utils.findRequiredViewAsType(source, R.id.act_video_zuo_pin, "field 'mRecyclerZuoPin'", RecyclerView.class);


    // This view, like rlZan and rlCollect below, gets a listener but no activity field. The
    // description names only the method, and the field in this class is the only reference kept.
    view = Utils.findRequiredView(source, R.id.act_video_detail_toolbar_share, "method 'onClick'");
    toolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Same click-only binding as the toolbar share; zanView lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.rlZan, "method 'onClick'");
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last click-only binding; after this line every view in this class's unbind list has been
    // set.
    view = Utils.findRequiredView(source, R.id.rlCollect, "method 'onClick'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the rest of the method still
    // reaches the activity.
    VideoDetailActivity target = this.target;
    // A second call throws IllegalStateException, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the field resets means that if a later step throws, a retry fails here
    // instead of running the resets again.
    this.target = null;

    // After these resets, code in the activity that touches these fields after unbind gets null.
    // The list matches every field the constructor assigned on the activity.
    target.videoPlayer = null;
    target.rl_live = null;
    target.mLiveIcon = null;
    target.tv_live_type = null;
    target.tv_live_text = null;
    target.video_name = null;
    target.about_catory = null;
    target.view_count = null;
    target.time_str = null;
    target.introduce = null;
    target.webview_h5 = null;
    target.rv_introduce_img = null;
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
    target.rl_run_yun = null;
    target.iv_icon = null;
    target.tv_run_text = null;

    // The resets continue through the remaining fields, ending with the views for the author's
    // other works, in the same order the constructor bound them.
    target.tvAdvert_tag = null;
    target.line_ta_zuo_pin = null;
    target.ll_ta_zuo_pin = null;
    target.rl_more_zuopin = null;
    target.mRecyclerZuoPin = null;


    // Detaching each listener removes the view's hold on the anonymous listener, which captures
    // the activity. The local field is then nulled. All eight fields are non-null here because the
    // constructor either set all of them or threw before the object existed.
    commentRlView.setOnClickListener(null);
    commentRlView = null;
    likeRlView.setOnClickListener(null);
    likeRlView = null;
    collectRlView.setOnClickListener(null);
    collectRlView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
    commentCommitView.setOnClickListener(null);
    commentCommitView = null;
    // The three click-only views are released last, matching the order in which the constructor
    // bound them.
    toolbarShareView.setOnClickListener(null);
    toolbarShareView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    collectView.setOnClickListener(null);
    collectView = null;
  }
}
