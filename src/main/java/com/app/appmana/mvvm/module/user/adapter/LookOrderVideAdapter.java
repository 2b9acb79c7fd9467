/*
 * Shows the videos of a watch list as numbered rows with cover and title, highlighting the playing
 * one and forwarding row taps to a registered listener. The adapter keeps its own list, replaced
 * wholesale by setData, and a single playing position set by changeState. Both trigger a full
 * rebind, and onBindViewHolder derives each row's look from those two pieces of state.
 */
package com.app.appmana.mvvm.module.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoListBean;
import com.app.appmana.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 看单里的视频列表：序号、封面、标题；正在播的那个（changeState）标题变蓝并标“播放中”。
 * 点一行交给 OnItemClickListener。
 */
public class LookOrderVideAdapter extends RecyclerView.Adapter<LookOrderVideAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * A list owned by the adapter and filled by setData, so later changes to the caller's list do
     * not reach the rows without another setData call.
     */
    private final List<LookOrderVideoListBean.LookOrderVideoListInfo> list = new ArrayList<>();
    /**
     * -1 matches no row because positions start at 0, so nothing is highlighted until changeState
     * is called.
     */
    private int playingPosition = -1;
    private OnItemClickListener onItemClickListener;

    public LookOrderVideAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LookOrderVideoListBean.LookOrderVideoListInfo> data) {
        list.clear();
        // A null list clears the rows instead of failing.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 标出正在播放的一行 */
    public void changeState(int position) {
        playingPosition = position;
        // Rebinds every row so the previously highlighted row also loses its colour and label.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_look_order_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LookOrderVideoListBean.LookOrderVideoListInfo info = list.get(position);
        boolean playing = position == playingPosition;
        // Numbering is one-based: the row at position 0 shows "1".
        holder.index.setText(String.valueOf(position + 1));
        holder.title.setText(info.title);
        holder.title.setTextColor(playing ? Color.parseColor("#3664ED") : Color.parseColor("#333333"));
        holder.playing.setVisibility(playing ? View.VISIBLE : View.GONE);
        GlideUtils.setImageRadius(context, GlideUtils.getImageUrl(info.thumb), holder.thumb, 4);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens, not captured at bind time, so it
                // follows the row if items moved after binding. The listener is also looked up at
                // tap time, so setting it after binding still works.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView index;
        ImageView thumb;
        TextView title;
        TextView playing;

        ViewHolder(View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.item_look_order_video_index);
            thumb = itemView.findViewById(R.id.item_look_order_video_thumb);
            title = itemView.findViewById(R.id.item_look_order_video_title);
            playing = itemView.findViewById(R.id.item_look_order_video_playing);
        }
    }
}
