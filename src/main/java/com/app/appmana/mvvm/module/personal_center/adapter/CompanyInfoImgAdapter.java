/*
 * RecyclerView list of case images, each a rounded-corner picture with an optional caption, bound
 * through CommonRecyclerAdapter.
 */
package com.app.appmana.mvvm.module.personal_center.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDetailImgBean;
import com.app.appmana.utils.GlideUtils;

import java.util.List;

/**
 * 项目案例图片：大图加说明。
 */
public class CompanyInfoImgAdapter extends CommonRecyclerAdapter<RecruitDetailImgBean> {

    public CompanyInfoImgAdapter(Context context, List<RecruitDetailImgBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, RecruitDetailImgBean item, int position) {
        ImageView image = holder.getView(R.id.iv_case_img);
        // item.image goes through GlideUtils.getImageUrl before loading, with a corner radius of
        // 4.
        GlideUtils.setImageRadius(mContext, GlideUtils.getImageUrl(item.image), image, 4);
        TextView title = holder.getView(R.id.tv_case_title);
        title.setText(item.title);
        // An empty title hides the caption instead of leaving a blank line under the image.
        title.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
    }
}
