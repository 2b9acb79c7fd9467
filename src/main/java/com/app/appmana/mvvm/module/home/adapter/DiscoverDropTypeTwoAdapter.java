/*
 * Draws the second-level job type column, showing each ChannelTypeInfo.name and colouring only the
 * checked row blue.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.home.model.ChannelTypeInfo;

import java.util.List;

/**
 * 招聘筛选：职位二级类型（右列）。-1 表示没有选中项。
 */
public class DiscoverDropTypeTwoAdapter extends CommonRecyclerAdapter<ChannelTypeInfo> {

    /**
     * Starts at -1, which matches no adapter position, so every row is drawn unselected until
     * setCheckedPosition is called.
     */
    private int checkedPosition = -1;

    public DiscoverDropTypeTwoAdapter(Context context, List<ChannelTypeInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, ChannelTypeInfo item, int position) {
        // Binds its own text view instead of the shared dropdown binding, so this column changes
        // colour only and never shows a check icon.
        TextView name = holder.getView(R.id.tv_two_cate_name);
        name.setText(item.name);
        name.setTextColor(mContext.getResources().getColor(position == checkedPosition ? R.color.blue_5 : R.color.color_title_black_2));
    }
}
