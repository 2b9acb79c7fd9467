/*
 * Shows one membership order, which arrives either as JSON in the "data" extra (parsed at once) or
 * is fetched by the "id" extra through getMemberOrderById. initView fills the header, product
 * card, signed price, status label, order code and time from recordBean. It runs once from init
 * and again when a fetch succeeds. The close button finishes the screen, the copy button puts the
 * order code on the clipboard, and the customer-service and invoice views both call
 * BusinessUtils.showQrcodeCs.
 */
package com.app.appmana.mvvm.module.member.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.ResourcesUtils;
import com.app.appmana.utils.tool.DateTimeUtil;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.Date;

public class MemberOrderDetailActivity extends BaseActivity {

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
    @BindView(R.id.card2Title)
    TextView card2Title;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.lltIcon)
    LinearLayout lltIcon;
    /**
     * Order being shown. It stays null until it is parsed from the intent or returned by getOrder,
     * and while it is null initView leaves the order views untouched.
     */
    private MemberOrderBean recordBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTransparent();
        // A non-empty "data" extra wins over "id". With neither extra, recordBean stays null and
        // only the header is filled.
        String dataStr=getIntent().getStringExtra("data");
        if(!TextUtils.isEmpty(dataStr)){
            recordBean=JSONObject.parseObject(dataStr,MemberOrderBean.class);
        }else{
            String id=getIntent().getStringExtra("id");
            if(!TextUtils.isEmpty(id)){
                getOrder(id);
            }
        }
        // Runs even while a getOrder request is pending, so the header is set at once; the order
        // views are filled when onSuccess calls initView again.
        initView();
        setFontColor(false);
    }


    /**
     * Loads the order asynchronously. Only a code of "OK" stores it and redraws, an "Unauthorized"
     * failure opens the login screen, and other failures are ignored.
     */
    private void getOrder(String id){
        getApiService().getMemberOrderById(String.valueOf(id))
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<MemberOrderBean>() {
                    @Override
                    public void onSuccess(MemberOrderBean body, String code, String msg) {
                        if(code.equals("OK")){
                            recordBean=body;
                            initView();
                        }
                    }

                    @Override
                    public void onFailure(MemberOrderBean body, String code, String message) {
                        if(code.equals("Unauthorized")){
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    @Override
    protected int setLayout() {
        return R.layout.act_member_orderdetail;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }


    @Override
    public void initView() {
        headTitle.setText(getResources().getString(R.string.mc_memberorderdetail_title));
        headTitle.setTextColor(getResources().getColor(R.color.white));
        if(recordBean!=null){

            // Product types 1 and 2 get a fixed card title and icon background; any other type
            // shows productName and keeps the layout's icon.
            if(recordBean.productType==1){
                card2Title.setText(getResources().getString(R.string.mc_memberorderdetail_card2title1));
                lltIcon.setBackground(getResources().getDrawable(R.mipmap.mc_vip));
            }else if(recordBean.productType==2){
                card2Title.setText(getResources().getString(R.string.mc_memberorderdetail_card2title2));
                lltIcon.setBackground(getResources().getDrawable(R.mipmap.mc_svip));

            }else{
                card2Title.setText(recordBean.productName);
            }
            // A missing amount or orderPoint counts as 0, so the price line then falls back to the
            // currency form.
            double price=recordBean.amount==null?0:recordBean.amount.doubleValue();
            double point=recordBean.orderPoint==null?0:recordBean.orderPoint;
            // refunded orders show negative amounts
            if(recordBean.orderStatus==4||recordBean.orderStatus==5){
                price=-1*price;
                if(recordBean.orderPoint!=null&&recordBean.orderPoint!=0){
                    point=-1*point;

                }
            }
            // A non-zero point total takes precedence over the amount. For example, orderPoint 100
            // gives "100.0point"; otherwise amount 30 gives "￥30.0". For status 4 or 5 these
            // become "-100.0point" and "￥-30.0".
            String priceStr="";
            if(point!=0){
                priceStr=point+"point";
            }else{
                priceStr="￥"+price;
            }
            tvPrice.setText(priceStr);
            tvPayMoney.setText(priceStr);
            String statusStr="";
            // Status codes outside 1 to 6 leave the status label empty.
            switch (recordBean.orderStatus){
                case 1:
                    statusStr="待支付";
                    break;
                case 2:
                    statusStr="已支付";
                    break;
                case 3:
                    statusStr="已取消";
                    break;
                case 4:
                    // Reads tvPrice, which was set just above, so the subtitle carries the already
                    // negated price string.
                    tvSubtitle.setText(String.format(ResourcesUtils.getString(R.string.mc_memberorderdetail_status),tvPrice.getText()));
                    statusStr="部分退款";
                    break;
                case 5:
                    tvSubtitle.setText(String.format(ResourcesUtils.getString(R.string.mc_memberorderdetail_status),tvPrice.getText()));
                    statusStr="全额退款";
                    break;
                case 6:
                    statusStr="已完成";
                    break;
            }
            tvStatus.setText(statusStr);

            tvOrderCode.setText(recordBean.systemOrder);
            // orderTime is passed to the Date(long) constructor, so it is read as epoch
            // milliseconds.
            tvOrderTime.setText(DateTimeUtil.formatDate(new Date(recordBean.orderTime), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * The customer-service text and the invoice row share one branch. The copy button does nothing
     * until recordBean is loaded.
     */
    @OnClick({R.id.header_cancel, R.id.tvToCsservice, R.id.lltToInvoice, R.id.tvTocopy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_cancel:
                finish();
                break;
            case R.id.tvTocopy:
                if (recordBean != null) {
                    copyText(recordBean.systemOrder);
                }

                break;
            case R.id.tvToCsservice:
            case R.id.lltToInvoice:
                BusinessUtils.showQrcodeCs(mContext);
                break;
        }
    }
    /**
     * Null input is ignored, and the toast appears only when copyClip reports success.
     */
    public void copyText(String copyStr) {
        if (copyStr != null) {
            if (copyClip(copyStr)) {
                ToastUtils.showToast(ResourcesUtils.getString(R.string.setting_about_copy_hint));
            }
        }
    }
}
