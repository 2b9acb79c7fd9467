/*
 * Wraps another RecyclerView adapter and appends footer views after its rows. Positions below the
 * inner item count pass through unchanged, so inner change events are forwarded with the same
 * positions. Positions at or past that count map to footers by index, and each footer has its own
 * view type. Footer holders wrap the stored view itself and are never bound.
 */
package com.app.appmana.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 给一个列表适配器加上尾部视图（如“加载中 / 没有更多”）：先显示被包的适配器的条目，后面接着
 * addFooterView 加入的视图。刷新本适配器即刷新被包的条目。
 */
public class UserInfoMoreDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 尾部视图的 viewType 从这里往上数，避开被包适配器的类型 */
    private static final int TYPE_FOOTER_BASE = 0x7F000000;

    private final Context mContext;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInner;
    /**
     * Footer views in display order. A footer's index here is its offset past the inner rows.
     */
    private final List<View> mFooters = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public UserInfoMoreDataAdapter(Context context, RecyclerView.Adapter inner) {
        this.mContext = context;
        this.mInner = inner;
        // 被包的适配器自己发出的变化也要刷新到列表上
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move of several rows has no single-call equivalent, so the whole list is
                // refreshed.
                notifyDataSetChanged();
            }
        });
    }

    public void addFooterView(View footer) {
        if (footer.getLayoutParams() == null) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooters.add(footer);
        // After adding, the new footer is the last position. Example: with 10 inner rows and this
        // as the first footer, the count becomes 11 and position 10 is inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInner.getItemCount();
        if (position >= innerCount) {
            // Example: with 10 inner rows, position 10 gets TYPE_FOOTER_BASE and position 11 gets
            // TYPE_FOOTER_BASE + 1.
            return TYPE_FOOTER_BASE + (position - innerCount);
        }
        return mInner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int footer = viewType - TYPE_FOOTER_BASE;
        // Any other type, once the base is subtracted, belongs to the inner adapter.
        if (footer >= 0 && footer < mFooters.size()) {
            View view = mFooters.get(footer);
            // A view can have only one parent. If RecyclerView creates a new holder for this
            // footer, the view is first detached from its old parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer positions need no binding, because their holder already holds the finished view.
        if (position < mInner.getItemCount()) {
            mInner.onBindViewHolder(holder, position);
        }
    }
}
