/*
 * Lists the member's activity orders in a RecyclerView and lets each row open its detail, show a
 * QR code dialog, go to payment or cancel the order. getOrderList fetches the list on every
 * onResume, on swipe-to-refresh and after a cancel succeeds. memberRecordBeans is the one list the
 * adapter reads, so every load clears and refills it in place and then notifies the adapter.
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
import com.app.appmana.mvvm.module.member.dialog.QrcodeAcDialog;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.view.dialog.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

public class MemberRecordActivityFragment extends BaseFragment {
    @BindView(R.id.rwRecord)
    RecyclerView rwRecord;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * Shared with the adapter by reference; reassigning this field would leave the adapter reading
     * the old list, so loads change its contents instead.
     */
    private List<MemberOrderBean> memberRecordBeans;
    private MemberRecordThreeAdapter adapter;
    private int currentTab = 0;

    public MemberRecordActivityFragment() {
    }

    public static MemberRecordActivityFragment newInstance(int currentTabPosition) {
        MemberRecordActivityFragment fragment = new MemberRecordActivityFragment();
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
        // mc_recordtwo_item is this tab's row layout; the member-order fragment uses the same
        // adapter class with mc_recordthree_item.
        adapter = new MemberRecordThreeAdapter(mContext, memberRecordBeans, R.layout.mc_recordtwo_item);
        adapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes memberRecordBeans directly, so adapter rows and list entries
                // must stay in the same order.
                BusinessUtils.startMemberAcOrderDetail(mContext, memberRecordBeans.get(position),null);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        adapter.setActionListener(new MemberRecordThreeAdapter.ActionListener() {
            @Override
            public void onQrcodeClick(View v, int position) {
                MemberOrderBean recordBean = memberRecordBeans.get(position);
                // A null entry is skipped instead of being handed to the dialog; the same check
                // guards the pay and cancel actions.
                if (recordBean ==null){
                    return;
                }
                new QrcodeAcDialog(recordBean, new QrcodeAcDialog.DialogClick() {
                    @Override
                    public void affirmCLick() {

                    }

                    @Override
                    public void close() {

                    }
                }).show(getActivity().getFragmentManager(), "D_QRCODE");
            }

            @Override
            public void onToPayClick(View v, int position) {
                MemberOrderBean recordBean = memberRecordBeans.get(position);
                if (recordBean==null){
                    return;
                }
                BusinessUtils.goPayHtml(mContext,recordBean,String.valueOf(getUser_id()),getToken());
            }

            @Override
            public void onToCanel(View v, int position) {
                MemberOrderBean recordBean = memberRecordBeans.get(position);
                if (recordBean==null){
                    return;
                }
                // Cancelling needs confirmation: only the dialog's right button calls canelOrder,
                // and the left button does nothing here.
                DeleteDialog deleteDialog = new DeleteDialog(ResourcesUtils.getString(R.string.mc_canelorder_title), new DeleteDialog.DialogClick() {

                    @Override
                    public void rightCLick() {
                        canelOrder(recordBean);
                    }

                    @Override
                    public void leftClick() {
                    }
                });
                deleteDialog.show(getActivity().getFragmentManager(), "canelOrderDialog");
            }
        });
        rwRecord.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rwRecord.setLayoutManager(linearLayoutManager);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off right after the request starts, not when its response
                // comes back.
                getOrderList();
                mRefresh.setRefreshing(false);
            }
        });
    }
    private void getOrderList(){
        // Clearing and notifying first removes the old rows at once, before the response arrives.
        memberRecordBeans.clear();
        adapter.notifyDataSetChanged();
        getApiService().getMemberActivityOrder().compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(mContext, true, new DkListener<List<MemberOrderBean>>() {
            @Override
            public void onSuccess(List<MemberOrderBean> data, String code, String message) {
                // Only a code of "OK" with non-null data fills the list; onFailure does nothing,
                // so after a failed load the earlier clear leaves the list empty.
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
    private void canelOrder(MemberOrderBean recordBean){
        // The order id is sent as text; on "OK" the whole list is fetched again instead of one row
        // being removed, so the cancelled order shows as the server now returns it.
        getApiService().canelOrderForPunishment(String.valueOf(recordBean.id)).compose(BasePresenter.getTransformer()).subscribe(new DkSubscriber(mContext, false, new DkListener<String>() {
            @Override
            public void onSuccess(String data, String code, String message) {
                if (code.equals("OK")){
                    getOrderList();
                }
            }
            @Override
            public void onFailure(String data, String code, String message) {
                System.out.println(data);
            }
        }));
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_mc_recordactivity;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getOrderList();
    }
}
