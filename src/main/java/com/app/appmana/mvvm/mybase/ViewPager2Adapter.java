/*
 * Adds nothing to MyPagerAdapter; both arguments pass straight through, so the behaviour,
 * including resuming only the current fragment, is identical.
 */
package com.app.appmana.mvvm.mybase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 与 MyPagerAdapter 相同（调用方用的是 ViewPager）：页面就是传入的 Fragment 列表。
 */
public class ViewPager2Adapter extends MyPagerAdapter {

    public ViewPager2Adapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
