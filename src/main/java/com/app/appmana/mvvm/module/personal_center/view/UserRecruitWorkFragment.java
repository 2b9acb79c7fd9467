/*
 * Lists the jobs one user has posted, page by page, and opens a job's detail screen on tap. init
 * reads the user id, builds the adapter over listData and requests page 1. loadMore, which nothing
 * in this class calls, requests the next page. pageIndex, hasMore and loading together keep
 * requests in order, and each reply either replaces the list (page 1) or appends to it.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.home.adapter.DiscoverRecruitJobAdapter;
import com.app.appmana.mvvm.module.home.model.RecruitChannelBean;
import com.app.appmana.mvvm.module.personal_center.domain.RecruitUserJobBean;
import com.app.appmana.mvvm.module.searh.view.SearchRecruitDetailActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页"招聘"里的职位：该用户在招的职位，一页 PAGE_SIZE 条，滚到底（loadMore）取下一页；点开职位详情。
 */
public class UserRecruitWorkFragment extends BaseFragment {

    /**
     * Sent as pageSize and also used as the cut-off for hasMore: a page shorter than this is taken
     * as the last one.
     */
    static final int PAGE_SIZE = 10;

    private long userId;
    /**
     * Number of the page most recently loaded, starting at 1. Only onSuccess changes it.
     */
    private int pageIndex = 1;
    /**
     * Set after each reply; once false, loadMore does nothing.
     */
    private boolean hasMore = true;
    /**
     * True from sending a request until either callback runs, so loadMore does not start a second
     * page while one is pending.
     */
    private boolean loading;
    private RecyclerView mRecycler;
    private TextView mTvEmpty;
    /**
     * The adapter is built over this same list, so it is changed in place and never replaced.
     */
    private final List<RecruitChannelBean.RecruitChannelInfo> listData = new ArrayList<>();
    private DiscoverRecruitJobAdapter adapter;

    public static UserRecruitWorkFragment newInstance(Long userId) {
        UserRecruitWorkFragment fragment = new UserRecruitWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_receive_resume_list;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        userId = getArguments().getLong("userId");
        mRecycler = getView().findViewById(R.id.recycler_resume);
        mTvEmpty = getView().findViewById(R.id.tv_empty_resume);
        mTvEmpty.setText(getString(R.string.no_recruit_job));
        // Nested scrolling is off for the list, and paging comes through loadMore rather than a
        // scroll listener on the list.
        mRecycler.setNestedScrollingEnabled(false);
        adapter = new DiscoverRecruitJobAdapter(mContext, listData, R.layout.search_recruit_job_item);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
        adapter.setOnClickListener(new DiscoverRecruitJobAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int tag_position) {
                Intent intent = new Intent(mContext, SearchRecruitDetailActivity.class);
                // position indexes listData directly, and the tapped job's id is passed to the
                // detail screen as the "id" extra.
                intent.putExtra("id", listData.get(position).id);
                startActivity(intent);
            }
        });
        // The first request asks for page 1, which clears listData when it succeeds.
        getData(1);
    }

    /** 滚到底：还有下一页且没在加载时取下一页 */
    public void loadMore() {
        // Example: after page 2 returned 10 jobs, hasMore is true and this asks for page 3. If
        // page 3 returns 4 jobs, hasMore turns false and later calls do nothing.
        if (hasMore && !loading) {
            getData(pageIndex + 1);
        }
    }

    private void getData(final int page) {
        // Set before sending, so a loadMore that arrives while this request is pending is ignored.
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        getApiService().recruitUserJob(params)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<RecruitUserJobBean>() {
                    @Override
                    public void onSuccess(RecruitUserJobBean bean, String code, String message) {
                        // Reset before the view check, so paging is not left blocked when the view
                        // is gone.
                        loading = false;
                        if (getView() == null) {
                            return;
                        }
                        // bean.list is round-tripped through Gson, written to a JSON tree and
                        // parsed as RecruitChannelInfo objects, so the elements become the type
                        // listData holds.
                        Gson gson = new Gson();
                        // A null bean or null list counts as an empty page, which sets hasMore to
                        // false.
                        List<RecruitChannelBean.RecruitChannelInfo> jobs = bean == null || bean.list == null
                                ? new ArrayList<>()
                                : gson.fromJson(gson.toJsonTree(bean.list), new TypeToken<List<RecruitChannelBean.RecruitChannelInfo>>() {
                        }.getType());
                        // Page 1 replaces the list; every later page appends to it.
                        if (page == 1) {
                            listData.clear();
                        }
                        listData.addAll(jobs);
                        pageIndex = page;
                        // A full page of 10 keeps hasMore true; 0 to 9 jobs ends paging. With
                        // exactly 20 jobs, page 3 returns none, so one extra request is made
                        // before paging stops, and the list keeps its 20.
                        hasMore = jobs.size() >= PAGE_SIZE;
                        adapter.notifyDataSetChanged();
                        // Depends on every job held, not just this page, so an empty later page
                        // does not bring the message back.
                        mTvEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(RecruitUserJobBean bean, String code, String message) {
                        // Only loading is reset. pageIndex and hasMore keep their values, so the
                        // next loadMore asks for pageIndex + 1 again.
                        loading = false;
                    }
                }));
    }
}
