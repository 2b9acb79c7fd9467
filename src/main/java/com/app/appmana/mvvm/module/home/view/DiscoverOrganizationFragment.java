/*
 * Shows a paged list of organizations filtered by city, with an advert banner above it and a
 * drop-down popup for choosing the city. init reads the starting city from the arguments and seeds
 * the city list with a local "no limit" entry of id 0. It then builds the list, the footer and the
 * popup, and starts the banner, first-page and city requests. First-page loads go through getData,
 * which replaces listData and bumps mLoadGeneration. Scrolling to the end calls getMore, which
 * appends only if no first-page load has started since it was sent. Both paths share mPage and
 * hasNextPage and update them from each accepted response.
 */
package com.app.appmana.mvvm.module.home.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseLazyThreeFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.bean.ScreenAdvertBean;
import com.app.appmana.bean.ScreenAdvertImgBean;
import com.app.appmana.mvvm.module.home.adapter.DiscoverDropCityAdapter;
import com.app.appmana.mvvm.module.home.adapter.DiscoverOrganizationAdapter;
import com.app.appmana.mvvm.module.home.adapter.UltraRecruitPagerAdapter;
import com.app.appmana.mvvm.module.home.model.ChannelCityBean;
import com.app.appmana.mvvm.module.home.model.RecruitOrganizationBean;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.view.MaxLimitRecyclerView;
import com.app.appmana.view.PopupWindowCompat;
import com.app.appmana.view.custom.layout.LanguageTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverOrganizationFragment extends BaseLazyThreeFragment {
    @BindView(R.id.recycler_organ)
    XRecyclerView mRecyclerOrgan;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * Loading area of the custom footer. It is shown while a load-more runs and hidden once no
     * pages remain. A local variable in initViews has the same name, so the callbacks reach this
     * field through the qualified this.
     */
    RelativeLayout mFootView;
    /**
     * The "no more" row inside the same footer. It is shown in place of mFootView when the list is
     * exhausted.
     */
    RelativeLayout mRlNoMore;
    TextView mTvNoMore_text;
    @BindView(R.id.tv_drop_city)
    LanguageTextView mTvDropCity;
    @BindView(R.id.iv_drop_city)
    ImageView mIvDropCity;
    DiscoverOrganizationAdapter organizationAdapter;
    DiscoverDropCityAdapter cityAdapter;
    @BindView(R.id.ll_tab)
    LinearLayout mViewLine;
    /**
     * The adapter is built with this list, so it is changed in place with clear and addAll rather
     * than replaced. Item-click positions index into it.
     */
    private List<RecruitOrganizationBean.RecruitOrganizationInfo> listData;
    /**
     * Each instance of this fragment keeps its own page counter. Each first-page load
     * sets it back to 1, and each successful response sets it to the server's pageIndex plus one.
     */
    private int mPage = 1;
    /**
     * Bumped on every first-page load so that a load-more response from an earlier query is ignored.
     */
    private int mLoadGeneration = 0;
    /**
     * Starts true so the first load-more is allowed. After that it mirrors the last accepted
     * response.
     */
    private boolean hasNextPage = true;
    UltraRecruitPagerAdapter bannerPagerAdapter;
    /**
     * Images of all adverts, flattened into one list. Its size decides which empty layout an empty
     * organization result shows.
     */
    private List<ScreenAdvertImgBean> bannerList;
    @BindView(R.id.ll_empty_banner)
    LinearLayout ll_empty_banner;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Position 0 is always the local "no limit" entry with id 0, and server cities are appended
     * after it. Popup positions therefore map straight onto this list.
     */
    private List<ChannelCityBean> cityBeans;
    PopupWindowCompat popupWindow_city;
    /**
     * Sent as cityId in every list request. It is 0 for the "no limit" entry.
     */
    public int cityId = 0;

    /**
     * Stores the starting city under "city_id" and "cityName". init reads both keys back from
     * getArguments, so it expects this bundle to be set.
     */
    public static DiscoverOrganizationFragment newInstance(int cityId, String cityName) {
        DiscoverOrganizationFragment fragment = new DiscoverOrganizationFragment();
        Bundle args = new Bundle();
        args.putInt("city_id", cityId);
        args.putString("cityName", cityName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_discover_organization;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used. Requests are made directly from the fragment through getApiService
        // and RetrofitHelper.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        listData = new ArrayList<>();
        cityBeans = new ArrayList<>();
        // A missing "city_id" key gives 0, the same id as the "no limit" entry.
        cityId = getArguments().getInt("city_id");
        String cityName = getArguments().getString("cityName");
        if (!TextUtils.isEmpty(cityName)) {
            mTvDropCity.setText(cityName);
        }
        cityBeans.clear();
        // The "no limit" entry is added before initPopupWindow builds the city adapter and before
        // getCity appends server cities, which keeps it at position 0.
        ChannelCityBean channelCityBean = new ChannelCityBean();
        channelCityBean.id = 0;
        channelCityBean.cityName = getString(R.string.no_limit_city_text);
        cityBeans.add(channelCityBean);
        // The order matters. Views and the popup must exist before initData, because its responses
        // touch organizationAdapter, cityAdapter and the footer fields.
        initViews();
        initPopupWindow();
        initData();
    }

    /**
     * Left empty; all loading starts from init.
     */
    @Override
    protected void lazyInit() {
    }

    /**
     * Set on the banner's first page change so that the advert-show report is sent at most once
     * per fragment instance.
     */
    private boolean isAdvertShow = false;

    private void initViews() {
        bannerList = new ArrayList<>();
        organizationAdapter = new DiscoverOrganizationAdapter(mContext, listData, R.layout.discover_origanzation_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerOrgan.setLayoutManager(linearLayoutManager);
        mRecyclerOrgan.setAdapter(organizationAdapter);
        // XRecyclerView's own pull-to-refresh is off. mRefresh handles refresh instead, and
        // loadingListener.onRefresh only completes the refresh.
        mRecyclerOrgan.setPullRefreshEnabled(false);
        mRecyclerOrgan.setLoadingListener(loadingListener);
        mRecyclerOrgan.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerOrgan.setLoadingMoreProgressStyle(25);
        mRecyclerOrgan.setRefreshProgressStyle(25);
        //创建自定义footview
        View mFootView = View.inflate(getContext(), R.layout.home_cate_foot_view, null);
        this.mFootView = mFootView.findViewById(R.id.rlFootView);
        RelativeLayout rlAll = mFootView.findViewById(R.id.rl_parent_back);
        mRlNoMore = mFootView.findViewById(R.id.rl_no_more);
        mTvNoMore_text = mFootView.findViewById(R.id.tv_text);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlNoMore.getLayoutParams();
        // Margins are in raw pixels, so the "no more" row sits 100 px below the top of the footer.
        layoutParams.setMargins(0, 100, 0, 0);
        mTvNoMore_text.setTextSize(13);
        rlAll.setBackgroundColor(getResources().getColor(R.color.color_bg_gray_1));
        // onLoadingMore shows the loading area and hides the "no more" row. onSetNoMore(true)
        // swaps the two, and onSetNoMore(false) leaves both unchanged.
        mRecyclerOrgan.setFootView(mFootView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {
                DiscoverOrganizationFragment.this.mFootView.setVisibility(View.VISIBLE);
                mRlNoMore.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {
            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {
                if (noMore) {
                    DiscoverOrganizationFragment.this.mFootView.setVisibility(View.GONE);
                    mRlNoMore.setVisibility(View.VISIBLE);
                }
            }
        });

        organizationAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the user page for the tapped organization, passing its userId as the long
                // extra "userId".
                long userId = listData.get(position).userId;
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                intent.setClass(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        //滑动时控制下拉刷新是否可用
        mRecyclerOrgan.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Swipe refresh stays enabled only while the top of the second attached child is
                // at or below the list's top. With fewer than two children childTop stays 0, so
                // refresh is enabled. For example, a child top of -40 disables it.
                int childTop = 0;
                if (recyclerView == null || recyclerView.getChildCount() < 2) {
                    childTop = 0;
                } else {
                    View firstView;
                    firstView = recyclerView.getChildAt(1);
                    childTop = firstView.getTop();
                }
                mRefresh.setEnabled(childTop >= 0);
            }
        });
        // The refresh spinner travels from 0 to 250 px below the top.
        mRefresh.setProgressViewOffset(false, 0, 250);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1, then reloads the banner and the first page with isLoad false.
                mPage = 1;
                getBanner();
                getData(false);
            }
        });
    }

    //筛选城市
    private void initPopupWindow() {
        // Outside touch, focusability and a non-null background drawable together let a tap
        // outside the popup dismiss it.
        popupWindow_city = new PopupWindowCompat(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.frga_popup_city_layout, null);
        popupWindow_city.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_city.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_city.setContentView(contentView);
        popupWindow_city.setOutsideTouchable(true);
        popupWindow_city.setFocusable(true);
        popupWindow_city.setBackgroundDrawable(new BitmapDrawable());
        MaxLimitRecyclerView cityRecycler = contentView.findViewById(R.id.recycler_city);
        LinearLayout mLL_click = contentView.findViewById(R.id.ll_click);
        View viewBack = contentView.findViewById(R.id.vew_back);
        // A tap on the ll_click area of the popup layout dismisses the popup without changing the
        // city.
        mLL_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_city.dismiss();
            }
        });
        cityAdapter = new DiscoverDropCityAdapter(mContext, cityBeans, R.layout.frag_search_left_cate_item);
        cityRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        cityRecycler.setAdapter(cityAdapter);
        // Caps the city list's height at 445 so that long lists scroll inside the popup.
        cityRecycler.setMaxHeight(445);
        cityRecycler.setBackgroundColor(getResources().getColor(R.color.white));
        // Alpha 150 out of 255 makes the backdrop view translucent.
        viewBack.getBackground().setAlpha(150);
        cityAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the chosen row, restores the arrow, closes the popup and updates the label
                // and cityId. It then restarts from page 1 with isLoad true; the other loads pass
                // false as DkSubscriber's second argument.
                cityAdapter.setCheckedPosition(position);
                mIvDropCity.setImageResource(R.mipmap.discover_arrow_grey);
                popupWindow_city.dismiss();
                mTvDropCity.setText(cityBeans.get(position).cityName);
                cityId = cityBeans.get(position).id;
                mPage = 1;
                getData(true);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        // The arrow is restored on every dismissal, including outside taps and the ll_click tap.
        popupWindow_city.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvDropCity.setImageResource(R.mipmap.discover_arrow_grey);
            }
        });
    }

    //设置头部Banner
    private void addHeadBannerView(final List<ScreenAdvertBean> beans) {
        // getBanner calls this only while bannerPagerAdapter is null. Later responses reuse the
        // adapter through setData, so the header is added once. beans goes to the adapter
        // constructor and is also used for the show report below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.discover_recruit_banner, null, false);
        mRecyclerOrgan.addHeaderView(view);
        UltraViewPager bannerViewPager = view.findViewById(R.id.fa_hm_group_item_ultra_viewpager);
        bannerViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        bannerPagerAdapter = new UltraRecruitPagerAdapter(false, beans, mContext);
        bannerPagerAdapter.setData(bannerList);
        bannerViewPager.setAdapter(bannerPagerAdapter);
        bannerViewPager.initIndicator();
        bannerViewPager.getIndicator().setGravity(Gravity.CENTER | Gravity.BOTTOM).build();
        // With one image there is no indicator styling, no infinite loop and no auto-scroll. With
        // two or more, the pager loops and auto-scrolls every 5000 ms.
        if (bannerList.size() > 1) {
            bannerViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(getResources().getColor(R.color.white))
                    .setNormalColor(getResources().getColor(R.color.gray_5))
                    .setMargin(DensityUtils.dip2px(mContext, 10), 0, DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 5))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics()))
                    .setIndicatorPadding(20);
            bannerViewPager.setInfiniteLoop(true);
            bannerViewPager.setAutoScroll(5000);
        }
        bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports one advert show, the first time a page is selected. It uses beans[1]
                // when there are two or more adverts and beans[0] otherwise. Any exception from
                // the lookup or the report is caught and ignored.
                if (!isAdvertShow) {
                    isAdvertShow = true;
                    try {
                        if (beans.size() > 1) {
                            String sort = beans.get(1).sort;
                            String locationId = beans.get(1).locationId;
                            String id = beans.get(1).id;
                            Utils.advertShow(mContext, locationId, sort, id);
                        } else {
                            String sort = beans.get(0).sort;
                            String locationId = beans.get(0).locationId;
                            String id = beans.get(0).id;
                            Utils.advertShow(mContext, locationId, sort, id);
                        }
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Callers of getData set mPage first; here it is set to 1 before the banner, first-page and
     * city requests are sent together.
     */
    private void initData() {
        mPage = 1;
        getBanner();
        getData(false);
        getCity();
    }

    /**
     * Loads the page in mPage and replaces listData with it. Incrementing mLoadGeneration first
     * makes any getMore still in flight drop its result. isLoad is passed straight through to
     * DkSubscriber.
     */
    private void getData(boolean isLoad) {
        mLoadGeneration++;
        JSONObject params = new JSONObject();
        try {
            params.put("cityId", cityId);
            params.put("positionTypeId", "0");
            params.put("recruitNature", "");
            params.put("type", "2");
            params.put("pageIndex", String.valueOf(mPage));
            params.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("sgsgsgsgdsgdsgdsgd 封装 " + params);
        getApiService()
                .channelSearchOrgan(Utils.convertToRequestJsonBody(params.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, isLoad, new DkListener<RecruitOrganizationBean>() {
                    @Override
                    public void onSuccess(RecruitOrganizationBean beans, String resultCode, String message) {
                        // The spinner stops and the no-more state resets on every outcome:
                        // success, failure and error alike.
                        mRefresh.setRefreshing(false);
                        mRecyclerOrgan.setNoMore(false);
                        // Only an OK response touches the list. A null list empties it instead of
                        // leaving old rows.
                        if (resultCode.equals("OK")) {
                            List<RecruitOrganizationBean.RecruitOrganizationInfo> list = beans.list;
                            if (list != null) {
                                listData.clear();
                                listData.addAll(list);
                            } else {
                                listData.clear();
                            }
                            organizationAdapter.notifyDataSetChanged();
                            hasNextPage = beans.hasNextPage;
                            // The next page is the server's pageIndex plus one. A response with
                            // pageIndex 1 makes the next load-more request page 2.
                            mPage = beans.pageIndex + 1;
                            // With an empty result, any banner images keep the recycler visible,
                            // since the banner is its header, beside ll_empty_banner. Without
                            // images, only ll_empty is shown. Both footer parts are hidden either
                            // way. bannerList holds only the banner responses that arrived before
                            // this one.
                            if (listData.size() == 0) {
                                if (bannerList.size() == 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    ll_empty_banner.setVisibility(View.GONE);
                                    mRecyclerOrgan.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    ll_empty_banner.setVisibility(View.VISIBLE);
                                    mRecyclerOrgan.setVisibility(View.VISIBLE);
                                }
                                DiscoverOrganizationFragment.this.mFootView.setVisibility(View.GONE);
                                mRlNoMore.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.GONE);
                                ll_empty_banner.setVisibility(View.GONE);
                                mRecyclerOrgan.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(RecruitOrganizationBean beans, String resultCode, String message) {
                        mRefresh.setRefreshing(false);
                        mRecyclerOrgan.setNoMore(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefresh.setRefreshing(false);
                        mRecyclerOrgan.setNoMore(false);
                    }
                }));
    }

    /**
     * rows is the page index to request. The generation is captured when the request is sent so
     * the response can be matched later.
     */
    private void getMore(int rows) {
        final int generation = mLoadGeneration;
        JSONObject params = new JSONObject();
        try {
            params.put("cityId", cityId);
            params.put("positionTypeId", 0);
            params.put("recruitNature", "");
            params.put("type", "2");
            params.put("pageIndex", String.valueOf(rows));
            params.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiService()
                .channelSearchOrgan(Utils.convertToRequestJsonBody(params.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<RecruitOrganizationBean>() {
                    @Override
                    public void onSuccess(RecruitOrganizationBean beans, String resultCode, String message) {
                        mRecyclerOrgan.loadMoreComplete();
                        // loadMoreComplete runs on every success, but rows are added only if no
                        // first-page load started in between. For example, if the city changes
                        // while page 3 is loading, getData raises the generation from 4 to 5, and
                        // the page-3 response tagged 4 is dropped.
                        if (resultCode.equals("OK") && generation == mLoadGeneration) {
                            List<RecruitOrganizationBean.RecruitOrganizationInfo> list = beans.list;
                            if (list != null) {
                                // A null list adds nothing, but the page counters below still
                                // advance.
                                listData.addAll(list);
                            }
                            hasNextPage = beans.hasNextPage;
                            mPage = beans.pageIndex + 1;
                            organizationAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(RecruitOrganizationBean beans, String resultCode, String message) {
                        // mPage and hasNextPage stay unchanged, so the next scroll to the end asks
                        // for the same page again.
                        mRecyclerOrgan.loadMoreComplete();
                    }
                }));
    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            mRecyclerOrgan.refreshComplete();
        }

        @Override
        public void onLoadMore() {
            // When no pages remain, no request is sent. The list is marked no-more and the "no
            // more" row is shown at once.
            if (hasNextPage) {
                getMore(mPage);
            } else {
                mRecyclerOrgan.setNoMore(true);
                mRecyclerOrgan.loadMoreComplete();
                DiscoverOrganizationFragment.this.mFootView.setVisibility(View.GONE);
                mRlNoMore.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Shows the city popup below the tab row. The arrow icon is chosen from isShowing right after
     * showAsDropDown.
     */
    @OnClick({R.id.ll_city})
    public void onClick(View v) {
        if (v.getId() == R.id.ll_city) {
            popupWindow_city.showAsDropDown(mViewLine, 0, 0);
            if (popupWindow_city.isShowing()) {
                mIvDropCity.setImageResource(R.mipmap.discover_close_tri_grey);
            } else {
                mIvDropCity.setImageResource(R.mipmap.discover_arrow_grey);
            }
        }

    }

    /**
     * Only stores the new cityId and label. No request is sent and the popup's checked row is
     * unchanged, so the new city takes effect on the next load. An empty name keeps the old label.
     */
    public void setFreshData(int cityId, String cityName) {
        this.cityId = cityId;
        if (!TextUtils.isEmpty(cityName)) {
            mTvDropCity.setText(cityName);
        }
    }

    //发现组织Banner
    private void getBanner() {
        RetrofitHelper
                .getInstance()
                .getApiService()
                .getDataMsg("21")
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<List<ScreenAdvertBean>>() {
                    @Override
                    public void onSuccess(List<ScreenAdvertBean> beans, String resultCode, String message) {
                        // Only a non-empty OK response changes the banner. An empty or failed
                        // response leaves the previous images in place.
                        if (resultCode.equals("OK") && beans != null && beans.size() > 0) {
                            Gson gson = new Gson();
                            bannerList.clear();
                            List<ScreenAdvertImgBean> list;
                            // The advert of each page, index for index with bannerList.
                            final List<ScreenAdvertBean> pageAdverts = new ArrayList<>();
                            if (beans != null && beans.size() > 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    // Each advert's image field is JSON text parsed into a list of
                                    // images. pageAdverts receives the advert once per image, so
                                    // both lists line up index for index. For example, advert A
                                    // with two images and advert B with one give bannerList [a1,
                                    // a2, b1] and pageAdverts [A, A, B].
                                    list = gson.fromJson(beans.get(i).image, new TypeToken<List<ScreenAdvertImgBean>>() {
                                    }.getType());
                                    bannerList.addAll(list);
                                    for (ScreenAdvertImgBean image : list) {
                                        pageAdverts.add(beans.get(i));
                                    }
                                }
                            }
                            //判断集合中元素个数
                            if (bannerList.size() > 0) {
                                if (bannerPagerAdapter != null) {
                                    bannerPagerAdapter.setData(bannerList);
                                } else {
                                    // addHeadBannerView assigns bannerPagerAdapter, so the adapter
                                    // is non-null when the listener is set below.
                                    addHeadBannerView(beans);
                                }
                                // The listener is set again on each response so that it closes
                                // over the newest pageAdverts.
                                bannerPagerAdapter.setOnItemClickListener(new UltraRecruitPagerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        int maType = pageAdverts.get(position).maType;
                                        String maId = pageAdverts.get(position).maId;
                                        String title = pageAdverts.get(position).title;
                                        String link = pageAdverts.get(position).link;
                                        //广告统计
                                        String sort = pageAdverts.get(position).sort;
                                        String locationId = pageAdverts.get(position).locationId;
                                        String id = pageAdverts.get(position).id;
                                        // Records the click statistic first, then navigates using
                                        // the advert's maType, maId, title and link.
                                        Utils.advertImg(mContext, locationId, sort, id);
                                        Utils.advertJumpTo(mContext, maType, maId, title, link);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(List<ScreenAdvertBean> beans, String resultCode, String message) {
                    }
                }));
    }

    /**
     * Appends the server cities after the "no limit" entry. It is called from initData.
     */
    private void getCity() {
        getApiService()
                .channelCity()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<List<ChannelCityBean>>() {
                    @Override
                    public void onSuccess(List<ChannelCityBean> beans, String resultCode, String message) {
                        if (resultCode.equals("OK")) {
                            if (beans != null) {
                                cityBeans.addAll(beans);
                            }
                            // The adapter is notified even when beans is null, in which case the
                            // list still holds only the "no limit" entry.
                            cityAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(List<ChannelCityBean> beans, String resultCode, String message) {

                    }
                }));
    }

}
