/*
 * Serves fragments and titles to a ViewPager by position, and inflates per-tab header views whose
 * R.id.tv_text shows the matching title. The fragment list and title array are used as given and
 * must share one order. getPageTitle and the tab views index titles directly, so a position past
 * the array's end throws.
 */
package com.app.appmana.douyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.appmana.R;

import java.util.List;

/**
 * TabLayout 配 ViewPager 的分页：页面与标题一一对应，并给每个 tab 提供自定义的标题视图
 * （其中的 R.id.tv_text 显示标题）：中文用 getTabView，英文用 getEnTabView，
 * 英文且顶部有直播入口时用更窄的 getEnLiveTabView。
 */
public class TabLayoutPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<Fragment> fragments;
    private final String[] titles;

    public TabLayoutPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // With this behavior only the visible fragment reaches RESUMED; the others stay STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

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
        return titles[position];
    }

    public View getTabView(int position) {
        return tabView(R.layout.item_tab_title, position);
    }

    public View getEnTabView(int position) {
        return tabView(R.layout.item_tab_title_en, position);
    }

    public View getEnLiveTabView(int position) {
        return tabView(R.layout.item_tab_title_en_live, position);
    }

    private View tabView(int layout, int position) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(layout, null);
        TextView text = view.findViewById(R.id.tv_text);
        text.setText(titles[position]);
        return view;
    }
}
