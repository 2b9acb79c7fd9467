/*
 * Fills one row of a CommonRecyclerAdapter list from a MemberInterSpaceBean, setting its title,
 * description and price text and loading its thumbnail through GlideUtils.
 */
package com.app.appmana.mvvm.module.member.adpter.space;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.member.bean.space.MemberInterSpaceBean;
import com.app.appmana.utils.GlideUtils;

import java.util.List;

public class SpaceAdpater extends CommonRecyclerAdapter<MemberInterSpaceBean> {
    public SpaceAdpater(Context context, List<MemberInterSpaceBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    /**
     * Called with the row holder and the item for that row. Each view is looked up by id on every
     * call, so the layout given as layoutResId is expected to contain tvTitle, spaceBg, tvDes and
     * tvPrice.
     */
    @Override
    public void convert(CommonViewHolder holder, MemberInterSpaceBean item, int position) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        ImageView space_bg = holder.getView(R.id.spaceBg);
        TextView tvDes = holder.getView(R.id.tvDes);
        TextView tvPrice = holder.getView(R.id.tvPrice);

        tvTitle.setText(item.title);
        tvDes.setText(item.des);
        // The thumb string goes to GlideUtils unchanged, with no GlideUtils.getImageUrl step like
        // the one the carousel adapters use.
        GlideUtils.setImageRadius(mContext, item.thumb,space_bg,5);
        tvPrice.setText(item.price);


    }
}
