/*
 * Drives the member home screen. Each time the fragment resumes, it clears its lists and fetches
 * the member index: today's first reservation goes into the header, space reservations into one
 * carousel, banners into another, and online activities into the RecyclerView. It also reloads the
 * member status and price set. The activity list, status and prices are kept in fields that the
 * item and banner click handlers later pass to the activity detail screen. Every network result
 * lands in asynchronous callbacks that change shared lists and then refresh their views.
 */
package com.app.appmana.mvvm.module.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.mvvm.module.member.adpter.MemberActivityAdapter;
import com.app.appmana.mvvm.module.member.bean.MemberActivityBean;
import com.app.appmana.mvvm.module.member.bean.MemberActivityListBean;
import com.app.appmana.mvvm.module.member.bean.MemberHomeBean;
import com.app.appmana.mvvm.module.member.bean.MemberPriceSet;
import com.app.appmana.mvvm.module.member.bean.MemberStatusBean;
import com.app.appmana.mvvm.module.member.bean.MemberStatusPrice;
import com.app.appmana.mvvm.module.member.bean.define.BannerAdapter;
import com.app.appmana.mvvm.module.member.bean.define.BannerView;
import com.app.appmana.mvvm.module.member.bean.define.Carousel;
import com.app.appmana.mvvm.module.member.bean.define.ImageAdapter;
import com.app.appmana.mvvm.module.member.dialog.QrcodeDialog;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 会员
 */
public class MemberFragment extends BaseFragment {

