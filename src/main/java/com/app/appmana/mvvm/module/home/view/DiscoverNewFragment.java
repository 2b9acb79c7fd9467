/*
 * Hosts two child fragments in a pager: discover at index 0 and recruitment at index 1. They are
 * switched by tapping the two tab labels, and setScroll(false) is called on the pager. A tap calls
 * setCurrentItem, and the page-change listener then calls selectTab to restyle the labels and
 * underlines. isRefreshData and refreshData forward to the discover child kept in a field, so they
 * do nothing until init has created it.
 */
package com.app.appmana.mvvm.module.home.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.activity.DiscoverRecruitmentFragment;
import com.app.appmana.mvvm.mybase.MyPagerAdapter;
import com.app.appmana.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部"发现"Tab：顶部两个子 Tab，发现（DiscoverFragment）和招聘（DiscoverRecruitmentFragment）。
 * MainTabFragment 切到本 Tab 时经 isRefreshData/refreshData 让发现页按语言刷新。
 */
public class DiscoverNewFragment extends BaseFragment {

    private NoScrollViewPager mViewPager;
    private TextView mTvDiscover;
    private TextView mTvRecruit;
    private View mLineDiscover;
    private View mLineRecruit;
    /**
     * Kept so the refresh methods can reach the discover page; null until init runs.
     */
    private DiscoverFragment discoverFragment;

    public static DiscoverNewFragment newInstance() {
        DiscoverNewFragment fragment = new DiscoverNewFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_discover_new;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getView() is used without a check, so init must run after the fragment's view exists.
        View view = getView();
        mViewPager = view.findViewById(R.id.discover_new_pager);
        mTvDiscover = view.findViewById(R.id.discover_new_tab_discover);
        mTvRecruit = view.findViewById(R.id.discover_new_tab_recruit);
        mLineDiscover = view.findViewById(R.id.discover_new_line_discover);
        mLineRecruit = view.findViewById(R.id.discover_new_line_recruit);

        discoverFragment = DiscoverFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(discoverFragment);
        fragments.add(DiscoverRecruitmentFragment.newInstance());
        // The list order fixes the indexes that the tab clicks and selectTab rely on: 0 is
        // discover and 1 is recruit.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragments));
        mViewPager.setScroll(false);
        // The only place styles change after start, so tab taps and any other setCurrentItem call
        // restyle the tabs the same way.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        mTvDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mTvRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        // Setting the adapter does not report page 0 as selected, so the first styling is applied
        // directly.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Any position other than 0 styles recruit as the selected tab.
        boolean discover = position == 0;
        mTvDiscover.setTextColor(getResources().getColor(discover ? R.color.black : R.color.color_title_gray_1));
        mTvRecruit.setTextColor(getResources().getColor(discover ? R.color.color_title_gray_1 : R.color.black));
        mTvDiscover.setTypeface(Typeface.defaultFromStyle(discover ? Typeface.BOLD : Typeface.NORMAL));
        mTvRecruit.setTypeface(Typeface.defaultFromStyle(discover ? Typeface.NORMAL : Typeface.BOLD));
        // INVISIBLE rather than GONE keeps the hidden underline's space, so the labels don't shift
        // when tabs switch.
        mLineDiscover.setVisibility(discover ? View.VISIBLE : View.INVISIBLE);
        mLineRecruit.setVisibility(discover ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 发现页是否已加载过数据（加载过才需要按语言刷新）
     */
    public boolean isRefreshData() {
        // False both before init and while the discover page has not loaded yet.
        return discoverFragment != null && discoverFragment.isRefreshData();
    }

    /**
     * 语言变了时重新加载发现页
     */
    public void refreshData() {
        // The null check lets callers invoke this before init without effect.
        if (discoverFragment != null) {
            discoverFragment.refreshData();
        }
    }
}
