/*
 * Supplies the bottom-tab pager with one Fragment per list entry, in list order; setList swaps the
 * whole list and asks the pager to refresh its pages.
 */
package com.app.appmana.mvvm.adpater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部 Tab 的页面适配器：页面由 setList 给出，按顺序一页一个 Fragment。
 * 只有当前 Tab 进入 resumed，其余预加载的 Tab 停在 started。
 */
public class TabbarAdapter extends FragmentPagerAdapter {

    private List<Fragment> list = new ArrayList<>();

    public TabbarAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setList(List<Fragment> list) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; a non-null
        // list is kept by reference, not copied.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
