/*
 * Fills one editable résumé row per education entry with the school, the major joined to a degree
 * label, and the study period. The static educationText lookup is shared with the preview adapter.
 * The date range comes from RecruitResumeExeAdapter.period, so both education lists format labels
 * and dates the same way.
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
 * 我的简历里的教育经历（点开编辑）：学校、专业与学历、时间段
 */
public class RecruitResumeEducationAdapter extends CommonRecyclerAdapter<ReceiveLineResumeBean.RecruitResumeEducationExeInfo> {

    public RecruitResumeEducationAdapter(Context context, List<ReceiveLineResumeBean.RecruitResumeEducationExeInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Called by the base adapter for each row with that row's entry. The middle line is built as
     * major + " | " + label; for example, major "Physics" with code "3" gives "Physics | "
     * followed by the regular_college string.
     */
    @Override
    public void convert(CommonViewHolder holder, ReceiveLineResumeBean.RecruitResumeEducationExeInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_school_name)).setText(item.schoolName);
        ((TextView) holder.getView(R.id.tv_major)).setText(item.major + " | " + educationText(mContext, item.education));
        ((TextView) holder.getView(R.id.tv_school_time)).setText(RecruitResumeExeAdapter.period(mContext, item.schoolStartTime, item.schoolEndTime));
    }

    /** 学历代码 2 大专、3 本科、4 硕士、5 博士，其余为"其他" */
    public static String educationText(Context context, String education) {
        // The constant is the receiver of equals, so a null code skips every branch without
        // throwing.
        if ("2".equals(education)) {
            return context.getString(R.string.junior_college);
        } else if ("3".equals(education)) {
            return context.getString(R.string.regular_college);
        } else if ("4".equals(education)) {
            return context.getString(R.string.master_college);
        } else if ("5".equals(education)) {
            return context.getString(R.string.doctorate_college);
        }
        // Any code other than the four strings, including null, empty or "1", falls through to the
        // other_text label.
        return context.getString(R.string.other_text);
    }
}
