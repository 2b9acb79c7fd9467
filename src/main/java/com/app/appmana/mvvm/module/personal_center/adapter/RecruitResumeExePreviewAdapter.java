/*
 * Binds read-only work-experience rows with the same four fields as the editable list. The date
 * range comes from RecruitResumeExeAdapter.period.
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
 * 预览/查看简历里的工作经历：公司、职位、时间段、工作内容
 */
public class RecruitResumeExePreviewAdapter extends CommonRecyclerAdapter<ReceiveLineResumeBean.RecruitResumeExeInfo> {

    public RecruitResumeExePreviewAdapter(Context context, List<ReceiveLineResumeBean.RecruitResumeExeInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * The same binding as RecruitResumeExeAdapter.convert. It relies on period being
     * package-visible, which works because both classes share a package.
     */
    @Override
    public void convert(CommonViewHolder holder, ReceiveLineResumeBean.RecruitResumeExeInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_company_name)).setText(item.companyName);
        ((TextView) holder.getView(R.id.tv_job_name)).setText(item.positionName);
        ((TextView) holder.getView(R.id.tv_work_time)).setText(RecruitResumeExeAdapter.period(mContext, item.workBeginTime, item.workEndTime));
        ((TextView) holder.getView(R.id.tv_work_content)).setText(item.workContent);
    }
}
