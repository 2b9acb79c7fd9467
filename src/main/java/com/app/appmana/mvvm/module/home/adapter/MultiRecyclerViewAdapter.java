/*
 * Turns a flat list of RecommendBean into mixed rows: getItemViewType returns each bean's type,
 * onCreateViewHolder picks a holder and layout for it, and onBindViewHolder dispatches on the
 * holder class. Title rows take a resource or literal text, the four recommendation types each
 * become one horizontal RecyclerView with its own CommonRecyclerAdapter built in bindRow, and both
 * video types feed the same ten fields into bindVideo. Video rows embed a StandardGSYVideoPlayer;
 * their like, share and open taps go to the page's listeners with the row position read at tap
 * time.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.bean.RecommendAuthorBean;
import com.app.appmana.bean.RecommendCategoryBean;
import com.app.appmana.bean.RecommendEventBean;
import com.app.appmana.bean.RecommendTuiJianBean;
import com.app.appmana.mvvm.module.home.model.NewVideoBean;
import com.app.appmana.mvvm.module.home.model.RecommendBean;
import com.app.appmana.mvvm.module.home.view.HomeChannelActivity;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.LanguageUtils;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页和频道视频列表的多布局适配器，行的 type 决定布局：0 标题，6 推荐作者，7 热门活动，
 * 8 推荐分类，17 推荐位，11 最新视频（NewVideoBean），100 频道视频（HotVideoItemBean）。
 * 点赞、分享、进入视频详情交给页面设置的监听；作者、活动、分类、推荐位在这里直接打开。
 */
