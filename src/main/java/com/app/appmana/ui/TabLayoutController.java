/*
 * Wires a list of fragments and their titles into a TabLayout and a ViewPager found under one root
 * view. The constructor builds a FragmentPagerAdapter over copies of the lists, links the
 * TabLayout to the pager, then gives every tab an inflated view that carries its localized title.
 * All input comes from the nested Builder, which the caller fills and finishes with build(). Each
 * title is picked once, at construction, from the current language, and falls back to the other
 * language when that one is empty.
 */
package com.app.appmana.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.appmana.R;
import com.app.appmana.bean.ChannelItemBean;
import com.app.appmana.utils.LanguageUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一组 Fragment 和标题装到页面里的 TabLayout + ViewPager 上：第 i 个标题对应第 i 个 Fragment，
 * 每个 Tab 用带 tv_tab 的自定义视图，中文显示 title，其他语言显示 titleEn。
 */
public class TabLayoutController {
    private final TabLayout tabLayout;
    private final ViewPager viewPager;

    private TabLayoutController(Builder builder) {
        tabLayout = builder.view.findViewById(builder.tabLayoutId);
        viewPager = builder.view.findViewById(builder.viewPagerId);
        // Copies are taken so that later calls on the Builder cannot change what the adapter
        // serves.
        final List<Fragment> fragments = new ArrayList<>(builder.fragments);
        final List<ChannelItemBean> titles = new ArrayList<>(builder.titles);
        // The language is read once here, and both the page titles and the custom tab views use
        // this value, so a later language switch is not reflected until a new controller is built.
        final boolean isZh = LanguageUtils.isZh(builder.activity);

        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager(builder)) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleOf(titles.get(position), isZh);
            }
        });
        // setupWithViewPager creates one tab per adapter page; the loop below must run after it,
        // because before this call there are no tabs to customize.
        tabLayout.setupWithViewPager(viewPager);

        LayoutInflater inflater = LayoutInflater.from(builder.activity);
        // titles.get(i) is read for every tab, so titles must hold at least as many entries as
        // fragments, or this throws IndexOutOfBoundsException.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Passing the TabLayout as parent with attachToRoot false gives the view matching
            // layout params, while setCustomView does the attaching.
            View tabView = inflater.inflate(R.layout.tab_controller_item, tabLayout, false);
            TextView tv = tabView.findViewById(R.id.tv_tab);
            tv.setText(titleOf(titles.get(i), isZh));
            tab.setCustomView(tabView);
        }
    }

    /** 页面属于某个 Fragment 时用它的子 FragmentManager，否则用 Activity 的 */
    private static FragmentManager fragmentManager(Builder builder) {
        try {
            // findFragment throws IllegalStateException when the view is not inside any fragment,
            // and the catch then falls back to the Activity's manager.
            return FragmentManager.findFragment(builder.view).getChildFragmentManager();
        } catch (IllegalStateException notInFragment) {
            return builder.activity.getSupportFragmentManager();
        }
    }

    private static String titleOf(ChannelItemBean bean, boolean isZh) {
        // With isZh true, title "" and titleEn "News", the empty check falls back and returns
        // "News"; if both are empty, the fallback value is returned as it is.
        String title = isZh ? bean.title : bean.titleEn;
        return TextUtils.isEmpty(title) ? (isZh ? bean.titleEn : bean.title) : title;
    }

    public static class Builder {
        private FragmentActivity activity;
        private View view;
        private int tabLayoutId;
        private int viewPagerId;
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<ChannelItemBean> titles = new ArrayList<>();

        public Builder setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        /** 含 TabLayout 和 ViewPager 的根视图 */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTablayout(int tabLayoutId) {
            this.tabLayoutId = tabLayoutId;
            return this;
        }

        public Builder setViewPager(int viewPagerId) {
            this.viewPagerId = viewPagerId;
            return this;
        }

        /** 两个列表按位置一一对应，长度须相同 */
        public Builder addFragmentsAndTitles(List<Fragment> fragments, List<ChannelItemBean> titles) {
            // Appends rather than replaces, so several calls accumulate pages in order.
            this.fragments.addAll(fragments);
            this.titles.addAll(titles);
            return this;
        }

        /**
         * setActivity and setView must both have been called first, since the constructor uses the
         * view for the id lookups and the activity for the language and the inflater.
         */
        public TabLayoutController build() {
            return new TabLayoutController(this);
        }
    }
}
