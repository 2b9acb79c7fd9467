/*
 * Lists résumé work videos as numbered rows with a title, numbered by adapter position, not by any
 * id in the data.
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
 * 简历里的作品视频：序号与标题（点开进视频详情）
 */
public class RecruitResumeProductionAdapter extends CommonRecyclerAdapter<RecruitProductVideoBean> {

    public RecruitResumeProductionAdapter(Context context, List<RecruitProductVideoBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * The shown number is position + 1, so the first row reads "1". Numbers follow the list order
     * and shift when items are added or removed.
     */
    @Override
    public void convert(CommonViewHolder holder, RecruitProductVideoBean item, int position) {
        ((TextView) holder.getView(R.id.tv_production_index)).setText(String.valueOf(position + 1));
        ((TextView) holder.getView(R.id.tv_production_title)).setText(item.title);
    }
}
