/*
 * Binds each MemberActivityBean to an activity card. The card shows a rounded thumbnail, a badge
 * chosen by memberSet, the name, a time range, city plus address, a price and point label, and a
 * horizontal list of tags parsed from a JSON string. The price text comes from a chain of cases on
 * the price and point strings. A finished activity then overrides it with a completed label. Every
 * bind builds a fresh tag list and inner adapter and stores them in fields, so those fields hold
 * only the last bound row's tags.
 */
package com.app.appmana.mvvm.module.member.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.member.bean.MemberActivityBean;
import com.app.appmana.mvvm.module.member.bean.TagBean;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.tool.DateTimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberActivityAdapter extends CommonRecyclerAdapter<MemberActivityBean> {

    private int checkedPosition = -1; // 当前选中的位置
    private int width = 0;
    /**
     * Reassigned on every bind, so this holds the tag adapter of the most recently bound row.
     */
    private CommonRecyclerAdapter<TagBean> tagAdapter;
    List<TagBean> tagsList = new ArrayList<>();

    public MemberActivityAdapter(Context context, List<MemberActivityBean> list, int layoutId) {
        super(context, list, layoutId);

    }

    /**
     * Stores the position and rebinds every visible row through notifyDataSetChanged.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, final MemberActivityBean bean, final int position) {
        ImageView imageView = holder.getView(R.id.thumb_activity);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.video_preloading_img)
                .fallback(R.mipmap.video_preloading_img)
                .error(R.mipmap.video_preloading_img);
        // The thumbnail is loaded through GlideUtils.setImageRadius with a corner radius of 4.
        GlideUtils.setImageRadius(mContext,GlideUtils.getImageUrl(bean.activityThumb),imageView,4);
        ImageView memberset = holder.getView(R.id.memberset);
        // memberSet 0 hides the badge. Values 1 to 7 load the matching ticket_on_sale_tag image.
        // Any other non-zero value makes the view visible without loading a new image.
        if (bean.memberSet == 0) {
            memberset.setVisibility(View.GONE);
        } else {
            memberset.setVisibility(View.VISIBLE);
            if (bean.memberSet == 1) {
                Glide.with(mContext).load(GlideUtils.getImageUrl("ticket_on_sale_tag.png")).into(memberset);
            } else if (bean.memberSet == 2) {
                Glide.with(mContext).load(GlideUtils.getImageUrl("ticket_on_sale_tag2.png")).into(memberset);
            } else if (bean.memberSet == 3) {
                Glide.with(mContext).load(GlideUtils.getImageUrl("ticket_on_sale_tag3.png")).into(memberset);
            } else if (bean.memberSet == 4) {
                Glide.with(mContext).load(GlideUtils.getImageUrl("ticket_on_sale_tag4.png")).into(memberset);
            } else if (bean.memberSet == 5) {
                Glide.with(mContext).load(GlideUtils.getImageUrl("ticket_on_sale_tag5.png")).into(memberset);
            } else if (bean.memberSet == 6) {
                Glide.with(mContext).load(GlideUtils.getImageUrl("ticket_on_sale_tag6.png")).into(memberset);
            } else if (bean.memberSet == 7) {
                Glide.with(mContext).load(GlideUtils.getImageUrl("ticket_on_sale_tag7.png")).into(memberset);
            }
        }

        TextView title = holder.getView(R.id.title);
        title.setText(bean.name);
        TextView time = holder.getView(R.id.time);
        // When the two formatted times are equal, the raw millisecond times are formatted again as
        // "yyyy.MM.dd HH:mm - HH:mm" so the clock times show. Otherwise the two preformatted
        // strings are joined with " - ".
        if (bean.formatHoldBeginTime.equals(bean.formatHoldEndTime)) {
            time.setText(DateTimeUtil.formatDate(new Date(bean.holdBeginTime), "yyyy.MM.dd HH:mm") + " - " + DateTimeUtil.formatDate(new Date(bean.holdEndTime), "HH:mm"));
        } else {
            time.setText(bean.formatHoldBeginTime +
                    " - " + bean.formatHoldEndTime);
        }

        TextView address = holder.getView(R.id.address);
        address.setText(bean.activityCity + " " + bean.activityDetailedAddress);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_point = holder.getView(R.id.tv_point);
        LinearLayout lltPoint = holder.getView(R.id.lltPoint);
        // Both start empty, and an empty showPoint later hides the point row.
        String showPrice = "";
        String showPoint = "";
        // The cases are checked in order. Price "免费" shows as is. Price "20" with point "5" shows
        // "￥20" and "5point". Price "0" with point "5" shows only "5point". Price "20" with no
        // point shows "￥20". Price "0" with no point shows "免费". A null price leaves both empty.
        if (bean.price != null && bean.price.equals("免费")) {
            //显示免费
            showPrice = "免费";
        } else if (bean.price != null && !bean.price.equals("0") && !TextUtils.isEmpty(bean.point) && !bean.point.equals("0")) {
            showPrice = "￥" + bean.price;//显示￥+金额 + point
            showPoint = bean.point + "point";
        } else if (bean.price != null && bean.price.equals("0") && !TextUtils.isEmpty(bean.point) && !bean.point.equals("0")) {
            showPoint = bean.point + "point";  //只显示point
        } else if (bean.price != null && !bean.price.equals("0")) {
            showPrice = "￥" + bean.price;    //只显示￥+金额
        } else if (bean.price != null && bean.price.equals("0")) {
            //显示免费
            showPrice = "免费";
        }
        tv_price.setText(showPrice);
        // The point row is shown only when a point string was built above.
        if (TextUtils.isEmpty(showPoint)) {
            lltPoint.setVisibility(View.GONE);
        } else {
            lltPoint.setVisibility(View.VISIBLE);
            tv_point.setText(showPoint);
        }

        //设置已完成
        if (bean.isEnd != null && bean.isEnd) {
            // A finished activity replaces the price text with the completed string and hides the
            // point row, whatever the chain above produced.
            tv_price.setText(mContext.getResources().getString(R.string.activity_complete));
            tv_price.setTextColor(mContext.getResources().getColor(R.color.gray_3));
            lltPoint.setVisibility(View.GONE);
        } else {
            // The color is set in both branches because recycled rows may still carry the grey of
            // a finished activity.
            tv_price.setTextColor(mContext.getResources().getColor(R.color.mc_ticket_sum));
        }


        // A new horizontal LinearLayoutManager and adapter are attached to the nested RecyclerView
        // on every bind.
        RecyclerView recyclerView = holder.getView(R.id.rwTags);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new list per bind keeps one row's tags from leaking into another row.
        tagsList = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.activityTags)) {
            // activityTags holds a JSON array that fastjson parses into TagBean objects. An empty
            // or null string skips parsing and leaves the row with no tags.
            List<TagBean> tagBeanList = JSONArray.parseArray(bean.activityTags, TagBean.class);
            tagsList.addAll(tagBeanList);
        }
        // The inner adapter only writes each tag's name into the tvName view of mc_tag_item.
        tagAdapter = new CommonRecyclerAdapter<TagBean>(mContext, tagsList, R.layout.mc_tag_item) {
            @Override
            public void convert(CommonViewHolder holder, TagBean bean, int position) {
                TextView title = holder.getView(R.id.tvName);
                title.setText(bean.name);
            }
        };
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    public int getItemCount() {

        return super.getItemCount();
    }

}
