/*
 * Binds job rows and reports taps through a three-argument listener: the row as a whole and each
 * inflated type tag share one callback, told apart by the tag index. Salary, experience, education
 * and nature texts come from RecruitJobTexts, and the non-empty parts join into one info line. Tag
 * views are rebuilt on each bind because holders are recycled.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.home.model.RecruitChannelBean;
import com.app.appmana.utils.GlideUtils;

import java.util.List;

/**
 * 职位列表：职位名、薪资、城市/经验/学历/性质、职位类型标签、发布者和更新日期。
 * 点条目回调 tag_position -1，点某个类型标签回调该标签的序号。
 */
public class DiscoverRecruitJobAdapter extends CommonRecyclerAdapter<RecruitChannelBean.RecruitChannelInfo> {

    /**
     * tag_position is -1 when the row itself was tapped, otherwise the index into item.typeNames
     * of the tapped tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int tag_position);
    }

    private OnItemClickListener onItemClickListener;

    public DiscoverRecruitJobAdapter(Context context, List<RecruitChannelBean.RecruitChannelInfo> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Row clicks are wired only here, so without this call taps on the row report nothing; calling
     * it again replaces the listener.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // 整个条目的点击走基类（基类按外层列表的头部换算位置）
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position, -1);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, RecruitChannelBean.RecruitChannelInfo item, final int position) {
        ((TextView) holder.getView(R.id.tv_job_name)).setText(item.positionName);
        ((TextView) holder.getView(R.id.tv_job_money)).setText(
                RecruitJobTexts.salary(mContext, item.negotiable, item.salaryBegin, item.salaryEnd));
        StringBuilder info = new StringBuilder();
        // Null or empty parts are dropped; city "A", empty experience, education "B" and nature
        // "C" give "A | B | C".
        for (String part : new String[]{item.cityName, RecruitJobTexts.experience(mContext, item.experience),
                RecruitJobTexts.education(mContext, item.education), RecruitJobTexts.nature(mContext, item.recruitNature)}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes in only after something has been appended, so the text never
                // starts or ends with " | ".
                if (info.length() > 0) {
                    info.append(" | ");
                }
                info.append(part);
            }
        }
        ((TextView) holder.getView(R.id.tv_job_info)).setText(info.toString());
        ((TextView) holder.getView(R.id.tv_user_name)).setText(item.nickname);
        ((TextView) holder.getView(R.id.tv_job_time)).setText(item.updateTime);
        ImageView avatar = holder.getView(R.id.iv_user_avatar);
        GlideUtils.setImageHeader(mContext, item.avatar, avatar);

        LinearLayout tags = holder.getView(R.id.ll_job_tags);
        // Clears tags left from whatever item this recycled holder showed before.
        tags.removeAllViews();
        if (item.typeNames != null) {
            for (int i = 0; i < item.typeNames.size(); i++) {
                // Inflated with tags as parent for its layout params but not attached, since
                // addView attaches it below.
                TextView tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.recruit_job_tag_item, tags, false);
                tag.setText(item.typeNames.get(i));
                final int tagPosition = i;
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, while position is the value passed at
                        // bind time; the tag's own listener takes the tap, so the row callback
                        // with -1 does not fire for it.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position, tagPosition);
                        }
                    }
                });
                tags.addView(tag);
            }
        }
    }
}
