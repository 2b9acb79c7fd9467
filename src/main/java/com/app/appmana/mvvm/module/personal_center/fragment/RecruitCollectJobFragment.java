/*
 * Lists the jobs the current user has saved, using the shared job-row adapter. init only builds
 * the views. Loading happens in onResume, so the list is fetched each time the page returns to the
 * foreground, including after the detail page. Each fetch replaces the whole list, and a tap opens
 * SearchRecruitDetailActivity with the job id. This page uses no event subscription; refreshing
 * depends only on the resume cycle.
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
import com.app.appmana.mvvm.module.home.adapter.DiscoverRecruitJobAdapter;
import com.app.appmana.mvvm.module.home.model.RecruitChannelBean;
import com.app.appmana.mvvm.module.searh.view.SearchRecruitDetailActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职管理：我收藏的职位（仍在招聘的），点条目打开职位详情；回到本页时重新加载（详情里可取消收藏）。
 */
public class RecruitCollectJobFragment extends BaseFragment {

    private RecyclerView mRecycler;
    private TextView mTvEmpty;
    private final List<RecruitChannelBean.RecruitChannelInfo> listData = new ArrayList<>();
    private DiscoverRecruitJobAdapter adapter;

    public static RecruitCollectJobFragment newInstance() {
        return new RecruitCollectJobFragment();
    }

    @Override
    protected int setLayout() {
        // Reuses the received-resume list layout, which is why the view ids below are the resume
        // ones.
        return R.layout.fragment_receive_resume_list;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mRecycler = getView().findViewById(R.id.recycler_resume);
        mTvEmpty = getView().findViewById(R.id.tv_empty_resume);
        // Replaces the layout's default empty text, since the layout is shared with the resume
        // list.
        mTvEmpty.setText(getString(R.string.no_collect_job));
        adapter = new DiscoverRecruitJobAdapter(mContext, listData, R.layout.search_recruit_job_item);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
        adapter.setOnClickListener(new DiscoverRecruitJobAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int tag_position) {
                Intent intent = new Intent(mContext, SearchRecruitDetailActivity.class);
                // Reads from listData by position, so the adapter must keep the same list instance
                // that getData refills.
                intent.putExtra("id", listData.get(position).id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so a job unsaved on the detail page is gone when the user comes
        // back.
        super.onResume();
        getData();
    }

    private void getData() {
        getApiService().collectedJobs()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<List<RecruitChannelBean.RecruitChannelInfo>>() {
                    @Override
                    public void onSuccess(List<RecruitChannelBean.RecruitChannelInfo> data, String code, String message) {
                        // Ignores responses that arrive after the view is gone.
                        if (getView() == null) {
                            return;
                        }
                        // Clears before adding, so repeated onResume loads never stack duplicates.
                        // A null body gives an empty list and the empty text.
                        listData.clear();
                        if (data != null) {
                            listData.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
                        mRecycler.setVisibility(listData.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(List<RecruitChannelBean.RecruitChannelInfo> data, String code, String message) {
                        // On failure the previously loaded rows stay, and only the message is
                        // shown.
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
