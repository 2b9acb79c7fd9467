/*
 * Binds each top-level comment of a video to a row and nests a child RecyclerView showing its
 * first replies. onBindViewHolder fills the row from CommentBean.CommentListBean. It tags the
 * like, more, content and show-more views with one ItemAttr (child position -1), so the ItemClick
 * handler can tell which comment was hit. Content and avatar taps go to the optional parent
 * listeners. Replies are cut to SHOW_CHILD and get a new VideoCommentChildAdapter on every bind;
 * its child clicks are forwarded with the group position and that adapter.
 */
package com.app.appmana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.RelativeDateFormat;
import com.app.appmana.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频的评论列表：每条评论（头像、昵称、时间、内容、点赞数）下面是它的回复（最多 SHOW_CHILD 条），
 * 回复更多时显示“查看全部回复”。
 * 点赞、长按（回复/举报/删除）、查看全部都交给 ItemClick，被点的视图带着 ItemAttr 标签
 * （评论或回复本身、它在第几条评论下、是第几条回复）；点评论内容回复评论，点回复回复那条回复，
 * 点头像看作者主页。
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.ViewHolder> {

    /** 每条评论下直接显示的回复数 */
    public static final int SHOW_CHILD = 2;

    /** 点赞、长按、查看全部 */
    public interface ItemClick {
        /**
         * Receives the like view, whose tag is the ItemAttr of the comment or reply.
         */
        void likeClick(View view);

        /**
         * Called both from the more icon and from a long press on a comment's content.
         */
        void reportCLick(View view);

        /**
         * Receives the show-more view, tagged with the comment's ItemAttr.
         */
        void showMoreClick(View view);
    }

    /** 点评论的内容 */
    public interface OnItemParentClickListener {
        void onItemParentClick(View view, View childView, int groupPosition);
    }

    /** 点评论的头像 */
    public interface OnItemParenIcontClickListener {
        void onItemParentIconClick(View view, int position);
    }

    /** 点一条回复 */
    public interface OnItemChildClickListener {
        /**
         * Also receives the reply adapter bound to that comment's row.
         */
        void onItemChildClick(View view, int groupPosition, int childPosition, VideoCommentChildAdapter commentChildAdapter);
    }

    /** 被点视图的标签：item 为 CommentBean.CommentListBean 或其 ChildrenBean；评论本身 childPostion 为 -1 */
    public static class ItemAttr {
        public Object item;
        public int groupPostion;
        public int childPostion;

        public ItemAttr(Object item, int groupPostion, int childPostion) {
            this.item = item;
            this.groupPostion = groupPostion;
            this.childPostion = childPostion;
        }
    }

    private final Context context;
    private final List<CommentBean.CommentListBean> list;
    private final ItemClick itemClick;
    /**
     * These three listeners are optional; a tap with no listener set does nothing.
     */
    private OnItemParentClickListener onItemParentClickListener;
    private OnItemParenIcontClickListener onItemParentIconListener;
    private OnItemChildClickListener onItemChildClickListener;

    public VideoCommentAdapter(Context context, List<CommentBean.CommentListBean> list, ItemClick itemClick) {
        this.context = context;
        this.list = list;
        this.itemClick = itemClick;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener listener) {
        onItemParentClickListener = listener;
    }

    public void setOnItemParentIconListener(OnItemParenIcontClickListener listener) {
        onItemParentIconListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentBean.CommentListBean item = list.get(position);
        // Read at bind time. Every listener below captures it, so they report the row's position
        // as of the last bind.
        final int groupPosition = holder.getAdapterPosition();
        GlideUtils.setImageHeader(context, item.userAvatar, holder.ivAvatar);
        holder.tvName.setText(item.userNickName);
        holder.tvContent.setText(item.content);
        // A createTime of 0 or less shows no time.
        holder.tvTime.setText(item.createTime > 0 ? RelativeDateFormat.long2Format(item.createTime) : "");
        holder.tvLikeCount.setText(String.valueOf(item.likeCount));
        // Icon and count come from the bean, so they change on screen only when the row is bound
        // again.
        holder.ivLike.setImageResource(item.isLike ? R.mipmap.video_detail_like_select : R.mipmap.video_detail_like);

        // One ItemAttr is shared by the like, more, content and show-more views of this comment.
        ItemAttr attr = new ItemAttr(item, groupPosition, -1);
        holder.llLike.setTag(attr);
        holder.llLike.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.likeClick(v);
            }
        });
        holder.ivMore.setTag(attr);
        holder.ivMore.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.reportCLick(v);
            }
        });
        holder.tvContent.setTag(attr);
        holder.tvContent.setOnLongClickListener(v -> {
            if (itemClick != null) {
                itemClick.reportCLick(v);
            }
            // Returning true consumes the long press, so the content's click listener does not
            // also fire.
            return true;
        });
        holder.tvContent.setOnClickListener(v -> {
            if (onItemParentClickListener != null) {
                onItemParentClickListener.onItemParentClick(holder.itemView, v, groupPosition);
            }
        });
        holder.ivAvatar.setOnClickListener(v -> {
            if (onItemParentIconListener != null) {
                onItemParentIconListener.onItemParentIconClick(v, groupPosition);
            }
        });

        // 回复
        List<CommentBean.CommentListBean.ChildrenPageList.ChildrenBean> children = new ArrayList<>();
        int total = 0;
        // With no reply page or no list, children stays empty and total stays 0. Both the reply
        // area and the show-more line are then hidden.
        if (item.childrenPageList != null && item.childrenPageList.list != null) {
            List<CommentBean.CommentListBean.ChildrenPageList.ChildrenBean> all = item.childrenPageList.list;
            children.addAll(all.subList(0, Math.min(SHOW_CHILD, all.size())));
            // total is the larger of the server count and the loaded list size. Example:
            // totalRecord 5 with 3 replies loaded shows 2 replies and the show-all text with 5.
            // totalRecord 0 with 3 loaded still shows it, with 3.
            total = Math.max(item.childrenPageList.totalRecord, all.size());
        }
        holder.llChildren.setVisibility(children.isEmpty() ? View.GONE : View.VISIBLE);
        // A fresh child adapter per bind, so a recycled row never keeps another comment's replies.
        VideoCommentChildAdapter childAdapter = new VideoCommentChildAdapter(context, children, groupPosition, itemClick);
        childAdapter.setOnChildClickListener((view, childPosition) -> {
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(view, groupPosition, childPosition, childAdapter);
            }
        });
        holder.rvChildren.setAdapter(childAdapter);
        // Shown only when replies exist beyond those displayed; SHOW_CHILD replies or fewer hide
        // it.
        if (total > children.size()) {
            holder.tvShowMore.setVisibility(View.VISIBLE);
            holder.tvShowMore.setText(String.format(ResourcesUtils.getString(R.string.comment_show_all_reply), total));
            holder.tvShowMore.setTag(attr);
            holder.tvShowMore.setOnClickListener(v -> {
                if (itemClick != null) {
                    itemClick.showMoreClick(v);
                }
            });
        } else {
            // Hidden explicitly because a recycled row may still show it from a previous comment.
            holder.tvShowMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        LinearLayout llLike;
        ImageView ivLike;
        TextView tvLikeCount;
        ImageView ivMore;
        LinearLayout llChildren;
        RecyclerView rvChildren;
        TextView tvShowMore;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_comment_avatar);
            tvName = itemView.findViewById(R.id.tv_comment_name);
            tvTime = itemView.findViewById(R.id.tv_comment_time);
            tvContent = itemView.findViewById(R.id.tv_comment_content);
            llLike = itemView.findViewById(R.id.ll_comment_like);
            ivLike = itemView.findViewById(R.id.iv_comment_like);
            tvLikeCount = itemView.findViewById(R.id.tv_comment_like_count);
            ivMore = itemView.findViewById(R.id.iv_comment_more);
            llChildren = itemView.findViewById(R.id.ll_comment_children);
            rvChildren = itemView.findViewById(R.id.rv_comment_children);
            tvShowMore = itemView.findViewById(R.id.tv_comment_show_more);
            // Set once per holder, while adapters are swapped on each bind. Turning nested
            // scrolling off leaves scrolling to the outer list.
            rvChildren.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rvChildren.setNestedScrollingEnabled(false);
        }
    }
}
