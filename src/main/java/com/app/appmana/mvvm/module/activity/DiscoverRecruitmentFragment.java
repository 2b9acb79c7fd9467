/*
 * Hosts the two-page recruitment area of the discover screen: a job page and an organization page
 * in a pager, switched by two header tabs whose colour, weight and underline mark the selected
 * one. A publish action fetches the user's company certification state. Based on the returned
 * codes and the remaining publish count, it either opens job publishing or shows one of several
 * prompt dialogs. When the count is zero, a second request for purchased plans chooses between two
 * of those dialogs. A more button opens a bottom sheet for sharing, plans and reporting, and an
 * event-bus subscription from init until onDestroy lets a city event reset the view to the job
 * page and pass the city to it.
 */
package com.app.appmana.mvvm.module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.event.RecruitCityEvent;
import com.app.appmana.mvvm.module.home.view.DiscoverOrganizationFragment;
import com.app.appmana.mvvm.module.home.view.DiscoverRecruitJobFragment;
import com.app.appmana.mvvm.module.personal_center.domain.MineMenuBean;
import com.app.appmana.mvvm.module.personal_center.domain.UserAuthBean;
import com.app.appmana.mvvm.module.personal_center.view.PchRecruitmentActivity;
import com.app.appmana.mvvm.module.searh.view.SearchActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.RecruitDialogUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.NoScrollViewPager;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 发现---招募页面
 */
public class DiscoverRecruitmentFragment extends BaseFragment {

