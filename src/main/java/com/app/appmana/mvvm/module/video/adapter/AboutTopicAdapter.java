/*
 * Shows a video's related topics, each row labelled with a "#" prefix. Click handling is left to
 * the page that hosts the adapter.
 */
package com.app.appmana.mvvm.module.video.adapter;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.user.bean.FocusTopicBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 视频相关的话题，横向一排，每个显示 "#话题名"；点击由页面打开话题。
 */
public class AboutTopicAdapter extends BaseQuickAdapter<FocusTopicBean.ListBean, BaseViewHolder> {

    public AboutTopicAdapter(int layoutResId, List<FocusTopicBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusTopicBean.ListBean item) {
        // A null title still shows as a bare "#", so the row never shows the text "null".
        helper.setText(R.id.item_topic_title, "#" + (item.title == null ? "" : item.title));
    }
}
