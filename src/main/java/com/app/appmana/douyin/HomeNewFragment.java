/*
 * Builds a three-page home pager with a tab strip that opens on the third page, plus a header live
 * banner whose text, width and click target come from a live-list request. init creates the shared
 * lists, registers for EventBus, wires the tab, pager, pull-to-refresh and search listeners, and
 * then fetches the live list. On the third page a pull moves and fades the header and a loading
 * view. Releasing past 150 broadcasts a refresh through ObserverManager once, and a
 * HomeUpdateEvent with isFresh set re-arms that, resets the banner and fetches again.
 * currentPosition is written by the tab and page listeners and read by the refresh listener.
 */
package com.app.appmana.douyin;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.HomeLiveListBean;
import com.app.appmana.mvvm.event.ActionEvent;
import com.app.appmana.mvvm.module.searh.view.SearchActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.LanguageUtils;
import com.app.appmana.utils.NetworkUtils;
import com.app.appmana.utils.tool.SharedPreferencesUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.MyPadTabLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Observer so ObserverManager can call back into it after initViews registers it; of
 * the callbacks here, only hiddenWidgetData has a body.
 */
public class HomeNewFragment extends BaseFragment implements Observer {

    @BindView(R.id.tabLayout)
    MyPadTabLayout mTabLayout;
    @BindView(R.id.homeViewPager)
    NoScrollRecyViewPager mViewPager;
    @BindView(R.id.iv_live_gif)
    ImageView iv_live_gif;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.tv_live_text)
    TextView tv_live_text;

    @BindView(R.id.pull_text_view)
    TextView pull_text_view;
    /**
     * Starts at 2 to match the tab selected in initViews, and is the value passed to each child
     * fragment's newInstance; the pull-to-refresh handlers act only while it is 2.
     */
    private int currentPosition = 2;
    @BindView(R.id.header_tab_layout)
    FrameLayout header_tab_layout;

    List<Fragment> fragments;
    @BindView(R.id.animation_view)
    GLoadingView animation_view;

    /**
     * One entry per list item with liveStatus 1; its size decides whether a banner tap opens the
     * list page or a single item, and it is cleared before each fetch.
     */
    private ArrayList<Integer> liveCount;
    /**
     * One entry per list item with liveStatus 2, used the same way as liveCount by the banner's
     * status-2 click handler.
     */
    private ArrayList<Integer> startCount;
    /**
     * Gates the refresh broadcast in pullLoadingEnd: it is set false after one broadcast and set
     * back only by a HomeUpdateEvent whose isFresh is true, so repeated long pulls before then
     * broadcast nothing.
     */
    private boolean isFresh = true;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;

    public static HomeNewFragment newInstance() {
        Bundle args = new Bundle();
        HomeNewFragment fragment = new HomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_new;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The lists must exist before initViews adds the pages and before getLiveData's callback
        // adds counts, which is why they are created first.
        liveCount = new ArrayList<>();
        startCount = new ArrayList<>();
        fragments = new ArrayList<>();
        ebRegister();
        initViews();
        getLiveData();
    }

    private void initViews() {
        // The order of adds fixes page indices 0, 1 and 2, and it must stay in step with the title
        // order on the next line.
        fragments.add(HomeBangOrderFragment.newInstance(currentPosition));
        fragments.add(HomeNewFragmentFocus.newInstance(currentPosition));
        fragments.add(HomePlayerFragment.newInstance(currentPosition));

        String[] mTitles = {getString(R.string.bang_dan_text), getString(R.string.fa_focus_text), getString(R.string.fa_tuijain_text)};
        TabLayoutPagerAdapter pagerAdapter = new TabLayoutPagerAdapter(mContext, getChildFragmentManager(), fragments, mTitles);
        // Registering here lets ObserverManager reach hiddenWidgetData, which locks or unlocks
        // paging.
        ObserverManager.getInstance().add(this);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive, since no page is more than two away from any
        // other.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // The selected-tab listener is added further down, so this first selection posts no
        // ActionEvent, and the third tab's bold style has to be set by hand below.
        mTabLayout.getTabAt(2).select();
        // Drawable alpha runs 0 to 255, so 50 leaves the banner background mostly see-through and
        // 120 leaves the header about half opaque.
        ll_live.getBackground().setAlpha(50);
        header_tab_layout.getBackground().setAlpha(120);
        final boolean isZh = LanguageUtils.isZh(mContext);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (isZh) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            } else {
                // This runs before the live list is fetched, so it reads the banner visibility the
                // layout starts with, not the result of getLiveData.
                if (ll_live.getVisibility() == View.VISIBLE) {
                    tab.setCustomView(pagerAdapter.getEnLiveTabView(i));
                } else {
                    tab.setCustomView(pagerAdapter.getEnTabView(i));
                }
            }
        }
        // Unselected tabs start dimmed at alpha 150 of 255; getCustomView relies on every tab
        // getting a custom view in the loop above.
        TabLayout.Tab firstTab = mTabLayout.getTabAt(0);
        if (firstTab != null) {
            TextView firstText = firstTab.getCustomView().findViewById(R.id.tv_text);
            if (firstText != null) {
                firstText.setTextColor(Color.argb(150, 255, 255, 255));
            }
        }
        TabLayout.Tab secondTab = mTabLayout.getTabAt(1);
        if (secondTab != null) {
            TextView secondText = secondTab.getCustomView().findViewById(R.id.tv_text);
            if (secondText != null) {
                secondText.setTextColor(Color.argb(150, 255, 255, 255));
            }
        }
        TabLayout.Tab thirdTab = mTabLayout.getTabAt(2);
        if (thirdTab != null) {
            TextView thirdText = thirdTab.getCustomView().findViewById(R.id.tv_text);
            if (thirdText != null) {
                thirdText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {//tab切换事件
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the new tab at full white and bold, and for pages 0 and 2 only posts a
                // "tabChangeCount" ActionEvent carrying the tab index and a list size of 10.
                currentPosition = tab.getPosition();
                TextView tabText = tab.getCustomView().findViewById(R.id.tv_text);
                if (tabText != null) {
                    tabText.setTextColor(Color.argb(255, 255, 255, 255));
                    tabText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
                if (currentPosition == 0 || currentPosition == 2) {
                    ActionEvent actionEvent = new ActionEvent();
                    actionEvent.setAction("tabChangeCount");
                    actionEvent.setTab(currentPosition);
                    actionEvent.setListSize(10);
                    EventBus.getDefault().post(actionEvent);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//tab未被选择的时候回调
                TextView tabText = tab.getCustomView().findViewById(R.id.tv_text);
                if (tabText != null) {
                    tabText.setTextColor(Color.argb(150, 255, 255, 255));
                    tabText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//tab重复被选择的时候回调

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping fires both this and the tab listener, so currentPosition is written
                // twice with the same index; observers get the index with a fixed tag string.
                currentPosition = i;
                ObserverManager.getInstance().notifychangeTabObserver("切换tab", currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setRefreshListener(new NoScrollRecyViewPager.RefreshListener() {
            @Override
            public void refreshPrepare(Float aFloat) {
                // Pull progress is handled only on the third page, where the header follows the
                // finger through pullLoadingStart.
                if (currentPosition == 2) {
                    pullLoadingStart(aFloat);
                    tabLoadingStart();
                }
            }

            @Override
            public void refresh(Float aFloat) {
                int networkType = NetworkUtils.getNetworkType(getContext());
                // Network types 0 and 1 are treated as no usable connection: the header snaps back
                // through pullLoadingStart(0), which gives translation 0 and header alpha 1, and
                // the icons come back without any refresh broadcast.
                if (networkType == 0 || networkType == 1) {
                    ToastUtils.showToast(getString(R.string.net_error));
                    pullLoadingStart(0f);
                    tabLoadingEnd();
                    return;
                }
                // On the third page this switches to the spinning state, then pullLoadingEnd
                // animates back and picks between broadcasting and restoring the icons.
                if (currentPosition == 2) {
                    tabLoading();
                    pullLoadingEnd(aFloat);
                }
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens search with a "loadVideo" extra, stores "tiao_search" as true after
                // removing any old value, and reports the selected tab to observers.
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("loadVideo", "video");
                mContext.startActivity(intent);
                SharedPreferencesUtil.getInstance().remove("tiao_search");
                SharedPreferencesUtil.getInstance().putBoolean("tiao_search", true);
                ObserverManager.getInstance().liveEnterTabObserver("进入", mTabLayout.getSelectedTabPosition());
            }
        });
        // Within this class, only tabLoadingEnd brings back the banner and search icon hidden
        // here, and it runs after a short pull, a refresh with no network, or a HomeUpdateEvent
        // with isFresh.
        liveCount.clear();
        startCount.clear();
        tabLoading();
    }

    private void getLiveData() {
        // Results are handled on the callback only when code is "OK"; any other code shows the
        // server message, and onFailure leaves the banner as it was.
        getApiService().getDouyinHomeLiveList().compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<List<HomeLiveListBean>>() {
                    @Override
                    public void onSuccess(final List<HomeLiveListBean> listBeans, String code, String message) {
                        if ("OK".equals(code)) {
                            if (listBeans != null && listBeans.size() > 0) {
                                boolean isZh = LanguageUtils.isZh(mContext);
                                for (int i = 0; i < listBeans.size(); i++) {
                                    final int index = i;
                                    // Each status-1 item sets the text, width and click listener
                                    // again, even when the banner is already showing, so the last
                                    // status-1 item wins; for statuses [2, 1] the banner first
                                    // gets the status-2 text and is then taken over by item 1.
                                    if (listBeans.get(i).liveStatus == 1) {
                                        liveCount.add(listBeans.get(i).liveStatus);
                                        ll_live.setVisibility(View.VISIBLE);
                                        tv_live_text.setText(mContext.getString(R.string.home_loading_text));
                                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ll_live.getLayoutParams();
                                        for (int j = 0; j < mTabLayout.getTabCount(); j++) {
                                            TabLayout.Tab tab = mTabLayout.getTabAt(j);
                                            if (tab != null) {
                                                TextView tabText = tab.getCustomView().findViewById(R.id.tv_text);
                                                if (isZh) {
                                                    // applyDimension turns dp into pixels with the
                                                    // display density, for example 78 dp at density 3
                                                    // gives 234 px; every tab's text size is set as
                                                    // well, 18 in Chinese and 13 otherwise.
                                                    linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 78, mContext.getResources().getDisplayMetrics());
                                                    tabText.setTextSize(18);
                                                } else {
                                                    linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68, mContext.getResources().getDisplayMetrics());
                                                    tabText.setTextSize(13);
                                                }
                                            }
                                        }
                                        Glide.with(mContext).load(R.mipmap.live_on_loading_white).into(iv_live_gif);
                                        ll_live.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The count is read at tap time, after the whole
                                                // response was processed, so with two or more live
                                                // items the list page opens; otherwise the single
                                                // item at the captured index opens.
                                                if (liveCount.size() > 1) {
                                                    BusinessUtils.startActivityEnterLiveListWebView(mContext, mContext.getString(R.string.live_list_text));
                                                } else {
                                                    BusinessUtils.startActivityEnterLiveWebView(mContext, listBeans.get(index).title, listBeans.get(index).id);
                                                }
                                                //直播
                                                ObserverManager.getInstance().enterLiveTypeObserver(1);
                                                //进入直播
                                                ObserverManager.getInstance().liveEnterTabObserver("进入", mTabLayout.getSelectedTabPosition());
                                            }
                                        });
                                    } else if (listBeans.get(i).liveStatus == 2) {
                                        // For statuses [2, 2], the first item sets up the banner
                                        // and the second only adds to startCount, so a tap sees
                                        // size 2 and opens the list page.
                                        startCount.add(listBeans.get(i).liveStatus);
                                        // This skips to the next item, so later items are still
                                        // counted.
                                        if (ll_live.getVisibility() == View.VISIBLE) {
                                            continue;
                                        }
                                        ll_live.setVisibility(View.VISIBLE);
                                        tv_live_text.setText(mContext.getString(R.string.home_today_live_text));
                                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ll_live.getLayoutParams();
                                        for (int j = 0; j < mTabLayout.getTabCount(); j++) {
                                            TabLayout.Tab tab = mTabLayout.getTabAt(j);
                                            if (tab != null) {
                                                TextView tabText = tab.getCustomView().findViewById(R.id.tv_text);
                                                if (isZh) {
                                                    // The status-2 banner is 98 dp wide in Chinese
                                                    // against 78 dp for status 1; the non-Chinese width
                                                    // is 68 dp in both cases.
                                                    linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 98, mContext.getResources().getDisplayMetrics());
                                                    tabText.setTextSize(18);
                                                } else {
                                                    linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68, mContext.getResources().getDisplayMetrics());
                                                    tabText.setTextSize(13);
                                                }
                                            }
                                        }
                                        Glide.with(mContext).load(R.mipmap.live_on_loading_white).into(iv_live_gif);
                                        ll_live.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Only startCount is checked here, so a banner set
                                                // up by a status-2 item ignores how many status-1
                                                // items the list had.
                                                if (startCount.size() > 1) {
                                                    BusinessUtils.startActivityEnterLiveListWebView(mContext, mContext.getString(R.string.live_list_text));
                                                } else {
                                                    BusinessUtils.startActivityEnterLiveWebView(mContext, listBeans.get(index).title, listBeans.get(index).id);
                                                }
                                                //直播
                                                ObserverManager.getInstance().enterLiveTypeObserver(1);
                                                //进入直播
                                                ObserverManager.getInstance().liveEnterTabObserver("进入", mTabLayout.getSelectedTabPosition());
                                            }
                                        });
                                    }
                                }
                                // Both counts empty means the list had only other statuses, so the
                                // banner is hidden; the banner is never hidden before the loop,
                                // which is why upload hides it before fetching again.
                                if (liveCount.size() == 0 && startCount.size() == 0) {
                                    ll_live.setVisibility(View.GONE);
                                }
                            } else {
                                ll_live.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(List<HomeLiveListBean> baseDataBean, String code, String message) {

                    }
                }));
    }

    private void pullLoadingStart(float distance) {
        // Distances over 150 are ignored, so the header stays where the last smaller pull left it.
        if (distance > 150) {
            return;
        }
        // Worked numbers: at distance 100 the header, loading view and pull text all move down
        // 100, the header alpha is 1 - 1 = 0, and the loading view and pull text alpha is 1 - 0.5
        // = 0.5; at 50 the header alpha is 0.5 and the others 0.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(header_tab_layout, "translationY", distance);
        ObjectAnimator moveAlpha = ObjectAnimator.ofFloat(header_tab_layout, "alpha", (float) (1 - distance * 0.01));
        ObjectAnimator animationViewTy = ObjectAnimator.ofFloat(animation_view, "translationY", distance);
        ObjectAnimator pullText = ObjectAnimator.ofFloat(pull_text_view, "translationY", distance);
        ObjectAnimator animationViewAlpha = ObjectAnimator.ofFloat(animation_view, "alpha", (float) (distance * 0.01 - 0.5));
        ObjectAnimator pullTextAlpha = ObjectAnimator.ofFloat(pull_text_view, "alpha", (float) (distance * 0.01 - 0.5f));
        // Each playTogether call adds its animator to the same set, and a duration of 0 makes the
        // views jump straight to the finger position.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY);
        animatorSet.playTogether(moveAlpha);
        animatorSet.playTogether(animationViewTy);
        animatorSet.playTogether(animationViewAlpha);
        animatorSet.playTogether(pullText);
        animatorSet.playTogether(pullTextAlpha);
        animatorSet.setDuration(0);
        animatorSet.start();
    }

    private void pullLoadingEnd(float distance) {
        // Moves back to translation 0 over 200 ms and restores header alpha, but leaves the
        // loading view's alpha alone, so the spinner stays visible during a refresh.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(header_tab_layout, "translationY", 0);
        ObjectAnimator moveAlpha = ObjectAnimator.ofFloat(header_tab_layout, "alpha", 1f);
        ObjectAnimator animationViewTy = ObjectAnimator.ofFloat(animation_view, "translationY", 0);
        ObjectAnimator pullText = ObjectAnimator.ofFloat(pull_text_view, "translationY", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY);
        animatorSet.playTogether(moveAlpha);
        animatorSet.playTogether(animationViewTy);
        animatorSet.playTogether(pullText);
        animatorSet.setDuration(200);
        animatorSet.start();
        // A release past 150 broadcasts a refresh with the selected tab only while isFresh is
        // true; a shorter release only restores the icons.
        if (distance > 150) {
            if (isFresh) {
                isFresh = false;
                ObserverManager.getInstance().notifyObserver("刷新", mTabLayout.getSelectedTabPosition());
            }
        } else {
            tabLoadingEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upload(HomeUpdateEvent event) {
        // With isFresh true, this re-arms the refresh broadcast, restores the icons, clears both
        // counts, hides the banner and fetches the live list again.
        if (event.isFresh) {
            isFresh = event.isFresh;
            tabLoadingEnd();
            liveCount.clear();
            startCount.clear();
            ll_live.setVisibility(View.GONE);
            getLiveData();
        } else {
            // Otherwise, a change of that kind moves the pager to page 0 first and then notifies
            // parent or ranking observers as toChangeBangTab selects; any other event only
            // notifies parent observers, without moving the pager.
            if (event.isChangeBangTab) {
                if (event.toChangeBangTab) {
                    mViewPager.setCurrentItem(0);
                    ObserverManager.getInstance().notifyParentObserver("切换首页tab", event.changeTab, mTabLayout.getSelectedTabPosition());
                } else {
                    mViewPager.setCurrentItem(0);
                    ObserverManager.getInstance().notifyBangObserver("切换榜单指定页面", event.changeBangTab);
                }
            } else {
                ObserverManager.getInstance().notifyParentObserver("切换父类tab", event.changeTab, mTabLayout.getSelectedTabPosition());
            }
        }
    }

    public void tabLoadingStart() {
        // Pull state: the pull text and spinner are shown while the banner and search icon are
        // hidden.
        ll_live.setAlpha(0);
        iv_search.setAlpha(0);
        pull_text_view.setAlpha(1);
        animation_view.setAlpha(1);
        animation_view.start();
    }

    public void tabLoading() {
        // Refresh state: the same as tabLoadingStart but with the pull text hidden.
        pull_text_view.setAlpha(0);
        animation_view.setAlpha(1);
        animation_view.start();
        ll_live.setAlpha(0);
        iv_search.setAlpha(0);
    }

    public void tabLoadingEnd() {
        // Idle state: the loading view and pull text are hidden, the banner and search icon shown,
        // and the animation stopped.
        animation_view.setAlpha(0);
        pull_text_view.setAlpha(0);
        ll_live.setAlpha(1);
        iv_search.setAlpha(1);
        animation_view.stop();
    }

    public void tabLoadingEnd2() {
        // The same idle state as tabLoadingEnd, except the loading animation is left running.
        animation_view.setAlpha(0);
        pull_text_view.setAlpha(0);
        ll_live.setAlpha(1);
        iv_search.setAlpha(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Language is applied again to the tab strip and the live banner, but only when the tab
        // strip is found under rl_top.
        View viewById = rl_top.findViewById(R.id.tabLayout);
        View viewById1 = rl_top.findViewById(R.id.ll_live);
        if (viewById != null) {
            LanguageUtils.updateViewLanguage(viewById);
            LanguageUtils.updateViewLanguage(viewById1);
            LanguageUtils.getInstance().getLanguageType();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with ebRegister in init, so no HomeUpdateEvent reaches this fragment after it is
        // destroyed.
        ebUnRegister();
    }

    /**
     * Empty: this fragment ignores this ObserverManager notification, as it does every other
     * Observer callback below that has an empty body.
     */
    @Override
    public void updateData(String s, int pos) {

    }

    @Override
    public void liveEnterTabData(String s, int tab) {

    }

    @Override
    public void changeTabData(String s, int tab) {

    }

    @Override
    public void enterLiveTypeData(int type) {

    }

    @Override
    public void refreshUserInfoData(String update) {

    }

    @Override
    public void loginRefreshData(String update) {

    }

    @Override
    public void usercallBackData(String update) {

    }

    @Override
    public void refreshVideoLoadData(String update) {

    }

    @Override
    public void changeHomeTabData(String s, int tab) {

    }

    @Override
    public void changeBangTabData(String s, int change) {

    }

    @Override
    public void updateParentData(String s, int tab, int childTab) {

    }

    @Override
    public void updateBangData(String s, int change) {

    }

    @Override
    public void updateFoucsData(String s, int change) {

    }

    @Override
    public void changeFoucsTabData(String s, int change) {

    }

    @Override
    public void changeTabRecruit(int change) {

    }

    public int getPageIndex() {
        // Returns the index last set by the tab or page listeners, starting at 2.
        return currentPosition;
    }

    @Override
    public void refreshOtherTypeData(String s) {

    }

    @Override
    public void hiddenWidgetData(boolean isHidden, int tab) {
        // The null check covers a call that arrives while the pager is not bound; isHidden true
        // stops the pager from swiping, and false lets it swipe again.
        if (mViewPager != null) {
            if (isHidden) {
                mViewPager.setNoScroll(true);
            } else {
                mViewPager.setNoScroll(false);
            }
        }
    }

    @Override
    public void fullScreenBackShowData(boolean isShow, int tab) {

    }

    @Override
    public void changeWeekBangTabData(String s, int change) {

    }
}
