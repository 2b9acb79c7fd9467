/*
 * Feeds a ViewPager from two parallel lists held by reference, because the setters store the
 * caller's lists and do not copy them. Only the current page reaches the resumed state.
 */
package com.app.appmana.douyin;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者主页的分页：页面和标题由 setFragments / setTitles 整组换掉（换一位作者时），
 * notifyDataSetChanged 后旧页面全部重建。
 */
public class DouyinVpAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public DouyinVpAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or short title list gives an empty title instead of failing.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 同一个页面仍在列表里时保持位置，其余的重建
        int index = fragments.indexOf(object);
        // For example, after a new list is swapped in, a fragment that is still present at index 2
        // reports 2 and stays, while one that was dropped reports POSITION_NONE and is destroyed.
        return index >= 0 ? index : POSITION_NONE;
    }
}
