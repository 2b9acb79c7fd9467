/*
 * Binds read-only project-experience rows. It shows the same four fields as the editable project
 * list, plus the link and performance text, with the date range again from
 * RecruitResumeExeAdapter.period.
 */
package com.app.appmana.mvvm.module.personal_center.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.personal_center.domain.ReceiveLineResumeBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitProductVideoBean;
import com.app.appmana.utils.TimeUtils;

import java.util.List;

/**
 * 预览/查看简历里的项目经历：名称、角色、时间段、描述、链接、业绩
 */
public class RecruitResumeProjectPreviewAdapter extends CommonRecyclerAdapter<ReceiveLineResumeBean.RecruitResumeProjectExeInfo> {

    public RecruitResumeProjectPreviewAdapter(Context context, List<ReceiveLineResumeBean.RecruitResumeProjectExeInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * The first four views match RecruitResumeProjectAdapter.convert; the layout passed in must
     * also contain tv_project_link and tv_project_performance, or these casts fail on null.
     */
    @Override
    public void convert(CommonViewHolder holder, ReceiveLineResumeBean.RecruitResumeProjectExeInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_project_name)).setText(item.projectName);
        ((TextView) holder.getView(R.id.tv_project_role)).setText(item.projectRole);
        ((TextView) holder.getView(R.id.tv_project_time)).setText(RecruitResumeExeAdapter.period(mContext, item.projectCycleBegin, item.projectCycleEnd));
        ((TextView) holder.getView(R.id.tv_project_des)).setText(item.projectDes);
        ((TextView) holder.getView(R.id.tv_project_link)).setText(item.projectLink);
        ((TextView) holder.getView(R.id.tv_project_performance)).setText(item.projectPerformance);
    }
}
