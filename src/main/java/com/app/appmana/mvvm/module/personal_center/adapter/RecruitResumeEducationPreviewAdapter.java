/*
 * Binds read-only preview rows for education entries with the same three fields as the editable
 * list. It has no logic of its own: the degree label comes from
 * RecruitResumeEducationAdapter.educationText and the date range from
 * RecruitResumeExeAdapter.period, so a change to either helper shows up here too.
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
 * 预览/查看简历里的教育经历：学校、专业与学历、时间段
 */
public class RecruitResumeEducationPreviewAdapter extends CommonRecyclerAdapter<ReceiveLineResumeBean.RecruitResumeEducationExeInfo> {

    public RecruitResumeEducationPreviewAdapter(Context context, List<ReceiveLineResumeBean.RecruitResumeEducationExeInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Same binding as the editable education adapter. Unknown education codes show the other_text
     * label, and an end time of zero or less shows the until_now string.
     */
    @Override
    public void convert(CommonViewHolder holder, ReceiveLineResumeBean.RecruitResumeEducationExeInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_school_name)).setText(item.schoolName);
        ((TextView) holder.getView(R.id.tv_major)).setText(item.major + " | " + RecruitResumeEducationAdapter.educationText(mContext, item.education));
        ((TextView) holder.getView(R.id.tv_school_time)).setText(RecruitResumeExeAdapter.period(mContext, item.schoolStartTime, item.schoolEndTime));
    }
}
