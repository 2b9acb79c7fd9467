/*
 * Lists one status of the recruiter's own posted jobs. Subclasses supply the status code and the
 * detail activity to open. init registers for events, builds the list and loads it once. After
 * that, reloads come only from refreshInfo, which matches an event's content against this page's
 * status number. The under-review page also reloads on "post_success". Each reload replaces the
 * whole list from the first page.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.mvvm.module.home.adapter.DiscoverRecruitJobAdapter;
import com.app.appmana.mvvm.module.home.model.RecruitChannelBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位管理里的一页：招聘者自己某个状态的职位（1 招聘中 2 已下线 3 审核中 4 未通过），
 * 点条目打开该状态的详情页。收到内容为本状态编号的 EBModel（编辑、上下线、删除之后发出）时重新加载，
 * 审核中这页在发布成功（"post_success"）后也重新加载。
 */
public abstract class RecruitJobListFragment extends BaseFragment {

    /** 一页取的条数：招聘者的职位不多，一次取完 */
    private static final int PAGE_SIZE = 100;

    /**
     * mRecycler and mTvEmpty are swapped by visibility after each load.
     */
    private RecyclerView mRecycler;
    private TextView mTvEmpty;
    private final List<RecruitChannelBean.RecruitChannelInfo> listData = new ArrayList<>();
    private DiscoverRecruitJobAdapter adapter;

    /** 本页的职位状态 */
    protected abstract int status();

    /** 点开条目的详情页 */
    protected abstract Class<?> detailActivity();

    @Override
    protected int setLayout() {
        return R.layout.fragment_recruit_job_list;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers before loading so that an event from an edit or status change made elsewhere
        // is not missed.
        ebRegister();
        mRecycler = getView().findViewById(R.id.recycler_jobs);
        mTvEmpty = getView().findViewById(R.id.tv_empty_jobs);
        adapter = new DiscoverRecruitJobAdapter(mContext, listData, R.layout.search_recruit_job_item);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
        adapter.setOnClickListener(new DiscoverRecruitJobAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int tag_position) {
                // The subclass decides which detail page opens. For example, status 3 opens the
                // read-only check view, and status 4 opens the editable one.
                Intent intent = new Intent(mContext, detailActivity());
                intent.putExtra("id", listData.get(position).id);
                startActivity(intent);
            }
        });
        // The only load outside of events; this page has no onResume reload.
        getData();
    }

    private void getData() {
        // Always requests page 1 with 100 items and fetches no further pages, so a status with
        // more than 100 jobs shows only the first 100.
        getApiService().recruitMineJobs(status(), 1, PAGE_SIZE)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<RecruitChannelBean>() {
                    @Override
                    public void onSuccess(RecruitChannelBean bean, String code, String message) {
                        // Ignores responses that arrive after the fragment's view is gone.
                        if (getView() == null) {
                            return;
                        }
                        listData.clear();
                        // Both the response and its list field may be null; either case ends as an
                        // empty list with the empty text shown.
                        if (bean != null && bean.list != null) {
                            listData.addAll(bean.list);
                        }
                        adapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
                        mRecycler.setVisibility(listData.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(RecruitChannelBean bean, String code, String message) {
                        // On failure the current rows stay in place.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(EBModel model) {
        // Only the status-3 page treats "post_success" as a reload. For example, the status-2 page
        // reloads on content "2" only, while the status-3 page reloads on "3" or "post_success".
        boolean posted = status() == 3 && "post_success".equals(model.content);
        if ((posted || String.valueOf(status()).equals(model.content)) && getView() != null) {
            getData();
        }
    }
}
