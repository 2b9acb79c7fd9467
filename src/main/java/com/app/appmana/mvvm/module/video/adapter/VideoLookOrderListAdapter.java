/*
 * Shows the list for "add to watch list": each row has a name, a lock icon for private lists and a
 * checkbox set from isCollect. The adapter never toggles state itself. A row tap passes that row's
 * checkbox and position to OnCheckChangeListener. The caller then decides the new state and
 * records the id in the checkedIds list it shares with this adapter.
 */
package com.app.appmana.mvvm.module.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.video.bean.VideoDetailLookOrderListBean;

import java.util.List;

/**
 * “加入看单”弹窗里的看单列表：名称、私密看单的锁、是否已勾选（isCollect）。
 * 点一行把它的勾选框和位置交给 OnCheckChangeListener，由调用方决定勾选与否并记下 id。
 */
public class VideoLookOrderListAdapter extends RecyclerView.Adapter<VideoLookOrderListAdapter.ViewHolder> {

    public interface OnCheckChangeListener {
        void onmOnCheckChangeClick(CheckBox cb, int position);
    }

    private final Context context;
    private final List<VideoDetailLookOrderListBean> list;
    /** 调用方记下的已勾选看单 id（与列表共用，这里只读） */
    private final List<String> checkedIds;
    private OnCheckChangeListener onCheckChangeListener;

    public VideoLookOrderListAdapter(Context context, List<VideoDetailLookOrderListBean> list, List<String> checkedIds) {
        this.context = context;
        this.list = list;
        this.checkedIds = checkedIds;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        onCheckChangeListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_look_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoDetailLookOrderListBean bean = list.get(position);
        holder.tvName.setText(bean.name);
        // Only an isSecret value of exactly 1 shows the lock. Any other value hides it.
        holder.ivSecret.setVisibility(bean.isSecret == 1 ? View.VISIBLE : View.GONE);
        // The checkbox is reset from the bean on every bind. A state changed only on the view is
        // lost when the row is rebound, unless the caller also updates isCollect.
        holder.cbCheck.setChecked(bean.isCollect);
        holder.itemView.setOnClickListener(v -> {
            if (onCheckChangeListener != null) {
                // The whole row is the tap target. The checkbox is passed along so the listener
                // can flip it directly.
                onCheckChangeListener.onmOnCheckChangeClick(holder.cbCheck, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<String> getCheckedIds() {
        // Returns the same list instance given to the constructor, not a copy.
        return checkedIds;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivSecret;
        CheckBox cbCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_look_order_name);
            ivSecret = itemView.findViewById(R.id.iv_look_order_secret);
            cbCheck = itemView.findViewById(R.id.cb_look_order);
        }
    }
}