    @BindView(R.id.reviewActivity)
    RecyclerView rwActivity;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.iv_open)
    ImageView ivOpen;

    @BindView(R.id.lltSpace)
    LinearLayout lltSpace;
    @BindView(R.id.lltSpace2)
    LinearLayout lltSpace2;

    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;//空间预约
    @BindView(R.id.index_dot)
    LinearLayout indexDot;
    List<MemberHomeBean.TodaySubscribe> todaySubscribeList = null;

    List<MemberHomeBean.InterSpace> interSpaceBeanList;//空间预约
    List<MemberHomeBean.Banner> bannerList;//banner图
    List<MemberActivityBean> activityBeanList;

    MemberActivityAdapter activityAdapter = null;

    private int mPage = 1;
    private boolean last = false;
    private boolean load1 = false;
    @BindView(R.id.ll_header)
    RelativeLayout lltHeader;
    @BindView(R.id.tvSubscribeTitle)
    TextView tvSubscribeTitle;
    @BindView(R.id.viewPagerBanner)
    ViewPager2 viewPagerBanner;
    @BindView(R.id.dotBanner)
    LinearLayout dotBanner;
    @BindView(R.id.lltBanner)
    LinearLayout lltBanner;

    private MemberStatusBean statusBean;
    private List<MemberPriceSet> priceSetList;

    /**
     * Arguments are always an empty Bundle; nothing is read from them.
     */
    public static MemberFragment newInstance() {
        MemberFragment fragment = new MemberFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The lists must exist before initViews, because the adapter is built over the
        // activityBeanList reference. Later callbacks change that same list and only call
        // notifyDataSetChanged.
        mContext = getActivity();
        activityBeanList = new ArrayList<>();
        interSpaceBeanList = new ArrayList<>();
        priceSetList = new ArrayList<>();
        todaySubscribeList = new ArrayList<>();
        bannerList = new ArrayList<>();
        initViews();
        setStatusBarTransparent();
    }

    /**
     * 设置状态栏颜色透明
     */
    protected void setStatusBarTransparent() {
        // setStatusBarColor and the WindowInsets listener need API 21, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 21) { //全透明实现
            View decorView = getActivity().getWindow().getDecorView();
            // The listener is set on the host activity's decor view, so it affects the whole
            // window and not just this fragment.
            decorView.setOnApplyWindowInsetsListener((view, insets) -> {
                WindowInsets defaultInsets = view.onApplyWindowInsets(insets);
                // The top system inset is replaced with 0 while left, right and bottom are kept,
                // so content is laid out under the now-transparent status bar.
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            // Forces insets to be dispatched again, so the listener takes effect at once instead
            // of on the next layout change.
            ViewCompat.requestApplyInsets(decorView);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        }
    }

    private void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rwActivity.setLayoutManager(manager);
        // The adapter shares activityBeanList, so the click handler's position indexes straight
        // into that list.
        activityAdapter = new MemberActivityAdapter(mContext, activityBeanList, R.layout.item_mc_activity);
        rwActivity.setAdapter(activityAdapter);
        activityAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any exception from a stale position or from building the detail screen is
                // printed and the click is dropped.
                try {
                    MemberActivityBean bean = activityBeanList.get(position);
                    // statusBean and priceSetList hold whatever getMemberStatus last loaded;
                    // before its first success they are null and empty.
                    BusinessUtils.startMemberActivityDetail(mContext,
                            getResources().getString(R.string.mc_activity_detail), String.valueOf(bean.id), getToken(),
                            bean, statusBean, priceSetList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {

                return false;
            }
        });
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getAllList only starts asynchronous requests, so the spinner is hidden right
                // away rather than when the data arrives.
                getAllList();
                mRefresh.setRefreshing(false);
            }
        });
        // Both carousels are built here, so getAllList's callback can only run after initViews.
        carousel = new Carousel(mContext, indexDot, viewPager2);
        bannerView = new BannerView(mContext, dotBanner, viewPagerBanner);
    }

    private void getMemberStatus() {
        // Cleared before the request, so priceSetList stays empty until a response with code "OK"
        // arrives.
        priceSetList.clear();
        getApiService().getMemberStatusPrice()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<MemberStatusPrice>() {
                    @Override
                    public void onSuccess(MemberStatusPrice data, String code, String message) {
                        if (code.equals("OK")) {
                            statusBean = data.userStatus;
                            // The whole response is stored as JSON under "memberStatus", and the
                            // integral separately under "memberIntegral".
                            SPUtils.setString("memberStatus", JSONObject.toJSONString(data));
                            SPUtils.setInt("memberIntegral", data.userStatus.integral);
                            // A null or empty price set leaves priceSetList empty and does not
                            // touch the stored values.
                            if (data.memberPriceSet != null && data.memberPriceSet.size() > 0) {
                                priceSetList.addAll(data.memberPriceSet);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MemberStatusPrice data, String code, String message) {

                    }
                }));
    }

    /**
     * Created in initViews and reused on every reload through initViews and startAutoScroll.
     */
    Carousel carousel = null;
    BannerView bannerView = null;

    private void getAllList() {
        // Resets paging and clears every list, then notifies the adapter, so old rows vanish while
        // the request runs.
        mPage = 1;
        interSpaceBeanList.clear();
        activityBeanList.clear();
        bannerList.clear();
        todaySubscribeList.clear();
        activityAdapter.notifyDataSetChanged();

        // The index request and the getMemberStatus call at the end run concurrently, with no
        // order between their callbacks.
        getApiService().getMemberIndex("2.1.6")
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<MemberHomeBean>() {
                    @Override
                    public void onSuccess(MemberHomeBean bean, String code, String message) {
                        if (bean != null) {
                            List<MemberHomeBean.TodaySubscribe> todaySubscribe = bean.todaySubscribe;
                            // Only the first reservation is shown. For example, a 09:30 to 11:00
                            // slot becomes "09:30 - 11:00    " followed by the activity name.
                            if (todaySubscribe != null && todaySubscribe.size() > 0) {
                                lltHeader.setVisibility(View.VISIBLE);
                                todaySubscribeList.addAll(todaySubscribe);
                                MemberHomeBean.TodaySubscribe subscribe = todaySubscribeList.get(0);
                                if (subscribe != null) {
                                    String s = DateUtil.format(new Date(subscribe.holdBeginTime),
                                            "HH:mm") + " - " + DateUtil.format(new Date(subscribe.holdEndTime),
                                            "HH:mm") + "    " + subscribe.activityName;
                                    tvSubscribeTitle.setText(s);
                                }
                            } else {
                                lltHeader.setVisibility(View.GONE);
                            }
                            if (bean.spaceSubscribe != null) {
                                // Clearing again inside the callback means the latest response
                                // replaces space items added by an overlapping earlier request.
                                interSpaceBeanList.clear();
                            }
                            if (bean.spaceSubscribe != null && bean.spaceSubscribe.size() > 0) {
                                lltSpace.setVisibility(View.VISIBLE);
                                lltSpace2.setVisibility(View.VISIBLE);
                                bean.spaceSubscribe.stream().forEach(space -> {
                                    // indexOf compares with equals, so entries the bean's equals
                                    // treats as equal are added only once.
                                    if (interSpaceBeanList.indexOf(space) == -1) {
                                        interSpaceBeanList.add(space);
                                    }
                                });
                                carousel.initViews(interSpaceBeanList);
                                carousel.startAutoScroll();//开启动画
                                carousel.getAdapter().setSubscribeClick(new ImageAdapter.SubscribeClick() {
                                    @Override
                                    public void subscribeClick(int postion) {
                                        // Tapping a space item only shows a hint toast; it opens
                                        // nothing.
                                        ToastUtils.showToast(getResources().getString(R.string.mc_intersapce_hint));
                                    }
                                });
                            } else {
                                lltSpace.setVisibility(View.GONE);
                                lltSpace2.setVisibility(View.GONE);
                            }
                            if (bean.bannerList != null && bean.bannerList.size() > 0) {
                                lltBanner.setVisibility(View.VISIBLE);
                                bean.bannerList.stream().forEach(banner -> {
                                    // Unlike spaces, banners are not cleared in this callback, so
                                    // overlapping responses merge and rely on this duplicate
                                    // check.
                                    if (bannerList.indexOf(banner) == -1) {
                                        bannerList.add(banner);
                                    }
                                });
                                bannerView.initViews(bannerList);
                                bannerView.startAutoScroll();//开启动画
                                bannerView.getAdapter().setItemClick(new BannerAdapter.ClickInter() {
                                    @Override
                                    public void oneClick(int pos1) {
                                        // The carousel position is shifted down by one and clamped
                                        // at zero. For example, pos1 3 reads bannerList[2], while
                                        // pos1 0 and 1 both read bannerList[0].
                                        int pos = pos1 - 1;
                                        if (pos < 0) {
                                            pos = 0;
                                        }
                                        MemberHomeBean.Banner banner = bannerList.get(pos);
                                        if (banner != null) {
                                            // Only banners with no type and a non-null activityId
                                            // open a detail screen, with an empty title; all
                                            // others do nothing.
                                            if (banner.type == null) {
                                                if (banner.activityId != null) {
                                                    // The matching loaded activity may be absent, in
                                                    // which case null is passed.
                                                    MemberActivityBean memberActivityBean = activityBeanList.stream()
                                                            .filter(bean -> (banner.activityId.equals(bean.id)))
                                                            .findFirst().orElse(null);
                                                    BusinessUtils.startMemberActivityDetail(mContext, "",
                                                            String.valueOf(banner.activityId), getToken(),
                                                            memberActivityBean, statusBean, priceSetList);
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                lltBanner.setVisibility(View.GONE);
                            }
                            if (bean.onlineMemberActivity != null) {
                                bean.onlineMemberActivity.stream().forEach(bean1 -> {
                                    // Each item is serialized with fastjson and parsed back as
                                    // MemberActivityBean, so fields are copied by matching JSON
                                    // names.
                                    MemberActivityBean activityBean = JSONObject.parseObject(JSONObject.toJSONString(bean1), MemberActivityBean.class);
                                    if (activityBeanList.indexOf(activityBean) == -1) {
                                        activityBeanList.add(activityBean);
                                    }
                                });
                                // Skipped when onlineMemberActivity is null, so the list stays
                                // empty from the clear at the start.
                                activityAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onFailure(MemberHomeBean articleList, String code, String message) {

                    }
                }));
        // The status is reloaded on every refresh and resume, along with the index.
        getMemberStatus();  //获取会员状态
    }

    private void getActivityList() {
        HashMap<String, String> map = new HashMap<>();
        // Pages hold 30 items, and mPage selects the page. Page 1 starts over by clearing the
        // list; later pages append, skipping entries already present by equals.
        map.put("pageSize", "30");
        map.put("pageIndex", String.valueOf(mPage));
        if (mPage == 1) {
            activityBeanList.clear();
        }

        getApiService().getMemberActivity(map)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<MemberActivityListBean>() {
                    @Override
                    public void onSuccess(MemberActivityListBean beans, String code, String message) {
                        if (beans != null) {
                            if (beans.list != null) {
                                beans.list.stream().forEach(bean -> {
                                    MemberActivityBean bean1 = JSONObject.parseObject(JSONObject.toJSONString(bean), MemberActivityBean.class);
                                    if (activityBeanList.indexOf(bean1) == -1) {
                                        activityBeanList.add(bean1);
                                    }
                                });
                                activityAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onFailure(MemberActivityListBean articleList, String code, String message) {

                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads the index and member status from scratch.
        getAllList();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_member;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @OnClick({R.id.iv_open, R.id.tv_member_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_open:
                // Does nothing when there is no reservation for today. Otherwise it shows the QR
                // code of the first one, as in the header text.
                if (todaySubscribeList != null && todaySubscribeList.size() > 0) {
                    MemberHomeBean.TodaySubscribe subscribe = todaySubscribeList.get(0);
                    new QrcodeDialog(getResources().getString(R.string.mc_qrcode_check), subscribe.qrCode, new QrcodeDialog.DialogClick() {
                                @Override
                                public void affirmCLick() {

                                }
                            })
                            .show(getActivity().getFragmentManager(), "D_QRCODE");
                }
                break;
            case R.id.tv_member_center:
                BusinessUtils.startMemberCenter(mContext);
                break;
            default:
                break;
        }
    }
}
