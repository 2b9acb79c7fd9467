/*
 * Shows one member order and lets the user confirm payment. init reads "title" and "groupUrl" from
 * the intent and takes the order id out of the URL's query. When an id is found, it loads the
 * order. loadOrder fetches it, and showOrder renders name, amount and status. checkPaid runs the
 * same fetch with check set and closes the page only when the status is paid. An Unauthorized
 * failure opens login, and other failures show the server message.
 */
package com.app.appmana.mvvm.module.member.webview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.ToastUtils;

/**
 * 收银台（支付详情）。打开它的页面传来标题 "title" 和收银台地址 "groupUrl"
 * （…/memberOrder?token=…&id=订单id&userId=…#!zh）。
 * 支付由外部的支付服务完成，这里没有接入支付服务：页面按地址里的订单 id 向后台取订单，
 * 显示订单、金额和支付状态；"我已支付"再向后台查一次订单状态，只有后台记为已支付（2）
 * 才算支付成功，否则提示订单仍未支付，订单保持待支付。
 */
public class MemberPayActivity extends BaseActivity {

    /** 订单状态：已支付 */
    private static final int STATUS_PAID = 2;

    private TextView headTitle;
    private TextView tvOrderName;
    private TextView tvAmount;
    private TextView tvStatus;
    private String orderId;

    @Override
    protected int setLayout() {
        return R.layout.act_member_pay;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        headTitle = findViewById(R.id.header_title);
        tvOrderName = findViewById(R.id.tvPayOrderName);
        tvAmount = findViewById(R.id.tvPayAmount);
        tvStatus = findViewById(R.id.tvPayStatus);
        String title = getIntent().getStringExtra("title");
        // An empty or missing title extra falls back to the pay_detail_title string.
        headTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.pay_detail_title) : title);
        findViewById(R.id.header_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tvPayCheck).setOnClickListener(v -> checkPaid());
        orderId = orderIdOf(getIntent().getStringExtra("groupUrl"));
        // The status starts as unpaid until the order arrives. Without an id, no request is made
        // and the name shows the no-order text.
        tvStatus.setText(getString(R.string.mcl_pay_unpaid));
        if (orderId != null) {
            loadOrder(false);
        } else {
            tvOrderName.setText(getString(R.string.mcl_pay_no_order));
        }
    }

    /** 收银台地址里的订单 id，没有时为 null */
    static String orderIdOf(String groupUrl) {
        if (TextUtils.isEmpty(groupUrl)) {
            return null;
        }
        // Uri reads only the query part before any '#', so "...?token=t&id=123&userId=9#!zh"
        // yields "123". A missing or empty id becomes null.
        String id = Uri.parse(groupUrl).getQueryParameter("id");
        return TextUtils.isEmpty(id) ? null : id;
    }

    /** "我已支付"：向后台查订单是否已支付 */
    private void checkPaid() {
        // Without an order id, the server cannot be queried, so the user only gets the no-order
        // toast.
        if (orderId == null) {
            ToastUtils.showToast(getString(R.string.mcl_pay_no_order));
            return;
        }
        loadOrder(true);
    }

    /**
     * When check is false, the order is simply shown. When true, the same fetch also decides
     * between the success toast with finish and the not-paid toast.
     */
    private void loadOrder(final boolean check) {
        getApiService().getMemberOrderById(orderId)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, check, new DkListener<MemberOrderBean>() {
                    @Override
                    public void onSuccess(MemberOrderBean order, String code, String message) {
                        // A null body is ignored, which leaves the screen and status unchanged.
                        if (order == null) {
                            return;
                        }
                        showOrder(order);
                        if (check) {
                            // orderStatus is boxed, so null is tested first; only the value 2
                            // counts as paid.
                            if (order.orderStatus != null && order.orderStatus == STATUS_PAID) {
                                ToastUtils.showToast(getString(R.string.mcl_pay_success));
                                finish();
                            } else {
                                ToastUtils.showToast(getString(R.string.mcl_pay_not_paid));
                            }
                        }
                    }

                    @Override
                    public void onFailure(MemberOrderBean order, String code, String message) {
                        // An Unauthorized code sends the user to login rather than showing the
                        // message.
                        if ("Unauthorized".equals(code)) {
                            BusinessUtils.startLoginActivity(mContext);
                        } else {
                            ToastUtils.showToast(message);
                        }
                    }
                }));
    }

    private void showOrder(MemberOrderBean order) {
        tvOrderName.setText(order.productName);
        // A null amount shows as 0. toPlainString avoids exponent notation, so 9.9 prints as "9.9"
        // after the mcl_yuan prefix.
        String amount = getString(R.string.mcl_yuan) + (order.amount == null ? "0" : order.amount.toPlainString());
        // Points are added only when present and non-zero: amount 9.90 with 100 points shows
        // "<yuan>9.90 + 100point".
        if (order.orderPoint != null && order.orderPoint != 0) {
            amount = amount + " + " + order.orderPoint + "point";
        }
        tvAmount.setText(amount);
        // A null status maps to 0. Status 2 is paid, 1 is unpaid, and any other value, including
        // 0, is shown as closed.
        int status = order.orderStatus == null ? 0 : order.orderStatus;
        if (status == STATUS_PAID) {
            tvStatus.setText(getString(R.string.mcl_pay_paid));
        } else if (status == 1) {
            tvStatus.setText(getString(R.string.mcl_pay_unpaid));
        } else {
            tvStatus.setText(getString(R.string.mcl_pay_closed));
        }
        findViewById(R.id.tvPayCheck).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }
}
