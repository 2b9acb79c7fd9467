/*
 * Binds article items to item_user_article rows and opens an article in the in-app web view when
 * it is tapped. The constructor registers the tap handler, which reads from the same list given to
 * the base adapter, and convert fills one row per position.
 */
package com.app.appmana.mvvm.module.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.user.bean.ArticleBean;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.TimeUtils;

import java.util.List;

/**
 * 用户的文章：封面、标题、摘要、发布日期和阅读数；点条目在应用内网页打开文章。
 */
public class ArticleAdapter extends CommonRecyclerAdapter<ArticleBean.ArticleMoreInfo.ListBean> {

    public ArticleAdapter(List<ArticleBean.ArticleMoreInfo.ListBean> list, Context context) {
        super(context, list, R.layout.item_user_article);
        setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from the list passed to the constructor, so that must remain the list the
                // adapter displays. An item without a url does nothing on tap.
                ArticleBean.ArticleMoreInfo.ListBean item = list.get(position);
                if (!TextUtils.isEmpty(item.url)) {
                    BusinessUtils.startWebViewActivity(mContext, item.url, item.title);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, ArticleBean.ArticleMoreInfo.ListBean item, int position) {
        ((TextView) holder.getView(R.id.item_article_title)).setText(item.title);
        ((TextView) holder.getView(R.id.item_article_summary)).setText(item.summary);
        ((TextView) holder.getView(R.id.item_article_time)).setText(TimeUtils.long2String(item.createTime, "yyyy-MM-dd"));
        ((TextView) holder.getView(R.id.item_article_view_count)).setText(mContext.getString(R.string.user_page_view_count, item.viewCount));
        // The thumbnail is loaded with a corner radius of 4, and the title, summary, date and read
        // count are set above it.
        ImageView thumb = holder.getView(R.id.item_article_thumb);
        GlideUtils.setImageRadius(mContext, GlideUtils.getImageUrl(item.thumb), thumb, 4);
    }
}
