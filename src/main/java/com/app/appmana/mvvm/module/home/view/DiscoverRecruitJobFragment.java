/*
 * Shows a paged list of recruitment posts, filtered by city, position type and recruitment nature,
 * with an advert banner added as the list header. Three drop-down popups are built once in
 * initPopupWindow and filled by getCity and getType. Each pick writes one of the filter fields
 * cityId, positionTypeId or recruitNature, resets mPage to 1 and calls getData, which replaces
 * listData. Reaching the list end calls getMore, which appends the next page; mLoadGeneration lets
 * a reply to an earlier query be dropped. Every successful page reply sets mPage to the server's
 * pageIndex plus one.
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
import com.app.appmana.mvvm.module.home.adapter.DiscoverDropNatureAdapter;
import com.app.appmana.mvvm.module.home.adapter.DiscoverDropTypeAdapter;
import com.app.appmana.mvvm.module.home.adapter.DiscoverDropTypeTwoAdapter;
import com.app.appmana.mvvm.module.home.adapter.DiscoverRecruitJobAdapter;
import com.app.appmana.mvvm.module.home.adapter.UltraRecruitPagerAdapter;
import com.app.appmana.mvvm.module.home.model.ChannelCityBean;
import com.app.appmana.mvvm.module.home.model.ChannelTypeBean;
import com.app.appmana.mvvm.module.home.model.ChannelTypeInfo;
import com.app.appmana.mvvm.module.home.model.RecruitChannelBean;
import com.app.appmana.mvvm.module.searh.view.SearchRecruitDetailActivity;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.Utils;
import com.app.appmana.view.MaxLimitRecyclerView;
import com.app.appmana.view.PopupWindowCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list, the city choices and the type choices are requested from init, while the banner is
 * requested from lazyInit and again on swipe refresh.
 */
public class DiscoverRecruitJobFragment extends BaseLazyThreeFragment {


    /**
     * Each drop-down tab has a label and an arrow. The arrow switches to the open icon in onClick
     * and back to the closed icon when its popup is dismissed or an entry is picked.
     */
    @BindView(R.id.tv_drop_city)
    TextView mTvDropCity;
    @BindView(R.id.iv_drop_city)
    ImageView mIvDropCity;
    @BindView(R.id.tv_drop_type)
    TextView mTvDropType;
    @BindView(R.id.iv_drop_type)
    ImageView mIvDropType;
    @BindView(R.id.tv_drop_nature)
    TextView mTvDropNature;
    @BindView(R.id.iv_drop_nature)
    ImageView mIvDropNature;
    /**
     * Tab row that all three popups are anchored under through showAsDropDown.
     */
    @BindView(R.id.ll_tab)
    LinearLayout mViewLine;
    @BindView(R.id.recycler_recruit)
    XRecyclerView mRecyclerRecruit;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * These views come from the custom footer inflated in initViews. mFootView is the loading row,
     * mRlNoMore is the "no more" row, and the footer callbacks and onLoadMore switch between them.
     */
    RelativeLayout mFootView;
    RelativeLayout mRlNoMore;
    TextView mTvNoMore_text;
    /**
     * Copied from each page reply. onLoadMore checks it before asking for another page, and shows
     * the no-more footer when it is false.
     */
    private boolean hasNextPage = true;
    /**
     * The page cursor is held per instance of this fragment.
     */
    private int mPage = 1;
    /**
     * Bumped on every first-page load so that a load-more response from an earlier query is ignored.
     */
    private int mLoadGeneration = 0;

