/*
 * Binds related-video rows: a thumbnail with a corner radius of 4, the title, the author's
 * nickname and a formatted play count. Opening a video is left to the hosting page's item click.
 */
package com.app.appmana.mvvm.module.video.adapter;

import android.widget.ImageView;

import com.app.appmana.R;
import com.app.appmana.bean.HotVideoItemBean;
import com.app.appmana.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 相关视频：封面、标题、作者、播放数；点击由页面打开视频。
 */
public class RecommendVideoAdapter extends BaseQuickAdapter<HotVideoItemBean, BaseViewHolder> {

    public RecommendVideoAdapter(int layoutResId, List<HotVideoItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotVideoItemBean item) {
        GlideUtils.setImageRadius(mContext, GlideUtils.getImageUrl(item.thumb), (ImageView) helper.getView(R.id.item_video_thumb), 4);
        // Null title and nickname become empty strings so recycled rows are cleared.
        helper.setText(R.id.item_video_title, item.title == null ? "" : item.title);
        helper.setText(R.id.item_video_author, item.nickname == null ? "" : item.nickname);
        // playCount is placed into the video_play_count format string. The placeholder in that
        // resource must match playCount's type.
        helper.setText(R.id.item_video_play_count, String.format(mContext.getString(R.string.video_play_count), item.playCount));
    }
}
