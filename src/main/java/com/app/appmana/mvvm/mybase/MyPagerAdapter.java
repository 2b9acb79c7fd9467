/*
 * Serves a fixed list of Fragments, owned by the caller, to a ViewPager in list order. The adapter
 * keeps the caller's list reference. FragmentPagerAdapter asks getItem for a position only when no
 * fragment for it exists in the FragmentManager yet; after that it reattaches the existing one.
 */
package com.app.appmana.mvvm.mybase;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面就是传入的 Fragment 列表，按顺序显示。
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // In this mode only the visible page reaches RESUMED, and the neighbouring pages stay at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is never asked for a position.
        return fragments == null ? 0 : fragments.size();
    }
}
