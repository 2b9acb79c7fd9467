/*
 * Lists an author's other videos, followed by an optional trailing row that shows the total count
 * of works. getItemCount adds that trailer only when showAll finds more works than the listed ones
 * plus the current video. getItemViewType then maps the position past the list to the trailer
 * layout. setTotalRecord triggers no refresh, so the adapter must be notified after it before the
 * trailer can appear or change.
 */
package com.app.appmana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.RelativeDateFormat;

import java.util.List;

/**
 * 视频详情里“TA的作品”：作者的其他视频（封面、标题、播放数、时间）；作者作品总数比列出的多时，
 * 末尾加一行“查看全部 N 个作品”。点任何一行交给 OnItemClickListener（页面打开作者的作品页）。
 */
public class VideoDetailOtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_ALL = 1;

    private final Context context;
    private final List<MineVideoList.ListBean> list;
    /**
     * Starts at 0, so until it is set the trailer never shows.
     */
    private int totalRecord;
    private OnItemClickListener onItemClickListener;

    public VideoDetailOtherAdapter(Context context, List<MineVideoList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 作者作品的总数（含当前视频） */
    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * The +1 counts the current video, which the total includes but the list leaves out. Example:
     * with 5 listed, a total of 6 gives no trailer and a total of 8 gives one.
     */
    private boolean showAll() {
        return totalRecord > list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position right after the list reaches TYPE_ALL, because getItemCount adds at
        // most one row.
        return position < list.size() ? TYPE_VIDEO : TYPE_ALL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ALL) {
            return new AllHolder(inflater.inflate(R.layout.item_video_detail_other_all, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.item_video_detail_other, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoHolder) {
            VideoHolder h = (VideoHolder) holder;
            MineVideoList.ListBean bean = list.get(position);
            GlideUtils.setImageRadius(context, GlideUtils.getImageUrl(bean.thumb), h.thumb, 4);
            h.title.setText(bean.title);
            // Play count through the video_play_count format, then two spaces, then the relative
            // creation time.
            h.info.setText(String.format(context.getString(R.string.video_play_count), bean.viewCount)
                    + "  " + RelativeDateFormat.long2Format(bean.createTime));
        } else {
            ((AllHolder) holder).text.setText(String.format(context.getString(R.string.video_other_all), totalRecord));
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The trailer reports the last video's index: with 5 videos, the trailer at
                // position 5 reports 4. A NO_POSITION click passes through as -1, because min(-1,
                // 4) is -1.
                onItemClickListener.onItemClick(v, Math.min(holder.getAdapterPosition(), list.size() - 1));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty or null list also hides the trailer, whatever totalRecord says.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.size() + (showAll() ? 1 : 0);
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;
        TextView info;

        VideoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.item_other_thumb);
            title = itemView.findViewById(R.id.item_other_title);
            info = itemView.findViewById(R.id.item_other_info);
        }
    }

    static class AllHolder extends RecyclerView.ViewHolder {
        TextView text;

        AllHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_other_all);
        }
    }
}
