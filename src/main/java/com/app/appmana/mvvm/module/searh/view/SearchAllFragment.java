/*
 * Shows the combined search results for one keyword: a card for the top matching user above a
 * paged list of further results inside an outer MyScrollView. searchAll sends the request. The
 * reply's first element fills the card, and its second supplies list rows, the next page number
 * and hasNextPage. Later pages come either from XRecyclerView's load-more callback or from the
 * scroll view reaching its bottom, gated by mEnableFlag and delayed one second. Pull to refresh
 * reloads page 1, which clears the list. The card's follow button calls followUser or
 * unFollowUser, and these flip cardUser.isFollow and restyle the button.
 */
package com.app.appmana.mvvm.module.searh.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.adapter.MultiSearchResultTypeAdapter;
import com.app.appmana.adapter.UserInfoMoreDataAdapter;
import com.app.appmana.base.BaseLazyTwoFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.TotalSearchResultBean;
import com.app.appmana.mvvm.module.searh.bean.TotalSearchBean;
import com.app.appmana.mvvm.module.user.view.UserInfoActivity;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.DataUtils;
import com.app.appmana.utils.DeviceUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.MyScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAllFragment extends BaseLazyTwoFragment {

    private String keywords;
    private UserInfoMoreDataAdapter adapter;
    /**
     * Shared with MultiSearchResultTypeAdapter and changed in place: searchAll appends pages and
     * clears it when page 1 returns, then notifies the wrapping adapter.
     */
    private List<TotalSearchResultBean> list;
    private TotalSearchResultBean cardUser;//用户卡片上的用户：关注、取消关注成功后更新其 isFollow
    @BindView(R.id.frag_search_result_all_rc)
    XRecyclerView recyclerView;

    @BindView(R.id.frag_search_result_six_item_btn)
    TextView btn;
    @BindView(R.id.fa_search_result_six_item_img)
    RoundedImageView imageView;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.frag_search_result_six_item_name)
    TextView tv_name;
    @BindView(R.id.frag_search_result_six_item_area)
    TextView tv_area;
    @BindView(R.id.frag_search_result_six_item_works)
    TextView tv_works;
    @BindView(R.id.frag_search_result_six_item_fans)
    TextView tv_fans;
    @BindView(R.id.frag_search_result_six_item_field)
    TextView tv_field;

    private int SCROLL_Y = 0;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Gate for scroll-triggered loading. It is cleared when the bottom is reached and set back
     * when the request ends (a page, a failure or an error) or the view is destroyed, so one
     * bottom hit sends at most one request.
     */
    boolean mEnableFlag = true;
    /**
     * Posts the delayed bottom-of-scroll load; onDestroyView drops anything still pending.
     */
    private final Handler mHandler = new Handler();
    /**
     * Footer views: mFootView is shown while a further page is expected, and mRlNoMore with
     * mTvNoMore_text carries the end or no-match message.
     */
    RelativeLayout mFootView;
    RelativeLayout mRlNoMore;
    TextView mTvNoMore_text;

    /**
     * Held per instance. It holds the next page to request,
     * taken from the server's page index plus one.
     */
    private int mPage = 1;
    /**
     * Starts false and changes only when a reply has more than one element. Until then, scroll and
     * load-more show the end message instead of fetching.
     */
    private boolean hasNextPage;

    /**
     * Puts the keyword in the arguments bundle, which init reads back with getArguments.
     */
    public static SearchAllFragment newInstance(String keywords) {
        SearchAllFragment fragment = new SearchAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_search_result_all;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        keywords = getArguments().getString("keywords");
        list = new ArrayList<>();

        // The typed adapter draws rows from list and is given the keyword. UserInfoMoreDataAdapter
        // wraps it and also receives the footer added below.
        MultiSearchResultTypeAdapter multiSearchResultTypeAdapter =
                new MultiSearchResultTypeAdapter(getActivity(), list, keywords);
        adapter = new UserInfoMoreDataAdapter(mContext, multiSearchResultTypeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(loadingListener);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        recyclerView.setLoadingMoreProgressStyle(25);
        //提高加载性能
        recyclerView.setHasFixedSize(true);
        //由外层 ScrollView 负责滚动
        recyclerView.setNestedScrollingEnabled(false);

        View footer = View.inflate(getContext(), R.layout.home_cate_foot_view, null);
        mFootView = footer.findViewById(R.id.rlFootView);
        mRlNoMore = footer.findViewById(R.id.rl_no_more);
        mTvNoMore_text = footer.findViewById(R.id.tv_text);
        mTvNoMore_text.setTextSize(13.0f);
        adapter.addFooterView(footer);
        scrollView.setScrollChangedListener(new MyScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // Runs on every scroll change. The bottom counts as reached when scrollY plus the
                // visible height covers the child's measured height, e.g. 1400 + 600 >= 2000. The
                // gate is cleared first, so further bottom events post nothing more. When no next
                // page exists, the runnable sends no request and the gate stays closed until a
                // later request ends.
                int scrollViewHeight = scrollView.getHeight();
                View childView = scrollView.getChildAt(0);
                int totalHeight = childView.getMeasuredHeight();
                SCROLL_Y = scrollY;
                if (scrollY + scrollViewHeight >= totalHeight && mEnableFlag == true) {
                    mEnableFlag = false;
                    if (mFootView != null) {
                        mFootView.setVisibility(View.VISIBLE);
                    }
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // hasNextPage and mPage are read when the runnable runs, one second
                            // after posting, so a reply arriving in between is taken into account.
                            if (hasNextPage) {
                                searchAll(keywords, mPage);
                            } else {
                                mFootView.setVisibility(View.GONE);
                                mRlNoMore.setVisibility(View.VISIBLE);
                                // The end text tells "no results at all" apart from "last page
                                // reached".
                                if (list.size() == 0) {
                                    mTvNoMore_text.setText(mContext.getString(R.string.no_matching_text));
                                } else {
                                    mTvNoMore_text.setText(mContext.getString(R.string.no_more_item));
                                }
                            }
                        }
                    };
                    mHandler.postDelayed(runnable, 1000);
                }
            }
        });
        // The first page is requested directly with index 1; later requests use mPage.
        searchAll(keywords, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removes a pending delayed load so it cannot touch views of a destroyed layout, and
        // reopens the gate for the next view.
        mHandler.removeCallbacksAndMessages(null);
        mEnableFlag = true;
        super.onDestroyView();
    }

    /**
     * Left empty: loading starts in init.
     */
    @Override
    protected void lazyInit() {

    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // Hides the end message before reloading page 1; onSuccess shows it again if there is
            // no next page.
            mRlNoMore.setVisibility(View.GONE);
            searchAll(keywords, 1);
        }

        @Override
        public void onLoadMore() {
            // Without a next page, load-more only marks the list finished and stops its spinner.
            if (hasNextPage) {
                searchAll(keywords, mPage);
            } else {
                recyclerView.setNoMore(true);
                recyclerView.loadMoreComplete();
            }
        }
    };

    private void searchAll(String keyWords, final int pageIndex) {

        HashMap<String, Object> searchMap = new HashMap<>();
        searchMap.put("type", 0);
        searchMap.put("userId", SPUtils.getLong("USER_ID", 0L));
        // The id from DeviceUtils.getOnlyDeviceID is sent only when the APP_CHECK_DEAL preference
        // is true; otherwise DeviceUtils.moRenID() supplies deviceId.
        if(SPUtils.getBoolean("APP_CHECK_DEAL", false )) {
            searchMap.put("deviceId", String.valueOf(DeviceUtils.getOnlyDeviceID(mContext)));
        }else{
            searchMap.put("deviceId", DeviceUtils.moRenID());
        }
        searchMap.put("keyword", keyWords);
        searchMap.put("pageIndex", pageIndex);
        // pageSize goes as the string "10", while pageIndex goes as an int.
        searchMap.put("pageSize", "10");
        RetrofitHelper.getInstance().getApiService().searchAll(searchMap).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(getActivity(), false, new DkListener<List<TotalSearchBean>>() {
                    @Override
                    public void onSuccess(List<TotalSearchBean> bean, String code, String msg) {
                        // Both spinners stop and the scroll gate reopens on every success,
                        // whatever the payload holds.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        mEnableFlag = true;
                        // The list is cleared only once page 1 has arrived, so old rows stay on
                        // screen during a refresh.
                        if (((pageIndex) == 1) && list.size() > 0) {
                            list.clear();
                        }
                        // Element 0 holds users for the card, and only its first user is shown.
                        // Element 1 holds the paged rows. Each element is turned into
                        // TotalSearchResultBean objects by serialising to JSON and parsing it
                        // back.
                        if (bean != null && bean.size() >= 1) {

                            List<TotalSearchResultBean> list_data_users = JSONObject.parseArray(
                                    JSON.toJSONString(bean.get(0).searchDomain.pageList.list), TotalSearchResultBean.class);
                            if (list_data_users != null && list_data_users.size() > 0) {
                                ll_user_info.setVisibility(View.VISIBLE);
                                TotalSearchResultBean userInfo = list_data_users.get(0);
                                // This is the same object the click listener reads through
                                // list_data_users.get(0). When the follow callbacks change its
                                // isFollow, the button's next action flips with it.
                                cardUser = userInfo;
                                tv_name.setText(DataUtils.replaceFontHtml(userInfo.nickname));
                                tv_area.setText(userInfo.area);
                                tv_field.setText(userInfo.field);
                                tv_works.setText(ResourcesUtils.getString(R.string.fa_discover_opus) + " " + userInfo.videoCount);
                                tv_fans.setText(ResourcesUtils.getString(R.string.fa_discover_fans) + " " + userInfo.fansCount);

                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.mipmap.profile_default_img)
                                        .fallback(R.mipmap.profile_default_img)
                                        .error(R.mipmap.profile_default_img);
                                Glide.with(mContext)
                                        .load(GlideUtils.getImageUrl(userInfo.avatar))
                                        .apply(options)
                                        .into(imageView);

                                // The initial style matches what followUser and unFollowUser apply
                                // on success, so the button looks the same whether the state came
                                // from the server or from a click.
                                if (!list_data_users.get(0).isFollow) {
                                    btn.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_unfocus));
                                    btn.setTextColor(Color.parseColor("#3664ED"));
                                    btn.setBackgroundResource(R.mipmap.btn_lightblue_24);

                                } else {
                                    btn.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_focused));
                                    btn.setTextColor(Color.parseColor("#CCCCCC"));
                                    btn.setBackgroundResource(R.drawable.btn_bg_type_1_follow);
                                }

                                // Listeners are set again on each reply that has card users and
                                // capture that reply's user. A reply with no users in element 0
                                // leaves the card and its listeners as they were.
                                btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Login is checked here and again inside followUser and
                                        // unFollowUser before any request is sent.
                                        if(BusinessUtils.checkLogin(mContext)) {
                                            if (list_data_users.get(0).isFollow) {
                                                unFollowUser(0, userInfo.userId);
                                            } else {
                                                followUser(0, userInfo.userId);
                                            }
                                        }
                                    }
                                });

                                ll_user_info.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mContext, UserInfoActivity.class);
                                        // The id is put in as a Long extra.
                                        intent.putExtra("userId", Long.valueOf(userInfo.userId));
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                            if (bean.size() > 1) {
                                List<TotalSearchResultBean> searchResultBeans = JSONObject.parseArray(
                                        JSON.toJSONString(bean.get(1).searchDomain.pageList.list), TotalSearchResultBean.class);
                                if (searchResultBeans != null) {
                                    list.addAll(searchResultBeans);
                                }
                                // For example, a reply reporting pageIndex 2 sets mPage to 3 for
                                // the next load.
                                mPage = bean.get(1).searchDomain.pageList.pageIndex + 1;
                                hasNextPage = bean.get(1).searchDomain.pageList.hasNextPage;
                            }
                        }

                        // Footer state is set from hasNextPage after every reply, with the same
                        // end-text choice the scroll runnable makes.
                        if (!hasNextPage) {
                            mFootView.setVisibility(View.GONE);
                            mRlNoMore.setVisibility(View.VISIBLE);
                            if (list.size() == 0) {
                                mTvNoMore_text.setText(mContext.getString(R.string.no_matching_text));
                            } else {
                                mTvNoMore_text.setText(mContext.getString(R.string.no_more_item));
                            }
                        } else {
                            mFootView.setVisibility(View.VISIBLE);
                            mRlNoMore.setVisibility(View.GONE);
                        }
                        // Redraws after every success, including a page-1 clear that added no
                        // rows.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(List<TotalSearchBean> bean, String code, String msg) {
                        // Shows the message and code joined together, and resets loading state as
                        // onSuccess does, leaving list, mPage and hasNextPage unchanged.
                        ToastUtils.showToast(msg + code);
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        mEnableFlag = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only reset loading state; no toast is shown.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        mEnableFlag = true;
                    }
                }));
    }

    public void followUser(int position, int userId) {
        // The id is sent as a string. On success cardUser is marked followed, so the next button
        // click calls unFollowUser.
        if (BusinessUtils.checkLogin(mContext) == false) return;
        RetrofitHelper.getInstance().getApiService().followUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String code, String msg) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.follow_success));
                        cardUser.isFollow = true;
                        btn.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_focused));
                        btn.setTextColor(Color.parseColor("#CCCCCC"));
                        btn.setBackgroundResource(R.drawable.btn_bg_type_1_follow);
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String code, String msg) {
                        // An Unauthorized code opens the login screen; other failure codes do
                        // nothing.
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    // 取消关注
    public void unFollowUser(int position, int userId) {
        // Reverse of followUser: success clears cardUser.isFollow and restores the follow-button
        // style, and an Unauthorized failure opens login.
        if (BusinessUtils.checkLogin(mContext) == false) return;
        RetrofitHelper.getInstance().getApiService().unfollowUser(String.valueOf(userId))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String code, String msg) {
                        ToastUtils.showToast(ResourcesUtils.getString(R.string.unfollow_title));
                        cardUser.isFollow = false;
                        btn.setText(ResourcesUtils.getString(R.string.frag_user_info_dynamic_unfocus));
                        btn.setTextColor(Color.parseColor("#3664ED"));
                        btn.setBackgroundResource(R.mipmap.btn_lightblue_24);
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String code, String msg) {
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }
}
