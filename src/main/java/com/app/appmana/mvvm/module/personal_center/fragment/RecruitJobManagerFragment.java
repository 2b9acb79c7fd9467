/*
 * Manages a user's recruitment posts by status. It fetches counts of on-line, off-line, pending
 * and rejected posts, then shows either an empty layout or a four-page pager with four tab labels
 * that carry those counts. init registers for events and runs getCount(true), and the first
 * successful response with a nonzero total builds the pages and the swipe listener. Tab clicks and
 * swipes both pick a page and restyle all four labels so only the matching one is blue. Bus events
 * for a new post or a deletion refetch the counts, and onDestroy unregisters.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitCountBean;
import com.app.appmana.mvvm.module.personal_center.view.OFFRecruitmentFragment;
import com.app.appmana.mvvm.module.personal_center.view.OnRecruitmentFragment;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitJobManagerFragment extends BaseFragment {

    @BindView(R.id.ll_data)
    LinearLayout mLLData;
    @BindView(R.id.ll_empty)
    LinearLayout mLLEmpty;
    @BindView(R.id.tv_on_line)
    TextView mTvOnLine;
    @BindView(R.id.tv_off_line)
    TextView mTvOFFLine;
    @BindView(R.id.tv_check)
    TextView mTvCheck;
    @BindView(R.id.tv_check_no_pass)
    TextView mTvCheckNo;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Pages in tab order: on-line, off-line, pending check, rejected, so the list index equals the
     * pager position used in onClick and onPageSelected. It stays null until a response with a
     * nonzero total arrives, and the adapter reads it directly.
     */
    List<Fragment> mFragments;

    /**
     * Arguments are an empty Bundle; the fragment takes no parameters.
     */
    public static RecruitJobManagerFragment newInstance() {
        Bundle args = new Bundle();
        RecruitJobManagerFragment fragment = new RecruitJobManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_recruit_job_manager;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter; getCount calls the API service itself.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration here pairs with ebUnRegister in onDestroy, so refreshInfo can run any time
        // in between.
        ebRegister();
        // Passing true forces the pager to be built on the first nonempty response.
        getCount(true);
    }

    /**
     * initViews
     */
    private void initViews() {
        // Each call builds new page instances and a new adapter; getCount guards the call so it
        // normally runs once.
        mFragments = new ArrayList<>();
        mFragments.add(OnRecruitmentFragment.newInstance());
        mFragments.add(OFFRecruitmentFragment.newInstance());
        mFragments.add(RecruitCheckFragment.newInstance());
        mFragments.add(RecruitCheckNoFragment.newInstance());
        // The child fragment manager nests the pages inside this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of three keeps every page alive once created, since each other
        // page is at most three positions away.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setScroll(true);
    }

    /**
     * viewPager listener
     */
    private void initPagerListener() {
        // Mirrors the tab styling of onClick when the page changes by swipe or by setCurrentItem.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any position other than 0, 1 or 2 is treated as the last page, 3.
                if (i == 0) {
                    mViewPager.setCurrentItem(0);
                    mTvOnLine.setBackgroundResource(R.drawable.bg_btn_circle_button_recruit_line);
                    mTvOnLine.setTextColor(getResources().getColor(R.color.blue_5));
                    mTvOFFLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvOFFLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvCheck.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvCheck.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvCheckNo.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvCheckNo.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else if (i == 1) {
                    mViewPager.setCurrentItem(1);
                    mTvOnLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvOnLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvOFFLine.setBackgroundResource(R.drawable.bg_btn_circle_button_recruit_line);
                    mTvOFFLine.setTextColor(getResources().getColor(R.color.blue_5));
                    mTvCheck.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvCheck.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvCheckNo.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvCheckNo.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else if (i == 2) {
                    mViewPager.setCurrentItem(2);
                    mTvOnLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvOnLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvOFFLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvOFFLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvCheck.setBackgroundResource(R.drawable.bg_btn_circle_button_recruit_line);
                    mTvCheck.setTextColor(getResources().getColor(R.color.blue_5));
                    mTvCheckNo.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvCheckNo.setTextColor(getResources().getColor(R.color.color_title_black_2));
                } else {
                    mViewPager.setCurrentItem(3);
                    mTvOnLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvOnLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvOFFLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvOFFLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvCheck.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                    mTvCheck.setTextColor(getResources().getColor(R.color.color_title_black_2));
                    mTvCheckNo.setBackgroundResource(R.drawable.bg_btn_circle_button_recruit_line);
                    mTvCheckNo.setTextColor(getResources().getColor(R.color.blue_5));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 获取岗位管理列表数量
     */
    private void getCount(boolean isFirst) {
        // Fetches the per-status totals; the BasePresenter transformer is applied before
        // subscribing, and results arrive in the DkListener callbacks.
        getApiService().recruitDataCount()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<RecruitCountBean>() {
                    @Override
                    public void onSuccess(RecruitCountBean typeBean, String code, String message) {
                        // Only an "OK" code changes the UI; any other code leaves the views as
                        // they were.
                        if (code.equals("OK")) {
                            // A zero total shows the empty layout and skips the label update, so
                            // the labels keep their previous counts.
                            if (typeBean.allCount == 0) {
                                mLLData.setVisibility(View.GONE);
                                mLLEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mLLData.setVisibility(View.VISIBLE);
                                mLLEmpty.setVisibility(View.GONE);
                                // Builds the pager on the first call, or later if it was never
                                // built. Example: the first fetch returns allCount 0, so nothing
                                // is built. A later post_success fetch returns allCount 1 with
                                // isFirst false, but mFragments is still null, so initViews and
                                // initPagerListener run then.
                                if (isFirst || mFragments == null) {
                                    initViews();
                                    initPagerListener();
                                }
                                // Each label is its text resource, a space and the count; for
                                // example, upCount 5 gives the on-line label followed by " 5".
                                mTvOnLine.setText(getString(R.string.tv_on_line_text) + " " + typeBean.upCount);
                                mTvOFFLine.setText(getString(R.string.tv_off_line_text) + " " + typeBean.downCount);
                                mTvCheck.setText(getString(R.string.pch_myworks_title5) + " " + typeBean.pendingCount);
                                mTvCheckNo.setText(getString(R.string.check_no_pass_text) + " " + typeBean.refuseCount);
                            }
                        }
                    }

                    // Failures are ignored; the screen keeps its previous state.
                    @Override
                    public void onFailure(RecruitCountBean entity, String code, String message) {

                    }
                }));
    }

    /**
     * A tab click selects the page at the tab's index and restyles the labels. The chosen label
     * gets the blue line background and blue_5 text, and the other three get the gray background
     * and color_title_black_2 text. Choosing a different page also fires onPageSelected once the
     * listener is added, which applies the same styling again.
     */
    @OnClick({R.id.tv_on_line, R.id.tv_off_line, R.id.tv_check, R.id.tv_check_no_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_on_line:
                mViewPager.setCurrentItem(0);
                mTvOnLine.setBackgroundResource(R.drawable.bg_btn_circle_button_recruit_line);
                mTvOnLine.setTextColor(getResources().getColor(R.color.blue_5));
                mTvOFFLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvOFFLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvCheck.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvCheck.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvCheckNo.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvCheckNo.setTextColor(getResources().getColor(R.color.color_title_black_2));
                break;
            case R.id.tv_off_line:
                mViewPager.setCurrentItem(1);
                mTvOnLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvOnLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvOFFLine.setBackgroundResource(R.drawable.bg_btn_circle_button_recruit_line);
                mTvOFFLine.setTextColor(getResources().getColor(R.color.blue_5));
                mTvCheck.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvCheck.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvCheckNo.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvCheckNo.setTextColor(getResources().getColor(R.color.color_title_black_2));
                break;
            case R.id.tv_check:
                mViewPager.setCurrentItem(2);
                mTvOnLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvOnLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvOFFLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvOFFLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvCheck.setBackgroundResource(R.drawable.bg_btn_circle_button_recruit_line);
                mTvCheck.setTextColor(getResources().getColor(R.color.blue_5));
                mTvCheckNo.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvCheckNo.setTextColor(getResources().getColor(R.color.color_title_black_2));
                break;
            case R.id.tv_check_no_pass:
                mViewPager.setCurrentItem(3);
                mTvOnLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvOnLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvOFFLine.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvOFFLine.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvCheck.setBackgroundResource(R.drawable.bg_btn_circle_recruit_line_gray);
                mTvCheck.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvCheckNo.setBackgroundResource(R.drawable.bg_btn_circle_button_recruit_line);
                mTvCheckNo.setTextColor(getResources().getColor(R.color.blue_5));
                break;
        }
    }

    /**
     * 监听eventBus
     *
     * @param eventBusModel
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel eventBusModel) {
        // Runs on the main thread, so the views can be touched directly. A new post jumps to page
        // 2, the pending-check list, before refetching; a deletion only refetches. Both pass
        // false, so an existing pager is kept and only the labels change.
        if ("post_success".equals(eventBusModel.content)) {
            mViewPager.setCurrentItem(2);
            getCount(false);
        } else if ("recruit_delete_success".equals(eventBusModel.content)) {
            getCount(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with ebRegister in init.
        ebUnRegister();
    }

    /**
     * The type My pager adapter.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Instantiates a new My pager adapter.
         *
         * @param fm the fm
         */
        public MyPagerAdapter(FragmentManager fm) {
            // With this behavior only the current page reaches the RESUMED state; the others stop
            // at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the shared instance from mFragments rather than a new one, so pages keep the
            // order set in initViews.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Always four once initViews has run.
            return mFragments.size();
        }
    }
}
