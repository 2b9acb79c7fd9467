/*
 * Shows a four-page screen of received resumes, pairing a header row of four text tabs with a
 * pager that holds one fragment per tab. initViews builds the pager once. After that, two paths
 * keep the tab styling and the visible page in step: a swipe fires the pager's onPageSelected
 * callback, and a tap on a tab sets the page directly. Both paths end in one of the four showTab
 * methods. The tab index order (all, contact, interview, inappropriate) is shared by the fragment
 * list, the onPageSelected branches and the onClick cases, so all three must change together.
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
import com.app.appmana.mvvm.module.personal_center.fragment.ReceiveResumeAllFragment;
import com.app.appmana.mvvm.module.personal_center.fragment.ReceiveResumeContactFragment;
import com.app.appmana.mvvm.module.personal_center.fragment.ReceiveResumeImproperFragment;
import com.app.appmana.mvvm.module.personal_center.fragment.ReceiveResumeInterviewFragment;
import com.app.appmana.mvvm.mybase.ViewPager2Adapter;
import com.app.appmana.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class RecruitReceiveResumeActivity extends BaseActivity {
    @BindView(R.id.head_view_line)
    View mHeadViewLine;
    @BindView(R.id.header_title)
    TextView mTextTitle;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.view_line_all)
    View mLineAll;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.view_line_contact)
    View mLineContact;
    @BindView(R.id.tv_interview)
    TextView mTvInterview;
    @BindView(R.id.view_line_interview)
    View mLineInterview;
    @BindView(R.id.tv_inappropriate)
    TextView mTvInappropriate;
    @BindView(R.id.view_line_inappropriate)
    View mLineInappropriate;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Pages in display order; the fragment at index i is the page for tab i in both onClick and
     * onPageSelected.
     */
    List<Fragment> mFragments;
    ReceiveResumeAllFragment allFragment;
    ReceiveResumeContactFragment contactFragment;
    ReceiveResumeInterviewFragment interviewFragment;
    ReceiveResumeImproperFragment improperFragment;

    /**
     * All setup goes through initViews; savedInstanceState is not read here.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews(){
        mTextTitle.setText(getString(R.string.person_center_receive_resume));
        mHeadViewLine.setBackgroundColor(getResources().getColor(R.color.color_bg_gray_2));

        // Fragments are added in tab order, so position 0 is the all page and position 3 is the
        // inappropriate page.
        mFragments = new ArrayList<>();
        allFragment = ReceiveResumeAllFragment.newInstance();
        contactFragment = ReceiveResumeContactFragment.newInstance();
        interviewFragment = ReceiveResumeInterviewFragment.newInstance();
        improperFragment = ReceiveResumeImproperFragment.newInstance();
        mFragments.add(allFragment);
        mFragments.add(contactFragment);
        mFragments.add(interviewFragment);
        mFragments.add(improperFragment);

        // Hands the fragment list and the support fragment manager to the adapter that the pager
        // uses for its pages.
        ViewPager2Adapter adapter = new ViewPager2Adapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setScroll(true);
        // A limit of 4 covers the three pages other than the current one, so none of the four
        // fragments has its view torn down when the user moves to another tab.
        mViewPager.setOffscreenPageLimit(4);
        // Only onPageSelected does any work; scroll progress and scroll-state events are ignored.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs when the pager settles on a new page, whether from a swipe or from
            // setCurrentItem in onClick, and restyles the tab row to match.
            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
                // Positions 0 to 2 each map to their own tab; the else branch takes 3 and any
                // other value, so position 3 selects the inappropriate tab.
                if (position == 0){
                    showTabOne();
                }else if (position == 1){
                    showTabTwo();
                }else if (position == 2){
                    showTabThree();
                }else {
                    showTabFour();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * One handler serves all four tab labels and dispatches on the tapped view's id.
     */
    @OnClick({R.id.tv_all, R.id.tv_contact, R.id.tv_inappropriate, R.id.tv_interview})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_all:
                // Each case selects its page and then restyles the tabs itself, because ViewPager
                // does not call onPageSelected when the tapped page is already current. When the
                // page does change, the tabs are styled twice with the same result.
                mViewPager.setCurrentItem(0);
                showTabOne();
                break;
            case R.id.tv_contact:
                mViewPager.setCurrentItem(1);
                showTabTwo();
                break;
            case R.id.tv_interview:
                mViewPager.setCurrentItem(2);
                showTabThree();
                break;
            case R.id.tv_inappropriate:
                mViewPager.setCurrentItem(3);
                showTabFour();
                break;

        }
    }

    /**
     * The chosen tab gets black_1 bold text and a visible underline, while the other three get
     * gray_1 normal text and an INVISIBLE underline. INVISIBLE keeps the underline's layout space,
     * so the row does not shift. The three methods below repeat this pattern with a different tab
     * selected.
     */
    private void showTabOne(){
        mTvAll.setTextColor(getResources().getColor(R.color.black_1));
        mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLineAll.setVisibility(View.VISIBLE);
        mTvContact.setTextColor(getResources().getColor(R.color.gray_1));
        mTvContact.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineContact.setVisibility(View.INVISIBLE);
        mTvInterview.setTextColor(getResources().getColor(R.color.gray_1));
        mTvInterview.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineInterview.setVisibility(View.INVISIBLE);
        mTvInappropriate.setTextColor(getResources().getColor(R.color.gray_1));
        mTvInappropriate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineInappropriate.setVisibility(View.INVISIBLE);
    }

    /**
     * Same pattern as showTabOne, with the contact tab (position 1) selected.
     */
    private void showTabTwo(){
        mTvAll.setTextColor(getResources().getColor(R.color.gray_1));
        mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineAll.setVisibility(View.INVISIBLE);
        mTvContact.setTextColor(getResources().getColor(R.color.black_1));
        mTvContact.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLineContact.setVisibility(View.VISIBLE);
        mTvInterview.setTextColor(getResources().getColor(R.color.gray_1));
        mTvInterview.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineInterview.setVisibility(View.INVISIBLE);
        mTvInappropriate.setTextColor(getResources().getColor(R.color.gray_1));
        mTvInappropriate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineInappropriate.setVisibility(View.INVISIBLE);
    }

    /**
     * Same pattern, with the interview tab (position 2) selected.
     */
    private void showTabThree(){
        mTvAll.setTextColor(getResources().getColor(R.color.gray_1));
        mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineAll.setVisibility(View.INVISIBLE);
        mTvContact.setTextColor(getResources().getColor(R.color.gray_1));
        mTvContact.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineContact.setVisibility(View.INVISIBLE);
        mTvInterview.setTextColor(getResources().getColor(R.color.black_1));
        mTvInterview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLineInterview.setVisibility(View.VISIBLE);
        mTvInappropriate.setTextColor(getResources().getColor(R.color.gray_1));
        mTvInappropriate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineInappropriate.setVisibility(View.INVISIBLE);
    }

    /**
     * Same pattern, with the inappropriate tab (position 3) selected; it is also the fallback for
     * any position above 2 in onPageSelected.
     */
    private void showTabFour(){
        mTvAll.setTextColor(getResources().getColor(R.color.gray_1));
        mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineAll.setVisibility(View.INVISIBLE);
        mTvContact.setTextColor(getResources().getColor(R.color.gray_1));
        mTvContact.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineContact.setVisibility(View.INVISIBLE);
        mTvInterview.setTextColor(getResources().getColor(R.color.gray_1));
        mTvInterview.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineInterview.setVisibility(View.INVISIBLE);
        mTvInappropriate.setTextColor(getResources().getColor(R.color.black_1));
        mTvInappropriate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLineInappropriate.setVisibility(View.VISIBLE);
    }

    /**
     * The layout must contain every view id the binding class looks up, or binding throws at
     * runtime.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_recruit_receive_resume;
    }

    /**
     * This screen uses no presenter; all of its behaviour lives in the activity.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
