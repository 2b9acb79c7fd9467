/*
 * Shows a two-tab screen of member records: an activity-order list and a member-order list, each a
 * fragment paged by a RecyViewPager and linked to a MyPadTabLayout. init creates the lists, then
 * initViews builds the pager, picks the starting tab from the "type" intent extra, swaps in
 * language-specific tab views and styles their labels. currentPosition holds the visible tab; the
 * tab listener and the page listener both write it, and getPageIndex reads it. Header clicks close
 * the screen or show a QR code.
 */
package com.app.appmana.mvvm.module.member.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.douyin.TabLayoutPagerAdapter;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.NetworkUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.MyPadTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberRecordActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tvTitle;
    @BindView(R.id.header_right)
    TextView headRight;
    @BindView(R.id.recordViewPager)
    RecyViewPager mViewPager;//ViewPager
    @BindView(R.id.tabLayout)
    MyPadTabLayout mTabLayout;//tabLayout
    @BindView(R.id.header_tab_layout)
    FrameLayout header_tab_layout;

    private TabLayoutPagerAdapter adapter;
    /**
     * Starts at 1 and is passed as is to both fragments' newInstance before any tab is selected,
     * so each fragment gets tabPosition 1; once the starting tab is picked it is replaced with the
     * real selection.
     */
    private int currentPosition = 1; // 当前需要显示的位置
    private boolean isFresh = true;

    List<Fragment> fragments;
    private ArrayList<Integer> liveCount;
    private ArrayList<Integer> startCount;

    @Override
    protected int setLayout() {
        return R.layout.act_member_record;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // These lists must exist before initViews runs, because initViews adds to fragments and
        // clears liveCount and startCount.
        liveCount = new ArrayList<>();
        startCount = new ArrayList<>();
        fragments = new ArrayList<>();
        ebRegister();
        setStatusBarTransparent();
        initViews();
        setFontColor(false);
    }


    @Override
    public void initView() {
        super.initView();
    }


    private void initViews() {
        headRight.setText(getResources().getString(R.string.mc_record_headright));
        tvTitle.setText(getString(R.string.mc_record_headr));
        // Fragment order fixes tab order: index 0 is the activity-order list and index 1 the
        // member-order list, matching the title array below.
        fragments.add(MemberRecordActivityFragment.newInstance(currentPosition));
        fragments.add(MemberRecordMemberFragment.newInstance(currentPosition));
        String[] tabTitle = { getString(R.string.mc_recordactivity), getString(R.string.mc_recordmember)};
        adapter = new TabLayoutPagerAdapter(mContext, getSupportFragmentManager(), fragments, tabTitle);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(0);
        // Builds the tabs from the adapter's page titles and links the two widgets, so a tab tap
        // moves the pager and a swipe moves the tab selection.
        mTabLayout.setupWithViewPager(mViewPager);
        // The extra defaults to 0 when absent; type 0 or 1 opens the first tab, and any other
        // value, such as 2 or -1, opens the second.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            mTabLayout.getTabAt(0 + 0).select();
        } else {
            switch (type) {
                case 0:
                    mTabLayout.getTabAt(0).select();
                    break;
                case 1://活动
                    mTabLayout.getTabAt(0).select();
                    break;
                default:
                    mTabLayout.getTabAt(1).select();
                break;
            }
        }
        // Records the starting tab, 0 or 1, here because the listeners below are not yet attached
        // to report it.
        currentPosition = mTabLayout.getSelectedTabPosition();
        // Chinese locales get getTabView and others getEnTabView; the styling below looks for an
        // R.id.tv_text label inside each custom view and skips a tab without one.
        boolean zh = LanguageUtils.isZh(mContext);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (zh) {
                tabAt.setCustomView(adapter.getTabView(i));
            } else {
                tabAt.setCustomView(adapter.getEnTabView(i));
            }
        }
        // Unselected tabs start at alpha 150. The selection listener is added after the starting tab
        // was selected, so it did not run for that tab, which is styled here instead.
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        if (tab != null) {
            TextView tv = tab.getCustomView().findViewById(R.id.tv_text);
            if (tv != null) {
                tv.setTextColor(Color.argb(tab.isSelected() ? 255 : 150, 255, 255, 255));
                if (tab.isSelected()) tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }
        }
        TabLayout.Tab tab01 = mTabLayout.getTabAt(1);
        if (tab01 != null) {
            TextView tv01 = tab01.getCustomView().findViewById(R.id.tv_text);
            if (tv01 != null) {
                tv01.setTextColor(Color.argb(tab01.isSelected() ? 255 : 150, 255, 255, 255));
                if (tab01.isSelected()) tv01.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }
        }
        // Keeps currentPosition in step with taps and restyles labels: the newly selected tab
        // turns fully opaque white and bold, the one left turns back to alpha 150 and normal
        // weight.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentPosition = tab.getPosition();
                TextView tv = tab.getCustomView().findViewById(R.id.tv_text);
                if (tv != null) {
                    tv.setTextColor(Color.argb(255, 255, 255, 255));
                    tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = tab.getCustomView().findViewById(R.id.tv_text);
                if (tv != null) {
                    tv.setTextColor(Color.argb(150, 255, 255, 255));
                    tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Writes currentPosition from the pager side as well, so swipes and taps both keep it
        // current.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewPager.setRefreshListener(new RecyViewPager.RefreshListener() {

            @Override
            public void refreshPrepare(Float offsetY) {
            }

            @Override
            public void refresh(Float offsetY) {
                // Network types 0 and 1 show the network-error toast instead of going on with the
                // refresh.
                int condition = NetworkUtils.getNetworkType(getApplicationContext());
                switch (condition) {
                    case 0:
                    case 1:
                        ToastUtils.showToast(getString(R.string.net_error));
                        break;
                    default:
                        switch (currentPosition) {
                            case 0:
                                break;
                            case 1:
                                break;
                        }
                        break;
                }
            }
        });
        liveCount.clear();
        startCount.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Returns the position of the visible tab, 0 or 1.
     */
    public int getPageIndex() {
        return currentPosition;
    }

    /**
     * Bound through MemberRecordActivity_ViewBinding; the cancel button closes the screen and the
     * right header text opens the QR code shown by BusinessUtils.showQrcodeCs.
     */
    @OnClick({R.id.header_cancel, R.id.header_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_cancel://取消
                finish();
                break;
            case R.id.header_right:
                BusinessUtils.showQrcodeCs(mContext);
                break;
        }
    }
}