    /**
     * The same list instance is handed to jobAdapter. That is why replies clear or append to it in
     * place and then call notifyDataSetChanged, instead of assigning a new list.
     */
    private List<RecruitChannelBean.RecruitChannelInfo> listData;
    /**
     * A value of 0 matches the placeholder entries added in init, which stand for "no limit". The
     * value is sent as-is in every list request.
     */
    public int cityId, positionTypeId;
    /**
     * Empty for the unlimited choice, otherwise a code string set by the nature popup's click
     * handler.
     */
    public String recruitNature = "";
    DiscoverDropCityAdapter cityAdapter;
    DiscoverRecruitJobAdapter jobAdapter;
    DiscoverDropTypeAdapter typeAdapter;
    DiscoverDropTypeTwoAdapter typeTwoAdapter;
    PopupWindowCompat popupWindow_city;
    PopupWindowCompat popupWindow_type;
    PopupWindowCompat popupWindow_nature;
    UltraRecruitPagerAdapter bannerPagerAdapter;
    private List<ScreenAdvertImgBean> bannerList;
    /**
     * Guards onPageSelected so the banner impression is reported at most once for this fragment
     * instance.
     */
    private boolean isAdvertShow = false;


    /**
     * Backing lists for the city and type popups. Index 0 of each holds a placeholder entry with
     * id 0, and server entries are appended after it.
     */
    private List<ChannelCityBean> cityBeans;
    private List<ChannelTypeBean> typeBeans;
    /**
     * Children of every top-level type, flattened into one list that fills the right-hand column
     * of the type popup.
     */
    private List<ChannelTypeInfo> typeChildBeans;
    private List<String> natures;
    /**
     * ll_empty is shown when there are no posts and no banner. ll_empty_banner is shown when there
     * are no posts but a banner exists, so the banner header stays visible.
     */
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_empty_banner)
    LinearLayout ll_empty_banner;

    private boolean chooseTwoCate = false;

    /**
     * Packs the city id and name into the argument bundle under the keys "city_id" and "cityName".
     */
    public static DiscoverRecruitJobFragment newInstance(int id, String cityName) {
        DiscoverRecruitJobFragment fragment = new DiscoverRecruitJobFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("city_id", id);
        bundle.putString("cityName", cityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_discover_recruit_job;
    }

    /**
     * Seeds each filter list with an id-0 entry labelled from string resources, so the first row
     * of each popup means "unfiltered". The order of the calls matters. initViews creates natures
     * and bannerList, which initPopupWindow and getBanner use. initPopupWindow creates cityAdapter
     * and typeAdapter, which the replies to initData's requests notify.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        listData = new ArrayList<>();
        cityBeans = new ArrayList<>();
        typeBeans = new ArrayList<>();
        typeChildBeans = new ArrayList<>();

        cityBeans.clear();
        ChannelCityBean bean1 = new ChannelCityBean();
        bean1.id = 0;
        bean1.cityName = getString(R.string.no_limit_city_text);
        cityBeans.add(bean1);
        typeBeans.clear();

        ChannelTypeBean bean2 = new ChannelTypeBean();
        bean2.id = 0;
        bean2.name = getString(R.string.unlimited);
        typeBeans.add(bean2);

        ChannelTypeInfo bean3 = new ChannelTypeInfo();
        bean3.id = 0;
        bean3.name = getString(R.string.all);
        typeChildBeans.add(bean3);

        initViews();
        initPopupWindow();
        initData();
    }

    /**
     * The banner request is deferred to this hook, while the list and the filter options load in
     * init.
     */
    @Override
    protected void lazyInit() {
        getBanner();
    }

    /**
     * No presenter is used; requests go straight to the API service obtained from RetrofitHelper
     * or getApiService.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    /**
     * Sets up the result list, its footer, the item click and the outer swipe-to-refresh.
     * jobAdapter is bound directly to listData.
     */
    private void initViews() {
        bannerList = new ArrayList<>();
        natures = new ArrayList<>();

        jobAdapter = new DiscoverRecruitJobAdapter(mContext, listData, R.layout.search_recruit_job_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerRecruit.setLayoutManager(linearLayoutManager);
        mRecyclerRecruit.setAdapter(jobAdapter);

        // Pull-to-refresh on the XRecyclerView is turned off because the outer SwipeRefreshLayout
        // handles refresh. Load-more stays active through loadingListener.
        mRecyclerRecruit.setPullRefreshEnabled(false);
        mRecyclerRecruit.setLoadingListener(loadingListener);
        mRecyclerRecruit.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mRecyclerRecruit.setLoadingMoreProgressStyle(ProgressStyle.Pacman);
        mRecyclerRecruit.setRefreshProgressStyle(ProgressStyle.Pacman);

        // The footer holds two rows: a loading row and a "no more" row. Only one is made visible
        // at a time.
        View footView = View.inflate(getContext(), R.layout.home_cate_foot_view, null);
        mFootView = footView.findViewById(R.id.rlFootView);
        RelativeLayout rlParentBack = footView.findViewById(R.id.rl_parent_back);
        mRlNoMore = footView.findViewById(R.id.rl_no_more);
        mTvNoMore_text = footView.findViewById(R.id.tv_text);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlNoMore.getLayoutParams();
        // setMargins takes pixels, so the no-more row sits 100 px below the top of the footer.
        params.setMargins(0, 100, 0, 0);
        mTvNoMore_text.setTextSize(13f);
        rlParentBack.setBackgroundColor(getResources().getColor(R.color.color_bg_gray_1));

        // onLoadingMore shows the loading row. onSetNoMore(true) swaps it for the no-more row.
        // onSetNoMore(false) leaves both rows as they are.
        mRecyclerRecruit.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {
                mFootView.setVisibility(View.VISIBLE);
                mRlNoMore.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {
            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {
                if (noMore) {
                    mFootView.setVisibility(View.GONE);
                    mRlNoMore.setVisibility(View.VISIBLE);
                }
            }
        });

        // position indexes listData. The post's long id is passed to the detail screen under the
        // extra key "id".
        jobAdapter.setOnClickListener(new DiscoverRecruitJobAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int tag_position) {
                long id = listData.get(position).id;
                Intent intent = new Intent(mContext, SearchRecruitDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        // Swipe refresh is enabled only while the second laid-out child's top is at or below the
        // list's top edge. With fewer than two children, top stays 0 and refresh stays enabled.
        mRecyclerRecruit.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        int top = 0;
                        if (recyclerView != null && recyclerView.getChildCount() > 1) {
                            top = recyclerView.getChildAt(1).getTop();
                        }
                        mRefresh.setEnabled(top >= 0);
                    }
                }

        );

        // The refresh spinner travels from 0 to 250 px while it is pulled.
        mRefresh.setProgressViewOffset(false, 0, 250);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset before getData, because getData sends mPage as the page index.
                // Banner and first page reload together, with no loading dialog.
                mPage = 1;
                getBanner();
                getData(false);
            }
        });
    }

    /**
     * All three popups are set up the same way: full width, wrap-content height, focusable and
     * outside-touchable, with a background drawable so outside taps reach the popup. Their
     * ll_click area dismisses the popup, and the vew_back background is dimmed to alpha 150 of
     * 255.
     */
    private void initPopupWindow() {
        popupWindow_city = new PopupWindowCompat(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.frga_popup_city_layout, null);
        popupWindow_city.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_city.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_city.setContentView(contentView);
        popupWindow_city.setOutsideTouchable(true);
        popupWindow_city.setFocusable(true);
        popupWindow_city.setBackgroundDrawable(new BitmapDrawable());

        MaxLimitRecyclerView mRecyclerCity = contentView.findViewById(R.id.recycler_city);
        LinearLayout mLlClick = contentView.findViewById(R.id.ll_click);
        View viewBack = contentView.findViewById(R.id.vew_back);
        mLlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_city.dismiss();
            }
        });
        // The adapter is bound to cityBeans itself, so getCity only appends to the list and
        // notifies.
        cityAdapter = new DiscoverDropCityAdapter(mContext, cityBeans, R.layout.frag_search_left_cate_item);
        mRecyclerCity.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerCity.setAdapter(cityAdapter);
        mRecyclerCity.setMaxHeight(445);
        mRecyclerCity.setBackgroundColor(getResources().getColor(R.color.white));
        viewBack.getBackground().setAlpha(150);


        // Marks the row, closes the popup and shows the city's name. It then stores the city id (0
        // for the placeholder) and reloads page 1, passing true as getData's isShow flag to the
        // subscriber.
        cityAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                cityAdapter.setCheckedPosition(position);
                mIvDropCity.setImageResource(R.mipmap.discover_arrow_grey);
                popupWindow_city.dismiss();
                mTvDropCity.setText(cityBeans.get(position).cityName);
                mPage = 1;
                cityId = cityBeans.get(position).id;
                getData(true);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        // Any dismissal, whether by outside tap, ll_click or a pick, resets the arrow to the
        // closed icon.
        popupWindow_city.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvDropCity.setImageResource(R.mipmap.discover_arrow_grey);
            }
        });


        // type
        popupWindow_type = new PopupWindowCompat(mContext);
        View contentView1 = LayoutInflater.from(mContext).inflate(R.layout.frga_popup_type_layout, null);
        popupWindow_type.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_type.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_type.setContentView(contentView1);
        popupWindow_type.setOutsideTouchable(true);
        popupWindow_type.setFocusable(true);
        popupWindow_type.setBackgroundDrawable(new BitmapDrawable());

        // Two columns: the left one lists typeBeans and the right one lists typeChildBeans.
        MaxLimitRecyclerView mRvCateLeft = contentView1.findViewById(R.id.rv_cate_left);
        MaxLimitRecyclerView mRvCateRight = contentView1.findViewById(R.id.rv_cate_right);

        LinearLayout mLlClick1 = contentView1.findViewById(R.id.ll_click);
        View viewBack1 = contentView1.findViewById(R.id.vew_back);
        mLlClick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_type.dismiss();
            }
        });
        typeAdapter = new DiscoverDropTypeAdapter(mContext, typeBeans, R.layout.frag_search_left_cate_item);
        mRvCateLeft.setLayoutManager(new LinearLayoutManager(mContext));
        mRvCateLeft.setAdapter(typeAdapter);
        mRvCateLeft.setMaxHeight(445);
        mRvCateLeft.setBackgroundColor(getResources().getColor(R.color.white));
        // Starts with the left column's placeholder entry, at index 0, checked.
        typeAdapter.setCheckedPosition(0);


        typeTwoAdapter = new DiscoverDropTypeTwoAdapter(mContext, typeChildBeans, R.layout.recruit_two_cate_item);
        mRvCateRight.setLayoutManager(new LinearLayoutManager(mContext));
        mRvCateRight.setAdapter(typeTwoAdapter);
        mRvCateRight.setMaxHeight(445);
        mRvCateRight.setBackgroundColor(getResources().getColor(R.color.color_bg_gray_2));
        viewBack1.getBackground().setAlpha(150);


        // A type that has children only becomes checked, and the popup stays open so a child can
        // be picked on the right. A childless type, such as the id-0 placeholder, is applied at
        // once. For example, tapping index 0 sets positionTypeId to 0 and reloads page 1.
        typeAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking any left row other than index 1 clears the right column's check. Index 1
                // is the left row that a right-column pick marks as checked.
                if (position != 1) {
                    typeTwoAdapter.setCheckedPosition(-1);
                }
                typeAdapter.setCheckedPosition(position);
                List<ChannelTypeInfo> child = typeBeans.get(position).child;
                if ((child != null && child.size() > 0)) {
                    return;
                } else {
                    mIvDropType.setImageResource(R.mipmap.discover_arrow_grey);
                    popupWindow_type.dismiss();
                    mTvDropType.setText(typeBeans.get(position).name);
                    mPage = 1;
                    positionTypeId = typeBeans.get(position).id;
                    getData(true);

                }

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        // Applies the picked child's id as positionTypeId, shows the child's name on the tab and
        // reloads page 1. It also checks left index 1 and the picked child.
        typeTwoAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chooseTwoCate = true;
                typeAdapter.setCheckedPosition(1);
                typeTwoAdapter.setCheckedPosition(position);
                mIvDropType.setImageResource(R.mipmap.discover_arrow_grey);
                popupWindow_type.dismiss();
                mTvDropType.setText(typeChildBeans.get(position).name);
                mPage = 1;
                positionTypeId = typeChildBeans.get(position).id;
                getData(true);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        popupWindow_type.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvDropType.setImageResource(R.mipmap.discover_arrow_grey);
            }
        });


        //  nature
        natures.add(getString(R.string.no_limit_nature));
        natures.add(getString(R.string.social_full_time));
        natures.add(getString(R.string.practice_text));
        natures.add(getString(R.string.part_time_text));

        popupWindow_nature = new PopupWindowCompat(mContext);
        View contentView2 = LayoutInflater.from(mContext).inflate(R.layout.frga_popup_city_layout, null);
        popupWindow_nature.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_nature.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_nature.setContentView(contentView2);
        popupWindow_nature.setOutsideTouchable(true);
        popupWindow_nature.setFocusable(true);
        popupWindow_nature.setBackgroundDrawable(new BitmapDrawable());
        MaxLimitRecyclerView mRecyclerCity2 = contentView2.findViewById(R.id.recycler_city);
        LinearLayout mLlClick2 = contentView2.findViewById(R.id.ll_click);
        View viewBack2 = contentView2.findViewById(R.id.vew_back);
        mLlClick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_nature.dismiss();
            }
        });
        // The nature adapter is local because only this click handler refers to it, through the
        // anonymous class capture.
        DiscoverDropNatureAdapter natureAdapter = new DiscoverDropNatureAdapter(mContext, natures, R.layout.frag_search_left_cate_item);
        mRecyclerCity2.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerCity2.setAdapter(natureAdapter);
        mRecyclerCity2.setMaxHeight(445);
        mRecyclerCity2.setBackgroundColor(getResources().getColor(R.color.white));
        viewBack2.getBackground().setAlpha(150);


        natureAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                natureAdapter.setCheckedPosition(position);
                mIvDropNature.setImageResource(R.mipmap.discover_arrow_grey);
                popupWindow_nature.dismiss();
                mTvDropNature.setText(natures.get(position));

                // The nature code is chosen by comparing the picked label with string resources.
                // "No limit" gives an empty code, the next matches give "1", "2" and "3", and any
                // label matched by none of them gives "4".
                if (natures.get(position).equals(getString(R.string.no_limit_nature))) {
                    recruitNature = "";
                } else if (natures.get(position).equals(getString(R.string.social_full_time))) {
                    recruitNature = "1";
                } else if (natures.get(position).equals(getString(R.string.practice_text))) {
                    recruitNature = "2";
                } else if (natures.get(position).equals(getString(R.string.school_text))) {
                    recruitNature = "3";
                } else {
                    recruitNature = "4";
                }

                mPage = 1;
                getData(true);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        popupWindow_nature.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvDropNature.setImageResource(R.mipmap.discover_arrow_grey);
            }
        });

    }

    /**
     * Inflates the banner layout and adds it as the list's header. getBanner calls this only while
     * bannerPagerAdapter is null, so at most one header is added. The adapter is built from the
     * adverts and then given the flattened image list.
     */
    private void addHeadBannerView(List<ScreenAdvertBean> beans) {
        View headView = LayoutInflater.from(mContext)
                .inflate(R.layout.discover_recruit_banner, null, false);
        final List<ScreenAdvertBean> banners = beans;
        mRecyclerRecruit.addHeaderView(headView);
        UltraViewPager ultraViewPagerGroup = headView
                .findViewById(R.id.fa_hm_group_item_ultra_viewpager);
        ultraViewPagerGroup.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        bannerPagerAdapter = new UltraRecruitPagerAdapter(false, beans, mContext);
        bannerPagerAdapter.setData(bannerList);
        ultraViewPagerGroup.setAdapter(bannerPagerAdapter);

        ultraViewPagerGroup.initIndicator();
        ultraViewPagerGroup.getIndicator()
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ultraViewPagerGroup.getIndicator().build();
        // With more than one image, the indicator is styled and the pager loops endlessly,
        // auto-scrolling every 5000 ms. A single image gets neither.
        if (bannerList.size() > 1) {
            ultraViewPagerGroup.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(getResources().getColor(R.color.white))
                    .setNormalColor(getResources().getColor(R.color.gray_5))
                    .setMargin(DensityUtils.dip2px(mContext, 0), 0, DensityUtils.dip2px(mContext, 10),
                            DensityUtils.dip2px(mContext, 5))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                            mContext.getResources().getDisplayMetrics()))
                    .setIndicatorPadding(20);
            ultraViewPagerGroup.setInfiniteLoop(true);
            ultraViewPagerGroup.setAutoScroll(5000);
        }

        ultraViewPagerGroup.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Reports one impression on the first page change. It uses the advert at index 1 when
            // more than one advert exists, otherwise the one at index 0. Any exception from the
            // lookup or the report is caught and ignored.
            @Override
            public void onPageSelected(int position) {
                if (!isAdvertShow) {
                    isAdvertShow = true;
                    try {
                        if (banners.size() > 1) {
                            String sort = banners.get(1).sort;
                            String locationId = banners.get(1).locationId;
                            String id = banners.get(1).id;
                            Utils.advertShow(mContext, locationId, sort, id);
                        } else {
                            String sort = banners.get(0).sort;
                            String locationId = banners.get(0).locationId;
                            String id = banners.get(0).id;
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
     * Loads the first page without a dialog, then the city and type options. The three requests
     * are independent of each other.
     */
    private void initData() {
        mPage = 1;
        getData(false);
        getCity();
        getType();
    }

    /**
     * Public entry for switching city from outside the fragment. The tab label changes only when a
     * non-empty name is given, and page 1 is reloaded without a dialog.
     */
    public void setFreshData(int city_id, String cityName) {
        cityId = city_id;
        if (!TextUtils.isEmpty(cityName)) {
            mTvDropCity.setText(cityName);
        }
        mPage = 1;
        getData(false);
    }

    /**
     * onRefresh only completes the refresh, because pull-refresh is disabled. onLoadMore asks for
     * mPage while hasNextPage holds, and otherwise marks the list as finished and shows the
     * no-more row.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            mRecyclerRecruit.refreshComplete();
        }

        @Override
        public void onLoadMore() {
            if (hasNextPage) {
                getMore(mPage);
            } else {
                mRecyclerRecruit.setNoMore(true);
                mRecyclerRecruit.loadMoreComplete();
                mFootView.setVisibility(View.GONE);
                mRlNoMore.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Fetches the adverts for the banner location, passing a fixed location id. Each advert's
     * image field is a JSON array that Gson parses into image beans, and all images are flattened
     * into bannerList. For example, advert A with two images and advert B with one give bannerList
     * [a1, a2, b1] and pageAdverts [A, A, B], so tapping pager position 2 opens B.
     */
    private void getBanner() {
        RetrofitHelper.getInstance()
                .getApiService()
                .getDataMsg("21")
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<ScreenAdvertBean>>(mContext, false, new DkListener<List<ScreenAdvertBean>>() {
                    @Override
                    public void onSuccess(final List<ScreenAdvertBean> banner, String code, String message) {
                        if (code.equals("OK") && banner != null) {
                            if (banner != null && banner.size() > 0) {
                                Gson gson = new Gson();
                                bannerList.clear();
                                // The advert of each page, index for index with bannerList.
                                final List<ScreenAdvertBean> pageAdverts = new ArrayList<>();
                                if (banner != null && banner.size() > 0) {
                                    for (int i = 0; i < banner.size(); i++) {
                                        List<ScreenAdvertImgBean> screenBeans = gson
                                                .fromJson(banner.get(i).image,
                                                        new TypeToken<List<ScreenAdvertImgBean>>() {
                                                        }.getType());
                                        bannerList.addAll(screenBeans);
                                        for (ScreenAdvertImgBean screenBean : screenBeans) {
                                            pageAdverts.add(banner.get(i));
                                        }
                                    }
                                }
                                if (bannerList.size() > 0) {
                                    // The first successful reply creates the header. Later replies
                                    // only swap the adapter's data, so the header is not added
                                    // twice.
                                    if (null != bannerPagerAdapter) {
                                        bannerPagerAdapter.setData(bannerList);
                                    } else {
                                        addHeadBannerView(banner);
                                    }
                                    // The click listener is set again on every successful reply,
                                    // so it reads the pageAdverts list built by the latest reply.
                                    bannerPagerAdapter
                                            .setOnItemClickListener(new UltraRecruitPagerAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(View view, int position) {
                                                    // The pager position indexes the flattened image
                                                    // list, so the page's advert is looked up by it.
                                                    int ma_type = pageAdverts.get(position).maType;
                                                    String maId = pageAdverts.get(position).maId;
                                                    String title = pageAdverts.get(position).title;
                                                    String link = pageAdverts.get(position).link;
                                                    String sort = pageAdverts.get(position).sort;
                                                    String locationId = pageAdverts.get(position).locationId;
                                                    String id = pageAdverts.get(position).id;
                                                    Utils.advertImg(mContext, locationId, sort, id);
                                                    Utils.advertJumpTo(mContext, ma_type, maId, title,
                                                            link);
                                                }
                                            });
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(List<ScreenAdvertBean> banner, String code, String message) {
                    }
                }));

    }


    /**
     * Increments the generation first, so any getMore still in flight is ignored when it returns.
     * Callers set mPage to 1 beforehand, because the request sends mPage as pageIndex, with a
     * fixed type "1" and pageSize "10". An OK reply replaces listData; a null list clears it.
     */
    private void getData(boolean isShow) {
        mLoadGeneration++;
        JSONObject object = new JSONObject();
        try {

            object.put("cityId", cityId);
            object.put("positionTypeId", positionTypeId);
            object.put("recruitNature", recruitNature);

            object.put("type", "1");
            object.put("pageIndex", String.valueOf(mPage));
            object.put("pageSize", "10");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("sgsgsgsgdsgdsgdsgd 封装 " + object);

        getApiService().channelSearch(Utils.convertToRequestJsonBody(object.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<RecruitChannelBean>(mContext, isShow, new DkListener<RecruitChannelBean>() {
                    @Override
                    public void onSuccess(RecruitChannelBean bean, String code, String message) {
                        // The spinner stops and no-more is cleared on success, failure and error
                        // alike, so load-more can run again for the new query.
                        mRefresh.setRefreshing(false);
                        mRecyclerRecruit.setNoMore(false);
                        if (code.equals("OK")) {
                            List<RecruitChannelBean.RecruitChannelInfo> list = bean.list;
                            if (null != list) {
                                listData.clear();
                                listData.addAll(list);

                            } else {
                                listData.clear();
                            }

                            jobAdapter.notifyDataSetChanged();
                            // Paging state comes from the reply, not from the page that was
                            // requested.
                            hasNextPage = bean.hasNextPage;
                            mPage = bean.pageIndex + 1;
                            // An empty result keeps the recycler visible when banner images exist,
                            // so the header still shows above ll_empty_banner. Both footer rows
                            // are hidden in this case.
                            if (listData.size() == 0) {
                                if (bannerList.size() == 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    ll_empty_banner.setVisibility(View.GONE);
                                    mRecyclerRecruit.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    ll_empty_banner.setVisibility(View.VISIBLE);
                                    mRecyclerRecruit.setVisibility(View.VISIBLE);
                                }

                                mFootView.setVisibility(View.GONE);
                                mRlNoMore.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.GONE);
                                ll_empty_banner.setVisibility(View.GONE);
                                mRecyclerRecruit.setVisibility(View.VISIBLE);
                            }


                        }
                    }

                    @Override
                    public void onFailure(RecruitChannelBean bean, String code, String message) {
                        mRefresh.setRefreshing(false);
                        mRecyclerRecruit.setNoMore(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mRefresh.setRefreshing(false);
                        mRecyclerRecruit.setNoMore(false);
                    }
                }));
    }


    /**
     * Sends loadPage with the current filters and records the generation at send time.
     * loadMoreComplete runs on every success or failure. Rows are appended only when the code is
     * OK and no getData has run since. For example, a page-3 request sent at generation 5 whose
     * reply arrives after a city change (generation 6) is dropped, so rows for the old city never
     * join the new list.
     */
    private void getMore(int loadPage) {

        final int generation = mLoadGeneration;
        JSONObject object = new JSONObject();
        try {

            object.put("cityId", cityId);
            object.put("positionTypeId", positionTypeId);
            object.put("recruitNature", recruitNature);

            object.put("type", "1");
            object.put("pageIndex", String.valueOf(loadPage));
            object.put("pageSize", "10");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        getApiService().channelSearch(Utils.convertToRequestJsonBody(object.toString()))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<RecruitChannelBean>(mContext, false, new DkListener<RecruitChannelBean>() {
                    @Override
                    public void onSuccess(RecruitChannelBean bean, String code, String message) {
                        mRecyclerRecruit.loadMoreComplete();
                        if (code.equals("OK") && generation == mLoadGeneration) {
                            List<RecruitChannelBean.RecruitChannelInfo> list = bean.list;
                            int oldSize = listData.size();
                            if (null != list) {
                                listData.addAll(list);
                            }
                            hasNextPage = bean.hasNextPage;
                            mPage = bean.pageIndex + 1;
                            jobAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(RecruitChannelBean bean, String code, String message) {
                        mRecyclerRecruit.loadMoreComplete();
                    }

                }));
    }


    /**
     * Appends the server's types after the "unlimited" placeholder. It then copies each type's
     * children, in order, into typeChildBeans after the "all" placeholder. In the shown code this
     * runs only from initData, so the placeholders stay at index 0.
     */
    private void getType() {
        getApiService().channelAllType()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<ChannelTypeBean>>(mContext, false, new DkListener<List<ChannelTypeBean>>() {
                    @Override
                    public void onSuccess(List<ChannelTypeBean> bean, String code, String message) {
                        if (code.equals("OK")) {
                            if (bean != null) {
                                typeBeans.addAll(bean);
                            }
                            for (ChannelTypeBean typeBean : typeBeans) {
                                List<ChannelTypeInfo> child = typeBean.child;
                                if (child != null && child.size() > 0) {
                                    typeChildBeans.addAll(child);
                                }
                            }
                            typeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(List<ChannelTypeBean> bean, String code, String message) {
                    }
                }));
    }


    /**
     * Appends the server's cities after the "no limit" placeholder and refreshes the city popup. A
     * non-OK code leaves only the placeholder.
     */
    private void getCity() {
        getApiService().channelCity()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<List<ChannelCityBean>>(mContext, false, new DkListener<List<ChannelCityBean>>() {
                    @Override
                    public void onSuccess(List<ChannelCityBean> citys, String code, String message) {
                        if (code.equals("OK")) {
                            if (citys != null) {
                                cityBeans.addAll(citys);
                            }
                            cityAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(List<ChannelCityBean> citys, String code, String message) {
                    }
                }));
    }


    /**
     * Shows the matching popup under the tab row, then sets the arrow to the open icon if the
     * popup reports that it is showing, and to the closed icon otherwise.
     */
    @OnClick({R.id.ll_city, R.id.ll_nature, R.id.ll_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                popupWindow_city.showAsDropDown(mViewLine, 0, 0);
                if (popupWindow_city.isShowing()) {
                    mIvDropCity.setImageResource(R.mipmap.discover_close_tri_grey);
                } else {
                    mIvDropCity.setImageResource(R.mipmap.discover_arrow_grey);
                }
                break;
            case R.id.ll_nature:
                popupWindow_nature.showAsDropDown(mViewLine, 0, 0);
                if (popupWindow_nature.isShowing()) {
                    mIvDropNature.setImageResource(R.mipmap.discover_close_tri_grey);
                } else {
                    mIvDropNature.setImageResource(R.mipmap.discover_arrow_grey);
                }

                break;
            case R.id.ll_type:
                popupWindow_type.showAsDropDown(mViewLine, 0, 0);
                if (popupWindow_type.isShowing()) {
                    mIvDropType.setImageResource(R.mipmap.discover_close_tri_grey);
                } else {
                    mIvDropType.setImageResource(R.mipmap.discover_arrow_grey);
                }

                break;
        }
    }
}
