/*
 * Lists the images of a video's introduction, one per row, from a list of image paths. Each path
 * goes through GlideUtils.getImageUrl before loading. A tap is passed to an optional
 * OnItemClickListener with the view and the adapter position.
 */
package com.app.appmana.mvvm.module.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.utils.GlideUtils;

import java.util.List;

/**
 * 视频介绍里的图集，一张一行；点图片交给 OnItemClickListener（页面打开大图）。
 */
public class IntroduceAdapter extends RecyclerView.Adapter<IntroduceAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Supplied by the caller. Its layout must contain item_introduce_img, which the ViewHolder
     * looks up.
     */
    private final int layoutResId;
    private final List<String> images;
    private OnItemClickListener onItemClickListener;

    public IntroduceAdapter(int layoutResId, List<String> images) {
        this.layoutResId = layoutResId;
        this.images = images;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtils.setImageWithThumb(holder.itemView.getContext(), GlideUtils.getImageUrl(images.get(position)), holder.image);
        // The position is read when the row is tapped rather than taken from bind time, so it
        // stays right after items move. It can be RecyclerView.NO_POSITION if the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null image list is shown as empty instead of failing.
        return images == null ? 0 : images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_introduce_img);
        }
    }
}
