/*
 * Binds editable work-experience rows and holds two static formatters used by the other résumé
 * adapters in this package. period builds every date range shown for work, project and education
 * entries. salary builds the salary text for both expectation adapters.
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
 * 我的简历里的工作经历（点开编辑）：公司、职位、时间段、工作内容
 */
public class RecruitResumeExeAdapter extends CommonRecyclerAdapter<ReceiveLineResumeBean.RecruitResumeExeInfo> {

    public RecruitResumeExeAdapter(Context context, List<ReceiveLineResumeBean.RecruitResumeExeInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Company, job title and content are set as received; only the time row is derived, through
     * period.
     */
    @Override
    public void convert(CommonViewHolder holder, ReceiveLineResumeBean.RecruitResumeExeInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_company_name)).setText(item.companyName);
        ((TextView) holder.getView(R.id.tv_job_name)).setText(item.positionName);
        ((TextView) holder.getView(R.id.tv_work_time)).setText(period(mContext, item.workBeginTime, item.workEndTime));
        ((TextView) holder.getView(R.id.tv_work_content)).setText(item.workContent);
    }

    /** 薪资：面议，或 "起-止K" */
    static String salary(Context context, ReceiveLineResumeBean.RecruitResumeExpectationInfo item) {
        // The negotiable flag wins even when figures are present. An empty or null salaryBegin
        // also shows the discuss text, so a range is printed only when a start figure exists.
        if (item.negotiable == 1 || TextUtils.isEmpty(item.salaryBegin)) {
            return context.getString(R.string.discuss_text);
        }
        // For example, salaryBegin "10" and salaryEnd "15" give "10-15K"; the figures are joined
        // as strings and not checked as numbers.
        return item.salaryBegin + "-" + item.salaryEnd + "K";
    }

    /** 时间段："2019.03 - 2021.06"，结束时间为 0 时为 "至今" */
    static String period(Context context, long begin, long end) {
        // A zero or negative end stamp means the entry is still ongoing. For begin B and end 0 the
        // result is the formatted B, then " - ", then the until_now string; only the end is
        // tested, and begin is always formatted.
        String endText = end <= 0 ? context.getString(R.string.until_now) : TimeUtils.stampToYearAndMonthTime(end);
        return TimeUtils.stampToYearAndMonthTime(begin) + " - " + endText;
    }
}
