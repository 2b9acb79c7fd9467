/*
 * Shows two switchable panels for one user: a recruitment list child fragment and a company
 * introduction child fragment. Both are placed in R.id.content_child and found again through the
 * tags Fragment1 and Fragment2. The user id comes from the arguments set by newInstance and is
 * passed to whichever child is created. Tapping a tab header calls setTabSelection, which hides
 * both children and then adds or shows the chosen one, and recolors the two headers. Scrolling to
 * the bottom of the outer NestedScrollView asks the recruitment child to load more.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;

/**
 * 最新招工模块 || 公司简介模块
 */
public class UserInfoWorkFragment extends BaseFragment {


    @BindView(R.id.tv_recruit_work)
    TextView mTvRecruitWork;
    @BindView(R.id.tv_company_introduce)
    TextView mTvCompanyIntro;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Read from the arguments in init; Bundle.getLong yields 0 when the key is absent.
     */
    private Long userId;

    private int mCurrentTab = 0;
    private FragmentManager fragmentManager;
    /**
     * Cached children that stay null until setTabSelection creates them or initViews recovers them
     * by tag.
     */
    UserRecruitWorkFragment workFragment;
    UserComIntroduceFragment introduceFragment;

    /**
     * userId must not be null, because putLong takes a primitive long and unboxing a null Long
     * throws NullPointerException.
     */
    public static UserInfoWorkFragment newInstance(Long userId) {
        UserInfoWorkFragment fragment = new UserInfoWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Expects the arguments that newInstance puts on the fragment.
        userId = getArguments().getLong("userId");
        initViews();
    }


    private void initViews() {

        // The child manager keeps added fragments across recreation. Looking them up by tag reuses
        // the restored children instead of stacking new ones in the container.
        fragmentManager = getChildFragmentManager();
        Fragment fragment1 = fragmentManager.findFragmentByTag("Fragment1");
        Fragment fragment2 = fragmentManager.findFragmentByTag("Fragment2");
        workFragment = (UserRecruitWorkFragment) fragment1;
        introduceFragment = (UserComIntroduceFragment) fragment2;
        // A first launch has neither child, so only then does tab 0 open by default. After
        // recreation the fields are filled from the lookups above.
        if (fragment1 == null && fragment2 == null) {
            setTabSelection(0);
        }

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                View contentView = v.getChildAt(0);
                // At the bottom, scrollY equals the content height minus the viewport height; for
                // example, 2400 px of content in a 1600 px view reaches the bottom at 800. The
                // test uses exact equality and only checks that the recruitment child exists, not
                // which tab is showing.
                if (scrollY == contentView.getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (workFragment != null) {
                        workFragment.loadMore();
                    }
                }
            }
        });

    }


    @OnClick({R.id.tv_company_introduce, R.id.tv_recruit_work})
    public void onClick(View view) {
        // Each header switches the child and swaps colors, so the chosen header is dark and the
        // other is gray.
        switch (view.getId()) {
            case R.id.tv_recruit_work:
                setTabSelection(0);
                mTvRecruitWork.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mTvCompanyIntro.setTextColor(getResources().getColor(R.color.color_title_gray_1));
                mCurrentTab = 0;
                break;

            case R.id.tv_company_introduce:
                setTabSelection(1);
                mTvRecruitWork.setTextColor(getResources().getColor(R.color.color_title_gray_1));
                mTvCompanyIntro.setTextColor(getResources().getColor(R.color.color_title_black_2));
                mCurrentTab = 1;
                break;

            default:
                break;
        }
    }

    /**
     * Each child is created only once and later just shown, so it keeps its loaded content between
     * switches. An index other than 0 or 1 hides both children and shows none.
     */
    public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (workFragment == null) {
                    // 如果workFragment为空，则创建一个并添加到界面上
                    workFragment = UserRecruitWorkFragment.newInstance(userId);
                    transaction.add(R.id.content_child, workFragment, "Fragment1");
                } else {
                    // 如果workFragment不为空，则直接将它显示出来
                    transaction.show(workFragment);
                }
                break;

            case 1:
                if (introduceFragment == null) {
                    // 如果introduceFragment为空，则创建一个并添加到界面上
                    introduceFragment = UserComIntroduceFragment.newInstance(userId);
                    transaction.add(R.id.content_child, introduceFragment, "Fragment2");
                } else {
                    // 如果introduceFragment不为空，则直接将它显示出来
                    transaction.show(introduceFragment);
                }
                break;

            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the host has saved its
        // state. Such a change can be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Finds children by tag rather than through the fields, so it hides whatever the manager
     * actually holds and skips a child that was never added.
     */
    private void hideFragments(FragmentTransaction transaction) {
        Fragment fragment1 = fragmentManager.findFragmentByTag("Fragment1");
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }

        Fragment fragment2 = fragmentManager.findFragmentByTag("Fragment2");
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_user_info_work;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
