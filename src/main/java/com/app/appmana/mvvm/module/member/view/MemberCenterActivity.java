/*
 * Shows the member centre: each fetch of member status and prices restyles the screen, and a pay
 * button leads through two server calls to a web payment page. When the user is logged in,
 * initView and onResume read the cached user info, fill the avatar and nickname, and call
 * getMemberStatus. A successful response is cached, kept in statusBean and passed to refreshView,
 * which toggles views and calls setTheme2 with 1 for non-members or 2 for P and H members. Paying
 * runs toPay, executePay (order id), createPayOrder (order) and goPayHtml (opens
 * MemberPayActivity). rPhone, taken from cached user info or from a returned result, is added to
 * the order only when non-empty.
 */
package com.app.appmana.mvvm.module.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.base.ActivityCollector;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.mvvm.module.member.bean.MemberPriceSet;
import com.app.appmana.mvvm.module.member.bean.MemberStatusBean;
import com.app.appmana.mvvm.module.member.bean.MemberStatusPrice;
import com.app.appmana.mvvm.module.member.webview.MemberPayActivity;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.DensityUtils;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.tool.DateTimeUtil;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员中心
 */
public class MemberCenterActivity extends BaseActivity {
    /**
     * Each BindView field is filled from the layout given by setLayout when ButterKnife binds the
     * activity, and stays null until then.
     */
    @BindView(R.id.lltToptitle)
    LinearLayout lltToptitle;
    @BindView(R.id.header_title)
    TextView tvTitle;
    @BindView(R.id.tvPtoHig)
    TextView tvPtoHig;
    @BindView(R.id.header_right)
    ImageView headRight;
    @BindView(R.id.header_cancel)
    ImageView headCancel;
    @BindView(R.id.lltCenter)
    LinearLayout lltCenter;
    @BindView(R.id.lltHyqx)
    LinearLayout lltHyqx;  //会员权限底部
    @BindView(R.id.main_form)
    LinearLayout mainForm;
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.tvHyqx)
    TextView tvHyqx;  //会员权限
    @BindView(R.id.userNickname)
    TextView tvNickname; //会员昵称
    @BindView(R.id.end2Time)
    TextView end2Time; //会员权限到期时间
    @BindView(R.id.tvCustomService)
    TextView tvCustomService; //联系客服
    @BindView(R.id.toPay)
    LinearLayout lltToPay;
    @BindView(R.id.lltPay)
    LinearLayout lltPay;
    @BindView(R.id.ivShare)
    ImageView ivShare;  //分享icon
    @BindView(R.id.tvIntegralHint)
    TextView tvIntegralHint;  //总积分
    @BindView(R.id.ivRightT)  //；下一级按钮
    ImageView ivRightT;
    @BindView(R.id.tvIntegral)  //积分
    TextView tvIntegral;
    @BindView(R.id.ivRenewal2) //到期前可续
            ImageView ivRenewal2;
    @BindView(R.id.renewal2)  
    TextView renewal2;  //是否可续费
    @BindView(R.id.lltHead)
    LinearLayout lltHead; //头部布局
    @BindView(R.id.lltVipBg)
    LinearLayout lltVipBg;  //背景图片
    @BindView(R.id.retBottom)
    RelativeLayout retBottom; //底部布局
    @BindView(R.id.lltBgCenter)
    LinearLayout lltBgCenter; //中间背景布局
    @BindView(R.id.tvExplain1)
    ImageView tvExplain1;
    @BindView(R.id.llttohmember)
    LinearLayout lltToHmember;
    /**
     * A WebView rather than a TextView, so setTheme2 can load an HTML snippet with a coloured
     * link; refreshView makes its background transparent.
     */
    @BindView(R.id.tvTocs)
    WebView tvTocs; // 添加到微信客服
    @BindView(R.id.tvTocsC)
    TextView tvTocsC; //联系客服
    @BindView(R.id.tvQxexplan)
    TextView tvQxexplan; //查看更多权益
    @BindView(R.id.lltIntegral)
    LinearLayout lltIntegral; //专家总积分
    @BindView(R.id.cardHint1)
    TextView cardHint1;
    @BindView(R.id.cardHint2)
    TextView cardHint2; //会员到期
    @BindView(R.id.cardTitle)
    TextView cardTitle; //会员卡类型标题
    @BindView(R.id.lltHint2)
    LinearLayout lltHint2;
    @BindView(R.id.lltShare)
    LinearLayout lltShare;
    @BindView(R.id.lltRenewal)
    LinearLayout lltRenewal;
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    /**
     * Set from the cached user info in onResume or from the result extra in onActivityResult, and
     * sent with the order only when not empty.
     */
    private String rPhone; //推荐人手机
    /**
     * Holds the userStatus of the latest successful status call and is null before one arrives, so
     * early clicks pass null onward and the pay click skips its isFirst check.
     */
    private MemberStatusBean statusBean;
    /**
     * Emptied at the start of every getMemberStatus call and refilled only from a non-empty
     * memberPriceSet in an OK response.
     */
    private List<MemberPriceSet> priceSetList;//购买会员列表

    @Override
    protected int setLayout() {
        // Layout resource from which every BindView field above is resolved.
        return R.layout.act_member_center;
    }

    /**
     * The list must be created before initView, because initView may call getMemberStatus, which
     * clears priceSetList at once and would fail on a null list.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTransparent();
        priceSetList = new ArrayList<>();
        initView();
        ActivityCollector.addActivity(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Status is fetched only for a logged-in user; the title below is set in every case.
        boolean islogin = BusinessUtils.checkLogin(mContext);
        if (islogin) {
            // A missing cache entry defaults to an empty string, which skips the header fill but
            // still lets the status request go out.
            String info = SPUtils.getString("CENTERUSERINFO", "");
            if (!TextUtils.isEmpty(info)) {
                UserInfoBean userInfoBean = JSONObject.parseObject(info, UserInfoBean.class);
                GlideUtils.setImageHeader(mContext, userInfoBean.avatar, userImg);
                tvNickname.setText(userInfoBean.nickname);
            }
            getMemberStatus();
        }
        tvTitle.setText(getResources().getText(R.string.member_subtitle));

    }

    /*获取开通会员状态*/
    private void getMemberStatus() {
        // Clearing before the request means the list holds only prices from responses received
        // after this call.
        priceSetList.clear();
        getApiService().getMemberStatusPrice().compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<MemberStatusPrice>() {
                    @Override
                    public void onSuccess(MemberStatusPrice stateBean, String code, String message) {
                        // Only the OK code is applied; any other code delivered to onSuccess
                        // leaves the screen and caches as they were.
                        if (code.equals("OK")) {
                            statusBean = stateBean.userStatus;
                            // Caches the whole response as JSON under memberStatus and the
                            // integral separately under memberIntegral, so both stay readable
                            // outside this screen's fields.
                            SPUtils.setString("memberStatus", JSONObject.toJSONString(stateBean));
                            SPUtils.setInt("memberIntegral", stateBean.userStatus.integral);
                            refreshView(stateBean.userStatus);
                            if (stateBean.memberPriceSet != null && stateBean.memberPriceSet.size() > 0) {
                                priceSetList.addAll(stateBean.memberPriceSet);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MemberStatusPrice stateBean, String code, String message) {
                        // An Unauthorized failure sends the user to login; every other failure
                        // code is ignored without a message.
                        if (code.equals("Unauthorized")) {
                            BusinessUtils.startLoginActivity(mContext);
                        }
                    }
                }));
    }

    /**
     * A null bean changes nothing. Status 5 is checked before memberType, so it always selects
     * theme 1; otherwise memberType 1 or 2 styles a P or H card with theme 2, and any other type
     * only hides the upgrade row, leaving the previous theme in place.
     */
    private void refreshView(MemberStatusBean bean) {
        if (bean != null) {
            tvTocs.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvIntegral.setText(String.valueOf(bean.integral));
            // Formats endTime with the yyyy-MM-dd pattern and appends the expiry suffix after two
            // spaces.
            end2Time.setText(DateTimeUtil.timestampToString(bean.endTime,
                    "yyyy-MM-dd") + "  到期");  // 到期时间
            if (bean.endTime != null) {
                // The result of compareDays with a 60-day argument decides whether the renewal
                // label and icon show; a null endTime hides both.
                if (DateTimeUtil.compareDays(bean.endTime, 60)) {
                    renewal2.setVisibility(View.VISIBLE);
                    ivRenewal2.setVisibility(View.VISIBLE);
                }else{
                    renewal2.setVisibility(View.GONE);
                    ivRenewal2.setVisibility(View.GONE);
                }
            }else{
                renewal2.setVisibility(View.GONE);   //头部隐藏续费按钮
                ivRenewal2.setVisibility(View.GONE);
            }
            // Status 5 shows the no-member hint and the pay block, and hides the pending hint and
            // the upgrade row.
            if (bean.status == 5) {
                //未开通
                cardHint1.setText(getString(R.string.mc_nomember));
                cardTitle.setTextColor(getResources().getColor(R.color.white));
                lltPay.setVisibility(View.VISIBLE);
                lltHint2.setVisibility(View.GONE);
                lltToHmember.setVisibility(View.GONE);
                // Theme 1 also sets the cardHint1 colour and the card background, which this
                // branch does not set itself.
                setTheme2(1);
            } else {
                if (bean.memberType == 1) {
                    //P会员
                    cardTitle.setText(getString(R.string.mc_cardTitleP));
                    cardTitle.setTextColor(getResources().getColor(R.color.mc_green2));
                    cardHint1.setVisibility(View.VISIBLE);
                    cardHint1.setText(getString(R.string.mc_pmember));
                    cardHint1.setTextColor(getResources().getColor(R.color.mc_green2));
                    // The upgrade row is shown by default for P members and hidden again below
                    // when the status is pending.
                    lltToHmember.setVisibility(View.VISIBLE);   //升级H会员
                    lltPay.setVisibility(View.GONE);
                    lltHint2.setVisibility(View.GONE);
                    // Status 2 overrides the P-member hint with an orange pending-review text and
                    // shows the second hint row; lltRenewal is only ever hidden in this class, so
                    // once hidden it stays hidden for this screen instance.
                    if (bean.status == 2) {
                        cardHint1.setVisibility(View.VISIBLE);   //会员待审核
                        cardHint1.setText(getString(R.string.mc_toverifymember));
                        cardHint1.setTextColor(getResources().getColor(R.color.color_orange2));
                        lltHint2.setVisibility(View.VISIBLE);
                        cardHint2.setText(getString(R.string.mc_toverifymemberhint));
                        lltToHmember.setVisibility(View.GONE);
                        lltRenewal.setVisibility(View.GONE);//待审核肯定不能续费
                    } else {
                        lltHint2.setVisibility(View.GONE);
                    }
                    // The card background is set here because setTheme2(2) never touches lltVipBg,
                    // so this P background stays after the theme is applied.
                    lltVipBg.setBackground(getResources().getDrawable(R.mipmap.mc_vip));
                    setTheme2(2);
                } else if (bean.memberType == 2) {
                    cardTitle.setText(getString(R.string.mc_cardTitleH));   //显示H会员
                    cardTitle.setTextColor(getResources().getColor(R.color.mc_green2));
                    cardHint1.setVisibility(View.VISIBLE);
                    cardHint1.setText(getString(R.string.mc_hmember));
                    cardHint1.setTextColor(getResources().getColor(R.color.mc_green2));
                    lltToHmember.setVisibility(View.GONE);
                    lltPay.setVisibility(View.GONE);
                    // Same pending-review override as for P members, except the upgrade row stays
                    // hidden in both outcomes.
                    if (bean.status == 2) {
                        //会员待审核
                        cardHint1.setVisibility(View.VISIBLE);
                        cardHint1.setText(getString(R.string.mc_toverifymember));
                        cardHint1.setTextColor(getResources().getColor(R.color.color_orange2));
                        lltHint2.setVisibility(View.VISIBLE);
                        cardHint2.setText(getString(R.string.mc_toverifymemberhint));
                        lltRenewal.setVisibility(View.GONE);//待审核肯定不能续费
                    } else {
                        lltHint2.setVisibility(View.GONE);
                    }
                    lltToHmember.setVisibility(View.GONE);
                    // H members get their own card background, again left in place by
                    // setTheme2(2).
                    lltVipBg.setBackground(getResources().getDrawable(R.mipmap.mc_svip));
                    setTheme2(2);
                } else {
                    // An unknown member type gets neither theme, so colours and backgrounds keep
                    // whatever they had before.
                    lltToHmember.setVisibility(View.GONE);
                }
            }
        }
    }

    /*切换主题：1 未开通会员，2 已开通会员*/
    private void setTheme2(int test) {
        // Theme 1 styles dark text on light backgrounds and theme 2 light text on transparent or
        // image backgrounds; any other value does nothing. The two branches do not reset the same
        // views: theme 1 leaves lltHyqx, tvHyqx and tvExplain1 visibility as theme 2 set them, and
        // theme 2 keeps the tvCustomService background from theme 1.
        if (test == 1) {
            cardHint1.setTextColor(getResources().getColor(R.color.mc_green3));
            lltVipBg.setBackground(getResources().getDrawable(R.drawable.bg_mc_card));
            retBottom.setBackground(getResources().getDrawable(R.drawable.bg_mc_bottom));
            lltBgCenter.setBackground(getResources().getDrawable(R.color.white));  //白色
            tvExplain1.setImageDrawable(getResources().getDrawable(R.mipmap.member_explain1));
            tvNickname.setTextColor(getResources().getColor(R.color.black));
            ivShare.setBackground(getResources().getDrawable(R.mipmap.share_icon_black));
            tvIntegralHint.setTextColor(getResources().getColor(R.color.black));
            ivRightT.setBackground(getResources().getDrawable(R.mipmap.mc_right_btn));
            tvIntegral.setTextColor(getResources().getColor(R.color.black));
            headCancel.setImageDrawable(getResources().getDrawable(R.mipmap.back_black));
            headRight.setImageDrawable(getResources().getDrawable(R.mipmap.mc_user_black));
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            tvCustomService.setTextColor(getResources().getColor(R.color.black_1));
            tvCustomService.setBackgroundColor(getResources().getColor(R.color.mc_green4));
            lltHead.setBackground(getResources().getDrawable(R.drawable.mc_head_bg));
            lltToptitle.setBackground(getResources().getDrawable(R.color.transparent));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lltCenter.getLayoutParams();
            // The centre block is 160dp tall here and 260dp in theme 2, which makes room for the
            // larger member card.
            params.height = DensityUtils.dip2px(mContext, 160);
            lltCenter.setLayoutParams(params);
            // A 10dp top padding is converted to pixels with the display metrics, so it scales
            // with screen density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10, getResources().getDisplayMetrics());
            retBottom.setPadding(retBottom.getPaddingLeft(), padding, retBottom.getPaddingRight(), retBottom.getPaddingBottom());
            // The MIME type names UTF-8 so the Chinese text renders; the link colour differs
            // between the two themes.
            tvTocs.loadData("<div style='font-size:12px'>请打开客服企业微信二维码图片截图保存，并打开微信扫一扫添加客服：" +
                    "<a style='color:darkolivegreen'>客服企业微信>></a></div>", "text/html; charset=UTF-8", null);
            // Passes true for theme 1; theme 2 passes false.
            setFontColor(true);
        } else if (test == 2) {
            // Theme 2 makes the rights header and centre transparent so the member background
            // shows through.
            retBottom.setBackground(getResources().getDrawable(R.drawable.bg_mcrecord_bottom));
            lltHyqx.setBackground(getResources().getDrawable(R.color.transparent));
            lltBgCenter.setBackground(getResources().getDrawable(R.color.transparent));
            tvHyqx.setTextColor(getResources().getColor(R.color.mc_qxtitle));
            tvExplain1.setImageDrawable(getResources().getDrawable(R.mipmap.pmember_explain1));
            tvExplain1.setVisibility(View.VISIBLE);
            tvNickname.setTextColor(getResources().getColor(R.color.white));
            ivShare.setBackground(getResources().getDrawable(R.mipmap.share_icon_white));
            tvIntegralHint.setTextColor(getResources().getColor(R.color.white));
            ivRightT.setBackground(getResources().getDrawable(R.mipmap.mc_rightbtn_white));
            tvIntegral.setTextColor(getResources().getColor(R.color.white));
            headCancel.setImageDrawable(getResources().getDrawable(R.mipmap.back_white));
            headRight.setImageDrawable(getResources().getDrawable(R.mipmap.mc_user));
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvCustomService.setTextColor(getResources().getColor(R.color.mc_zs2));
            lltHead.setBackground(getResources().getDrawable(R.color.transparent));
            lltToptitle.setBackground(getResources().getDrawable(R.drawable.bg_mcrecord_bg));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lltCenter.getLayoutParams();
            params.height = DensityUtils.dip2px(mContext, 260);
            lltCenter.setLayoutParams(params);
            // dip2px already returns pixels, and applyDimension with COMPLEX_UNIT_PX returns its
            // input unchanged, so the top padding is exactly the pixel value of 100dp.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    DensityUtils.dip2px(mContext, 100f), getResources().getDisplayMetrics());  //没有按钮的capadding
            retBottom.setPadding(retBottom.getPaddingLeft(), padding, retBottom.getPaddingRight(), retBottom.getPaddingBottom());
            tvTocs.loadData("<div style='font-size:12px;color:white'>请打开客服企业微信二维码图片截图保存，并打开微信扫一扫添加客服：" +
                    "<a style='color:darkkhaki'>客服企业微信>></a></div>", "text/html; charset=UTF-8", null);
            setFontColor(false);
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used; this screen calls the API service directly.
        return null;
    }


    @OnClick({R.id.tvPtoHig, R.id.header_right, R.id.lltIntegral, R.id.lltShare,
            R.id.toPay, R.id.tvQxexplan, R.id.tvTocs, R.id.tvTocsC, R.id.header_cancel, R.id.userNickname})
    public void onClick(View view) {
        // tvPtoHig and tvTocsC fall through to the same customer-service QR code dialog.
        switch (view.getId()) {
            case R.id.lltIntegral:
                // 专家积分
                BusinessUtils.startMemberIntegral(mContext, statusBean);
                break;
            case R.id.header_cancel:
                finish();
                break;
            case R.id.header_right:
                //记录
                BusinessUtils.startMemberRecord(mContext, 0);
                break;
            case R.id.lltShare:
                //邀请好友
                BusinessUtils.shareDialog(mainForm, mContext, "www.baidu.com",
                        "www.baidu.com", "会员中心", "嘻嘻嘻嘻哈哈哈哈阿里第三课");
                break;
            case R.id.toPay:
                // 会员支付
                boolean islogin = BusinessUtils.checkLogin(mContext);
                // Not logged in goes to login. A loaded status with isFirst equal to 1 goes to the
                // edit-info screen instead of paying. Any other case, including a null statusBean,
                // pays directly.
                if (!islogin) {
                    BusinessUtils.startLoginActivity(mContext);
                } else {
                    if (statusBean != null && statusBean.isFirst == 1) {
                        // 完善信息
                        BusinessUtils.startMemberEditInfo(mContext);
                    } else {
                        toPay();
                    }
                }
                break;
            case R.id.tvPtoHig:
            case R.id.tvTocsC:
                // 升级H会员 联系客服
                BusinessUtils.showQrcodeCs(mContext);
                break;
            case R.id.tvQxexplan:
                // 权益说明
                BusinessUtils.startWebViewActivity(mContext,
                        "https://m.memberapp.example/member/memberserviceAgreement?id=3407",
                        mContext.getString(R.string.mc_memberqx));
                break;
            case R.id.userNickname:
                // 完善信息
                if (!BusinessUtils.checkLogin(mContext)) {
                    BusinessUtils.startLoginActivity(mContext);
                } else {
                    BusinessUtils.startMemberEditInfo(mContext);
                }
                break;
            default:
                break;
        }
    }

    private void toPay() {
        // Every payment from this screen uses product "2".
        executePay("2");
    }

    /**
     * Needs a stored USER_ID and returns silently when it is 0, the default for a missing value.
     * The same argument fills both productId and productType, so toPay builds userId, productId
     * "2" and productType "2".
     */
    private void executePay(String charget) {
        final Map<String, String> map = new HashMap<>();
        Long userId = SPUtils.getLong("USER_ID", 0L);
        if (userId == 0) {
            return;
        }
        map.put("userId", String.valueOf(userId));
        map.put("productId", charget);
        map.put("productType", charget);
        // The map is final so the runnable can capture it and later pass it to createPayOrder.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取支付id
                getApiService().getOrderId(map).compose(BasePresenter.getTransformer()).subscribe(
                        new DkSubscriber(mContext, false, new DkListener<String>() {
                            @Override
                            public void onSuccess(String msg, String code, String message) {
                                // On OK the returned string is the order identifier, which
                                // createPayOrder sends as identify together with the same
                                // parameters.
                                if (code.equals("OK")) {
                                    createPayOrder(map, msg);
                                }
                            }

                            @Override
                            public void onFailure(String msg, String code, String message) {
                                // Server failures show the server message; transport errors below
                                // show the exception message.
                                ToastUtils.showToast(message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showToast(e.getMessage());
                            }
                        }));
            }
        });
    }

    /**
     * Copies the request parameters into a new map, so the map from executePay is not changed,
     * then adds identify and, when present, the recommender phone. It repeats the USER_ID check
     * and returns silently on 0.
     */
    private void createPayOrder(Map<String, String> map, String id) {
        Map<String, String> webMap = new HashMap<>();
        Long userId = SPUtils.getLong("USER_ID", 0L);
        if (userId == 0) {
            return;
        }
        webMap.putAll(map);
        webMap.put("identify", id);
        if (!TextUtils.isEmpty(rPhone)) {
            webMap.put("recommendPersonPhone", rPhone);  //推荐人手机号
        }
        getApiService().createPayOrder(webMap).compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber(mContext, false, new DkListener<MemberOrderBean>() {
                    @Override
                    public void onSuccess(MemberOrderBean bean, String code, String message) {
                        // Only an OK code opens the payment page; a failure only logs the bean as
                        // JSON, and errors go to the DkSubscriber default handling.
                        if (code.equals("OK")) {
                            //生成订单成功
                            goPayHtml(bean);
                        }
                    }

                    @Override
                    public void onFailure(MemberOrderBean bean, String code, String message) {
                        Log.d("d_dfd", JSONObject.toJSONString(bean));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    private void goPayHtml(MemberOrderBean bean) {
        // Starting the activity is posted to the UI thread, whichever thread delivers the
        // subscriber callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent api = new Intent(mContext, MemberPayActivity.class);
                String token = getToken();
                api.putExtra("title", "支付详情");
                // The payment URL carries the inherited token, the new order id and the user id,
                // and ends with a zh fragment.
                api.putExtra("groupUrl", "https://m.memberapp.example/member/memberOrder?token="+token+"&id="+bean.id+"&userId="+getUser_id()+"#!zh");
                mContext.startActivity(api); //进入支付页面
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen so edits made elsewhere show up. The nickname falls
        // back to name when empty, and the status is refetched only when cached info exists, while
        // initView fetches whenever the user is logged in.
        boolean islogin = BusinessUtils.checkLogin(mContext);
        if (islogin) {
            String info = SPUtils.getString("CENTERUSERINFO", "");
            if (!TextUtils.isEmpty(info)) {
                UserInfoBean userInfoBean = JSONObject.parseObject(info, UserInfoBean.class);
                GlideUtils.setImageHeader(mContext, userInfoBean.avatar, userImg);
                if (TextUtils.isEmpty(userInfoBean.nickname)) {
                    tvNickname.setText(userInfoBean.name);
                } else {
                    tvNickname.setText(userInfoBean.nickname);
                }
                // Refreshed from the cache on each resume, which replaces any phone received
                // earlier through onActivityResult.
                rPhone = userInfoBean.recommendPersonPhone;
                getMemberStatus();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code only, whatever the request code. It reads rPhone from the
        // returned data and pays at once, skipping the login and isFirst checks done in onClick.
        if (resultCode == Constant.CODE_RESULT_18) {
            rPhone = data.getStringExtra("rPhone");
            toPay();
        }
    }
}
