/*
 * Shows the user's point balance and history and lets an active member buy more points. init reads
 * the cached user and the membership status, either from the intent's JSON or by fetching it.
 * initView then shows the balance, sets up the history list and requests the point details, which
 * fill both the history list and the recharge options. Tapping pay opens a dialog of those
 * options. A choice leads to executePay, which requests an order id, then to createPayOrder, which
 * creates the order, and finally to goPayHtml, which opens a payment page for that order.
 */
package com.app.appmana.mvvm.module.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.CommonRecyclerAdapter;
import com.app.appmana.base.CommonViewHolder;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.module.member.bean.MemberIntegralBean;
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.mvvm.module.member.bean.MemberStatusBean;
import com.app.appmana.mvvm.module.member.bean.MemberStatusPrice;
import com.app.appmana.mvvm.module.member.dialog.MemberIntegralTypeDialog;
import com.app.appmana.mvvm.module.member.webview.MemberPayActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.DateTimeUtil;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员积分
 */

public class MemberIntegralActivity extends BaseActivity {

    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.rwDetail)
    RecyclerView rwDetail;
    @BindView(R.id.tvPay)
    TextView tvPay;

    @BindView(R.id.header_title)
    TextView title;

    /**
     * History rows. The adapter is given this same list, so appending to it and then notifying the
     * adapter refreshes the screen.
     */
    private List<MemberIntegralBean.ListBean> integralBeanList;
    /**
     * Recharge options from the server. The dialog and executePay both index into this list, so a
     * dialog position maps directly to an entry here.
     */
    private List<MemberIntegralBean.RuleBean> selectBeanList;

    private CommonRecyclerAdapter detailAdapter;

    private UserInfoBean userInfoBean;
    /**
     * Membership status that gates recharging. It comes from the statusBean extra or, when that is
     * absent, from getMemberStatus, so it stays null until that request returns.
     */
    private MemberStatusBean statusBean;
    MemberIntegralTypeDialog integralTypeDialog;


    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTransparent();
        // The cached user is stored as a JSON string. When nothing is stored, userInfoBean stays
        // null.
        String userStr = SPUtils.getString("USERINFO", "");
        if (!TextUtils.isEmpty(userStr)) {
            userInfoBean = JSONObject.parseObject(userStr, UserInfoBean.class);
            // The shown balance comes from the separately stored memberIntegral value, defaulting
            // to 0, not from the parsed user JSON.
            userInfoBean.integral = SPUtils.getInt("memberIntegral", 0);
        }
        // When the caller passes statusBean as JSON, the status request is skipped.
        String itemStr = getIntent().getStringExtra("statusBean");
        if (!TextUtils.isEmpty(itemStr)) {
            statusBean = JSONObject.parseObject(itemStr, MemberStatusBean.class);
        }else{
            getMemberStatus();
        }
        // The lists are created before initView, which hands integralBeanList to the adapter and
        // starts the request that fills both lists.
        integralBeanList = new ArrayList<>();
        selectBeanList = new ArrayList<>();

        initView();
        setFontColor(false);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_mc_integral;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Reads userInfoBean directly, so init must already have parsed a stored user before this
        // runs.
        tvIntegral.setText(String.valueOf(userInfoBean.integral));
        title.setText(R.string.mc_integral_title);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16f);

        detailAdapter = new CommonRecyclerAdapter<MemberIntegralBean.ListBean>(mContext, integralBeanList, R.layout.item_mc_integraldetail) {
            @Override
            public void convert(CommonViewHolder holder, MemberIntegralBean.ListBean detailBean, int position) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
                // Types 1 and 2 get a fixed purchase label that overwrites the server's orderName.
                // Other types keep whatever name the server sent.
                if(detailBean.type == 1){
                    detailBean.orderName = "购买普通会员";
                }else if(detailBean.type == 2){
                    detailBean.orderName = "购买高级会员";
                }
                tvTitle.setText(detailBean.orderName);
                // createTime is formatted as a timestamp to minute precision.
                tvTime.setText(DateTimeUtil.timestampToString(detailBean.createTime, "yyyy-MM-dd HH:mm"));
                tvMoney.setText(String.valueOf(detailBean.integral));
                // Positive amounts use the mc_integral_zheng colour, while zero and negative use
                // mc_integral_fu: for example, 50 gets the first and -20 the second.
                if(detailBean.integral > 0) {
                    tvMoney.setTextColor(MemberIntegralActivity.this.getResources().getColor(R.color.mc_integral_zheng));
                }else{
                    tvMoney.setTextColor(MemberIntegralActivity.this.getResources().getColor(R.color.mc_integral_fu));
                }
            }
        };
        rwDetail.setAdapter(detailAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rwDetail.setLayoutManager(layoutManager);
        // Taps do nothing, and long clicks return false so they are not consumed.
        detailAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        getIntegralList();
    }

    /**
     * Called once, from initView. It only appends to both lists, so a second call would duplicate
     * every row and option.
     */
    private void getIntegralList() {
        getApiService().getMemberIntegral().compose(BasePresenter.<MemberIntegralBean>getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<MemberIntegralBean>() {
                    @Override
                    public void onSuccess(MemberIntegralBean data, String code, String message) {
                        // Only an OK code with a body updates anything. Failure and error leave
                        // both lists empty, which leaves the history blank and the recharge dialog
                        // with no options.
                        if (code.equals("OK") && data != null) {
                            if (data.integralDetail != null) {
                                data.integralDetail.stream().forEach(temObj -> integralBeanList.add(temObj));
                            }
                            if (data.rechargeSet != null) {
                                data.rechargeSet.stream().forEach(temObj -> selectBeanList.add(temObj));
                            }

                            // Only the history adapter is notified. selectBeanList is read later,
                            // when the dialog opens.
                            detailAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(MemberIntegralBean data, String code, String message) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Handles the back button, the pay button and the benefits link, telling them apart by view
     * id.
     */
    @OnClick({R.id.tvPay,R.id.header_cancel,R.id.tvIntegralQx})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_cancel:
                finish();
                break;
            case R.id.tvPay:
                // Nothing happens while statusBean is still null. Otherwise only status 1 with a
                // positive memberType may recharge: status 1 with memberType 2 opens the dialog,
                // while memberType 0 shows the error hint toast.
                if(statusBean!=null) {
                    if(statusBean.status == 1 && statusBean.memberType > 0) {
                        toRecharge();
                    }else{
                        ToastUtils.showToast(getResources().getString(R.string.mc_integral_errhint));
                    }
                }
                break;
            case R.id.tvIntegralQx:
                // Opens the member agreement page in a web view, titled with the mc_memberqx
                // string.
                BusinessUtils.startWebViewActivity(mContext, "https://m.shop.example/member/memberserviceAgreement?id=3407" , mContext.getString(R.string.mc_memberqx));
                break;
        }
    }

    /**
     * 充值
     */
    private void toRecharge() {
        // pos indexes selectBeanList, the same list the dialog was built from.
        integralTypeDialog = new MemberIntegralTypeDialog(mContext, selectBeanList, new MemberIntegralTypeDialog.DialogClick() {
            @Override
            public void itemClick(int pos) {
                MemberIntegralBean.RuleBean ruleBean = selectBeanList.get(pos);
                if (ruleBean != null) {
                    executePay(ruleBean);
                }
            }
        });
        integralTypeDialog.show(getFragmentManager(), "memberTypeDialog");
    }
    /**
     * Used only when no status was passed in. It updates statusBean and the cached memberStatus
     * and memberIntegral values, but not the balance text already on screen.
     */
    private void getMemberStatus() {
        getApiService().getMemberStatusPrice().compose(BasePresenter.<MemberStatusPrice>getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<MemberStatusPrice>() {
                    @Override
                    public void onSuccess(MemberStatusPrice data, String code, String message) {
                        if (code.equals("OK")) {
                            statusBean = data.userStatus;
                            SPUtils.setString("memberStatus", JSONObject.toJSONString(data));
                            SPUtils.setInt("memberIntegral",data.userStatus.integral);
                        }
                    }

                    @Override
                    public void onFailure(MemberStatusPrice data, String code, String message) {

                    }

                }));
    }

    /**
     * Returns quietly when no USER_ID is stored (the default is 0). The map built here is reused
     * as the base of the create-order request.
     */
    private  void executePay(MemberIntegralBean.RuleBean ruleBean){
        Map<String, String> map = new HashMap<>();
        Long userId = SPUtils.getLong("USER_ID", 0l);
        if (userId == 0l)
            return;
        map.put("userId", String.valueOf(userId));
        // productId is the 1-based position of the chosen recharge rule
        map.put("productId", String.valueOf(selectBeanList.indexOf(ruleBean) + 1));
        map.put("productType", "5");

        // The order-id request is started inside runOnUiThread. Its success callback passes the
        // result on to createPayOrder.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getApiService().getOrderId(map).compose(BasePresenter.<String>getTransformer())
                        .subscribe(new DkSubscriber<>(mContext, false, new DkListener<String>() {
                            @Override
                            public void onSuccess(String data, String code, String message) {
                                if (code.equals("OK")) {
                                    String identify = data;
                                    // The returned string is the order identifier. It travels with
                                    // the original userId, productId and productType map.
                                    createPayOrder(map, identify);
                                }
                            }

                            @Override
                            public void onFailure(String data, String code, String message) {
                                System.out.println(data);
                            }
                        }));
            }
        });
    }

    /**
     * Copies the caller's map into a new one and adds identify, leaving the caller's map
     * unchanged. It checks USER_ID again and stops quietly when it is 0.
     */
    private void createPayOrder(Map<String, String> map, String identify) {
        Map<String, String> orderMap = new HashMap<>();
        Long userId = SPUtils.getLong("USER_ID", 0l);
        if (userId == 0l) {
            return;
        }
        orderMap.putAll(map);
        orderMap.put("identify", identify);
        getApiService().createPayOrder(orderMap).compose(BasePresenter.<MemberOrderBean>getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<MemberOrderBean>() {
                    @Override
                    public void onSuccess(MemberOrderBean data, String code, String message) {
                        if (code.equals("OK")) {
                            // Only an OK code opens the payment page. A failure is only logged.
                            goPayHtml(data);
                        }
                    }

                    @Override
                    public void onFailure(MemberOrderBean data, String code, String message) {
                        Log.d("d_dfd", JSONObject.toJSONString(data));
                    }
                }));
    }

    /**
     * Starts MemberPayActivity on the UI thread. The page address carries the token, the order id
     * and the user id plus a trailing fragment: order id 12 and user 7 give id=12&userId=7#!zh.
     */
    private void goPayHtml(MemberOrderBean orderBean) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, MemberPayActivity.class);
                String token = getToken();
                intent.putExtra("title", "支付详情");
                String hrefPram = orderBean.id + "&userId=" + getUser_id() + "#!zh";
                intent.putExtra("groupUrl", "https://m.shop.example/member/memberOrder" + "?token=" + token + "&id=" + hrefPram);
                startActivity(intent);
            }
        });
    }



}
