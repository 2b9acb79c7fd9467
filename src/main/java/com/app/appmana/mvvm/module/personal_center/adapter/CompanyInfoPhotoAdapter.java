/*
 * Grid of company photos backed by the caller's list of LocalMedia, which the adapter keeps by
 * reference rather than copying. While there are fewer than maxNum photos, an extra "add" cell is
 * appended at the end. getItemViewType decides the cell kind from the position. onBindViewHolder
 * wires each cell to one of three optional listeners, and clicks are ignored while a listener is
 * unset.
 */
package com.app.appmana.mvvm.module.personal_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.utils.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 公司照片宫格：照片（可删除、可点开大图），不足 maxNum 张时末尾一格为"添加"。
 */
public class CompanyInfoPhotoAdapter extends RecyclerView.Adapter<CompanyInfoPhotoAdapter.PhotoHolder> {

    private static final int TYPE_PHOTO = 1;
    private static final int TYPE_ADD = 2;

    public interface OnItemAddClickListener {
        /** mAddCount：已有的照片数 */
        void onItemAddClick(View view, int mAddCount);
    }

    public interface IDeletePicCallBack {
        /**
         * Receives the clicked position together with the adapter's own list, so the caller can
         * remove from it and then notify the adapter.
         */
        void getPicPathCount(View view, int position, ArrayList listPath);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<LocalMedia> list;
    private final int maxNum;
    private OnItemAddClickListener onItemAddClickListener;
    private IDeletePicCallBack deletePicCallBack;
    private OnItemClickListener onItemClickListener;

    public CompanyInfoPhotoAdapter(Context context, ArrayList<LocalMedia> list, int maxNum) {
        this.context = context;
        this.list = list;
        this.maxNum = maxNum;
    }

    public void setOnItemAddClickListener(OnItemAddClickListener listener) {
        this.onItemAddClickListener = listener;
    }

    public void setOnClickDeletePic(IDeletePicCallBack callBack) {
        this.deletePicCallBack = callBack;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With maxNum 9 and 3 photos there are 4 cells, the last one being "add". With 9 photos
        // there are exactly 9 cells and no add cell.
        return list.size() < maxNum ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the photos is the add cell, which only exists while the count is below
        // maxNum.
        return position < list.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.company_photo_add_item : R.layout.company_photo_item;
        return new PhotoHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemAddClickListener != null) {
                        // The add listener gets the current photo count, for example to work out
                        // how many more may be picked.
                        onItemAddClickListener.onItemAddClick(v, list.size());
                    }
                }
            });
            return;
        }
        ImageView photo = holder.itemView.findViewById(R.id.iv_photo);
        GlideUtils.setImageRadius(context, GlideUtils.getImageUrl(list.get(position).getPath()), photo, 4);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the position stays correct
                    // after earlier items are removed without a rebind.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletePicCallBack != null) {
                    // The delete callback gets the same live list reference, not a copy.
                    deletePicCallBack.getPicPathCount(v, holder.getAdapterPosition(), list);
                }
            }
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
