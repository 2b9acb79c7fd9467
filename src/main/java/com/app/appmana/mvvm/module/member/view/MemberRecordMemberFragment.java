/*
 * Lists the member's member orders in a RecyclerView; tapping a row opens that order's detail. The
 * list is loaded from initView and again on swipe-to-refresh. memberRecordBeans is shared with the
 * adapter, so each load clears and refills it in place and then notifies the adapter.
 */
package com.app.appmana.mvvm.module.member.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.app.appmana.R;
import com.app.appmana.base.BaseFragment;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.mvvm.module.member.adpter.MemberRecordThreeAdapter;
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberRecordMemberFragment extends BaseFragment {
    @BindView(R.id.rwRecord)
    RecyclerView rwRecord;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mRefresh;
    private List<MemberOrderBean> memberRecordBeans;
    private MemberRecordThreeAdapter adapter;
    private int currentTab = 0;

    public MemberRecordMemberFragment() {
    }

    public static MemberRecordMemberFragment newInstance(int currentTabPosition) {
        MemberRecordMemberFragment fragment = new MemberRecordMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", currentTabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        memberRecordBeans = new ArrayList<>();
        // The first load starts before the adapter is created, which is why getOrderList checks
        // adapter for null before notifying.
        getOrderList();
        adapter = new MemberRecordThreeAdapter(mContext, memberRecordBeans, R.layout.mc_recordthree_item);
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens startMemberOrderDetail, not the activity-order detail used by the other
                // tab; position indexes memberRecordBeans directly.
                BusinessUtils.startMemberOrderDetail(mContext,memberRecordBeans.get(position),null);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        rwRecord.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rwRecord.setLayoutManager(linearLayoutManager);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderList();
                // The spinner stops as soon as the request starts, not when its response arrives.
                mRefresh.setRefreshing(false);
            }
        });
    }
    private void getOrderList(){
        memberRecordBeans.clear();
        // adapter is still null on the first call from initView, so only the clear happens then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getApiService().getMemberOrderList().compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(mContext, false, new DkListener<List<MemberOrderBean>>() {
            @Override
            public void onSuccess(List<MemberOrderBean> data, String code, String message) {
                // Only a code of "OK" with non-null data fills the list; onFailure does nothing,
                // so after a failed load the list stays empty.
                if (code.equals("OK")&&data!=null){
                    memberRecordBeans.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(List<MemberOrderBean> data, String code, String message) {
            }
        }));
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_mc_recordmember;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