public class MultiRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each constant is both a view type and a RecommendBean.type value, because getItemViewType
     * returns the bean's type unchanged; a bean with any other type gets an empty zero-height row.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_AUTHOR = 6;
    public static final int TYPE_EVENT = 7;
    public static final int TYPE_CATEGORY = 8;
    /**
     * New-video and channel-video rows share VideoHolder and bindVideo but inflate different
     * layouts with different player ids.
     */
    public static final int TYPE_NEW_VIDEO = 11;
    public static final int TYPE_TUIJIAN = 17;
    public static final int TYPE_VIDEO = 100;

    private final Context mContext;
    /**
     * Kept by reference; after the caller edits it, the usual notify calls are needed for rows to
     * change.
     */
    private final List<RecommendBean> mList;
    private final LayoutInflater mInflater;
    /**
     * Listeners are optional; each one is read when a tap happens, and a null listener makes that
     * tap do nothing.
     */
    private OnItemZanClickListener onItemZanClickListener;
    private OnItemShareClickListener onItemShareClickListener;
    private OnItemVideoClickListener onItemVideoClickListener;

    /**
     * count is the likeCount captured when the row was last bound, not re-read after a tap; iv and
     * tv are the row's like icon and number so the listener can update them in place.
     */
    public interface OnItemZanClickListener {
        /** position 为行位置，count 为行上显示的点赞数 */
        void onItemZanClick(int position, int count, ImageView iv, TextView tv);
    }

    public interface OnItemShareClickListener {
        void onItemShareClick(int position);
    }

    public interface OnItemVideoClickListener {
        /**
         * position 为行位置；actionType 0 点了视频卡片，1 点了评论数；currentProgress 为行内播放器的进度（毫秒）
         */
        void onItemVideoClick(int position, int actionType, long currentProgress);
    }

    public MultiRecyclerViewAdapter(Context context, List<RecommendBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemZanListener(OnItemZanClickListener listener) {
        this.onItemZanClickListener = listener;
    }

    public void setOnItemShareListener(OnItemShareClickListener listener) {
        this.onItemShareClickListener = listener;
    }

    public void setOnItemVideoClickListener(OnItemVideoClickListener listener) {
        this.onItemVideoClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, which returns 0 for a null list.
        return mList.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Author, event, category and recommendation rows share one layout; their differing
        // content is built later in bindRow from bean.type.
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleHolder(mInflater.inflate(R.layout.item_multi_title, parent, false));
            case TYPE_AUTHOR:
            case TYPE_EVENT:
            case TYPE_CATEGORY:
            case TYPE_TUIJIAN:
                return new RowHolder(mInflater.inflate(R.layout.item_multi_row, parent, false));
            case TYPE_NEW_VIDEO:
                // The two video layouts give the player different ids, so VideoHolder takes the id
                // to look up.
                return new VideoHolder(mInflater.inflate(R.layout.item_multi_new_video, parent, false), R.id.gvv_video_dis);
            case TYPE_VIDEO:
                return new VideoHolder(mInflater.inflate(R.layout.item_multi_channel_video, parent, false), R.id.gvv_video_other);
            default:
                // 不认识的行不显示
                View empty = new View(mContext);
                // Full width and zero height keep the row invisible; the anonymous subclass is
                // needed because RecyclerView.ViewHolder is abstract, and onBindViewHolder matches
                // none of its holder checks for it, so nothing is bound.
                empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new RecyclerView.ViewHolder(empty) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendBean bean = mList.get(position);
        if (holder instanceof TitleHolder) {
            String title = bean.commonTitle;
            // A non-zero commonTitleId wins and is resolved to a localized string; 0 means
            // commonTitle is shown as given.
            if (bean.commonTitleId != 0) {
                title = mContext.getString(bean.commonTitleId);
            }
            ((TitleHolder) holder).title.setText(title);
        } else if (holder instanceof RowHolder) {
            bindRow((RowHolder) holder, bean);
        } else if (holder instanceof VideoHolder) {
            // The type and the matching bean field are checked together; with a null bean no view
            // in the holder is touched.
            if (bean.type == TYPE_NEW_VIDEO && bean.newVideoBeans != null) {
                NewVideoBean.ListBean v = bean.newVideoBeans;
                bindVideo((VideoHolder) holder, v.title, v.thumb, v.videoUrl, v.nickname, v.avatar,
                        v.playCount, v.commentCount, v.likeCount, v.isLike);
            } else if (bean.type == TYPE_VIDEO && bean.hotVideoItemBean != null) {
                HotVideoItemBean v = bean.hotVideoItemBean;
                bindVideo((VideoHolder) holder, v.title, v.thumb, v.videoUrl, v.nickname, v.avatar,
                        v.playCount, v.commentCount, v.likeCount, v.isLike);
            }
        }
    }

    private void bindVideo(final VideoHolder h, String title, String thumb, String videoUrl, String nickname,
                           String avatar, int playCount, int commentCount, final int likeCount, boolean isLike) {
        // A null title or nickname shows as empty text; the title is passed through
        // DataUtils.replaceFontHtml for display, while the player gets it through
        // DataUtils.delHTMLTag below.
        h.title.setText(DataUtils.replaceFontHtml(title == null ? "" : title));
        h.author.setText(nickname == null ? "" : nickname);
        // playCount is formatted into multi_video_play_count; comment and like counts are shown as
        // plain numbers.
        h.playCount.setText(mContext.getString(R.string.multi_video_play_count, playCount));
        h.commentCount.setText(String.valueOf(commentCount));
        h.likeCount.setText(String.valueOf(likeCount));
        h.likeIcon.setImageResource(isLike ? R.mipmap.video_detail_like_select : R.mipmap.video_detail_like);
        GlideUtils.setImageHeader(mContext, avatar, h.avatar);
        // Loads into the ImageView that VideoHolder set as the player's thumbnail view.
        Glide.with(mContext).load(GlideUtils.getImageUrl(thumb)).into(h.cover);
        // setUp is skipped only when this player is already playing the same URL, so rebinding a
        // row that is still playing does not restart it; the same URL while paused, or a different
        // URL, both call setUp again.
        if (h.player.getCurrentState() != StandardGSYVideoPlayer.CURRENT_STATE_PLAYING
                || !TextUtils.equals(h.player.getUrl(), GlideUtils.getVideoUrl(videoUrl))) {
            h.player.setUp(GlideUtils.getVideoUrl(videoUrl), true, title == null ? "" : DataUtils.delHTMLTag(title));
        }

        h.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION (-1) means the holder has no current row, for example after it was
                // removed; such taps are dropped.
                int pos = h.getAdapterPosition();
                if (onItemZanClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemZanClickListener.onItemZanClick(pos, likeCount, h.likeIcon, h.likeCount);
                }
            }
        });
        h.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = h.getAdapterPosition();
                if (onItemShareClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemShareClickListener.onItemShareClick(pos);
                }
            }
        });
        // One listener serves the title, the comment area and the whole row; only a tap on
        // h.comment yields actionType 1, so tapping the title or the card gives 0.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = h.getAdapterPosition();
                if (onItemVideoClickListener != null && pos != RecyclerView.NO_POSITION) {
                    int actionType = v == h.comment ? 1 : 0;
                    // Passes the inline player's current progress in milliseconds along with the
                    // tap.
                    onItemVideoClickListener.onItemVideoClick(pos, actionType, h.player.getCurrentPositionWhenPlaying());
                }
            }
        };
        h.title.setOnClickListener(open);
        h.comment.setOnClickListener(open);
        h.itemView.setOnClickListener(open);
    }

    // ---------------- 横向的推荐行 ----------------

    private void bindRow(RowHolder h, RecommendBean bean) {
        // A new horizontal layout manager and adapter replace the previous ones on every bind,
        // since a recycled RowHolder may have shown another row type.
        h.list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Read once per bind and captured by the cell binders and click handlers below.
        final boolean isZh = LanguageUtils.isZh(mContext);
        switch (bean.type) {
            case TYPE_AUTHOR: {
                h.title.setText(R.string.multi_row_author_title);
                // orEmpty keeps the inner adapter and the click lookup on a non-null list; the
                // same list object is both displayed and indexed, so positions match.
                final List<RecommendAuthorBean> authors = orEmpty(bean.recommendAuthorBeans);
                CommonRecyclerAdapter<RecommendAuthorBean> adapter = new CommonRecyclerAdapter<RecommendAuthorBean>(mContext, authors, R.layout.item_multi_author) {
                    @Override
                    public void convert(CommonViewHolder holder, RecommendAuthorBean item, int position) {
                        // The info line reads fa_discover_opus, a space, videoCount, two spaces,
                        // fa_discover_fans, a space and fansCount; with 12 videos and 30 fans that
                        // is "<opus> 12  <fans> 30".
                        GlideUtils.setImageHeader(mContext, item.avatar, (ImageView) holder.getView(R.id.item_multi_author_avatar));
                        ((TextView) holder.getView(R.id.item_multi_author_name)).setText(item.nickname);
                        ((TextView) holder.getView(R.id.item_multi_author_info)).setText(
                                mContext.getString(R.string.fa_discover_opus) + " " + item.videoCount + "  "
                                        + mContext.getString(R.string.fa_discover_fans) + " " + item.fansCount);
                    }
                };
                adapter.setItemClickListener(new RowClick() {
                    @Override
                    public void onItemClick(View view, int position) {
                        BusinessUtils.startUserInfo(mContext, authors.get(position).userId);
                    }
                });
                h.list.setAdapter(adapter);
                break;
            }
            case TYPE_EVENT: {
                h.title.setText(R.string.multi_row_event_title);
                final List<RecommendEventBean.ListBean> events = orEmpty(bean.recommendEventBeans);
                CommonRecyclerAdapter<RecommendEventBean.ListBean> adapter = new CommonRecyclerAdapter<RecommendEventBean.ListBean>(mContext, events, R.layout.item_multi_event) {
                    @Override
                    public void convert(CommonViewHolder holder, RecommendEventBean.ListBean item, int position) {
                        Glide.with(mContext).load(GlideUtils.getImageUrl(item.thumb)).into((ImageView) holder.getView(R.id.item_multi_event_thumb));
                        ((TextView) holder.getView(R.id.item_multi_event_title)).setText(eventTitle(item, isZh));
                        ((TextView) holder.getView(R.id.item_multi_event_place)).setText(item.place);
                    }
                };
                adapter.setItemClickListener(new RowClick() {
                    @Override
                    public void onItemClick(View view, int position) {
                        RecommendEventBean.ListBean item = events.get(position);
                        // The web page title uses the same language choice as the cell, so an
                        // English UI with enTitle set shows enTitle in both places.
                        BusinessUtils.startWebViewActivity(mContext, item.link, eventTitle(item, isZh));
                    }
                });
                h.list.setAdapter(adapter);
                break;
            }
            case TYPE_CATEGORY: {
                h.title.setText(R.string.multi_row_category_title);
                final List<RecommendCategoryBean> categories = orEmpty(bean.recommendCategoryBeans);
                CommonRecyclerAdapter<RecommendCategoryBean> adapter = new CommonRecyclerAdapter<RecommendCategoryBean>(mContext, categories, R.layout.item_multi_category) {
                    @Override
                    public void convert(CommonViewHolder holder, RecommendCategoryBean item, int position) {
                        Glide.with(mContext).load(GlideUtils.getImageUrl(item.thumb)).into((ImageView) holder.getView(R.id.item_multi_category_thumb));
                        ((TextView) holder.getView(R.id.item_multi_category_name)).setText(categoryName(item, isZh));
                    }
                };
                adapter.setItemClickListener(new RowClick() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 分类就是首页的频道：打开频道页并切到这个频道
                        HomeChannelActivity.start(mContext, categories.get(position).id);
                    }
                });
                h.list.setAdapter(adapter);
                break;
            }
            case TYPE_TUIJIAN: {
                h.title.setText(R.string.multi_row_tuijian_title);
                final List<RecommendTuiJianBean> slots = orEmpty(bean.recommendTuiJianBeans);
                CommonRecyclerAdapter<RecommendTuiJianBean> adapter = new CommonRecyclerAdapter<RecommendTuiJianBean>(mContext, slots, R.layout.item_multi_tuijian) {
                    @Override
                    public void convert(CommonViewHolder holder, RecommendTuiJianBean item, int position) {
                        Glide.with(mContext).load(GlideUtils.getImageUrl(item.image)).into((ImageView) holder.getView(R.id.item_multi_tuijian_image));
                        ((TextView) holder.getView(R.id.item_multi_tuijian_title)).setText(item.title);
                    }
                };
                adapter.setItemClickListener(new RowClick() {
                    @Override
                    public void onItemClick(View view, int position) {
                        RecommendTuiJianBean item = slots.get(position);
                        // Type 1 opens the video by videoId; any other type opens link in a web
                        // view, and only when link is non-empty, so type 2 with an empty link
                        // ignores the tap.
                        if (item.type == 1) {
                            BusinessUtils.startVideoActivity(mContext, item.videoId);
                        } else if (!TextUtils.isEmpty(item.link)) {
                            BusinessUtils.startWebViewActivity(mContext, item.link, item.title);
                        }
                    }
                });
                h.list.setAdapter(adapter);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns a fresh empty list for null without writing it back to the bean, so each bind of
     * such a row makes a new one.
     */
    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private static String eventTitle(RecommendEventBean.ListBean item, boolean isZh) {
        // English only when the UI is not Chinese and enTitle is non-empty; with isZh false and
        // enTitle null, title is used.
        return !isZh && !TextUtils.isEmpty(item.enTitle) ? item.enTitle : item.title;
    }

    private static String categoryName(RecommendCategoryBean item, boolean isZh) {
        // Same rule as eventTitle, using enName and name.
        return !isZh && !TextUtils.isEmpty(item.enName) ? item.enName : item.name;
    }

    /** 横向行里的条目只响应点击 */
    private abstract static class RowClick implements CommonRecyclerAdapter.ItemClickListener {
        /**
         * Returning false leaves long presses unconsumed, so each row listener only has to supply
         * onItemClick.
         */
        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_multi_title_text);
        }
    }

    /**
     * The nested list is shared by the four row types; bindRow swaps its title, layout manager and
     * adapter on each bind.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView list;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_multi_row_title);
            list = itemView.findViewById(R.id.item_multi_row_list);
        }
    }

    /**
     * Looks up the player by the id passed in and every other view by fixed ids common to both
     * video layouts.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        final StandardGSYVideoPlayer player;
        final ImageView cover;
        final TextView title;
        final ImageView avatar;
        final TextView author;
        final TextView playCount;
        final View like;
        final ImageView likeIcon;
        final TextView likeCount;
        final View comment;
        final TextView commentCount;
        final View share;

        VideoHolder(View itemView, int playerId) {
            super(itemView);
            player = itemView.findViewById(playerId);
            title = itemView.findViewById(R.id.item_multi_video_title);
            avatar = itemView.findViewById(R.id.item_multi_video_avatar);
            author = itemView.findViewById(R.id.item_multi_video_author);
            playCount = itemView.findViewById(R.id.item_multi_video_play_count);
            like = itemView.findViewById(R.id.item_multi_video_like);
            likeIcon = itemView.findViewById(R.id.item_multi_video_like_icon);
            likeCount = itemView.findViewById(R.id.item_multi_video_like_count);
            comment = itemView.findViewById(R.id.item_multi_video_comment);
            commentCount = itemView.findViewById(R.id.item_multi_video_comment_count);
            share = itemView.findViewById(R.id.item_multi_video_share);
            // The cover ImageView is built in code with CENTER_CROP and handed to the player as
            // its thumbnail; bindVideo loads each row's cover image into it.
            cover = new ImageView(itemView.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            player.setThumbImageView(cover);
        }
    }
}
