/*
 * Draws the city dropdown, highlighting the row whose position equals checkedPosition; DropItems
 * holds the row binding that the nature and type dropdown adapters also call.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.home.model.ChannelCityBean;

import java.util.List;

/**
 * 招聘筛选：城市下拉列表。选中的一项蓝字并带勾。
 */
public class DiscoverDropCityAdapter extends CommonRecyclerAdapter<ChannelCityBean> {

    /**
     * Starts at 0, so the first row is shown as selected before any choice is made.
     */
    private int checkedPosition = 0;

    public DiscoverDropCityAdapter(Context context, List<ChannelCityBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setCheckedPosition(int position) {
        // All rows are redrawn because the previously checked row must lose its highlight; a
        // position outside the list highlights nothing.
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, ChannelCityBean item, int position) {
        DropItems.bind(mContext, holder, item.cityName, position == checkedPosition);
    }

    /** 下拉列表条目（frag_search_left_cate_item）的共用显示 */
    static final class DropItems {
        /**
         * checked sets both the text colour and the check icon; an unchecked row hides the icon
         * with GONE, so it takes no space.
         */
        static void bind(Context context, CommonViewHolder holder, String text, boolean checked) {
            TextView name = holder.getView(R.id.tv_cate_text);
            name.setText(text);
            name.setTextColor(context.getResources().getColor(checked ? R.color.blue_5 : R.color.color_title_black_2));
            holder.getView(R.id.iv_cate_check).setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }
}
