package com.app.appmana.douyin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.BaseApplication;
import com.app.appmana.DismissBottomEvent;
import com.app.appmana.MainTabActivity;
import com.app.appmana.R;
import com.app.appmana.acp.AcpPermission;
import com.app.appmana.acp.AcpPermissionListener;
import com.app.appmana.acp.AcpPermissionOptions;
import com.app.appmana.acp.DiglogUtils;
import com.app.appmana.appdownload.DownloadAppManager;
import com.app.appmana.appdownload.OnDownProgressListener;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.CheckVersionBean;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvp.listautoplay.GVideoManager;
import com.app.appmana.mvp.utils.PhoneNumNoticeUtils;
import com.app.appmana.mvvm.adpater.TabbarAdapter;
import com.app.appmana.mvvm.event.ActionEvent;
import com.app.appmana.mvvm.module.activity.MemberFragment;
import com.app.appmana.mvvm.module.home.view.DiscoverNewFragment;
import com.app.appmana.mvvm.module.personal_center.view.PersonCenterIndexFragement;
import com.app.appmana.mvvm.module.personal_center.viewmodel.PciViewModel;
import com.app.appmana.mvvm.module.publish.UploadActivity;
import com.app.appmana.mvvm.module.publish.view.UpdateUserInfoActivity;
import com.app.appmana.mvvm.service.BadgeIntentService;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.MoreWindow;
import com.app.appmana.ui.widget.NoScrollViewPager;
import com.app.appmana.ui.widget.dialog.CommonWithMessageDialog;
import com.app.appmana.ui.widget.dialog.DialogOnClickListener;
import com.app.appmana.utils.AlexStatusBarUtils;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.CheckUtils;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.utils.VersionUtils;
import com.app.appmana.utils.tool.CommonUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.custom.layout.LanguageRadioButtonView;
import com.app.appmana.view.dialog.CreateTopicDialog;
import com.app.appmana.view.dialog.DownloadProgressView;
import com.app.appmana.view.dialog.UpdateVersionDialog;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainTabFragment extends BaseFragment implements Observer {
    @BindView(R.id.act_main_tab_container)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.act_main_tab_rg)
    RadioGroup radioGroup;
    @BindView(R.id.act_main_tab_ll)
    LinearLayout bottom;//底部tab布局控件
    @BindView(R.id.act_main_tab_p)
    LinearLayout p;
    @BindView(R.id.act_main_tab_home)
    LanguageRadioButtonView tab_home;//首页Tab
    @BindView(R.id.act_main_tab_discover)
    LanguageRadioButtonView tab_discover;//发现Tab
    @BindView(R.id.act_main_tab_event)
    LanguageRadioButtonView tab_event;//活动Tab
    @BindView(R.id.act_main_tab_mine)
    LanguageRadioButtonView tab_mine;//我的Tab
    @BindView(R.id.message_count)
    LinearLayout mineTable;//我的table消息条数提示
    @BindView(R.id.retTop)
    RelativeLayout retTop;//屏幕适配顶部布局
    MoreWindow mMoreWindow;

    private TabbarAdapter viewPagerAdapter;
    private List<Fragment> fragments;
    private String apkPath = "";

    private String downUrl = "http://imtt.dd.qq.com/sjy.20002/16891/apk/16EB66FC080C6EBBEBC8217EAEB05953.apk?fsname=com.app.appmana_3.0.14_300063.apk&hsr=4d5s";
    MainTabActivity activity;
    HomeNewFragment homeNewFragment;
    public static MainTabFragment newInstance() {
        MainTabFragment mainTabFragment=new MainTabFragment();
        Bundle bundle = new Bundle();
        mainTabFragment.setArguments(bundle);
        return mainTabFragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_main_tab;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        ObserverManager.getInstance().add(this);//订阅信息
        if (SPUtils.getBoolean("APP_CHECK_DEAL", false)) {
            initData();
            initViews();
            checkUpDate();
        }
        retTop.setPadding(retTop.getPaddingLeft(), 40, retTop.getPaddingRight(), retTop.getPaddingBottom());
        retTop.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        setFontColor(false);
    }

    /**
     * 初始化Fragment
     */
    private void initData() {
        fragments = new ArrayList<>();
        homeNewFragment=HomeNewFragment.newInstance();
        fragments.add(homeNewFragment);
        fragments.add(DiscoverNewFragment.newInstance());
        fragments.add(MemberFragment.newInstance());
        fragments.add(PersonCenterIndexFragement.newInstance(R.layout.a_personal_center_index, new PciViewModel(getActivity().getApplication())));

    }

    private void initViews() {
        ebRegister();
        viewPagerAdapter = new TabbarAdapter(getActivity().getSupportFragmentManager());
        viewPagerAdapter.setList(fragments);
        noScrollViewPager.setAdapter(viewPagerAdapter);
        MainTabActivity mainTabActivity = (MainTabActivity) getActivity();
        noScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.act_main_tab_home);
                        retTop.setPadding(retTop.getPaddingLeft(), 0, retTop.getPaddingRight(), retTop.getPaddingBottom());
                        AlexStatusBarUtils.setStatusBar(activity, true, R.color.black, false);
                        mainTabActivity.setStatusBarTransparent(DensityUtils.dip2px(mContext, 20), true);
                        Drawable drawable = getResources().getDrawable(R.drawable.tabbar_home);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tab_home.setCompoundDrawables(null, drawable, null, null);
                        tab_home.setTextColor(getContext().getResources().getColor(R.color.white));

                        Drawable drawable2 = getResources().getDrawable(R.drawable.tabbar_discover);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tab_discover.setCompoundDrawables(null, drawable2, null, null);
                        tab_discover.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));

                        Drawable drawable3 = getResources().getDrawable(R.drawable.tabbar_member);
                        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                        tab_event.setCompoundDrawables(null, drawable3, null, null);
                        tab_event.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));

                        Drawable drawable4 = getResources().getDrawable(R.drawable.tabbar_mine);
                        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                        tab_mine.setCompoundDrawables(null, drawable4, null, null);
                        tab_mine.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));
                        ((RelativeLayout.LayoutParams) noScrollViewPager.getLayoutParams()).bottomMargin = 0;
                        break;
                    case 1:
                        radioGroup.check(R.id.act_main_tab_discover);
                        retTop.setPadding(retTop.getPaddingLeft(), 0, retTop.getPaddingRight(), retTop.getPaddingBottom());
                        mainTabActivity.setStatusBarTransparent(DensityUtils.dip2px(mContext, 20), false);
                        AlexStatusBarUtils.setStatusBar(activity, true, R.color.white, true);
                        tab_home.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));

                        Drawable discoverdrawable2 = getResources().getDrawable(R.drawable.tabbar_discover);
                        discoverdrawable2.setBounds(0, 0, discoverdrawable2.getMinimumWidth(), discoverdrawable2.getMinimumHeight());
                        tab_discover.setCompoundDrawables(null, discoverdrawable2, null, null);
                        tab_discover.setTextColor(getContext().getResources().getColor(R.color.navigation_color));

                        Drawable discoverdrawable3 = getResources().getDrawable(R.drawable.tabbar_member);
                        discoverdrawable3.setBounds(0, 0, discoverdrawable3.getMinimumWidth(), discoverdrawable3.getMinimumHeight());
                        tab_event.setCompoundDrawables(null, discoverdrawable3, null, null);
                        tab_event.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));

                        Drawable discoverdrawable4 = getResources().getDrawable(R.drawable.tabbar_mine);
                        discoverdrawable4.setBounds(0, 0, discoverdrawable4.getMinimumWidth(), discoverdrawable4.getMinimumHeight());
                        tab_mine.setCompoundDrawables(null, discoverdrawable4, null, null);
                        tab_mine.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));
                        ((RelativeLayout.LayoutParams) noScrollViewPager.getLayoutParams()).bottomMargin = 0;
                        break;
                    case 2:
                        radioGroup.check(R.id.act_main_tab_event);
                        setFontColor(true);
                        retTop.setPadding(retTop.getPaddingLeft(), 0, retTop.getPaddingRight(), retTop.getPaddingBottom());
                        mainTabActivity.setStatusBarTransparent(0, false);
                        tab_home.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));

                        Drawable send_drawable44 = getResources().getDrawable(R.drawable.tabbar_discover);
                        send_drawable44.setBounds(0, 0, send_drawable44.getMinimumWidth(), send_drawable44.getMinimumHeight());
                        tab_discover.setCompoundDrawables(null, send_drawable44, null, null);
                        tab_discover.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));

                        Drawable send_drawable444 = getResources().getDrawable(R.drawable.tabbar_member);
                        send_drawable444.setBounds(0, 0, send_drawable444.getMinimumWidth(), send_drawable444.getMinimumHeight());
                        tab_event.setCompoundDrawables(null, send_drawable444, null, null);
                        tab_event.setTextColor(getContext().getResources().getColor(R.color.navigation_color));

                        Drawable send_mine = getResources().getDrawable(R.drawable.tabbar_mine);
                        send_mine.setBounds(0, 0, send_mine.getMinimumWidth(), send_mine.getMinimumHeight());
                        tab_mine.setCompoundDrawables(null, send_mine, null, null);
                        tab_mine.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));
                        ((RelativeLayout.LayoutParams) noScrollViewPager.getLayoutParams()).bottomMargin = bottom.getMeasuredHeight();
                        break;
                    case 3:
                        radioGroup.check(R.id.act_main_tab_mine);
                        retTop.setPadding(retTop.getPaddingLeft(), 0, retTop.getPaddingRight(), retTop.getPaddingBottom());
                        mainTabActivity.setStatusBarTransparent(DensityUtils.dip2px(mContext, 25), false);
                        AlexStatusBarUtils.setStatusBar(activity, true, R.color.white, true);
                        tab_home.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));

                        Drawable drawable55 = getResources().getDrawable(R.drawable.tabbar_discover);
                        drawable55.setBounds(0, 0, drawable55.getMinimumWidth(), drawable55.getMinimumHeight());
                        tab_discover.setCompoundDrawables(null, drawable55, null, null);
                        tab_discover.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));

                        Drawable drawable555 = getResources().getDrawable(R.drawable.tabbar_member);
                        drawable555.setBounds(0, 0, drawable555.getMinimumWidth(), drawable555.getMinimumHeight());
                        tab_event.setCompoundDrawables(null, drawable555, null, null);
                        tab_event.setTextColor(getContext().getResources().getColor(R.color.color_title_gray_1));

                        Drawable send_mine5 = getResources().getDrawable(R.drawable.tabbar_mine);
                        send_mine5.setBounds(0, 0, send_mine5.getMinimumWidth(), send_mine5.getMinimumHeight());
                        tab_mine.setCompoundDrawables(null, send_mine5, null, null);
                        tab_mine.setTextColor(getContext().getResources().getColor(R.color.navigation_color));
                        ((RelativeLayout.LayoutParams) noScrollViewPager.getLayoutParams()).bottomMargin = 0;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        noScrollViewPager.setOffscreenPageLimit(3);
        radioGroup.check(R.id.act_main_tab_home);
        activity = (MainTabActivity) getActivity();
        AlexStatusBarUtils.setStatusBar(activity, true, R.color.black, false);
        tab_home.setTextColor(getContext().getResources().getColor(R.color.white));
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("action"))) {
            noScrollViewPager.setCurrentItem(0);
        }
        badge = new QBadgeView(mContext).bindTarget(mineTable);
        // Gravity.END | Gravity.TOP 右上角
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setBadgeTextSize(10, true);
        badge.setBadgePadding(3, true);
        badge.setGravityOffset(0, 3, true);
        badge.setShowShadow(false);
        //设置底部渐变背景
        radioGroup.setBackgroundResource(R.drawable.gradient_enter_live_back);
        radioGroup.getBackground().setAlpha(127);
    }
    /**
     * 徽标
     */
    private Badge badge;
    /**
     * 底部动画效果
     *
     * @param messageEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void dismiss(DismissBottomEvent messageEvent) {
        if (messageEvent.getType() == 2) {
            bottom.animate().translationY(0);
            //显示徽标背景
            if (userMessageCount < 99) {
                badge.setBadgeNumber(userMessageCount);
            } else {
                badge.setBadgeText("99+");
            }
        } else {
            bottom.animate().translationY(p.getHeight());
            //隐藏徽标背景
            if (null != badge) {
                badge.setBadgeNumber(0);
            }
        }
    }

    @OnClick({R.id.act_main_tab_home, R.id.act_main_tab_discover, R.id.act_main_tab_publish, R.id.act_main_tab_event, R.id.act_main_tab_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_main_tab_home:
                noScrollViewPager.setCurrentItem(0);
                currentPosition = 0;
                if (tabChangeTab == 1 && listSize == 0) {
                    //隐藏 且 暂无数据
                    radioGroup.setBackgroundResource(R.drawable.home_bottom_tab_black);
                } else {
                    //设置底部渐变背景
                    radioGroup.setBackgroundResource(R.drawable.gradient_enter_live_back);
                    radioGroup.getBackground().setAlpha(127);
                }
                if (GVideoManager.get().isPlaying()) {
                    GVideoManager.get().onPause();
                }
                HomeUpdateEvent eventTab = new HomeUpdateEvent();
                eventTab.isFresh = false;
                eventTab.changeTab = 0;
                EventBus.getDefault().post(eventTab);
                EventBus.getDefault().post(new EBModel("首页"));
                break;
            case R.id.act_main_tab_discover:
                noScrollViewPager.setCurrentItem(1);
                radioGroup.setBackgroundResource(R.drawable.home_bottom_tab_back);
                radioGroup.getBackground().setAlpha(255);
                currentPosition = 1;
                DiscoverNewFragment discoverFragment = (DiscoverNewFragment) fragments.get(1);
                if (discoverFragment.isRefreshData()) {
                    discoverFragment.refreshData();
                }
                if (GVideoManager.get().isPlaying()) {
                    GVideoManager.get().onPause();
                }

                HomeUpdateEvent discoverEventTab = new HomeUpdateEvent();
                discoverEventTab.isFresh = false;
                discoverEventTab.changeTab = 1;
                EventBus.getDefault().post(discoverEventTab);
                EventBus.getDefault().post(new EBModel("发现"));
                //发现
                break;

            //发布
            case R.id.act_main_tab_publish:
                if (BusinessUtils.checkLogin(mContext)) {
                    showChooseDiglog(view);
                }
                if (GVideoManager.get().isPlaying()) {
                    GVideoManager.get().onPause();
                }
                break;
            case R.id.act_main_tab_event:
                //活动
                noScrollViewPager.setCurrentItem(2);
                radioGroup.setBackgroundResource(R.drawable.home_bottom_tab_back);
                radioGroup.getBackground().setAlpha(255);
                currentPosition = 2;
                if (GVideoManager.get().isPlaying()) {
                    GVideoManager.get().onPause();
                }
                HomeUpdateEvent recruitEventTab = new HomeUpdateEvent();
                recruitEventTab.isFresh = false;
                recruitEventTab.changeTab = 3;
                EventBus.getDefault().post(recruitEventTab);
                EventBus.getDefault().post(new EBModel("招聘"));
                break;
            case R.id.act_main_tab_mine:
                radioGroup.setBackgroundResource(R.drawable.home_bottom_tab_back);
                radioGroup.getBackground().setAlpha(255);
                //我的
                noScrollViewPager.setCurrentItem(3);
                currentPosition = 3;
                if (GVideoManager.get().isPlaying()) {
                    GVideoManager.get().onPause();
                }
                HomeUpdateEvent meEventTab = new HomeUpdateEvent();
                meEventTab.isFresh = false;
                meEventTab.changeTab = 4;
                EventBus.getDefault().post(meEventTab);
                EventBus.getDefault().post(new EBModel("我的"));
                break;
            default:
                break;
        }
    }
    int tabChangeTab;
    int listSize;
    /**
     * 页面跳转回掉专用
     *
     * @param update
     * @param tab    0:首页 2:招聘
     */
    @Override
    public void changeHomeTabData(String update, int tab) {
        try {
            if (tab == 0) {
                noScrollViewPager.setCurrentItem(0);
                radioGroup.getBackground().setAlpha(0);
                currentPosition = 0;
            } else if (tab == 2) {
                //招聘页面
                noScrollViewPager.setCurrentItem(2);
                radioGroup.setBackgroundResource(R.drawable.home_bottom_tab_back);
                radioGroup.getBackground().setAlpha(255);
                currentPosition = 2;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏或显示底部tab菜单栏
     *
     * @param update true:隐藏底部tab菜单栏 false:显示底部tab菜单栏
     * @param tab
     */
    @Override
    public void hiddenWidgetData(boolean update, int tab) {
        if (update) {
            myHandler.postDelayed(() -> {
                badge.setBadgeNumber(0);
            }, 200);
            if (null != radioGroup) {
                radioGroup.setVisibility(View.GONE);
            }
        } else {
            myHandler.postDelayed(() -> {
                if (BusinessUtils.checkLoginNoTiao(mContext)) {
                    if (userMessageCount < 99) {
                        badge.setBadgeNumber(userMessageCount);
                    } else {
                        badge.setBadgeText("99+");
                    }
                }
            }, 200);
            if (null != radioGroup) {
                radioGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 前台获取消息总条数和单独个数
     *
     * @param msg
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshMessageCount(ActionEvent msg) {
        if (msg.getAction().equals("refreshMessageCount")) {
            if (msg.getData() != null) {
                UserInfoBean userInfoBean = (UserInfoBean) msg.getData();
                setMessageCount((UserInfoBean) msg.getData(), msg);
            }
        } else if (msg.getAction().equals("postMessageCount")) {
            getApiService().getUnReadCount()
                    .compose(BasePresenter.getTransformer())
                    .subscribe(new DkSubscriber<>(mContext, false, new DkListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject data, String code, String content) {
                            if (code.equals("OK")) {
                                UserInfoBean infoBean = new UserInfoBean();
                                infoBean.visibleType = data.getIntValue("visibleType");
                                infoBean.unReadMessageCount = data.getIntValue("unReadMessageCount");
                                setMessageCount(infoBean, null);
                            }
                        }

                        @Override
                        public void onFailure(JSONObject baseDataBean, String code, String content) {
                        }
                    }));
        } else if (msg.getAction().equals("callback_home")) {
            //回退到首页的回调
        } else if (msg.getAction().equals("tabChangeCount")) {
            //隐藏enter_live tab bar 栏的背景色
            tabChangeTab = msg.getTab();
            listSize = msg.getListSize();
            if (tabChangeTab == 1 && listSize == 0) {
                //隐藏 且 暂无数据
                if (currentPosition == 0) {
                    radioGroup.setBackgroundResource(R.drawable.home_bottom_tab_black);
                } else {
                    radioGroup.setBackgroundResource(R.drawable.home_bottom_tab_back);
                }
            } else {
                if (currentPosition == 0) {
                    //底部渐变
                    radioGroup.setBackgroundResource(R.drawable.gradient_enter_live_back);
                    radioGroup.getBackground().setAlpha(127);
                } else {
                    radioGroup.setBackgroundResource(R.drawable.home_bottom_tab_back);
                }
            }
        }
    }

    private Integer userMessageCount = 0;

    private void setMessageCount(UserInfoBean userInfoBean, ActionEvent msg) {
        if (!BusinessUtils.checkLoginNoTiao(mContext)) {
            badge.setBadgeNumber(0);
            return;
        }

        if (userInfoBean != null) {
            if (userInfoBean.visibleType == 1) {
                badge.setBadgeText("");
            } else if (userInfoBean.visibleType == 2) {
                int count = msg != null ? msg.getMessageCount() : userInfoBean.unReadMessageCount;
                if (count < 99) {
                    userMessageCount = count;
                    badge.setBadgeNumber(count);
                } else {
                    userMessageCount = count;
                    badge.setBadgeText("99+");
                }
            } else {
                badge.setBadgeNumber(0);
            }
        }
        String currentPhoneModel = CommonUtils.getPhoneBrand();
        if (currentPhoneModel.contains("HUAWEI")) {
            if (userInfoBean != null) {
                PhoneNumNoticeUtils.setHuaWeiBadgeNumber(mContext, msg != null ? msg.getMessageCount() : userInfoBean.unReadMessageCount);
            } else {
                PhoneNumNoticeUtils.setHuaWeiBadgeNumber(mContext, 0);
            }
        } else if (currentPhoneModel.contains("OPPO")) {
            if (userInfoBean != null) {
                PhoneNumNoticeUtils.setOppoBadgeNumber(mContext, userInfoBean.unReadMessageCount);
            } else {
                PhoneNumNoticeUtils.setOppoBadgeNumber(mContext, 0);
            }
        } else if (currentPhoneModel.contains("VIVO")) {
            if (userInfoBean != null) {
                PhoneNumNoticeUtils.setVivoBadgeNumber(mContext, userInfoBean.unReadMessageCount);
            } else {
                PhoneNumNoticeUtils.setVivoBadgeNumber(mContext, 0);
            }
        } else if (currentPhoneModel.contains("Xiaomi") || currentPhoneModel.contains("Redmi")) {
            if (userInfoBean != null) {
                getActivity().startService(new Intent(getActivity(), BadgeIntentService.class).putExtra("badgeCount", msg != null ? msg.getMessageCount() : userInfoBean.unReadMessageCount));
            } else {
                getActivity().startService(new Intent(getActivity(), BadgeIntentService.class).putExtra("badgeCount", 0));
            }
        } else {
            if (userInfoBean != null) {
                ShortcutBadger.applyCount(mContext, msg != null ? msg.getMessageCount() : userInfoBean.unReadMessageCount);
            } else {
                ShortcutBadger.applyCount(mContext, 0);
            }
        }
    }

    private String localVersion;
    private String remoteVersion;
    private String version;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:

                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);

                    if (mediaList != null && mediaList.size() > 0 && !StringUtils.isEmpty(mediaList.get(0).getPath())) {
                        Intent intent = null;
                        try {
                            intent = new Intent(BaseApplication.getContext(), UploadActivity.class);
                            intent.putExtra("path", mediaList.get(0).getPath());
                            intent.putExtra("path_width", mediaList.get(0).getWidth());
                            intent.putExtra("path_height", mediaList.get(0).getHeight());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getContext().startActivity(intent);
                        } catch (Exception e) {

                        }
                    } else {
                        ToastUtils.showToast("please retry again later...");
                    }
                    break;
                case UPDATE_INFO:
                    if (resultCode == Activity.RESULT_OK) {
                        onClickPublish();
                    }
                    break;
            }
        }

    }

    private void getUserInfo(View view) {
        Map<String, String> params = new HashMap<>();
        Long userId = SPUtils.getLong("USER_ID", 0L);
        if (userId == 0) {
            return;
        }
        params.put("userId", String.valueOf(userId));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getApiService().getUserInfo(params)
                        .compose(BasePresenter.getTransformer())
                        .subscribe(new DkSubscriber<>(mContext, false, new DkListener<UserInfoBean>() {
                            @Override
                            public void onSuccess(UserInfoBean data, String code, String content) {
                                beans = data;
                                SPUtils.setString("USER_NICKNAME", beans.nickname);
                                SPUtils.setString("USERINFO", JSONObject.toJSONString(beans));
                                if (checkUserInfoIsFull(data)) {
                                    onClickPublish();
                                } else {
                                    showMessageDialog();
                                }
                            }

                            @Override
                            public void onFailure(UserInfoBean baseDataBean, String code, String content) {

                            }
                        }));
            }
        });
    }

    private void showChooseDiglog(View view) {
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(getActivity());
            mMoreWindow.init();
        }
        mMoreWindow.showMoreWindow(view, 100);
        mMoreWindow.setOnItemVideoClickListener(new MoreWindow.OnVideoClickListener() {
            @Override
            public void onItemVideoClick(View v) {
                getUserInfo(view);
            }
        });
        mMoreWindow.setOnItemArticleClickListener(new MoreWindow.OnArticleClickListener() {
            @Override
            public void onItemArticleClick(View v) {
                final CreateTopicDialog createTopicDialog = new CreateTopicDialog(ResourcesUtils.getString(R.string.create_topic_hint), ResourcesUtils.getString(R.string.create_topic_article), new CreateTopicDialog.DialogClick() {
                    @Override
                    public void leftClick() {
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createTopicDialog.show(getActivity().getFragmentManager(), "CreateTopicDialog");
                    }
                }, 200);

            }
        });
    }

    private UserInfoBean beans;
    private final int UPDATE_INFO = 1003;

    private void showMessageDialog() {
        final CommonWithMessageDialog dialog = new CommonWithMessageDialog(getActivity(), R.style.CustomDialog, ResourcesUtils.getString(R.string.act_main_dialog), ResourcesUtils.getString(R.string.dialog_cancel), ResourcesUtils.getString(R.string.dialog_sure));
        dialog.setDialogOnClickListener(new DialogOnClickListener() {
            @Override
            public void onSure() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(getActivity(), UpdateUserInfoActivity.class);
                intent.putExtra("UserInfoBean", beans);
                startActivityForResult(intent, UPDATE_INFO);
            }

            @Override
            public void onCancel() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSure(String account) {

            }
        });
        dialog.show();
    }

    private boolean checkUserInfoIsFull(UserInfoBean data) {
        //当头像、性别、地区、手机号、邮箱、昵称、简介、领域全部完善了的时候
        if (StringUtils.isEmpty(data.avatar) ||
                data.gender == null ||
                StringUtils.isEmpty(data.area) ||
                StringUtils.isEmpty(data.phone) ||
                StringUtils.isEmpty(data.email) ||
                StringUtils.isEmpty(data.nickname) ||
                StringUtils.isEmpty(data.introduce) ||
                StringUtils.isEmpty(data.field)) {
            return false;
        }
        return true;
    }

    private DownloadProgressView mDownProgressView;

    private void onClickPublish() {
        String[] manifests = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (!Utils.lacksPermissions(mContext, manifests)) {
            DiglogUtils.showMyAlertDialog(mContext)
                    .builder()
                    .setTitle(getString(R.string.open_write_camera_permission))
                    .setMsg(getString(R.string.open_write_camera_permission_detail))
                    .setNegativeButton(getString(R.string.later_say_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton(getString(R.string.haode), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AcpPermissionOptions.Builder builder = new AcpPermissionOptions.Builder();
                            AcpPermission.getInstance(mContext)
                                    .request(
                                            builder
                                                    .setPermissions(
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.CAMERA)
                                                    .build(),
                                            new AcpPermissionListener() {
                                                @Override
                                                public void onGranted() {
                                                    PictureSelector.create(getActivity())
                                                            .openGallery(PictureMimeType.ofVideo())
                                                            .maxSelectNum(1)
                                                            .minSelectNum(1)
                                                            .selectionMode(PictureConfig.SINGLE)
                                                            .isCamera(false)
                                                            .sizeMultiplier(0.5f)
                                                            .synOrAsy(false)
                                                            .videoMinSecond(10)
                                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                                }

                                                @Override
                                                public void onDismissAsk(int type) {
                                                    DiglogUtils.showRationaleDialog(getActivity(), getString(R.string.rationnal_write_camera_text));
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions) {

                                                }
                                            });
                        }
                    })
                    .show();
        } else {
            PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(false)
                    .sizeMultiplier(0.5f)
                    .synOrAsy(false)
                    .videoMinSecond(10)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * 检查软件更新
     */
    private void checkUpDate() {
        localVersion = String.valueOf(VersionUtils.getLocalVersionCode(mActivity.getApplicationContext()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String version = VersionUtils.getVersion();
                System.out.println("sdgsgsgdsdgsdgdggsd   " + version + "    " + localVersion);
                if (!TextUtils.isEmpty(version)) {

                    if (version.indexOf(";") >= 0) {
                        String code_version = version.split(";")[0];
                        if (CheckUtils.isNumeric(code_version)) {
                            SPUtils.setInt("APP_VERSION", Integer.parseInt(code_version));
                        }
                        downUrl = version.split(";")[1];
                    }

                    if (localVersion != null && SPUtils.getInt("APP_VERSION", 0) > Integer.parseInt(localVersion)) {
                        myHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getHttpVersion(localVersion);
                        }
                    });
                }
            }
        }).start();
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showDialog();
            }
        }
    };
    private UpdateVersionDialog mDialog;

    private void showDialog() {

        mDialog = new UpdateVersionDialog(ResourcesUtils.getString(R.string.version_update),
                "MANA App",
                ResourcesUtils.getString(R.string.cancel), ResourcesUtils.getString(R.string.upload), new UpdateVersionDialog.DialogClick() {
            @Override
            public void leftClick() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void rightCLick() {
                DownloadAppManager instance = DownloadAppManager.getInstance(mContext);
                instance.setApkName("MANA.apk")
                        .setApkUrl(downUrl)
                        .setSmallIcon(R.mipmap.mana_app_icon)
                        .download();
                instance.setOnDownProgressListener(new OnDownProgressListener() {
                    @Override
                    public void start() {
                        if (mDownProgressView == null) {
                            mDownProgressView = new DownloadProgressView(mContext);
                        }
                        mDownProgressView.show();
                    }

                    @Override
                    public void downloading(int fileSize, int downSize) {
                        if (mDownProgressView != null) {
                            mDownProgressView.setProgress(downSize);
                        }
                    }

                    @Override
                    public void done(File apk) {
                        if (mDownProgressView != null) {
                            mDownProgressView.dismiss();
                            mDownProgressView = null;
                        }
                    }

                    @Override
                    public void cancel() {
                        if (mDownProgressView != null) {
                            mDownProgressView.dismiss();
                        }
                    }

                    @Override
                    public void error(Exception e) {
                        if (mDownProgressView != null) {
                            mDownProgressView.dismiss();
                        }
                    }
                });
            }
        });
        if (mActivity.getFragmentManager() != null) {
            mDialog.show(mActivity.getFragmentManager(), "appDownLoad");
        }

    }

    private void getHttpVersion(String code_version) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("currentVersion", code_version);
        getApiService().checkVersion(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<CheckVersionBean>() {
                    @Override
                    public void onSuccess(CheckVersionBean bean, String code, String content) {
                        String constraintVersion = bean.constraintVersion;
                        if (!TextUtils.isEmpty(constraintVersion)) {
                            String temp = constraintVersion.replace(".", "");
                            if (CheckUtils.isNumeric(temp)) {
                                int version = Integer.parseInt(temp);
                                if (version > Integer.parseInt(code_version)) {
                                    SPUtils.setInt("APP_VERSION", version);
                                    downUrl = bean.downloadAddress;
                                    myHandler.sendEmptyMessageDelayed(1, 1000);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(CheckVersionBean baseDataBean, String code, String content) {

                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ebUnRegister();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("action"))) {
            noScrollViewPager.setCurrentItem(0);
        }

        LinearLayout linearLayout = bottom.findViewById(R.id.content_view);
        if (linearLayout != null) {
            LanguageUtils.updateViewLanguage(linearLayout);
            LanguageUtils.getInstance().getLanguageType();
        }
    }

    public void clickPlush(View view) {
        if (BusinessUtils.checkLogin(mContext)) {
            getUserInfo(view);
        }
    }

    public Boolean getPageIndex() {
        if(homeNewFragment!=null){
            if((currentPosition==0)&&(homeNewFragment.getPageIndex()==2)){
                return true;
            }
        }
        return false;
    }
    public int getPagePosition(){
        return currentPosition;
    }
    private Boolean isCheckDeal=false;
    private int currentPosition=0;
    @Override
    public void loginRefreshData(String update) {

    }

    @Override
    public void refreshUserInfoData(String update) {

    }

    @Override
    public void usercallBackData(String update) {

    }

    @Override
    public void updateData(String update, int tab) {

    }

    @Override
    public void changeTabData(String update, int msg) {

    }

    @Override
    public void updateParentData(String update, int tab, int childTab) {
        if (tab == 10) {
            noScrollViewPager.setCurrentItem(0);
            radioGroup.getBackground().setAlpha(0);
            currentPosition = 0;
            ObserverManager.getInstance().bangOrderTabObserver("切换榜单tab", 1);
        }
    }


    @Override
    public void updateBangData(String update, int tab) {

    }

    @Override
    public void changeBangTabData(String update, int tab) {

    }

    @Override
    public void changeFoucsTabData(String update, int tab) {

    }

    @Override
    public void updateFoucsData(String update, int tab) {

    }

    @Override
    public void changeWeekBangTabData(String update, int tab) {

    }

    @Override
    public void fullScreenBackShowData(boolean update, int tab) {

    }

    @Override
    public void liveEnterTabData(String update, int tab) {
    }

    @Override
    public void changeTabRecruit(int tab) {
        //招聘页面
        noScrollViewPager.setCurrentItem(2);
        radioGroup.setBackgroundResource(R.drawable.home_bottom_tab_back);
        radioGroup.getBackground().setAlpha(255);
        currentPosition = 2;
        if (GVideoManager.get().isPlaying()) {
            GVideoManager.get().onPause();
        }
        HomeUpdateEvent recruitEventTab = new HomeUpdateEvent();
        recruitEventTab.isFresh = false;
        recruitEventTab.changeTab = 3;
        EventBus.getDefault().post(recruitEventTab);
    }

    @Override
    public void refreshOtherTypeData(String update) {

    }

    @Override
    public void refreshVideoLoadData(String data) {

    }

    @Override
    public void enterLiveTypeData(int data) {

    }
    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
