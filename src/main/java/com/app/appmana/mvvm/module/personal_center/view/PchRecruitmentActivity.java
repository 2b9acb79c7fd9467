/*
 * Runs the recruiter home screen as a three-page pager whose pages, in order 0 to 2, are
 * RecruitJobManagerFragment, RecruitCompanyInfoFragment and RecruitMineMenuFragment. Whenever the
 * page changes, the three tab labels, their underline views, the publish bar and the bottom margin
 * of ll_bottom are restyled as one set. The page can be chosen by intent extras at start, by
 * tapping a tab, by swiping, by a dialog button, or by an EventBus event. Tapping publish asks the
 * server for the company's certification state and, from the answer, shows a dialog, starts job
 * publishing, or fetches the recruit menu list to choose a dialog. Activity results with RESULT_OK
 * go to the company info fragment.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.personal_center.domain.MineMenuBean;
import com.app.appmana.mvvm.module.personal_center.domain.UserAuthBean;
import com.app.appmana.mvvm.module.personal_center.fragment.RecruitCompanyInfoFragment;
import com.app.appmana.mvvm.module.personal_center.fragment.RecruitJobManagerFragment;
import com.app.appmana.mvvm.module.personal_center.fragment.RecruitMineMenuFragment;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.ActivityRecruitCollector;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.RecruitDialogUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 招聘者
 * 个人中心 招聘者主页
 */

