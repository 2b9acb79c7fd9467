/*
 * Hosts two pages in a NoScrollViewPager under two header tabs: the delivery record list at index
 * 0 and the collected jobs list at index 1. The page can change by paging, where onPageSelected
 * restyles the tabs, or by tapping a tab, where onClick moves the pager and restyles directly. In
 * both paths the active tab gets black bold text and a visible underline. The other tab gets gray
 * normal text, and its underline is hidden but keeps its space.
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
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.personal_center.fragment.RecruitCollectJobFragment;
import com.app.appmana.mvvm.module.personal_center.fragment.RecruitDeliveryRecordFragment;
import com.app.appmana.mvvm.mybase.MyPagerAdapter;
import com.app.appmana.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class RecruitApplyJobAManagerActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView mTextTitle;
    @BindView(R.id.tv_delivery)
    TextView mTvDelivery;
    @BindView(R.id.view_line_record)
    View mLineRecord;
    @BindView(R.id.tv_collect_job)
    TextView mTvCollectJob;
    @BindView(R.id.view_line_collect_job)
    View mLineCollectJob;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    /**
     * The order of this list fixes the page index that both handlers rely on: record first,
     * collect second.
     */
    List<Fragment> mFragments;
    RecruitDeliveryRecordFragment recordFragment;
    RecruitCollectJobFragment collectJobFragment;

    @Override
    protected int setLayout() {
        return R.layout.activity_recruit_apply_job_amanager;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        mTextTitle.setText(getString(R.string.person_center_apply_job));
        mFragments = new ArrayList<>();
        recordFragment = RecruitDeliveryRecordFragment.newInstance();
        collectJobFragment = RecruitCollectJobFragment.newInstance();
        mFragments.add(recordFragment);
        mFragments.add(collectJobFragment);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(myPagerAdapter);
        // A limit of 2 is more than the single other page, so neither fragment is torn down when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the collect tab, which holds while the
                // adapter has only two pages.
                if (position == 0) {
                    mViewPager.setCurrentItem(0);
                    mTvDelivery.setTextColor(getResources().getColor(R.color.black_1));
                    mTvDelivery.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLineRecord.setVisibility(View.VISIBLE);
                    mTvCollectJob.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvCollectJob.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // INVISIBLE rather than GONE keeps the underline's space, so the tab row does
                    // not shift when the selection changes.
                    mLineCollectJob.setVisibility(View.INVISIBLE);
                } else {
                    mViewPager.setCurrentItem(1);
                    mTvCollectJob.setTextColor(getResources().getColor(R.color.black_1));
                    mTvCollectJob.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLineCollectJob.setVisibility(View.VISIBLE);
                    mTvDelivery.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvDelivery.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLineRecord.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Styling is applied here too because ViewPager does not report onPageSelected when the tapped
     * tab is already current. When the page does change, the listener repeats the same styling.
     */
    @OnClick({R.id.tv_delivery, R.id.tv_collect_job})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delivery:
                mViewPager.setCurrentItem(0);
                mTvDelivery.setTextColor(getResources().getColor(R.color.black_1));
                mTvDelivery.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLineRecord.setVisibility(View.VISIBLE);
                mTvCollectJob.setTextColor(getResources().getColor(R.color.gray_1));
                mTvCollectJob.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineCollectJob.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_collect_job:
                mViewPager.setCurrentItem(1);
                mTvCollectJob.setTextColor(getResources().getColor(R.color.black_1));
                mTvCollectJob.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLineCollectJob.setVisibility(View.VISIBLE);
                mTvDelivery.setTextColor(getResources().getColor(R.color.gray_1));
                mTvDelivery.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineRecord.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
