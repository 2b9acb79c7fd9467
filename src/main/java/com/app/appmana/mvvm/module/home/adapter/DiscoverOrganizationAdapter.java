/*
 * Fills each organization row from a RecruitOrganizationInfo: the avatar is loaded through
 * GlideUtils and the text fields are copied straight from the bean.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.home.model.RecruitOrganizationBean;
import com.app.appmana.utils.GlideUtils;

import java.util.List;

/**
 * 机构列表：头像、名称、城市、简介和在招职位数。
 */
public class DiscoverOrganizationAdapter extends CommonRecyclerAdapter<RecruitOrganizationBean.RecruitOrganizationInfo> {

    public DiscoverOrganizationAdapter(Context context, List<RecruitOrganizationBean.RecruitOrganizationInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, RecruitOrganizationBean.RecruitOrganizationInfo item, int position) {
        ImageView avatar = holder.getView(R.id.iv_organ_avatar);
        // Avatar loading goes through GlideUtils.setImageHeader; the text views below are set on
        // every bind, so recycled rows never keep the previous organization's text, and jobCount
        // is formatted into the recruit_organ_job_count string rather than shown raw.
        GlideUtils.setImageHeader(mContext, item.avatar, avatar);
        ((TextView) holder.getView(R.id.tv_organ_name)).setText(item.nickname);
        ((TextView) holder.getView(R.id.tv_organ_city)).setText(item.cityName);
        ((TextView) holder.getView(R.id.tv_organ_intro)).setText(item.companyInfo);
        ((TextView) holder.getView(R.id.tv_organ_jobs)).setText(
                mContext.getString(R.string.recruit_organ_job_count, item.jobCount));
    }
}
