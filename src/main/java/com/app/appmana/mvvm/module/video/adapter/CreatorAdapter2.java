/*
 * Binds creator rows on the video edit page from EditVideoBean.CreatorBean. The layout and the
 * self and follow rules match CreatorAdapter, but here the text comes from profession and the
 * followed colour is a different grey. The follow button is hidden for the logged-in user's own
 * row. Its taps go to OnItemChildClickListener for the host to handle.
 */
package com.app.appmana.mvvm.module.video.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.publish.bean.EditVideoBean;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 编辑页里作品的创作者：头像、昵称、职业和关注按钮（点按钮交给 OnItemChildClickListener）。
 * 自己不显示关注按钮。
 */
public class CreatorAdapter2 extends BaseQuickAdapter<EditVideoBean.CreatorBean, BaseViewHolder> {

    public CreatorAdapter2(int layoutResId, List<EditVideoBean.CreatorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditVideoBean.CreatorBean item) {
        GlideUtils.setImageHeader(mContext, item.avatar, (ImageView) helper.getView(R.id.item_creator_avatar));
        helper.setText(R.id.item_creator_name, item.nickname == null ? "" : item.nickname);
        TextView profession = helper.getView(R.id.item_creator_profession);
        profession.setText(item.profession);
        // Hidden when empty, so a recycled row does not show the previous creator's profession.
        profession.setVisibility(TextUtils.isEmpty(item.profession) ? View.GONE : View.VISIBLE);

        long me = SPUtils.getLong("USER_ID", 0L);
        // item.userId is checked for null before being unboxed to compare with the stored id.
        boolean self = item.userId != null && item.userId == me;
        // A null isFollow is shown as not followed.
        boolean followed = item.isFollow != null && item.isFollow;
        TextView follow = helper.getView(R.id.item_creator_follow);
        follow.setVisibility(self ? View.GONE : View.VISIBLE);
        follow.setText(followed ? R.string.video_followed : R.string.video_follow);
        follow.setBackgroundColor(followed ? 0xFF555555 : 0xFF3664ED);
        helper.addOnClickListener(R.id.item_creator_follow);
    }
}
