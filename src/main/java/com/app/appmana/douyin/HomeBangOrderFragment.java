/*
 * Hosts three ranking pages in a tabbed ViewPager: two BangOrderListFragment lists built from type
 * and size arguments, with the month page between them. init selects the month page without
 * animation and saves it to "bangTab" itself, because the page-change listener is attached only
 * afterwards. From then on, every page change updates "bangTab" and notifies ObserverManager. The
 * fragment registers with ObserverManager in init and unregisters in onDestroy, and three observer
 * callbacks all route a requested tab through selectBangTab.
 */
package com.app.appmana.douyin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.appmana.R;
import com.app.appmana.base.BaseLazyFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的“榜单”页：周榜（TOP10）、月榜（TOP30，一条一页播放，BangOrderMonthFragment）、
 * 总榜（TOP200）三个子页，默认月榜。当前子页记在 "bangTab"，切换时通知观察者
 * （“切换榜单tab”）；从视频上的榜单标签或底部 tab 跳来时切到指定的子页。
 */
public class HomeBangOrderFragment extends BaseLazyFragment implements Observer {

    /**
     * Pager indices of the three pages, matching the order they are added in init and the range
     * that selectBangTab accepts.
     */
    public static final int BANG_WEEK = 0;
    public static final int BANG_MONTH = 1;
    public static final int BANG_TOTAL = 2;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * init copies tabPosition into the month page's arguments only; the two list pages never
     * receive it.
     */
    public static HomeBangOrderFragment newInstance(int currentTabPosition) {
        HomeBangOrderFragment fragment = new HomeBangOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", currentTabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_bang_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tabLayout = getView().findViewById(R.id.bang_tab_layout);
        viewPager = getView().findViewById(R.id.bang_view_pager);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(BangOrderListFragment.newInstance(1, 10));
        // 月榜页要知道首页当前是哪个 tab（只有榜单 tab 0 在前台时才播放）
        BangOrderMonthFragment month = BangOrderMonthFragment.newInstance();
        month.getArguments().putInt("tabPosition", getArguments().getInt("tabPosition"));
        fragments.add(month);
        fragments.add(BangOrderListFragment.newInstance(3, 200));
        String[] titles = {getString(R.string.mana_bang_order_week), getString(R.string.mana_bang_order_month),
                getString(R.string.mana_bang_order_total)};
        viewPager.setAdapter(new TabLayoutPagerAdapter(mContext, getChildFragmentManager(), fragments, titles));
        // A limit of 2 with three pages keeps every page alive, so switching tabs does not
        // recreate the list pages and does not reload them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Written by hand because the listener below is added after setCurrentItem, so this first
        // selection is neither saved nor broadcast by it.
        SharedPreferencesUtil.getInstance().putInt("bangTab", BANG_MONTH);
        viewPager.setCurrentItem(BANG_MONTH, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Changes made by setCurrentItem, including those from selectBangTab, also land
                // here, so they are saved and broadcast as well.
                SharedPreferencesUtil.getInstance().putInt("bangTab", position);
                ObserverManager.getInstance().bangOrderTabObserver("切换榜单tab", position);
            }
        });
        ObserverManager.getInstance().add(this);
    }

    /**
     * Reads the pager's own position, not the saved "bangTab" value.
     */
    public int getBangTab() {
        return viewPager.getCurrentItem();
    }

    private void selectBangTab(int tab) {
        // Ignores calls that arrive before init has created the pager, tabs outside 0..2, and the
        // page already shown; a tab of 5, for example, does nothing.
        if (viewPager != null && tab >= BANG_WEEK && tab <= BANG_TOTAL && viewPager.getCurrentItem() != tab) {
            viewPager.setCurrentItem(tab);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().remove(this);
    }

    /** 视频上的榜单标签：切到它所在的榜 */
    @Override
    public void updateBangData(String update, int tab) {
        selectBangTab(tab);
    }

    /**
     * None of the three callbacks reads the update string; they differ only in which notification
     * calls them.
     */
    @Override
    public void changeBangTabData(String update, int tab) {
        selectBangTab(tab);
    }

    @Override
    public void changeWeekBangTabData(String update, int tab) {
        selectBangTab(tab);
    }

    /**
     * 周榜、总榜：按名次列出榜单的前 size 个视频（名次、封面、标题、作者、点赞数），点一条看视频详情。
     * type 1 周榜，3 总榜。
     */
    public static class BangOrderListFragment extends Fragment {

        /**
         * Owned by the fragment rather than its view, so rows survive a view rebuild until the
         * next load replaces them.
         */
        private final List<HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo> list = new ArrayList<>();
        private BangListAdapter adapter;
        private TextView emptyView;

        public static BangOrderListFragment newInstance(int type, int size) {
            BangOrderListFragment fragment = new BangOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putInt("size", size);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_bang_order_list, container, false);
            RecyclerView recyclerView = view.findViewById(R.id.rv_bang_order);
            emptyView = view.findViewById(R.id.tv_bang_order_empty);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new BangListAdapter();
            recyclerView.setAdapter(adapter);
            // Runs every time the view is created, so a rebuilt view fetches the ranking again.
            load();
            return view;
        }

        private void load() {
            Map<String, String> map = new HashMap<>();
            // Always asks for page 1 with pageSize = size, so the whole top N arrives in one
            // request: 10 rows for the week list and 200 for the total list.
            map.put("type", String.valueOf(getArguments().getInt("type")));
            map.put("pageIndex", "1");
            map.put("pageSize", String.valueOf(getArguments().getInt("size")));
            RetrofitHelper.getInstance().getApiService().bangOrderRanking(map)
                    .compose(BasePresenter.getTransformer())
                    .subscribe(new DkSubscriber<>(getActivity(), false, new DkListener<HomeDouyinBangOrderBean>() {
                        @Override
                        public void onSuccess(HomeDouyinBangOrderBean bean, String code, String message) {
                            // Clearing before copying means a null body or a null list shows the
                            // empty hint instead of old rows.
                            list.clear();
                            if (bean != null && bean.list != null) {
                                list.addAll(bean.list);
                            }
                            adapter.notifyDataSetChanged();
                            if (emptyView != null) {
                                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(HomeDouyinBangOrderBean bean, String code, String message) {
                            // A failure only shows the message; rows from an earlier load stay on
                            // screen.
                            ToastUtils.showToast(message);
                        }
                    }));
        }

        private class BangListAdapter extends RecyclerView.Adapter<BangListAdapter.Holder> {

            @NonNull
            @Override
            public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bang_order_list, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull Holder holder, int position) {
                HomeDouyinBangOrderBean.HomeDouyinBangOrderInfo item = list.get(position);
                // The rank comes from the row position, not from the response, so the first row
                // shows 1.
                holder.rank.setText(String.format(ResourcesUtils.getString(R.string.bang_order_rank), position + 1));
                holder.title.setText(item.title);
                holder.author.setText(item.userNickName);
                holder.likes.setText(String.valueOf(item.likeCount));
                Glide.with(holder.itemView).load(GlideUtils.getImageUrl(item.thumb)).into(holder.thumb);
                // The click captures this row's item and opens the video by its videoId.
                holder.itemView.setOnClickListener(v -> BusinessUtils.startVideoActivity(v.getContext(), item.videoId));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }

            class Holder extends RecyclerView.ViewHolder {
                TextView rank;
                ImageView thumb;
                TextView title;
                TextView author;
                TextView likes;

                Holder(View itemView) {
                    super(itemView);
                    rank = itemView.findViewById(R.id.tv_bang_rank);
                    thumb = itemView.findViewById(R.id.iv_bang_thumb);
                    title = itemView.findViewById(R.id.tv_bang_title);
                    author = itemView.findViewById(R.id.tv_bang_author);
                    likes = itemView.findViewById(R.id.tv_bang_like_count);
                }
            }
        }
    }
}
