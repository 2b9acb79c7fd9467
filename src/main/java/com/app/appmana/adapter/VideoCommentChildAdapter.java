/*
 * Binds the replies under one comment into rows that show the avatar, name, relative time, text,
 * like count and like state. Each row's like area and root view carry the same ItemAttr tag, built
 * from the reply, the parent comment's groupPosition and the row's own position. The shared
 * ItemClick handlers read that tag to tell which reply of which comment was touched. Like taps and
 * long presses go to ItemClick. Plain taps go to OnChildClickListener, which is set after
 * construction and read only when a tap happens, so setting it late still works.
 */
package com.app.appmana.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.video.bean.CommentBean;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.RelativeDateFormat;
import com.app.appmana.utils.ResourcesUtils;

import java.util.List;

/**
 * 一条评论下的回复：头像、昵称（回复某条回复时为“昵称 回复 对方”）、时间、内容、点赞数。
 * 点赞、长按交给评论列表的 ItemClick（标签为 ItemAttr），点一条回复交给 OnChildClickListener。
 */
public class VideoCommentChildAdapter extends RecyclerView.Adapter<VideoCommentChildAdapter.ViewHolder> {

    public interface OnChildClickListener {
        void onChildClick(View view, int childPosition);
    }

    private final Context context;
    /**
     * Held by reference, not copied, so the caller's changes show up after a notify call; a null
     * list yields zero rows.
     */
    private final List<CommentBean.CommentListBean.ChildrenPageList.ChildrenBean> list;
    /**
     * Fixed at construction and copied into every tag, so the tags point at the right comment only
     * while that comment keeps this index in the outer list.
     */
    private final int groupPosition;
    private final VideoCommentAdapter.ItemClick itemClick;
    private OnChildClickListener onChildClickListener;

    public VideoCommentChildAdapter(Context context, List<CommentBean.CommentListBean.ChildrenPageList.ChildrenBean> list,
                                    int groupPosition, VideoCommentAdapter.ItemClick itemClick) {
        this.context = context;
        this.list = list;
        this.groupPosition = groupPosition;
        this.itemClick = itemClick;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_comment_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentBean.CommentListBean.ChildrenPageList.ChildrenBean item = list.get(position);
        // Captured at bind time; the tag and the click lambda keep this value until the row is
        // bound again.
        final int childPosition = holder.getAdapterPosition();
        GlideUtils.setImageHeader(context, item.userAvatar, holder.ivAvatar);
        if (TextUtils.isEmpty(item.replyUserNickName)) {
            holder.tvName.setText(item.userNickName);
        } else {
            // With userNickName A and replyUserNickName B the row reads A, the dialog_reply
            // string, then B, separated by spaces; an empty or null reply name falls back to the
            // plain nickname.
            holder.tvName.setText(item.userNickName + " " + ResourcesUtils.getString(R.string.dialog_reply) + " " + item.replyUserNickName);
        }
        holder.tvContent.setText(item.content);
        // A timestamp of zero or below gives an empty label instead of a formatted date.
        holder.tvTime.setText(item.createTime > 0 ? RelativeDateFormat.long2Format(item.createTime) : "");
        holder.tvLikeCount.setText(String.valueOf(item.likeCount));
        holder.ivLike.setImageResource(item.isLike ? R.mipmap.video_detail_like_select : R.mipmap.video_detail_like);

        // One tag object is shared by the like area and the row, so both handlers see the same
        // reply and positions.
        VideoCommentAdapter.ItemAttr attr = new VideoCommentAdapter.ItemAttr(item, groupPosition, childPosition);
        holder.llLike.setTag(attr);
        holder.llLike.setOnClickListener(v -> {
            if (itemClick != null) {
                itemClick.likeClick(v);
            }
        });
        holder.itemView.setTag(attr);
        // Returns true even without a handler, so a long press is always consumed and never also
        // fires the click listener below.
        holder.itemView.setOnLongClickListener(v -> {
            if (itemClick != null) {
                itemClick.reportCLick(v);
            }
            return true;
        });
        holder.itemView.setOnClickListener(v -> {
            if (onChildClickListener != null) {
                onChildClickListener.onChildClick(v, childPosition);
            }
        });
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

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_reply_avatar);
            tvName = itemView.findViewById(R.id.tv_reply_name);
            tvTime = itemView.findViewById(R.id.tv_reply_time);
            tvContent = itemView.findViewById(R.id.tv_reply_content);
            llLike = itemView.findViewById(R.id.ll_reply_like);
            ivLike = itemView.findViewById(R.id.iv_reply_like);
            tvLikeCount = itemView.findViewById(R.id.tv_reply_like_count);
        }
    }
}
