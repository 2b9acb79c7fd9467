/*
 * Runs the recruitment home screen: a pager with a job page at index 0 and an organization page at
 * index 1, under two header tabs whose styling follows the selected page. The publish button
 * checks login and then asks the server for the company's auth state. The status codes in that
 * reply choose a dialog or open the publish flow directly, and a certified company with no
 * remaining count triggers a second request for its recruitment menus. The "more" button opens a
 * bottom sheet for sharing or buying a menu, and a posted city event forces the job page and
 * passes the city on to the job fragment.
 */
package com.app.appmana.mvvm.module.home.view;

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
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.event.RecruitCityEvent;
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
 * 首页一一招聘
 */
public class DiscoverRecruitmentActivity extends BaseActivity {
    /**
     * Each tab is a text view plus an underline view, and every handler styles them as a pair: the
     * selected tab gets black_1 bold text and a visible line, the other gets gray_1 normal text
     * and an invisible line.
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
     * Index in this list is the page index, and onPageSelected, onClick and refreshData all assume
     * 0 is the job page and 1 is the organization page.
     */
    List<Fragment> mFragments;
    /**
     * This starts as the instance built in initViews but is reassigned in
     * MyPagerAdapter.instantiateItem, so refreshData reaches whichever job fragment the
     * FragmentManager actually attached.
     */
    DiscoverRecruitJobFragment recruitJobFragment;
    DiscoverOrganizationFragment organizationFragment;

    /**
     * Both are built lazily on the first share() call and then reused, so later shares show the
     * same bean and popup.
     */
    ShareBean shareBean;
    VideoPopupWindow photoPopWinShare;

    @Override
    protected int setLayout() {
        return R.layout.fragment_discover_recruitment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; both network calls in this class go straight through
        // getApiService().
        return null;
    }

