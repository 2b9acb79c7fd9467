/*
 * Binds SharePopBean items into a quick-adapter list, one item layout per entry, each showing its
 * icon and title.
 */
package com.app.appmana.ui.widget.popwindow;

import com.app.appmana.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 分享面板的一行图标：每项显示图标（categoryID）和名称（categoryTitle）。
 */
public class SharePopWindowAdapter2 extends BaseQuickAdapter<SharePopBean, BaseViewHolder> {

    public SharePopWindowAdapter2(int layoutResId, List<SharePopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharePopBean item) {
        // categoryID goes straight to setImageResource, so it must hold a drawable resource id.
        helper.setImageResource(R.id.pop_share_item_img, item.categoryID);
        helper.setText(R.id.pop_share_item_text, item.categoryTitle);
    }
}