public class PchRecruitmentActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView mTextTitle;

    @BindView(R.id.tv_right_text)
    TextView mCompanyInfo;

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * The three tabs share one styling rule: the selected label gets black_1 and bold with its
     * underline VISIBLE, and the other two get gray_1 and normal with their underlines INVISIBLE.
     */
    @BindView(R.id.tv_job_manager)
    TextView mTvJobNumber;

    @BindView(R.id.view_job_manager)
    View mLineJobNumber;

    @BindView(R.id.tv_company_info)
    TextView mTvCompany;

    @BindView(R.id.view_company_info)
    View mLineCompany;

    @BindView(R.id.tv_mine_menu)
    TextView mTvMineMenu;

    @BindView(R.id.view_mine_menu)
    View mLineMenu;

    /**
     * Publish bar, shown only while page 0 is selected; ll_bottom gets its 50 dp bottom margin
     * exactly when this bar is visible and zero otherwise.
     */
    @BindView(R.id.ll_publish)
    LinearLayout mBtnPublish;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Built once in initViews; its order fixes the page indices used everywhere else in this
     * class, so reordering it would break every setCurrentItem call and every position check.
     */
    List<Fragment> mFragments;
    /**
     * Held apart from the list so onActivityResult can reach the page-1 fragment directly; it is
     * null until initViews runs.
     */
    RecruitCompanyInfoFragment companyInfoFragment;

    private boolean loadData = false;

    /**
     * ebRegister pairs with ebUnRegister in onDestroy. initViews runs before initPagerListener, so
     * the page jumps made from intent extras happen while no listener is attached, which is why
     * initViews styles the tabs by hand.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityRecruitCollector.addActivity(this);
        ebRegister();
        initViews();
        initPagerListener();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pch_recruitment;
    }

    /**
     * No presenter is used; network calls go straight through getApiService from this activity.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    private void initViews() {
        mTextTitle.setText(getString(R.string.person_center_index_recruitment));
        mCompanyInfo.setText(getString(R.string.recruit_menu_text));
        mCompanyInfo.setTextColor(getResources().getColor(R.color.blue_4));

        mFragments = new ArrayList<>();
        // Insertion order sets the page index: 0, 1, 2.
        mFragments.add(RecruitJobManagerFragment.newInstance());
        companyInfoFragment = RecruitCompanyInfoFragment.newInstance();
        mFragments.add(companyInfoFragment);
        mFragments.add(RecruitMineMenuFragment.newInstance());
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With three pages, an offscreen limit of 2 keeps every page's fragment alive whichever
        // page is current, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setScroll(true);

        //完善公司资料入口
        String companyInfo = getIntent().getStringExtra("company_info");
        // Any non-empty company_info extra opens page 1; its value is not read beyond the
        // emptiness check, and a missing extra leaves page 0 with the default layout.
        if (!TextUtils.isEmpty(companyInfo)) {
            mViewPager.setCurrentItem(1);
            mTvCompany.setTextColor(getResources().getColor(R.color.black_1));
            mTvCompany.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLineCompany.setVisibility(View.VISIBLE);

            mTvJobNumber.setTextColor(getResources().getColor(R.color.gray_1));
            mTvJobNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLineJobNumber.setVisibility(View.INVISIBLE);

            mTvMineMenu.setTextColor(getResources().getColor(R.color.gray_1));
            mTvMineMenu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLineMenu.setVisibility(View.INVISIBLE);

            mBtnPublish.setVisibility(View.GONE);

            // The existing layout params are changed in place; a zero margin goes with the hidden
            // publish bar.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_bottom.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }

        //选中我的菜单
        String jumpMineMenu = getIntent().getStringExtra("jump_mine_menu");
        // Checked after company_info, so when both extras are non-empty the pager goes to page 1,
        // then page 2, and this block's styling overwrites the company tab styling, leaving the
        // menu tab selected.
        if (!TextUtils.isEmpty(jumpMineMenu)) {
            mViewPager.setCurrentItem(2);
            mTvMineMenu.setTextColor(getResources().getColor(R.color.black_1));
            mTvMineMenu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLineMenu.setVisibility(View.VISIBLE);

            mTvJobNumber.setTextColor(getResources().getColor(R.color.gray_1));
            mTvJobNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLineJobNumber.setVisibility(View.INVISIBLE);

            mTvCompany.setTextColor(getResources().getColor(R.color.gray_1));
            mTvCompany.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLineCompany.setVisibility(View.INVISIBLE);

            mBtnPublish.setVisibility(View.GONE);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_bottom.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }
    }

    private void initPagerListener() {
        // The only place that reacts to swipes; it also runs for any setCurrentItem call made
        // after registration that actually changes the page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 has its own branch, while 2 and any other value fall to the final
                // else, which selects the menu page.
                if (position == 0) {
                    mViewPager.setCurrentItem(0);
                    mTvJobNumber.setTextColor(getResources().getColor(R.color.black_1));
                    mTvJobNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLineJobNumber.setVisibility(View.VISIBLE);

                    mTvCompany.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvCompany.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLineCompany.setVisibility(View.INVISIBLE);

                    mTvMineMenu.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvMineMenu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLineMenu.setVisibility(View.INVISIBLE);

                    mBtnPublish.setVisibility(View.VISIBLE);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_bottom.getLayoutParams();
                    // The 50 dp value goes through DensityUtils.dip2px so the margin is given in
                    // pixels for the current screen; only page 0 gets a non-zero margin.
                    params.setMargins(0, 0, 0, DensityUtils.dip2px(mContext, 50));
                } else if (position == 1) {
                    mViewPager.setCurrentItem(1);
                    mTvCompany.setTextColor(getResources().getColor(R.color.black_1));
                    mTvCompany.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLineCompany.setVisibility(View.VISIBLE);

                    mTvJobNumber.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvJobNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLineJobNumber.setVisibility(View.INVISIBLE);

                    mTvMineMenu.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvMineMenu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLineMenu.setVisibility(View.INVISIBLE);

                    mBtnPublish.setVisibility(View.GONE);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_bottom.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                } else {
                    mViewPager.setCurrentItem(2);
                    mTvMineMenu.setTextColor(getResources().getColor(R.color.black_1));
                    mTvMineMenu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLineMenu.setVisibility(View.VISIBLE);

                    mTvJobNumber.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvJobNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLineJobNumber.setVisibility(View.INVISIBLE);

                    mTvCompany.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvCompany.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLineCompany.setVisibility(View.INVISIBLE);

                    mBtnPublish.setVisibility(View.GONE);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_bottom.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getUserAuthState() {
        // Asks the server for the company's certification state, with "android" as the argument,
        // and maps the answer to one action in the success callback; failures only show the server
        // message as a toast.
        getApiService().userAuthState("android")
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<UserAuthBean>() {
                    @Override
                    public void onSuccess(UserAuthBean bean, String code, String message) {
                        // A response that reaches onSuccess with a code other than "OK" does
                        // nothing.
                        if (code.equals("OK")) {
                            int companyCertificationStatus = bean.companyCertificationStatus;
                            int companyInfoStatus = bean.companyInfoStatus;
                            boolean isInRecruit = bean.isInRecruit;
                            int remainCount = bean.remainCount;
                            boolean isClickBtn = bean.isClickBtn;
                            // Status 3 shows the certification dialog, 2 the in-review dialog, 4
                            // the not-passed dialog, and 1 walks the nested checks below; any
                            // other value shows nothing. Example: status 1, isClickBtn true,
                            // companyInfoStatus 1, isInRecruit true and remainCount 3 opens job
                            // publishing at once, while the same with remainCount 0 goes on to
                            // getCurrentMenu.
                            if (companyCertificationStatus == 3) {
                                //公司认证弹窗
                                companyAuthDialog(getString(R.string.company_auth_dialog_text), getString(R.string.company_auth_dialog_detail_text));
                            } else if (companyCertificationStatus == 1) {
                                //判断是否点击过该按钮
                                if (isClickBtn) {
                                    //判断投递信息是否完善
                                    if (companyInfoStatus == 2) {
                                        //完善公司资料弹窗
                                        companyInfoDialog();
                                    } else {
                                        //招聘中职位为0,判断是否有添置菜单
                                        if (!isInRecruit) {
                                            //发布职位弹窗
                                            publishJobDialog();
                                        } else {
                                            //配置置为0
                                            if (remainCount != 0) {
                                                // Reached only when the company is at status 1,
                                                // isClickBtn is true, companyInfoStatus is not 2,
                                                // isInRecruit is true and remainCount is non-zero.
                                                BusinessUtils.startPublishJob(mContext);
                                            } else {
                                                getCurrentMenu();
                                            }
                                        }
                                    }
                                } else {
                                    // When isClickBtn is false, the company info dialog appears
                                    // whatever companyInfoStatus is.
                                    companyInfoDialog();
                                }

                            } else if (companyCertificationStatus == 2) {
                                //认证中
                                showCheckDialog();
                            } else if (companyCertificationStatus == 4) {
                                //认证未通过
                                showNoPassDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(UserAuthBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * Called only from getUserAuthState, when the company is at status 1, isClickBtn is true,
     * company info is not status 2, isInRecruit is true and remainCount is 0; the list size picks
     * which dialog follows.
     */
    private void getCurrentMenu() {
        getApiService().recruitMenu()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<List<MineMenuBean>>() {
                    @Override
                    public void onSuccess(List<MineMenuBean> beans, String code, String message) {
                        if (code.equals("OK")) {
                            // A null list is handled like an empty one: both lead to
                            // publishJobDialog, and only a list with at least one item shows
                            // publishFinishDialog.
                            if (beans != null) {
                                if (beans.size() == 0) {
                                    //发布职位提示弹窗
                                    publishJobDialog();
                                } else {
                                    //去菜单收货提示弹窗
                                    publishFinishDialog();
                                }
                            } else {
                                publishJobDialog();
                            }
                        }
                    }

                    // A failure here shows the server message as is, and no dialog appears.
                    @Override
                    public void onFailure(List<MineMenuBean> bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(@NonNull FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page's fragment reaches
            // the resumed state; the pages kept alive by the offscreen limit stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Hands out the instances already built in mFragments, so page index and list index
            // are the same.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Tab taps both select the page and restyle by hand, because ViewPager does not call
     * onPageSelected when setCurrentItem targets the page that is already current, so tapping the
     * current tab still restyles it.
     */
    @OnClick({R.id.tv_right_text, R.id.tv_job_manager, R.id.tv_company_info, R.id.tv_mine_menu, R.id.btn_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_menu:
                mViewPager.setCurrentItem(2);
                mTvMineMenu.setTextColor(getResources().getColor(R.color.black_1));
                mTvMineMenu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLineMenu.setVisibility(View.VISIBLE);

                mTvJobNumber.setTextColor(getResources().getColor(R.color.gray_1));
                mTvJobNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineJobNumber.setVisibility(View.INVISIBLE);

                mTvCompany.setTextColor(getResources().getColor(R.color.gray_1));
                mTvCompany.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineCompany.setVisibility(View.INVISIBLE);

                mBtnPublish.setVisibility(View.GONE);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_bottom.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                break;
            case R.id.tv_company_info:
                mViewPager.setCurrentItem(1);
                mTvCompany.setTextColor(getResources().getColor(R.color.black_1));
                mTvCompany.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLineCompany.setVisibility(View.VISIBLE);

                mTvJobNumber.setTextColor(getResources().getColor(R.color.gray_1));
                mTvJobNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineJobNumber.setVisibility(View.INVISIBLE);

                mTvMineMenu.setTextColor(getResources().getColor(R.color.gray_1));
                mTvMineMenu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineMenu.setVisibility(View.INVISIBLE);

                mBtnPublish.setVisibility(View.GONE);

                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) ll_bottom.getLayoutParams();
                params1.setMargins(0, 0, 0, 0);
                break;
            case R.id.tv_job_manager:
                mViewPager.setCurrentItem(0);
                mTvJobNumber.setTextColor(getResources().getColor(R.color.black_1));
                mTvJobNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLineJobNumber.setVisibility(View.VISIBLE);

                mTvCompany.setTextColor(getResources().getColor(R.color.gray_1));
                mTvCompany.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineCompany.setVisibility(View.INVISIBLE);

                mTvMineMenu.setTextColor(getResources().getColor(R.color.gray_1));
                mTvMineMenu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineMenu.setVisibility(View.INVISIBLE);

                mBtnPublish.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) ll_bottom.getLayoutParams();
                params2.setMargins(0, 0, 0, DensityUtils.dip2px(mContext, 50));
                break;
            // The header's right-hand text opens the same screen as the detail and buy buttons in
            // the dialogs below.
            case R.id.tv_right_text:
                BusinessUtils.startRecruitSetMenu(mContext);
                break;
            case R.id.btn_publish:
                //判断有无添置菜单
                //公司是否通过认证
                getUserAuthState();
                break;
            default:
                break;
        }
    }

    //发布职位提示弹窗
    private void publishJobDialog() {
        // Each dialog in this class inflates its layout through RecruitDialogUtils and passes the
        // view to DiglogUtils.showDialogs2, which returns the AlertDialog the buttons close; each
        // button dismisses before doing anything else.
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_publish_job_dialog);
        AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnDetail = view.findViewById(R.id.btn_detail);
        Button btnPublish = view.findViewById(R.id.btn_publish);
        // The close icon only dismisses.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Detail leads to the recruit menu screen, while the publish button below starts
                // the job publishing flow.
                BusinessUtils.startRecruitSetMenu(mContext);
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                BusinessUtils.startPublishJob(mContext);
            }
        });
    }

    //去菜单收获提示弹窗
    private void publishFinishDialog() {
        // Shown when the server reports at least one menu entry; it offers the menu page or the
        // recruit menu screen.
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_publish_finish_dialog);
        AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnMineMenu = view.findViewById(R.id.btn_mine_menu);
        Button btnBuy = view.findViewById(R.id.btn_buy_menu);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnMineMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The pager listener is attached by now, so unless page 2 is already current, this
                // page change restyles the tabs through onPageSelected.
                mViewPager.setCurrentItem(2);
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                BusinessUtils.startRecruitSetMenu(mContext);
            }
        });
    }

    //完善公司资料弹窗
    private void companyInfoDialog() {
        // Reached when the company is certified but isClickBtn is false or companyInfoStatus is 2.
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_perfect_layout);
        AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnPerfect = view.findViewById(R.id.btn_perfect);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnPerfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Moves to the company info page; onPageSelected then hides the publish bar and
                // restyles the tabs, unless page 1 is already current.
                mViewPager.setCurrentItem(1);
            }
        });
    }

    //公司认证弹窗
    private void companyAuthDialog(String msg, String detail) {
        // Views are looked up on the inflated view before the dialog is created, and msg and
        // detail are then written into the same view objects the dialog shows.
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_auth_dialog_layout);
        TextView tvMsg = view.findViewById(R.id.tv_title);
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnKnow = view.findViewById(R.id.btn_know);
        AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        tvMsg.setText(msg);
        tvDetail.setText(detail);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Both controls only dismiss; this dialog offers no navigation.
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //认证中提示
    private void showCheckDialog() {
        // Used for certification status 2; it only informs, and both controls just dismiss.
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_check_dialog_layout);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnKnow = view.findViewById(R.id.btn_know);
        AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //未通过提示
    public void showNoPassDialog() {
        // Same shape as showCheckDialog but with the not-passed layout, used for certification
        // status 4.
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_no_pass_dialog_layout);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnKnow = view.findViewById(R.id.btn_know);
        AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel ebModel) {
        // Runs on the main thread, so the pager can be changed here; comparing with the constant
        // first means a null content is skipped, and any content other than "mine_menu" is
        // ignored.
        if ("mine_menu".equals(ebModel.content)) {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so events no longer reach this destroyed activity.
        ebUnRegister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on, and every one goes to the company info fragment
        // whatever its request code; cancelled or failed results are dropped here.
        if (resultCode == Activity.RESULT_OK) {
            companyInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
