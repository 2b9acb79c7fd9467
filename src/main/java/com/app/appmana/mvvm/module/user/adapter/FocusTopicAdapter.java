/*
 * Binds a list of followed topics to rows that show the topic title prefixed with "#" (a title
 * "travel" shows "#travel") and opens the topic page for the tapped row. The click handler is
 * installed once in the constructor and reads from the same list object handed to the base
 * adapter.
 */
package com.app.appmana.mvvm.module.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.user.bean.FocusTopicBean;
import com.app.appmana.utils.BusinessUtils;

import java.util.List;

/**
 * 关注的话题：话题名；点条目打开话题页。
 */
public class FocusTopicAdapter extends CommonRecyclerAdapter<FocusTopicBean.ListBean> {

    public FocusTopicAdapter(List<FocusTopicBean.ListBean> list, Context context) {
        super(context, list, R.layout.item_user_focus_topic);
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the constructor's list by the clicked position, so that list must still
                // match the rows on screen.
                FocusTopicBean.ListBean item = list.get(position);
                BusinessUtils.startTopicActivity(mContext, item.topicId, item.title);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, FocusTopicBean.ListBean item, int position) {
        ((TextView) holder.getView(R.id.item_focus_topic_title)).setText("#" + item.title);
    }
}
