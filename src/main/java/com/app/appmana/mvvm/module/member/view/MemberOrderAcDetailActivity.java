/*
 * Shows the details of one member activity order and offers the actions that fit its status. init
 * takes the order either as JSON from the "data" extra or by fetching it with the "id" extra
 * through getOrder. Both paths end in initView, which fills the bound views from the shared
 * recordBean field and shows or hides the action rows according to orderStatus. onClick dispatches
 * the bound taps. The cancel, penalty-cancel and pay actions work on recordBean, and the two
 * cancel requests close the screen once the server answers "OK". The @BindView fields are set by
 * MemberOrderAcDetailActivity_ViewBinding.
 */
package com.app.appmana.mvvm.module.member.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.mvvm.module.member.bean.OtherInfoBean;
import com.app.appmana.mvvm.module.member.dialog.QrcodeAcDialog;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.DateTimeUtil;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.dialog.DeleteDialog;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class MemberOrderAcDetailActivity extends BaseActivity {
    @BindView(R.id.tvOrderCode)
    TextView tvOrderCode;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvToCsservice)
    TextView tvToCsservice;
    @BindView(R.id.lltToInvoice)
    LinearLayout lltToInvoice;
    @BindView(R.id.header_title)
    TextView headTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.rltEr)
    RelativeLayout rltEr;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTicketName)
    TextView tvTicketName;
    @BindView(R.id.tvQuantity)
    TextView tvQuantity;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.lltPoint)
    LinearLayout lltPoint;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.lltToCanel)
    LinearLayout lltToCanel;
    @BindView(R.id.tvbtnToCanel)
    TextView tvbtnToCanel;
    @BindView(R.id.lltToPay)
    LinearLayout lltToPay;
    @BindView(R.id.tvSumMoney)
    TextView tvSumMoney;
    @BindView(R.id.tvSumPoint)
    TextView tvSumPoint;
    @BindView(R.id.lltSumPoint)
    LinearLayout lltSumPoint;
    @BindView(R.id.lltSumPay)
    RelativeLayout lltSumPay;
    @BindView(R.id.lltPunishmentRules)
    LinearLayout lltPunishmentRules;
    @BindView(R.id.lltToSubscribe)
    LinearLayout lltToSubscribe;
    /**
     * The order being shown. It stays null until the "data" extra is parsed or the fetch by id
     * succeeds, and every view update and most click actions read it.
     */
    private MemberOrderBean recordBean;
    private OtherInfoBean otherInfoBean;

    @Override
    protected int setLayout() {
        return R.layout.act_member_orderactivity;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; each request goes straight through getApiService in this activity.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTransparent();
        // A non-empty "data" extra takes priority over "id": the order is parsed from JSON and
        // shown at once, and no request is made.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            recordBean = JSONObject.parseObject(data, MemberOrderBean.class);
        } else {
            String id = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(id)) {
                // The request is asynchronous, so recordBean is assigned and shown only when the
                // "OK" response arrives, after initView below.
                getOrder(id);
            }
        }
        // This runs even while recordBean is still null, so the header title and colour appear at
        // once. When the order comes by id, the order fields are filled by the second call made
        // from getOrder.
        initView();
        setFontColor(false);
    }

    private void getOrder(String id) {
        // Only a response code of "OK" replaces recordBean and redraws. Any other success code
        // leaves the screen showing just the header.
        getApiService().getMemberOrderById(String.valueOf(id)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<MemberOrderBean>() {
                    @Override
                    public void onSuccess(MemberOrderBean data, String code, String message) {
                        if (code.equals("OK")) {
                            recordBean = data;
                            initView();
                        }
                    }

                    @Override
                    public void onFailure(MemberOrderBean data, String code, String message) {
                        // An "Unauthorized" failure sends the user to login. Any other failure is
                        // ignored and the order fields stay empty.
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    @Override
    public void initView() {
        // The header is set on every call, including the first call made before the order is
        // known.
        headTitle.setText(getResources().getString(R.string.mc_memberorderdetail_title));
        headTitle.setTextColor(getResources().getColor(R.color.white));
        if (recordBean != null) {
            Glide.with(mContext).load(GlideUtils.getImageUrl(recordBean.thumb)).into(ivThumb);
            tvName.setText(recordBean.des);
            tvTime.setText(recordBean.formatActivityTime);
            tvAddress.setText(recordBean.activityCity);
            tvTicketName.setText(recordBean.productName);
            // Price is the signed amount shown and stays 0.00 when price is null. For example,
            // price 30 with status 5 gives -30.0.
            double Price = 0.00;
            // Refunded orders (status 4 and 5) show a negative price
            if (recordBean.orderStatus == 4 || recordBean.orderStatus == 5) {
                if (recordBean.price != null) {
                    Price = recordBean.price.doubleValue() * -1;
                }
            } else {
                if (recordBean.price != null) {
                    Price = recordBean.price.doubleValue();
                }
            }
            String priceText = "";
            // Both a non-zero price and non-zero points show the signed Price before the points,
            // e.g. "￥30.0/200point".
            if (recordBean.price != null && recordBean.price.doubleValue() != 0 && recordBean.orderPoint != null && recordBean.orderPoint != 0) {
                priceText = "￥" + Price + "/" + recordBean.orderPoint + "point";
            } else {
                // Otherwise a non-zero signed Price shows alone; status 4 with price 30 and no
                // points gives "￥-30.0". With a zero Price the points show instead, so an
                // orderPoint of 200 gives "200point" and 0 gives "0point". A null orderPoint falls
                // back to "￥0.0". The combined test above reads the unsigned price, so the sign
                // only changes the text.
                if (Price != 0) {
                    priceText = "￥" + Price;
                } else {
                    priceText = recordBean.orderPoint != null ? recordBean.orderPoint + "point" : "￥" + Price;
                }
            }
            tvPrice.setText(priceText);
            // The penalty-rules row appears only when Price is zero (price null or 0) and
            // cancelType is 1.
            if (Price == 0 && recordBean.cancelType != null && recordBean.cancelType == 1) {
                lltPunishmentRules.setVisibility(View.VISIBLE);
            } else {
                lltPunishmentRules.setVisibility(View.GONE);
            }

            tvQuantity.setText(String.valueOf(recordBean.quantity));
            // amount is written to both the payment row and the total row, as 0.0 when null.
            // Concatenating a double always prints a decimal part, so 12 shows as "￥12.0".
            double amount = 0.00;
            if (recordBean.amount != null) {
                amount = recordBean.amount.doubleValue();
            }
            tvPayMoney.setText("￥" + amount);
            tvSumMoney.setText("￥" + amount);
            // The detail points row and the total points row are shown or hidden together. They
            // show only for a non-null, non-zero orderPoint.
            if (recordBean.orderPoint != null && recordBean.orderPoint != 0) {
                lltPoint.setVisibility(View.VISIBLE);
                tvPoint.setText(recordBean.orderPoint+"point");
                lltSumPoint.setVisibility(View.VISIBLE);
                tvSumPoint.setText(recordBean.orderPoint + "point");
            } else {
                lltPoint.setVisibility(View.GONE);
                lltSumPoint.setVisibility(View.GONE);
            }
            // otherOrderInfo is parsed as a JSON array of name/value entries. Only entries named
            // "姓名" (name) and "手机号" (phone number) are copied into the user rows, and a later
            // duplicate overwrites an earlier one. All other entries are ignored.
            if (recordBean.otherOrderInfo != null) {
                List<OtherInfoBean> arrays = JSONArray.parseArray(recordBean.otherOrderInfo, OtherInfoBean.class);
                arrays.stream().forEach(bean -> {
                    if (bean.name.equals("姓名")) {
                        tvUserName.setText(bean.value);
                    } else if (bean.name.equals("手机号")) {
                        tvUserPhone.setText(bean.value);
                    }
                });
            }
            // Each status sets its own group of rows. A row that a case does not touch keeps the
            // visibility it had from the layout or an earlier call. Statuses 0 and 6 share a
            // label, and an orderStatus outside 0 to 6 leaves statusText empty.
            String statusText = "";
            switch (recordBean.orderStatus) {
                case 0:
                    tvSubtitle.setText("");
                    lltToCanel.setVisibility(View.GONE);
                    lltToInvoice.setVisibility(View.GONE);
                    lltToSubscribe.setVisibility(View.GONE);
                    rltEr.setVisibility(View.GONE);
                    lltSumPay.setVisibility(View.GONE);
                    statusText = "已完成";
                    break;
                case 1:
                    // Status 1 is the only case that shows the cancel row and the total-to-pay
                    // row. No case changes the visibility of lltToPay.
                    lltToCanel.setVisibility(View.VISIBLE);
                    lltToCanel.setBackground(getResources().getDrawable(R.color.white));
                    tvbtnToCanel.setTextColor(getResources().getColor(R.color.red_10));
                    tvbtnToCanel.setText(getResources().getString(R.string.mc_orderdetail_btn2));
                    lltToSubscribe.setVisibility(View.GONE);
                    lltToInvoice.setVisibility(View.GONE);
                    rltEr.setVisibility(View.GONE);
                    lltSumPay.setVisibility(View.VISIBLE);
                    statusText = "待支付";
                    break;
                case 2:
                    lltToInvoice.setVisibility(View.VISIBLE);
                    lltToCanel.setVisibility(View.GONE);
                    // The penalty-cancel row is made visible only when canCancel is 1; otherwise
                    // it is left as it was. The price check below sets the invoice row again, so
                    // in the end it shows only for a positive price.
                    if (recordBean.canCancel != null && recordBean.canCancel == 1) {
                        lltToSubscribe.setVisibility(View.VISIBLE);
                    }
                    if (recordBean.price != null && recordBean.price.compareTo(new BigDecimal(0)) > 0) {
                        lltToInvoice.setVisibility(View.VISIBLE);
                    } else {
                        lltToInvoice.setVisibility(View.GONE);
                    }
                    // Statuses 2 and 6 show the row whose tap opens showQrCode.
                    rltEr.setVisibility(View.VISIBLE);
                    lltSumPay.setVisibility(View.GONE);
                    tvSubtitle.setText(getResources().getString(R.string.mc_memberorderdetail_payed));
                    statusText = "待参加";
                    break;
                case 3:
                    lltToCanel.setVisibility(View.GONE);
                    lltToInvoice.setVisibility(View.VISIBLE);
                    lltToSubscribe.setVisibility(View.GONE);
                    rltEr.setVisibility(View.GONE);
                    lltSumPay.setVisibility(View.GONE);
                    statusText = "已取消";
                    break;
                case 4:
                    // The subtitle is built from tvPrice's current text, so the price text must
                    // already be set above. With price 30 the placeholder receives "￥-30.0".
                    String subtitleText = String.format(ResourcesUtils.getString(R.string.mc_memberorderdetail_status), tvPrice.getText());
                    tvSubtitle.setText(subtitleText);
                    lltToCanel.setVisibility(View.GONE);
                    lltToSubscribe.setVisibility(View.GONE);
                    lltToInvoice.setVisibility(View.VISIBLE);
                    rltEr.setVisibility(View.GONE);
                    lltSumPay.setVisibility(View.GONE);
                    statusText = "部分退款";
                    break;
                case 5:
                    subtitleText = String.format(ResourcesUtils.getString(R.string.mc_memberorderdetail_status), tvPrice.getText());
                    tvSubtitle.setText(subtitleText);
                    lltToCanel.setVisibility(View.GONE);
                    lltToSubscribe.setVisibility(View.GONE);
                    lltToInvoice.setVisibility(View.VISIBLE);
                    rltEr.setVisibility(View.GONE);
                    lltSumPay.setVisibility(View.GONE);
                    statusText = "全额退款";
                    break;
                case 6:
                    lltToCanel.setVisibility(View.GONE);
                    lltToSubscribe.setVisibility(View.GONE);
                    if (recordBean.price != null && recordBean.price.compareTo(new BigDecimal(0)) > 0) {
                        lltToInvoice.setVisibility(View.VISIBLE);
                    } else {
                        lltToInvoice.setVisibility(View.GONE);
                    }
                    rltEr.setVisibility(View.VISIBLE);
                    lltSumPay.setVisibility(View.GONE);
                    statusText = "已完成";
                    break;
            }
            tvStatus.setText(statusText);
            tvOrderCode.setText(recordBean.systemOrder);
            // The order time is wrapped in a Date and formatted down to seconds as year-month-day
            // hours:minutes:seconds.
            tvOrderTime.setText(DateTimeUtil.formatDate(new Date(recordBean.orderTime), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Each id listed here gets a debounced listener from the binding class that calls this method.
     */
    @OnClick({R.id.header_cancel, R.id.tvToCsservice, R.id.lltToInvoice, R.id.tvUseinfo, R.id.tvTocopy, R.id.lltToCanel, R.id.lltToPay, R.id.lltToSubscribe, R.id.rltEr})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_cancel:
                finish();
                break;
            case R.id.tvToCsservice:
                // Both the customer-service row and the invoice row open the same customer-service
                // QR code.
                BusinessUtils.showQrcodeCs(mContext);
                break;
            case R.id.lltToInvoice:
                BusinessUtils.showQrcodeCs(mContext);
                break;
            case R.id.tvUseinfo:
                // recordBean is null when no order was passed or fetched yet; the rows shown before
                // the fetch returns then do nothing.
                if (recordBean != null) {
                    BusinessUtils.startMemberInstruction(mContext, recordBean.useInstruction);
                }
                break;
            case R.id.tvTocopy:
                if (recordBean != null) {
                    copyText(recordBean.systemOrder);
                }
                break;
            case R.id.lltToCanel:
                // The plain cancel sends its request immediately, with no confirmation dialog,
                // unlike lltToSubscribe.
                canelOrder();
                break;
            case R.id.lltToPay:
                // Passes "3", the product id, the raw otherOrderInfo JSON and the quantity to the
                // shared pay flow.
                BusinessUtils.executePay(mContext, "3", String.valueOf(recordBean.productId), recordBean.otherOrderInfo, String.valueOf(recordBean.quantity));
                break;
            case R.id.rltEr:
                showQrCode();
                break;
            case R.id.lltToSubscribe:
                canelSubscribe();
                break;
        }
    }

    /**
     * Asks for confirmation first. Only the right button sends the request, and the left button
     * has no action of its own.
     */
    private void canelSubscribe() {
        if (recordBean != null) {
            new DeleteDialog(ResourcesUtils.getString(R.string.mc_canelorder_title), new DeleteDialog.DialogClick() {
                @Override
                public void leftClick() {
                }

                @Override
                public void rightCLick() {
                    canelSubscribeOrder(recordBean);
                }
            }).show(getFragmentManager(), "canelOrderDialog");
        }
    }

    /**
     * The parameter shadows the field but receives the same object from canelSubscribe. On "OK"
     * the activity finishes. On failure the raw data is only printed to standard output and the
     * screen stays open.
     */
    private void canelSubscribeOrder(MemberOrderBean recordBean) {
        getApiService().canelOrderForPunishment(String.valueOf(recordBean.id)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<String>() {
                    @Override
                    public void onSuccess(String data, String code, String message) {
                        if (code.equals("OK")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String data, String code, String message) {
                        System.out.println(data);
                    }
                }));
    }

    /**
     * copyClip comes from the base class and reports whether the copy worked. The toast appears
     * only when it did, and a null string does nothing.
     */
    public void copyText(String copyStr) {
        if (copyStr != null) {
            if (copyClip(copyStr)) {
                ToastUtils.showToast(ResourcesUtils.getString(R.string.setting_about_copy_hint));
            }
        }
    }

    private void showQrCode() {
        // Hands the whole order to QrcodeAcDialog. Both callbacks are empty, so closing or
        // confirming has no effect on this screen.
        new QrcodeAcDialog(recordBean, new QrcodeAcDialog.DialogClick() {
            @Override
            public void close() {

            }

            @Override
            public void affirmCLick() {

            }
        }).show(getFragmentManager(), "D_QRCODEAC");
    }

    private void canelOrder() {
        // Sends the cancel for recordBean.id and handles the reply like canelSubscribeOrder: it
        // finishes on "OK" and prints data on failure.
        getApiService().canelOrder(String.valueOf(recordBean.id)).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, false, new DkListener<String>() {
                    @Override
                    public void onSuccess(String data, String code, String message) {
                        if (code.equals("OK")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String data, String code, String message) {
                        System.out.println(data);
                    }
                }));
    }
}
