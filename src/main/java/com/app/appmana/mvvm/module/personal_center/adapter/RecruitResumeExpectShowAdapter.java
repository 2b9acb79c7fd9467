/*
 * Binds read-only job-expectation rows. The binding is the same as the editable expectation
 * adapter, including the shared salary formatter from RecruitResumeExeAdapter.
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
 * 查看简历里的求职期望：职位、城市、薪资（只读）
 */
public class RecruitResumeExpectShowAdapter extends CommonRecyclerAdapter<ReceiveLineResumeBean.RecruitResumeExpectationInfo> {

    public RecruitResumeExpectShowAdapter(Context context, List<ReceiveLineResumeBean.RecruitResumeExpectationInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Same three fields as RecruitResumeExpectAdapter.convert. For example, negotiable 0 with
     * salary "8" to "12" shows "8-12K".
     */
    @Override
    public void convert(CommonViewHolder holder, ReceiveLineResumeBean.RecruitResumeExpectationInfo item, int position) {
        ((TextView) holder.getView(R.id.tv_expect_job)).setText(item.positionName);
        ((TextView) holder.getView(R.id.tv_expect_city)).setText(item.cityName);
        ((TextView) holder.getView(R.id.tv_expect_salary)).setText(RecruitResumeExeAdapter.salary(mContext, item));
    }
}
