/*
 * Numbered list of case videos, where tapping a title opens that video's detail page by its id.
 */
package com.app.appmana.mvvm.module.personal_center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitDomainsBean;
import com.app.appmana.utils.BusinessUtils;

import java.util.List;

/**
 * 项目案例视频：序号、标题，点开进视频详情。
 */
public class CompanyInfoVideoAdapter extends CommonRecyclerAdapter<RecruitDomainsBean> {

    public CompanyInfoVideoAdapter(Context context, List<RecruitDomainsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, final RecruitDomainsBean item, int position) {
        ((TextView) holder.getView(R.id.tv_case_index)).setText(String.valueOf(position + 1));
        ((TextView) holder.getView(R.id.tv_case_title)).setText(item.title);
        // The divider line is hidden only on the last row, so there is none below the final entry.
        holder.getView(R.id.view_case_line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // Only the title text is clickable, not the whole row. The click passes item.id to the
        // video page.
        holder.getView(R.id.tv_case_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessUtils.startVideoActivity(mContext, item.id);
            }
        });
    }
}
