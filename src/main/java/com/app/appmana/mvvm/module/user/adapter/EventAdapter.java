/*
 * Binds event items to item_user_event rows and, on tap, opens each event's detail page in the
 * in-app web view, using an address built from the event's id.
 */
package com.app.appmana.mvvm.module.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.user.bean.EventBean;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.TimeUtils;

import java.util.List;

/**
 * 用户发布的活动：封面、标题、城市和举办日期；点条目打开活动详情网页（与首页的活动入口同一地址）。
 */
public class EventAdapter extends CommonRecyclerAdapter<EventBean.ListBean> {

    public EventAdapter(List<EventBean.ListBean> list, Context context) {
        super(context, list, R.layout.item_user_event);
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looked up in the constructor's list by position, so that list must be the one
                // the adapter displays.
                EventBean.ListBean item = list.get(position);
                // The address is a fixed prefix followed by the id. For example, id 42 opens the
                // prefix followed by 42.
                BusinessUtils.startWebViewActivity(mContext, "https://m.videoapp.example/ActivityDetail/" + item.id, item.title);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, EventBean.ListBean item, int position) {
        ((TextView) holder.getView(R.id.item_event_title)).setText(item.title);
        ((TextView) holder.getView(R.id.item_event_city)).setText(item.cityName);
        // Both times are cut to a day before comparing. An event starting and ending on the same
        // day shows one date; otherwise it shows "start ~ end".
        String start = TimeUtils.long2String(item.holdStartTime, "yyyy-MM-dd");
        String end = TimeUtils.long2String(item.holdEndTime, "yyyy-MM-dd");
        ((TextView) holder.getView(R.id.item_event_time)).setText(start.equals(end) ? start : start + " ~ " + end);
        ImageView thumb = holder.getView(R.id.item_event_thumb);
        // The thumbnail is loaded with a corner radius of 4, as in ArticleAdapter.
        GlideUtils.setImageRadius(mContext, GlideUtils.getImageUrl(item.thumb), thumb, 4);
    }
}
