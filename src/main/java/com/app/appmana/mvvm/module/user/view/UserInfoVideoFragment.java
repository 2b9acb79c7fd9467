/*
 * Shows a user's published videos as a paged list on top of the shared paging base. The video
 * endpoint returns no next-page flag, so load works out whether more pages exist from the total
 * record count. The static videoAdapter builds the row binding and the open-video click. The
 * profile home tab uses the same adapter for its short list.
 */
package com.app.appmana.mvvm.module.user.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.personal_center.domain.MineVideoList;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页的"作品"：TA 发布的视频，新的在前，分页；点开视频详情。
 */
public class UserInfoVideoFragment extends UserInfoPagedFragment<MineVideoList.ListBean> {

    public static UserInfoVideoFragment newInstance(Long userId) {
        UserInfoVideoFragment fragment = new UserInfoVideoFragment();
        fragment.setArguments(userArgs(userId));
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<MineVideoList.ListBean> list) {
        // The adapter is bound to the parent's list, which onPage fills in place.
        return videoAdapter(mContext, list);
    }

    @Override
    protected void load(final int pageIndex) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        getApiService().videoDetailList(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<MineVideoList>(mContext, false, new DkListener<MineVideoList>() {
                    @Override
                    public void onSuccess(MineVideoList result, String code, String message) {
                        // A null response is treated as an empty page. With result null the
                        // next-page flag is false, so paging stops.
                        List<MineVideoList.ListBean> items = result == null ? null : result.list;
                        // Counts all items up to and including this page, assuming every earlier
                        // page was full. For example, page 3 with 7 items gives 2*10+7=27, so a
                        // total of 27 ends paging and a total of 30 keeps it open.
                        int loaded = (pageIndex - 1) * PAGE_SIZE + (items == null ? 0 : items.size());
                        onPage(items, pageIndex, result != null && loaded < result.totalRecord);
                    }

                    @Override
                    public void onFailure(MineVideoList result, String code, String message) {
                        onLoadFailed(message);
                    }
                }));
    }

    /** 视频条目：封面、标题、发布日期和播放数；点开视频详情（主页的最新作品也用） */
    static CommonRecyclerAdapter<MineVideoList.ListBean> videoAdapter(Context context, final List<MineVideoList.ListBean> list) {
        // The click listener reads from the same list the adapter shows. The caller must pass the
        // list that is later mutated in place.
        CommonRecyclerAdapter<MineVideoList.ListBean> adapter = new CommonRecyclerAdapter<MineVideoList.ListBean>(context, list, R.layout.item_user_like_video) {
            @Override
            public void convert(CommonViewHolder holder, MineVideoList.ListBean item, int position) {
                ((TextView) holder.getView(R.id.item_like_video_title)).setText(item.title);
                ((TextView) holder.getView(R.id.item_like_video_author)).setText(
                        item.createTime == null ? "" : TimeUtils.long2String(item.createTime, "yyyy-MM-dd"));
                ((TextView) holder.getView(R.id.item_like_video_count)).setText(
                        mContext.getString(R.string.user_page_view_count, item.viewCount));
                // The thumbnail goes through getImageUrl before loading, with a corner radius of
                // 4.
                GlideUtils.setImageRadius(mContext, GlideUtils.getImageUrl(item.thumb),
                        (ImageView) holder.getView(R.id.item_like_video_thumb), 4);
            }
        };
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions index into the shared list. A row with no videoId is ignored instead
                // of opening the detail page.
                Integer videoId = list.get(position).videoId;
                if (videoId != null) {
                    BusinessUtils.startVideoActivity(view.getContext(), videoId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        return adapter;
    }
}
