/*
 * Shows the user's look orders as a list that is refetched on each onResume. Subclasses change
 * only the three hooks request, emptyText and showOwner. loadList either shows a login prompt or
 * fills the shared list from the request and toggles between the list and an empty-state text. The
 * inner adapter reads that same list, so each change to it is followed by notifyDataSetChanged. A
 * tap goes to open, which picks the video player or the web page.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.mvvm.module.user.bean.LookOrderVideoDetailBean;
import com.app.appmana.mvvm.module.user.view.CommonWebLookOrderViewActivity;
import com.app.appmana.mvvm.module.user.view.LookOrderVideoActivity;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * “我的看单”里我创建的看单：封面、名称、视频数，私密的带锁。每次回到页面都重新取。
 * 点一个看单：有视频时打开看单连播（从第一个视频开始），空看单打开它的网页。未登录时提示先登录。
 */
public class CreateOrderFragment extends BaseFragment {

    /**
     * Shared with the inner adapter and protected so subclasses can see it; it is final, so it is
     * cleared and refilled in place.
     */
    protected final List<LookOrderVideoDetailBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyView;
    private LookOrderAdapter adapter;

    public static CreateOrderFragment newInstance() {
        CreateOrderFragment fragment = new CreateOrderFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_look_order_list;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    /**
     * Views and adapter are bound here before onResume, because loadList calls adapter and
     * emptyView without null checks on the logged-out path.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        recyclerView = inflate.findViewById(R.id.rv_look_order);
        emptyView = inflate.findViewById(R.id.tv_look_order_empty);
        adapter = new LookOrderAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up orders created or collected on other screens.
        loadList();
    }

    /** 取哪一种看单 */
    protected Observable<BaseResponseBean<List<LookOrderVideoDetailBean>>> request() {
        return RetrofitHelper.getInstance().getApiService().getCreateLookOrderList();
    }

    /** 没有看单时的提示 */
    protected int emptyText() {
        return R.string.look_order_mine_empty;
    }

    /** 是否显示看单的创建者（收藏的看单显示） */
    protected boolean showOwner() {
        return false;
    }

    private void loadList() {
        if (!BusinessUtils.isLogin(mContext)) {
            // When logged out, old rows are dropped and the prompt replaces the list, and no
            // request is sent.
            list.clear();
            adapter.notifyDataSetChanged();
            showEmpty(R.string.look_order_login);
            return;
        }
        // The list comes from the request hook, so a subclass changes the source without touching
        // this flow.
        request().compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<LookOrderVideoDetailBean>>(mContext, false, new DkListener<List<LookOrderVideoDetailBean>>() {
                    @Override
                    public void onSuccess(List<LookOrderVideoDetailBean> data, String code, String message) {
                        // Skips the update if the view fields were never set, since later lines
                        // use them directly.
                        if (recyclerView == null) {
                            return;
                        }
                        // Each response replaces the list rather than appending. A null data is
                        // handled like an empty one and shows the empty text.
                        list.clear();
                        if (data != null) {
                            list.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        if (list.isEmpty()) {
                            showEmpty(emptyText());
                        } else {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(List<LookOrderVideoDetailBean> data, String code, String message) {
                        // On failure the message is shown only when nothing is listed. Rows from
                        // an earlier load stay and the recycler's visibility is left unchanged.
                        if (emptyView != null && list.isEmpty()) {
                            emptyView.setText(message);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    /**
     * Puts the given text in the empty view and hides the list; callers pass either the login
     * prompt or emptyText.
     */
    private void showEmpty(int text) {
        emptyView.setText(text);
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /** 有视频的看单从第一个视频连播，空看单打开它的网页 */
    private void open(LookOrderVideoDetailBean bean) {
        // bean.id is a string and must be a decimal integer, or parseInt throws
        // NumberFormatException before any screen opens.
        int id = Integer.parseInt(bean.id);
        Intent intent = new Intent();
        // For example, videoId 12 opens the player with id and videoId 12. videoId 0 opens the web
        // screen with a URL ending in "lookOrder/page?lookOrderId=7" for id "7".
        if (bean.videoId > 0) {
            intent.setClass(mContext, LookOrderVideoActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("videoId", bean.videoId);
        } else {
            intent.setClass(mContext, CommonWebLookOrderViewActivity.class);
            intent.putExtra("title", bean.name);
            intent.putExtra("groupUrl", RetrofitHelper.getBaseUrl() + "lookOrder/page?lookOrderId=" + id);
        }
        startActivity(intent);
    }

    /**
     * Binds rows straight from the fragment's list, so the row count and content always follow
     * that list.
     */
    private class LookOrderAdapter extends RecyclerView.Adapter<LookOrderAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_look_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            LookOrderVideoDetailBean bean = list.get(position);
            GlideUtils.setImageRadius(mContext, GlideUtils.getImageUrl(bean.thumb), holder.thumb, 4);
            holder.name.setText(bean.name);
            // The count text comes from the look_order_video_count format string filled with
            // videoCount.
            holder.count.setText(String.format(getString(R.string.look_order_video_count), bean.videoCount));
            // Only isSecret equal to 1 shows the lock; any other value hides it, which matters
            // because rows are recycled.
            holder.lock.setVisibility(bean.isSecret == 1 ? View.VISIBLE : View.GONE);
            // Visibility depends on the showOwner hook, while the nickname text is set on every
            // bind either way.
            holder.owner.setVisibility(showOwner() ? View.VISIBLE : View.GONE);
            holder.owner.setText(bean.nickName);
            // The lambda captures this row's bean, so a recycled view always opens the entry it
            // was last bound to.
            holder.itemView.setOnClickListener(v -> open(bean));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the five child views once per inflated row, so each bind reuses them.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView thumb;
            TextView name;
            TextView count;
            ImageView lock;
            TextView owner;

            Holder(View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.iv_look_order_thumb);
                name = itemView.findViewById(R.id.tv_look_order_title);
                count = itemView.findViewById(R.id.tv_look_order_count);
                lock = itemView.findViewById(R.id.iv_look_order_lock);
                owner = itemView.findViewById(R.id.tv_look_order_owner);
            }
        }
    }
}
