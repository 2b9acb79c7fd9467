/*
 * Loads the first 20 feed entries with follow=1, keeps only video entries and shows them in a
 * two-column grid. Without a login it clears the grid and shows a login prompt instead. Loading
 * starts lazily on first visibility, and runs again on three EventBus messages and on two
 * ObserverManager callbacks for tab 1. Registration with ObserverManager and EventBus both happen
 * in init and are both undone in onDestroy.
 */
package com.app.appmana.douyin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的“关注”页：关注的作者的视频（推荐接口只取关注的人，follow=1），两列封面，点一条看视频详情。
 * 未登录时提示登录；切到这一页、登录后、关注有变化时重新加载。
 */
public class HomeNewFragmentFocus extends BaseLazyFragment implements Observer {

    /**
     * Home tab index that this page answers to in changeTabData and updateData.
     */
    public static final int TAB_FOCUS = 1;

    /**
     * Cleared at the start of each successful result, so rows are never appended twice.
     */
    private final List<HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyView;
    private TextView loginView;
    private FocusAdapter adapter;

    public static HomeNewFragmentFocus newInstance(int currentTabPosition) {
        HomeNewFragmentFocus fragment = new HomeNewFragmentFocus();
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", currentTabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_new_focus;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        recyclerView = getView().findViewById(R.id.rv_focus);
        emptyView = getView().findViewById(R.id.tv_focus_empty);
        loginView = getView().findViewById(R.id.tv_focus_login);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new FocusAdapter();
        recyclerView.setAdapter(adapter);
        loginView.setOnClickListener(v -> BusinessUtils.startLoginActivity(mContext));
        ObserverManager.getInstance().add(this);
        // Pairs with ebUnRegister in onDestroy; refreshInfo only receives events while registered.
        ebRegister();
    }

    @Override
    public void onFragmentFirstVisible() {
        // The first load waits until the page is shown rather than running in init.
        load();
    }

    /** 关注的人的视频；未登录时只显示登录提示 */
    public void load() {
        // No request is made without a login; clearing the list keeps an earlier user's rows from
        // staying on screen after logout.
        if (!BusinessUtils.isLogin(mContext)) {
            list.clear();
            adapter.notifyDataSetChanged();
            loginView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        loginView.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("follow", "1");
        map.put("pageIndex", "1");
        // Only page 1 of 20 entries is fetched, and non-video entries are dropped below, so the
        // grid can show fewer than 20 even when more followed videos exist.
        map.put("pageSize", "20");
        getApiService().getTuiVideo(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<HomeDouyinTuiJianBean>() {
                    @Override
                    public void onSuccess(HomeDouyinTuiJianBean bean, String code, String message) {
                        list.clear();
                        if (bean != null && bean.data != null) {
                            for (HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo info : bean.data) {
                                // Only type 1 entries are kept, because the grid binds only video
                                // fields.
                                if (info.type == 1) {
                                    list.add(info);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HomeDouyinTuiJianBean bean, String code, String message) {
                        // A failure leaves the previous rows and the visibility of both hints
                        // unchanged.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel ebModel) {
        // Any other content is ignored; after "LOGOUT_EXIT", load ends at the login prompt.
        if ("location".equals(ebModel.content) || "ISFOLLOW".equals(ebModel.content)
                || "LOGOUT_EXIT".equals(ebModel.content)) {
            load();
        }
    }

    @Override
    public void changeTabData(String update, int tab) {
        // adapter stays null until init runs and load uses it, so callbacks that arrive earlier
        // are dropped instead of loading.
        if (tab == TAB_FOCUS && adapter != null) {
            load();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().remove(this);
        ebUnRegister();
    }

    @Override
    public void updateData(String update, int tab) {
        // Same guard as changeTabData, for the same reason.
        if (tab == TAB_FOCUS && adapter != null) {
            load();
        }
    }

    private class FocusAdapter extends RecyclerView.Adapter<FocusAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_focus_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            HomeDouyinTuiJianBean.HomeDouyinTuiJianInfo item = list.get(position);
            holder.title.setText(item.title);
            holder.author.setText(item.userNickName);
            holder.likes.setText(String.valueOf(item.likeCount));
            Glide.with(holder.itemView).load(GlideUtils.getImageUrl(item.thumb)).into(holder.thumb);
            // Uses the fragment's mContext, not the context of the clicked view.
            holder.itemView.setOnClickListener(v -> BusinessUtils.startVideoActivity(mContext, item.videoId));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView thumb;
            TextView title;
            TextView author;
            TextView likes;

            Holder(View itemView) {
                super(itemView);
                thumb = itemView.findViewById(R.id.iv_focus_thumb);
                title = itemView.findViewById(R.id.tv_focus_title);
                author = itemView.findViewById(R.id.tv_focus_author);
                likes = itemView.findViewById(R.id.tv_focus_like_count);
            }
        }
    }
}
