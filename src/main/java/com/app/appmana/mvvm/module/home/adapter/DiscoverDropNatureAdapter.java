/*
 * Draws the job-nature dropdown from plain strings, reusing the city dropdown's row binding so all
 * dropdowns look the same.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;

import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;

import java.util.List;

/**
 * 招聘筛选：工作性质下拉列表（不限、全职、实习、兼职）。
 */
public class DiscoverDropNatureAdapter extends CommonRecyclerAdapter<String> {

    /**
     * Position 0 starts checked; setCheckedPosition redraws every row to move the highlight.
     */
    private int checkedPosition = 0;

    public DiscoverDropNatureAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int position) {
        // The string itself is the row text.
        DiscoverDropCityAdapter.DropItems.bind(mContext, holder, item, position == checkedPosition);
    }
}
