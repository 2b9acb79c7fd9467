/*
 * Supplies data and tag views to TagFlowLayout and holds the positions to select whenever the
 * layout rebuilds. The layout registers itself as the single data-change listener.
 * notifyDataChanged and setSelectedList both trigger a full rebuild, and that rebuild reapplies
 * this preset selection.
 */
package com.app.appmana.ui.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的适配器。持有调用方的列表本身（改了列表后调 notifyDataChanged 重建标签）；
 * setSelectedList 给出要选中的位置，重建时按它选中。
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    /**
     * Preset positions only. Taps in the layout do not update this set, so a rebuild restores
     * these positions rather than the user's current choice.
     */
    private final Set<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /** 选中这些位置（替换之前的选中），并刷新 */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        // Returns the live set itself, so a caller that changes it changes the preset.
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Index into the caller's own list, so it reflects that list's current contents.
     */
    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 某个位置被选中时回调 */
    public void onSelected(int position, View view) {
    }

    /** 某个位置取消选中时回调（此时 getSelectedList 里还有它） */
    public void unSelected(int position, View view) {
    }
}
