/*
 * Renders channel groups as rows, each holding a 4-column grid of tags that gets a fresh
 * CommonRecyclerAdapter on every bind. A tag tap builds a ChannelItemBean from the tapped tag and
 * posts it on the default EventBus, so the screen reacts through its subscribers rather than
 * through a callback on this adapter. Group titles and tag names follow the current language from
 * LanguageUtils.
 */
package com.app.appmana.mvvm.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.bean.CategoryJumpListInfo;
import com.app.appmana.bean.ChannelBean2;
import com.app.appmana.bean.ChannelItemBean;
import com.app.appmana.utils.LanguageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表：每组一行（type 1 行业、2 职业、3 其他、4 器材），组下是它的频道标签。点一个频道
 * 发出 ChannelItemBean（categoryId 为标签 id）：首页切到这个频道，频道列表页随之关闭。
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.GroupHolder> {

    private final Context mContext;
    /**
     * Held by reference; the caller must notify this adapter after changing it.
     */
    private final List<ChannelBean2> mList;

    public ChannelAdapter(Context context, List<ChannelBean2> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        ChannelBean2 group = mList.get(position);
        holder.title.setText(groupTitle(group.type));
        // A group with a null tag list shows an empty grid; this final list is what both the cell
        // binder and the click handler index into.
        final List<CategoryJumpListInfo> tags = group.list == null ? new ArrayList<CategoryJumpListInfo>() : group.list;
        // Read once per bind, so a language change shows only after the row is rebound.
        final boolean isZh = LanguageUtils.isZh(mContext);
        CommonRecyclerAdapter<CategoryJumpListInfo> adapter = new CommonRecyclerAdapter<CategoryJumpListInfo>(mContext, tags, R.layout.item_channel_tag) {
            @Override
            public void convert(CommonViewHolder h, CategoryJumpListInfo item, int pos) {
                ((TextView) h.getView(R.id.item_channel_tag_name)).setText(tagName(item, isZh));
            }
        };
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos comes from the inner adapter and indexes the same tags list it displays.
                CategoryJumpListInfo tag = tags.get(pos);
                ChannelItemBean item = new ChannelItemBean();
                item.title = tag.name;
                item.titleEn = tag.enName;
                // tag.id is a String and must parse as a decimal int; for "12" categoryId becomes
                // 12, while a non-numeric id throws NumberFormatException inside the click.
                item.categoryId = Integer.parseInt(tag.id);
                EventBus.getDefault().post(item);
            }

            @Override
            public boolean onItemLongClick(View view, int pos) {
                return false;
            }
        });
        // The layout manager and the adapter are replaced on every bind because the holder may be
        // recycled from another group.
        holder.tags.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.tags.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Types 1, 2 and 3 map to their own titles; every other value, 4 or anything else such as 0,
     * falls to the equipment title.
     */
    private String groupTitle(int type) {
        switch (type) {
            case 1:
                return mContext.getString(R.string.frag_upload_channel_ind_title);
            case 2:
                return mContext.getString(R.string.frag_upload_channel_pro_title);
            case 3:
                return mContext.getString(R.string.frag_upload_channel_other_title);
            default:
                return mContext.getString(R.string.frag_upload_channel_equipment_title);
        }
    }

    private static String tagName(CategoryJumpListInfo tag, boolean isZh) {
        // English is used only when the app is not in Chinese and enName is non-empty; with isZh
        // false and enName "", name is shown.
        return !isZh && !TextUtils.isEmpty(tag.enName) ? tag.enName : tag.name;
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView tags;

        GroupHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_channel_group_title);
            tags = itemView.findViewById(R.id.item_channel_group_tags);
        }
    }
}
