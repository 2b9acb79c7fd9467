/*
 * Shows two order lists, created orders and collected orders, as pages of a view pager with two
 * tab labels above it. A swipe or a tap on a label both end in the same styling: the label of the
 * current page turns black and bold, and the other turns gray and normal.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.personal_center.fragment.CollectOrderFragment;
import com.app.appmana.mvvm.module.personal_center.fragment.CreateOrderFragment;
import com.app.appmana.mvvm.mybase.ViewPager2Adapter;
import com.app.appmana.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有订单
 */

public class LookOrderTotalFragment extends BaseFragment {

    @BindView(R.id.tv_create_order)
    TextView mTvCreateOrder;
    @BindView(R.id.tv_collect_order)
    TextView mTvCollectOrder;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Filled in init before initViews, because the adapter is built from it. Index 0 is the
     * created-orders page and index 1 the collected-orders page, matching the label positions.
     */
    List<Fragment> mFragments;

    @Override
    protected int setLayout() {
        return R.layout.fragment_look_order_total;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    /**
     * The arguments bundle is empty; the fragment is simply created with an arguments object set.
     */
    public static LookOrderTotalFragment newInstance() {
        LookOrderTotalFragment fragment = new LookOrderTotalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        mFragments.add(CreateOrderFragment.newInstance());
        mFragments.add(CollectOrderFragment.newInstance());
        initViews();
    }

    private void initViews() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPager2Adapter adapter = new ViewPager2Adapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setScroll(true);
        // A limit of 2 keeps both pages alive, so switching back does not rebuild the other list.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//自动切换
                // Position 0 highlights the created-orders label. Any other position is treated as
                // page 1 and highlights the collected-orders label.
                if (0 == position) {
                    mViewPager.setCurrentItem(0);
                    mTvCreateOrder.setTextColor(mContext.getResources().getColor(R.color.tv_black));
                    mTvCollectOrder.setTextColor(mContext.getResources().getColor(R.color.color_title_gray_1));
                    mTvCreateOrder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTvCollectOrder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    mViewPager.setCurrentItem(1);
                    mTvCreateOrder.setTextColor(mContext.getResources().getColor(R.color.color_title_gray_1));
                    mTvCollectOrder.setTextColor(mContext.getResources().getColor(R.color.tv_black));
                    mTvCreateOrder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mTvCollectOrder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_collect_order, R.id.tv_create_order})
    public void onClick(View view) {
        switch (view.getId()) {
            // Label taps repeat the same styling as onPageSelected for the page they select, so
            // the labels match whichever way the page changed.
            case R.id.tv_create_order:
                mViewPager.setCurrentItem(0);
                mTvCreateOrder.setTextColor(mContext.getResources().getColor(R.color.tv_black));
                mTvCollectOrder.setTextColor(mContext.getResources().getColor(R.color.color_title_gray_1));
                mTvCreateOrder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvCollectOrder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.tv_collect_order:
                mViewPager.setCurrentItem(1);
                mTvCreateOrder.setTextColor(mContext.getResources().getColor(R.color.color_title_gray_1));
                mTvCollectOrder.setTextColor(mContext.getResources().getColor(R.color.tv_black));
                mTvCreateOrder.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvCollectOrder.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }
}
