/*
 * Shows the job seeker's own submission history, using the same ReceiveResumeBean rows as the
 * recruiter's received list but a different item layout. Each row shows position, company, resume
 * type, time, and a status label from ReceiveResumeListFragment.statusText. That way the label
 * here matches the status the recruiter set on the other side. The list is fetched in onResume, so
 * it reloads each time the page comes to the front. A tap opens the job's detail page.
 */
package com.app.appmana.mvvm.module.personal_center.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.mvvm.module.personal_center.domain.ReceiveResumeBean;
import com.app.appmana.mvvm.module.searh.view.SearchRecruitDetailActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.TimeUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职管理：我的投递记录（职位、招聘方、投的简历、时间、对方的处理状态），点条目打开职位详情。
 * 每次回到本页重新加载，投递之后即可看到。
 */
public class RecruitDeliveryRecordFragment extends BaseFragment {

    private RecyclerView mRecycler;
    private TextView mTvEmpty;
    private final List<ReceiveResumeBean> listData = new ArrayList<>();
    private CommonRecyclerAdapter<ReceiveResumeBean> adapter;

    public static RecruitDeliveryRecordFragment newInstance() {
        return new RecruitDeliveryRecordFragment();
    }

    @Override
    protected int setLayout() {
        // Shares the received-resume list layout, so the recycler and empty-text ids are the same
        // as on that page.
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
        // Sets the empty message for this page, because the shared layout serves several lists.
        mTvEmpty.setText(getString(R.string.no_delivery_record));
        adapter = new CommonRecyclerAdapter<ReceiveResumeBean>(mContext, listData, R.layout.recruit_delivery_record_item) {
            // Row binding: a null or empty fileName means the online resume was sent, otherwise
            // the attachment's file name is shown. The status code maps as 1 contact, 2 interview,
            // 3 improper, and any other value as a new submission.
            @Override
            public void convert(CommonViewHolder holder, ReceiveResumeBean item, int position) {
                ((TextView) holder.getView(R.id.tv_position)).setText(item.positionName);
                ((TextView) holder.getView(R.id.tv_company)).setText(item.companyName);
                ((TextView) holder.getView(R.id.tv_resume_type)).setText(TextUtils.isEmpty(item.fileName)
                        ? getString(R.string.resume_online) : item.fileName);
                ((TextView) holder.getView(R.id.tv_time)).setText(TimeUtils.stampToYearAndMonthTime(item.createTime));
                ((TextView) holder.getView(R.id.tv_status)).setText(ReceiveResumeListFragment.statusText(mContext, item.status));
            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, SearchRecruitDetailActivity.class);
                // Passes jobId, not the record's id, because the detail page needs the job while
                // id identifies the submission record.
                intent.putExtra("id", listData.get(position).jobId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long press is not consumed.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // init does not load data; this call does. Each return to the page fetches the history
        // again, so a new submission appears without any event.
        getData();
    }

    private void getData() {
        getApiService().deliveredRecords()
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<List<ReceiveResumeBean>>() {
                    @Override
                    public void onSuccess(List<ReceiveResumeBean> data, String code, String message) {
                        // Ignores a response that arrives after the view is gone.
                        if (getView() == null) {
                            return;
                        }
                        // Clears and refills the same list instance the adapter holds. A null body
                        // leaves it empty.
                        listData.clear();
                        if (data != null) {
                            listData.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        // Either the empty text or the list is visible, never both.
                        mTvEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
                        mRecycler.setVisibility(listData.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(List<ReceiveResumeBean> data, String code, String message) {
                        // On failure the old rows stay, and only the server message is toasted.
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
