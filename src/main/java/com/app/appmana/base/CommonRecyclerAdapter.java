/*
 * Provides convert-based binding for one row layout or many. In multi-layout mode the layout id
 * from MultiTypeSupport doubles as the view type, so onCreateViewHolder can inflate it directly.
 * Each bind installs click and long-click handlers. These resolve the row's position at tap time
 * through positionOf and then call the shared ItemClickListener, which is read only when the tap
 * happens.
 */
package com.app.appmana.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器：子类只实现 convert 填充数据。单布局传 layoutId，多布局传 MultiTypeSupport。
 * 列表对象由调用方持有，增删后 notifyDataSetChanged 即可。
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    private List<T> mData;
    private LayoutInflater mInflater;
    /**
     * -1 in multi-layout mode, where it is never read.
     */
    private int mLayoutId;
    private MultiTypeSupport<T> mMultiTypeSupport;
    private ItemClickListener mItemClickListener;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
        this.mInflater = LayoutInflater.from(context);
    }

    public CommonRecyclerAdapter(Context context, List<T> data, MultiTypeSupport<T> multiTypeSupport) {
        this(context, data, -1);
        this.mMultiTypeSupport = multiTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiTypeSupport != null) {
            // Because the layout id is returned as the type, rows with the same layout share
            // recycled holders.
            return mMultiTypeSupport.getLayoutId(mData.get(position), position);
        }
        // Without MultiTypeSupport every row gets the default type 0.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 多布局时 viewType 就是布局id
        int layoutId = mMultiTypeSupport != null ? viewType : mLayoutId;
        View itemView = mInflater.inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        // 点击时才取监听，之后再设置的监听对已显示的条目同样生效
        final int bound = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = positionOf(holder, bound);
                // NO_POSITION (-1) appears while a row is being removed; such taps are ignored.
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = positionOf(holder, bound);
                // Without a listener the long press returns false and is not consumed.
                return mItemClickListener != null && pos != RecyclerView.NO_POSITION
                        && mItemClickListener.onItemLongClick(v, pos);
            }
        });
    }

    /**
     * 条目在本 adapter 数据里的位置。外面包了一层带头部的 adapter 时（如 XRecyclerView），
     * getAdapterPosition 是外层的位置，这时用绑定时的位置。
     */
    private int positionOf(CommonViewHolder holder, int bound) {
        ViewParent parent = holder.itemView.getParent();
        // Example: with one header in the outer adapter, data item 0 sits at outer position 1, so
        // the bound position 0 is used instead.
        if (parent instanceof RecyclerView && ((RecyclerView) parent).getAdapter() != this) {
            return bound;
        }
        return holder.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 填充一个条目
     */
    public abstract void convert(CommonViewHolder holder, T item, int position);

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
