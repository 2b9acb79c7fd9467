/*
 * Binds liked videos to rows with cover, title, author nickname and a combined play and like count
 * line, and opens the video detail page for the tapped row. The constructor registers the click
 * handler; convert fills each recycled row from its ListBean.
 */
package com.app.appmana.mvvm.module.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.user.bean.LikeVideoBean;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;

import java.util.List;

/**
 * 喜欢的作品：封面、标题、作者、播放和点赞数；点条目打开视频详情。
 */
public class LikeVideoAdapter extends CommonRecyclerAdapter<LikeVideoBean.ListBean> {

    public LikeVideoAdapter(List<LikeVideoBean.ListBean> list, Context context) {
        super(context, list, R.layout.item_user_like_video);
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only videoId is read from the tapped item; long presses return false and are
                // left unconsumed.
                BusinessUtils.startVideoActivity(mContext, list.get(position).videoId);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, LikeVideoBean.ListBean item, int position) {
        ((TextView) holder.getView(R.id.item_like_video_title)).setText(item.title);
        ((TextView) holder.getView(R.id.item_like_video_author)).setText(item.nickname);
        ((TextView) holder.getView(R.id.item_like_video_count)).setText(
                mContext.getString(R.string.user_page_play_like_count, item.viewCount, item.likeCount));
        ImageView thumb = holder.getView(R.id.item_like_video_thumb);
        // The cover is the stored thumb run through GlideUtils.getImageUrl and drawn with corner
        // radius 4. The count line above depends on the resource string taking viewCount first and
        // likeCount second.
        GlideUtils.setImageRadius(mContext, GlideUtils.getImageUrl(item.thumb), thumb, 4);
    }
}