    /**
     * Header tab views. Tab taps, page swipes and city events all restyle these same views: the
     * selected tab becomes bold black with a visible underline, and the other becomes normal grey
     * with an invisible underline.
     */
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.view_line_job)
    View mLineJob;
    @BindView(R.id.tv_organization)
    TextView mTvOrganization;
    @BindView(R.id.view_line_organization)
    View mLineOrganization;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Pages in pager order, with the job page at index 0 and the organization page at index 1. The
     * adapter's getItem and getCount read this list directly, so it must be filled before
     * setAdapter is called.
     */
    List<Fragment> mFragments;

    /**
     * Job page reference used by refreshData. instantiateItem replaces it with the instance the
     * fragment manager actually attaches.
     */
    DiscoverRecruitJobFragment recruitJobFragment;
    DiscoverOrganizationFragment organizationFragment;
    /**
     * The share popup and its payload are created on the first share and reused on later shares by
     * this fragment instance.
     */
    VideoPopupWindow photoPopWinShare;
    ShareBean shareBean;

    @Override
    protected int setLayout() {
        return R.layout.fragment_discover_recruitment;
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads the
     * arguments.
     */
    public static DiscoverRecruitmentFragment newInstance() {
        DiscoverRecruitmentFragment videoFragment = new DiscoverRecruitmentFragment();
        Bundle bundle = new Bundle();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    /**
     * No presenter is used; both network requests here go straight through getApiService.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registration happens before the views are set up and is undone in onDestroy, so
        // refreshData can be delivered at any point between the two.
        ebRegister();
        initViews();
    }

    private void initViews() {
        mFragments = new ArrayList<>();
        // Pages are added in tab order. The tab handlers and onPageSelected assume the job page is
        // at 0 and the organization page is at 1.
        recruitJobFragment = DiscoverRecruitJobFragment.newInstance(0, "");
        mFragments.add(recruitJobFragment);
        organizationFragment = DiscoverOrganizationFragment.newInstance(0, "");
        mFragments.add(organizationFragment);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        // With only two pages, a limit of 2 keeps both pages attached once they are created, so
        // the hidden one is not torn down.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the organization page, which holds
                // because the adapter has exactly two pages. For example, selecting page 1 turns
                // the organization tab bold black with its underline visible and greys out the job
                // tab.
                if (position == 0) {
                    mViewPager.setCurrentItem(0);
                    mTvJob.setTextColor(getResources().getColor(R.color.black_1));
                    mTvJob.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLineJob.setVisibility(View.VISIBLE);
                    mTvOrganization.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvOrganization.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLineOrganization.setVisibility(View.INVISIBLE);
                } else {
                    mViewPager.setCurrentItem(1);
                    mTvOrganization.setTextColor(getResources().getColor(R.color.black_1));
                    mTvOrganization.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mLineOrganization.setVisibility(View.VISIBLE);
                    mTvJob.setTextColor(getResources().getColor(R.color.gray_1));
                    mTvJob.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLineJob.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Utils.sendDataTol("24", 0L);
    }

    @OnClick({R.id.tv_job, R.id.tv_organization, R.id.iv_more, R.id.iv_search, R.id.tv_publish_job})
    public void onClick(View view) {
        Intent intent;
        // Tab taps set the page and restyle the tabs directly. When the page actually changes,
        // setCurrentItem also fires onPageSelected, which applies the same styling again.
        switch (view.getId()) {
            case R.id.tv_job://求职
                mViewPager.setCurrentItem(0);
                mTvJob.setTextColor(getResources().getColor(R.color.black_1));
                mTvJob.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLineJob.setVisibility(View.VISIBLE);
                mTvOrganization.setTextColor(getResources().getColor(R.color.gray_1));
                mTvOrganization.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineOrganization.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_organization:
                mViewPager.setCurrentItem(1);
                mTvOrganization.setTextColor(getResources().getColor(R.color.black_1));
                mTvOrganization.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLineOrganization.setVisibility(View.VISIBLE);
                mTvJob.setTextColor(getResources().getColor(R.color.gray_1));
                mTvJob.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLineJob.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_more:
                showBottomDialog();
                break;
            case R.id.iv_search://搜索
                intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("recruit_tab", 6);
                mContext.startActivity(intent);
                break;
            case R.id.tv_publish_job:
                // Publishing needs a logged-in user. Only then is the certification state fetched,
                // and every later dialog or publish screen in this flow is reached from that
                // response.
                if (BusinessUtils.checkLogin(mContext)) {
                    getUserAuthState();
                }
                break;
        }
    }

    /**
     * 获取企业认证状态
     */
    public void getUserAuthState() {
        // Branches on companyCertificationStatus. A value of 3 shows the plan dialog with two
        // string resources, 2 shows the pending-review dialog, 4 shows the rejected dialog, and 1
        // goes on to the company-info checks. Any other status, or a code other than "OK", does
        // nothing; a failure shows the server message as a toast.
        getApiService().userAuthState("android").compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<UserAuthBean>(mContext, true, new DkListener<UserAuthBean>() {
                    @Override
                    public void onSuccess(UserAuthBean bean, String code, String msg) {
                        if (code.equals("OK")) {
                            int authStatus = bean.companyCertificationStatus;
                            int companyInfoStatus = bean.companyInfoStatus;
                            int remainCount = bean.remainCount;
                            boolean isClickBtn = bean.isClickBtn;
                            if (authStatus == 3) {//激活套餐
                                String dialogText = getString(R.string.company_auth_dialog_text);
                                String dialogDetail = getString(R.string.company_auth_dialog_detail_text);
                                companyAuthDialog(dialogText, dialogDetail);
                            } else if (authStatus == 1) {//认证通过
                                // With status 1, publishing opens only when isClickBtn is true,
                                // companyInfoStatus is not 2 and remainCount is non-zero. For
                                // example, status 1 with isClickBtn true, companyInfoStatus 1 and
                                // remainCount 0 falls through to getCurrentMenu, which fetches
                                // purchased plans before choosing a dialog. If isClickBtn is
                                // false, the company-info dialog shows whatever companyInfoStatus
                                // is.
                                if (isClickBtn) {
                                    //企业信息待认证
                                    if (companyInfoStatus == 2) {
                                        companyInfoDialog();
                                    } else {//企业信息认证通过
                                        if (remainCount != 0) {//有发布的次数---跳转发布界面
                                            BusinessUtils.startPublishJob(mContext);
                                        } else {//无发布的次数---根据次数显示提示弹框
                                            getCurrentMenu();
                                        }
                                    }
                                } else {
                                    companyInfoDialog();
                                }
                            } else if (authStatus == 2) {//待认证
                                showCheckDialog();
                            } else if (authStatus == 4) {//认证未通过
                                showNoPassDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(UserAuthBean bean, String code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                }));
    }

    /**
     * 企业mana套餐弹框
     *
     * @param title
     * @param detail
     */
    private void companyAuthDialog(String title, String detail) {
        // The dialog is held final so the two close listeners can dismiss it. Neither control
        // navigates anywhere; the title and detail are just the texts passed in.
        final View dialogView = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_auth_dialog_layout);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvDetail = dialogView.findViewById(R.id.tv_detail);
        ImageView ivCancel = dialogView.findViewById(R.id.iv_cancel);
        Button btnKnow = dialogView.findViewById(R.id.btn_know);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, dialogView);
        tvTitle.setText(title);
        tvDetail.setText(detail);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 企业信息完善弹框
     */
    private void companyInfoDialog() {
        // The cancel icon only dismisses the dialog. The perfect button dismisses it first and
        // then, if the user is logged in, opens the recruitment activity with the "company_info"
        // extra set.
        final View dialogView = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_perfect_layout);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, dialogView);
        ImageView ivCancel = dialogView.findViewById(R.id.iv_cancel);
        Button btnPerfect = dialogView.findViewById(R.id.btn_perfect);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnPerfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转招募公司入驻界面
                if (BusinessUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, PchRecruitmentActivity.class);
                    intent.putExtra("company_info", "company_info");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 发布完毕弹框
     */
    private void publishFinishDialog() {
        // Reached only when remainCount is 0 and the plan request returns a non-empty list. Each
        // action dismisses first. If the user is logged in, the mine-menu button opens the
        // recruitment activity with the "jump_mine_menu" extra and the buy button opens plan
        // selection.
        final View dialogView = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_publish_finish_dialog);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, dialogView);
        ImageView ivCancel = dialogView.findViewById(R.id.iv_cancel);
        Button btnMineMenu = dialogView.findViewById(R.id.btn_mine_menu);
        Button btnBuyMenu = dialogView.findViewById(R.id.btn_buy_menu);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //跳转我的mana
        btnMineMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (BusinessUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, PchRecruitmentActivity.class);
                    intent.putExtra("jump_mine_menu", "mine_menu");
                    startActivity(intent);
                }
            }
        });
        //跳转界面(从招聘公司进入版本选择)
        btnBuyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (BusinessUtils.isLogin(mContext)) {
                    BusinessUtils.startRecruitSetMenu(mContext);
                }
            }
        });
    }

    /**
     * 充值弹框
     */
    private void publishJobDialog() {
        // Reached only when remainCount is 0 and the plan request returns null or an empty list.
        // Its buttons navigate without a login check of their own; the only path here starts from
        // the publish tap, which has already passed checkLogin.
        final View dialogView = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_publish_job_dialog);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, dialogView);
        ImageView ivCancel = dialogView.findViewById(R.id.iv_cancel);
        Button btnDetail = dialogView.findViewById(R.id.btn_detail);
        Button btnPublish = dialogView.findViewById(R.id.btn_publish);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //跳转界面(从招聘公司进入版本选择)
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BusinessUtils.startRecruitSetMenu(mContext);
            }
        });
        //跳转发布职位
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BusinessUtils.startPublishJob(mContext);
            }
        });
    }

    /**
     * 待认证弹框
     */
    private void showCheckDialog() {
        // Pending-review prompt with no navigation; the cancel icon and the know button both just
        // dismiss it.
        final View dialogView = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_check_dialog_layout);
        ImageView ivCancel = dialogView.findViewById(R.id.iv_cancel);
        Button btnKnow = dialogView.findViewById(R.id.btn_know);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, dialogView);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 不通过弹框
     */
    public void showNoPassDialog() {
        // Same shape as showCheckDialog but built on the rejected-review layout. Both controls
        // only dismiss it.
        final View dialogView = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_no_pass_dialog_layout);
        ImageView ivCancel = dialogView.findViewById(R.id.iv_cancel);
        Button btnKnow = dialogView.findViewById(R.id.btn_know);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, dialogView);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showBottomDialog() {
        // The sheet view is inflated with no parent and handed to the bottom-dialog helper. Each
        // option dismisses the returned Dialog.
        final View bottomView = View.inflate(mContext, R.layout.discover_more_bottom_dialog, null);
        final Dialog dialog = Utils.showBottomDialogAlpha(mContext, bottomView);
        TextView tvShare = bottomView.findViewById(R.id.tv_share);
        TextView recruitMenu = bottomView.findViewById(R.id.tv_recruit_menu);
        TextView reportMenu = bottomView.findViewById(R.id.tv_report_menu);
        TextView tvCancel = bottomView.findViewById(R.id.tv_cancel);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The share click is delivered through an RxBinding observable, which installs its own
        // listener on tvShare when subscribed. A tap dismisses the sheet and then opens the share
        // popup.
        RxView.clicks(tvShare).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dialog.dismiss();
                share();
            }
        });
        recruitMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The sheet closes before the login check, so a tap by a logged-out user still
                // dismisses it.
                if (BusinessUtils.checkLogin(mContext)) {
                    BusinessUtils.startRecruitSetMenu(mContext);
                }
            }
        });
        reportMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other options, this one starts the report screen before dismissing
                // the sheet.
                BusinessUtils.startVideoReportActivity(mContext, 2, 0L);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取当前购买mana套餐
     */
    private void getCurrentMenu() {
        // The result picks the follow-up dialog: null or empty list leads to publishJobDialog; a
        // non-empty list leads to publishFinishDialog. A non-"OK" code or a failure shows the
        // message as a toast.
        getApiService().recruitMenu().compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<MineMenuBean>>(mContext, false, new DkListener<List<MineMenuBean>>() {
                    @Override
                    public void onSuccess(List<MineMenuBean> bean, String code, String msg) {
                        if (code.equals("OK")) {
                            if (bean != null) {
//                                                        1.bean==null     充值弹框
//                                                        2.bean.size==0   充值弹框
//                                                        3.bean.size!=0   购买成功弹框
                                if (bean.size() == 0) {//充值
                                    publishJobDialog();
                                } else {//购买成功
                                    publishFinishDialog();
                                }
                            } else {//充值
                                publishJobDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<MineMenuBean> bean, String code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                }));
    }

    private void share() {
        // The payload is built only once. When the cached "user_thumb" value is non-empty it
        // becomes the thumbnail; otherwise a fixed fallback value is used. The title and the
        // description both use the same string resource.
        if (shareBean==null){
            String thumbAvatar = SPUtils.getString("user_thumb", "");
            if (!TextUtils.isEmpty(thumbAvatar)){
                shareBean = new ShareBean("https://m.share-host.example/jobs/home", getString(R.string.act_user_info_work), getString(R.string.act_user_info_work), thumbAvatar, false, null);
            }else {
                shareBean = new ShareBean("https://m.share-host.example/jobs/home", getString(R.string.act_user_info_work), getString(R.string.act_user_info_work), "1582627150654_EP89AWjQ", false, null);
            }
        }
        if (photoPopWinShare == null) {
            photoPopWinShare = new VideoPopupWindow(mContext, mActivity,  shareBean);
        }
        // The popup is anchored at the bottom of the view_pager view, which is looked up through
        // the activity rather than through the bound field.
        photoPopWinShare.showAtLocation((View) mActivity.findViewById(R.id.view_pager), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Runs on the main thread because it changes views. A city event switches back to the job page
     * and restyles the tabs, then passes the city id and name to the job page only; the
     * organization page is not updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RecruitCityEvent cityEvent) {
        mViewPager.setCurrentItem(0);
        mTvJob.setTextColor(getResources().getColor(R.color.black_1));
        mTvJob.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLineJob.setVisibility(View.VISIBLE);
        mTvOrganization.setTextColor(getResources().getColor(R.color.gray_1));
        mTvOrganization.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineOrganization.setVisibility(View.INVISIBLE);
        if (recruitJobFragment != null) {
            recruitJobFragment.setFreshData(cityEvent.cityId, cityEvent.cityName);
        }
    }

    /**
     * Serves the pages from mFragments. With resume-only-current behaviour, the hidden page stays
     * at most STARTED, so only the visible page is resumed.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * After a state restore, the fragment manager can return a previously attached fragment
         * instead of the one held in mFragments. Capturing position 0 here keeps
         * recruitJobFragment pointing at the page actually shown, which refreshData relies on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof DiscoverRecruitJobFragment) {
                recruitJobFragment = (DiscoverRecruitJobFragment) item;
            }
            return item;
        }
    }

    /**
     * Unregisters after the superclass teardown, pairing with ebRegister in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ebUnRegister();
    }

}
