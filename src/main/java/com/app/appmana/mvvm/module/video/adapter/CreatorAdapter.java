/*
 * Binds a video's creator rows: avatar, nickname and career, plus a follow button. The button is
 * hidden for the logged-in user, compared by the stored USER_ID. Taps on the button are registered
 * as child clicks, so the hosting page decides what following does. Each value is set in both
 * branches because BaseQuickAdapter reuses row views.
 */
package com.app.appmana.mvvm.module.video.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.video.bean.VideoBean;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 视频的创作者：头像、昵称、职业和关注按钮（点按钮交给 OnItemChildClickListener，已关注时显示“已关注”）。
 * 自己不显示关注按钮。
 */
public class CreatorAdapter extends BaseQuickAdapter<VideoBean.CreatorBean, BaseViewHolder> {

    public CreatorAdapter(int layoutResId, List<VideoBean.CreatorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean.CreatorBean item) {
        GlideUtils.setImageHeader(mContext, item.avatar, (ImageView) helper.getView(R.id.item_creator_avatar));
        TextView name = helper.getView(R.id.item_creator_name);
        name.setText(item.nickname == null ? "" : item.nickname);
        name.setTextColor(0xFF333333);
        TextView career = helper.getView(R.id.item_creator_profession);
        // Career is set and then hidden when empty, so a reused row does not keep a previous
        // creator's career.
        career.setText(item.career);
        career.setVisibility(TextUtils.isEmpty(item.career) ? View.GONE : View.VISIBLE);

        long me = SPUtils.getLong("USER_ID", 0L);
        // The null check comes before the == because item.userId is unboxed for the comparison
        // with the primitive me.
        boolean self = item.userId != null && item.userId == me;
        // A null isFollow counts as not followed.
        boolean followed = item.isFollow != null && item.isFollow;
        TextView follow = helper.getView(R.id.item_creator_follow);
        follow.setVisibility(self ? View.GONE : View.VISIBLE);
        follow.setText(followed ? R.string.video_followed : R.string.video_follow);
        follow.setBackgroundColor(followed ? 0xFFCCCCCC : 0xFF3664ED);
        // Registers the button so that its taps are sent to OnItemChildClickListener, not the
        // row's click listener.
        helper.addOnClickListener(R.id.item_creator_follow);
    }
}