    private void initViews() {
        mFragments = new ArrayList<Fragment>();
        recruitJobFragment = DiscoverRecruitJobFragment.newInstance(0, "");
        mFragments.add(recruitJobFragment);
        organizationFragment = DiscoverOrganizationFragment.newInstance(0, "");
        mFragments.add(organizationFragment);
        // The adapter reads mFragments on demand, so the list must be filled before setAdapter is
        // called.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both pages instantiated while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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

    @OnClick({R.id.tv_job, R.id.tv_organization, R.id.iv_search, R.id.iv_more, R.id.tv_publish_job})
    public void onClick(View view) {
        // The two tab branches move the pager and restyle the headers themselves. The pager's
        // listener also restyles on a page change, with the same end result.
        switch (view.getId()) {
            case R.id.tv_job:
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
            case R.id.iv_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                // SearchActivity receives the fixed value 6 under the key "recruit_tab".
                intent.putExtra("recruit_tab", 6);
                mContext.startActivity(intent);
                break;
            case R.id.iv_more:
                showBottomDialog();
                break;
            case R.id.tv_publish_job:
                // The auth request is sent only when checkLogin returns true; otherwise the click
                // does nothing more here.
                if (BusinessUtils.checkLogin(mContext)) {
                    getUserAuthState();
                }
                break;
        }
    }

    public void getUserAuthState() {
        // Sends the platform string "android" and handles the reply through DkSubscriber.
        // onSuccess acts only when resinfo is exactly "OK", so any other resinfo leaves the screen
        // unchanged.
        getApiService().userAuthState("android")
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<UserAuthBean>() {
                    @Override
                    public void onSuccess(UserAuthBean authBean, String resinfo, String code) {
                        if (resinfo.equals("OK")) {
                            int companyCertificationStatus = authBean.companyCertificationStatus;
                            int companyInfoStatus = authBean.companyInfoStatus;
                            int remainCount = authBean.remainCount;
                            boolean isClickBtn = authBean.isClickBtn;

                            //1  审核通过
                            //2  已提交审核，待后台处理
                            //3  未认证
                            //4   认证未通过

                            if (companyCertificationStatus == 3) {
                                // Status 3 (not certified) shows the auth prompt with both texts
                                // taken from string resources.
                                companyAuthDialog(getString(R.string.company_auth_dialog_text),
                                        getString(R.string.company_auth_dialog_detail_text));
                            } else if (companyCertificationStatus == 1) {
                                // For status 1, isClickBtn false or companyInfoStatus 2 leads to
                                // the company-info prompt. Otherwise remainCount 0 fetches the
                                // menu list, and any other count opens the publish page directly.
                                // Example: status 1, isClickBtn true, info status 1, remainCount 3
                                // → startPublishJob.
                                if (isClickBtn) {
                                    if (companyInfoStatus == 2) {
                                        companyInfoDialog();
                                    } else {
                                        if (remainCount == 0) {
                                            getCurrentMenu();
                                        } else
                                            BusinessUtils.startPublishJob(mContext);
                                    }
                                } else {
                                    companyInfoDialog();
                                }
                            } else if (companyCertificationStatus == 2) {
                                // Status 2 (submitted, awaiting review) shows the pending dialog,
                                // status 4 shows the rejection dialog, and any code outside 1–4
                                // shows nothing.
                                showCheckDialog();
                            } else if (companyCertificationStatus == 4) {
                                showNoPassDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(UserAuthBean authBean, String resinfo, String code) {
                        // The toast shows the code argument, not resinfo.
                        ToastUtils.showToast(code);
                    }
                }));
    }

    /**
     * The dialog is shown before the texts are set. Because both text views belong to the view
     * passed in, setText still updates the visible dialog. Both the close icon and the button only
     * dismiss it.
     */
    private void companyAuthDialog(String content, String detail) {
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_auth_dialog_layout);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        ImageView ivCacel = view.findViewById(R.id.iv_cancel);
        Button btnKnow = view.findViewById(R.id.btn_know);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        tvTitle.setText(content);
        tvDetail.setText(detail);

        ivCacel.setOnClickListener(new View.OnClickListener() {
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
     * Shown when a certified company's info still needs completing. The main button dismisses the
     * dialog first and opens PchRecruitmentActivity with the "company_info" extra only while
     * isLogin returns true.
     */
    private void companyInfoDialog() {
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_perfect_layout);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnPerfect = view.findViewById(R.id.btn_perfect);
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
                if (BusinessUtils.isLogin(mContext)) {
                    Intent intent = new Intent(mContext, PchRecruitmentActivity.class);
                    intent.putExtra("company_info", "company_info");
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Reached when the menu list is non-empty but remainCount was 0. One button opens
     * PchRecruitmentActivity with the "jump_mine_menu" extra, the other opens the menu purchase
     * page, and both require isLogin to be true after dismissing.
     */
    private void publishFinishDialog() {
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_publish_finish_dialog);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnMineMenu = view.findViewById(R.id.btn_mine_menu);
        Button btnBuyMenu = view.findViewById(R.id.btn_buy_menu);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnMineMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (BusinessUtils.isLogin(mContext)) {
                    //进入我的招聘套餐
                    Intent intent = new Intent(mContext, PchRecruitmentActivity.class);
                    intent.putExtra("jump_mine_menu", "mine_menu");
                    startActivity(intent);
                }
            }
        });
        btnBuyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (BusinessUtils.isLogin(mContext)) {
                    //进入订购招聘套餐页面
                    BusinessUtils.startRecruitSetMenu(mContext);
                }
            }
        });
    }

    /**
     * Reached when the menu list is empty or null. The detail button goes to the menu purchase
     * page, and the publish button opens the publish page without a further login check.
     */
    private void publishJobDialog() {
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_publish_job_dialog);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnDetail = view.findViewById(R.id.btn_detail);
        Button btnPublish = view.findViewById(R.id.btn_publish);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BusinessUtils.startRecruitSetMenu(mContext);
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //进入具体发布界面
                BusinessUtils.startPublishJob(mContext);
            }
        });
    }

    /**
     * Status 2 dialog; both controls only dismiss it.
     */
    private void showCheckDialog() {
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_check_dialog_layout);
        final AlertDialog dialog = DiglogUtils.showDialogs2(mContext, view);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnKnow = view.findViewById(R.id.btn_know);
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
     * Status 4 dialog; both controls only dismiss it, and it has no path onward.
     */
    public void showNoPassDialog() {
        View view = RecruitDialogUtils.getInstance().setDialogView(mContext, R.layout.company_no_pass_dialog_layout);
        final AlertDialog dialog = DiglogUtils.showDialogs2(this.mContext, view);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        Button btnKnow = view.findViewById(R.id.btn_know);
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
     * A fresh view and dialog are inflated on every call, so the listeners below are tied to this
     * dialog instance only.
     */
    private void showBottomDialog() {
        View view = View.inflate(mContext, R.layout.discover_more_bottom_dialog, null);
        final Dialog dialog = Utils.showBottomDialogAlpha(mContext, view);
        TextView tvShare = view.findViewById(R.id.tv_share);
        TextView tvRecruitMenu = view.findViewById(R.id.tv_recruit_menu);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // RxView.clicks installs its own click listener on subscribe, replacing the one set just
        // above, so this subscription is what handles a share tap: dismiss, then share().
        RxView.clicks(tvShare).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                dialog.dismiss();
                share();
            }
        });

        tvRecruitMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //招聘套餐
                dialog.dismiss();
                // The menu purchase page opens only after checkLogin passes; the sheet is
                // dismissed either way.
                if (BusinessUtils.checkLogin(mContext)) {
                    BusinessUtils.startRecruitSetMenu(mContext);
                }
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
     * Serves pages from the activity's mFragments list. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to RESUMED and the
     * other stays at STARTED.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, the FragmentManager can return a restored fragment
            // instead of the one in mFragments. Capturing it here keeps recruitJobFragment
            // pointing at the attached job page. Only position 0 is captured; organizationFragment
            // is never updated this way.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof DiscoverRecruitJobFragment) {
                recruitJobFragment = (DiscoverRecruitJobFragment) item;
            }
            return item;
        }
    }

    private void getCurrentMenu() {
        // Lists the company's recruitment menus. A null or empty list leads to publishJobDialog,
        // and one or more entries lead to publishFinishDialog. A reply other than "OK" and any
        // failure both end silently.
        getApiService().recruitMenu()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<List<MineMenuBean>>() {
                    @Override
                    public void onSuccess(List<MineMenuBean> list, String resinfo, String code) {
                        if (resinfo.equals("OK")) {
                            if (list != null) {
                                if (list.size() == 0) {
                                    publishJobDialog();
                                } else {
                                    publishFinishDialog();
                                }
                            } else {
                                publishJobDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<MineMenuBean> list, String resinfo, String code) {

                    }
                }));
    }

    private void share() {
        // The bean is built once, so a change to the stored "user_thumb" is not picked up while
        // this activity lives. When that preference is empty the fixed default thumb is used.
        // Link, title and description are the same in both branches.
        if (shareBean == null) {
            String thumb = SPUtils.getString("user_thumb", "");
            String shareDefaultThumb = "1582627150654_EP89AWjQ";
            if (!TextUtils.isEmpty(thumb)) {
                shareBean = new ShareBean("https://m.jobsite.example/jobs/home",
                        getString(R.string.act_user_info_work),
                        getString(R.string.act_user_info_work), thumb,
                        false, null);
            } else {
                shareBean = new ShareBean("https://m.jobsite.example/jobs/home",
                        getString(R.string.act_user_info_work),
                        getString(R.string.act_user_info_work), shareDefaultThumb,
                        false, null);
            }
        }

        if (photoPopWinShare == null) {
            // The popup is created once with this activity, and every share shows it at the bottom
            // of the view_pager view.
            photoPopWinShare = new VideoPopupWindow(mContext, this, shareBean);
        }
        photoPopWinShare.showAtLocation((View) findViewById(R.id.view_pager), Gravity.BOTTOM, 0, 0);
    }

    // Called on the main thread when a RecruitCityEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RecruitCityEvent cityEvent) {
        // The event can arrive while the organization page is showing, so the job page is forced
        // and the headers are restyled the same way as a job-tab click.
        mViewPager.setCurrentItem(0);
        mTvJob.setTextColor(getResources().getColor(R.color.black_1));
        mTvJob.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLineJob.setVisibility(View.VISIBLE);
        mTvOrganization.setTextColor(getResources().getColor(R.color.gray_1));
        mTvOrganization.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineOrganization.setVisibility(View.INVISIBLE);

        // The fragment reference can still be null if the event arrives before the pager has
        // created it; the city id and name are then not delivered anywhere.
        if (recruitJobFragment != null) {
            recruitJobFragment.setFreshData(cityEvent.cityId, cityEvent.cityName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ebUnRegister();
    }
}
