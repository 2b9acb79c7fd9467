/*
 * Draws the first-level job type column; each row shows ChannelTypeBean.name and uses the shared
 * dropdown row binding for the highlight and check icon.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;

import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.home.model.ChannelTypeBean;

import java.util.List;

/**
 * 招聘筛选：职位一级类型（左列）。
 */
public class DiscoverDropTypeAdapter extends CommonRecyclerAdapter<ChannelTypeBean> {

    /**
     * The first row starts checked; moving the selection goes through setCheckedPosition, which
     * redraws all rows.
     */
    private int checkedPosition = 0;

    public DiscoverDropTypeAdapter(Context context, List<ChannelTypeBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, ChannelTypeBean item, int position) {
        DiscoverDropCityAdapter.DropItems.bind(mContext, holder, item.name, position == checkedPosition);
    }
}
