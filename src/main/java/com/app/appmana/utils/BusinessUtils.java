/*
 * Static helpers that start pages by class-name string through start and startForResult, build web
 * and cashier URLs from the saved token and user id, and show the share and customer-service
 * popups. The pay flow runs in steps: executePay requests an identifier, createPayOrder creates
 * the order, and goPayHtml opens the cashier. Public static fields hold player state and callbacks
 * shared between pages and player views. Login is read from the "token" preference and the user
 * from "USER_ID", so both must already be saved when pay URLs are built.
 */
package com.app.appmana.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.app.appmana.R;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.douyin.ComplexDouyinListVideo;
import com.app.appmana.mvvm.module.member.bean.FieldInfo;
import com.app.appmana.mvvm.module.member.bean.MemberActivityBean;
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.mvvm.module.member.bean.MemberPriceSet;
import com.app.appmana.mvvm.module.member.bean.MemberStatusBean;
import com.app.appmana.mvvm.module.member.bean.MemberTicketBean;
import com.app.appmana.mvvm.module.member.dialog.QrcodeCsDialog;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.ShareVideoPopupWindow;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;
import com.app.appmana.view.video.ComplexLookOrderVideo;
import com.app.appmana.view.video.ComplexVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务上的公共操作：登录判断、页面跳转、支付、播放记录、分享。
 * 目标页面按类名启动，这一层不依赖各页面的代码；从非 Activity 的 Context（如推送）启动时加 NEW_TASK。
 */
public class BusinessUtils {

    /**
     * 编辑"领域"的请求码，编辑页也以它作为结果码返回，数据为 "field"（逗号分隔）。
     */
    public static final int REQUEST_field = 10027;

    /**
     * Request code used by startMemberEditInfo; it only takes effect when the context is an
     * Activity.
     */
    private static final int REQUEST_MEMBER_EDIT = 10030;

    /**
     * 播放器的共享状态：是否在播、当前清晰度名（如 "720P"），以及各播放器按钮的回调，
     * 由当前页面设置、播放器读取。
     */
    public static boolean isPlay;
    /**
     * Starts as an empty string rather than null.
     */
    public static String mTypeText = "";
    /**
     * These static callbacks stay set until another page overwrites them, which keeps whatever
     * they reference reachable.
     */
    public static ComplexVideo.ItemClick itemClick;
    public static ComplexVideo.ItemShareClick itemShareClick;
    public static ComplexLookOrderVideo.ItemClick itemClicks;
    public static ComplexLookOrderVideo.ItemShareClick itemShareClicks;
    public static ComplexDouyinListVideo.ItemClick itemVideoClick;

    /**
     * Targets are named by fully qualified class name; a renamed or moved class only fails when
     * started, with ActivityNotFoundException.
     */
    private static final String LOGIN = "com.app.appmana.mvvm.module.login.view.LoginActivity";
    private static final String WEB_VIEW = "com.app.appmana.mvvm.module.webview.CommonWebViewActivity";
    private static final String VIDEO_DETAIL = "com.app.appmana.mvvm.module.video.VideoDetailActivity";
    private static final String USER_INFO = "com.app.appmana.mvvm.module.user.view.UserInfoActivity";
    private static final String ACCOUNT_SAFE = "com.app.appmana.wxapi.AccountSafeActivity";
    private static final String CITY = "com.app.appmana.mvvm.module.personal_center.ui.EditInfoCityActivity";
    private static final String BIND_PHONE = "com.app.appmana.mvvm.module.publish.view.BindPhoneActivity";
    private static final String EDIT_FIELD = "com.app.appmana.mvvm.module.personal_center.ui.EditInfoFieldActivity";
    private static final String PUBLISH_JOB = "com.app.appmana.mvvm.module.personal_center.view.PublishJobActivity";
    private static final String RECRUIT_SET_PAY = "com.app.appmana.mvvm.module.personal_center.view.RecruitSetPayActivity";
    private static final String PROJECT_CASE = "com.app.appmana.mvvm.module.personal_center.view.CompanyProjectCaseActivity";
    private static final String MEMBER_CENTER = "com.app.appmana.mvvm.module.member.view.MemberCenterActivity";
    private static final String MEMBER_INTEGRAL = "com.app.appmana.mvvm.module.member.view.MemberIntegralActivity";
    private static final String MEMBER_RECORD = "com.app.appmana.mvvm.module.member.view.MemberRecordActivity";
    private static final String MEMBER_EDIT_INFO = "com.app.appmana.mvvm.module.member.view.MemberEditInfoActivity";
    private static final String MEMBER_ORDER_DETAIL = "com.app.appmana.mvvm.module.member.view.MemberOrderDetailActivity";
    private static final String MEMBER_AC_ORDER_DETAIL = "com.app.appmana.mvvm.module.member.view.MemberOrderAcDetailActivity";
    private static final String MEMBER_INSTRUCTION = "com.app.appmana.mvvm.module.member.view.MemberUseInstructionActivity";
    private static final String MEMBER_TICKET = "com.app.appmana.mvvm.module.member.view.MemberTicketActivity";
    private static final String MEMBER_ORDER_INFO = "com.app.appmana.mvvm.module.member.view.MemberOrderInfoActivity";
    private static final String MEMBER_PAY = "com.app.appmana.mvvm.module.member.webview.MemberPayActivity";

    /**
     * Base of the mobile web pages. Paths are appended to it directly, so it must keep its
     * trailing slash.
     */
    private static final String H5 = "https://m.videoportal.example/";

    // ---------------- 登录 ----------------

    /**
     * 是否已登录（保存着登录 token），不跳转。
     */
    public static boolean isLogin(Context context) {
        // Any non-empty saved token counts as logged in; context is not used.
        return !TextUtils.isEmpty(SPUtils.getString("token", ""));
    }

    /**
     * 同 isLogin，不跳转登录页。
     */
    public static boolean checkLoginNoTiao(Context context) {
        return isLogin(context);
    }

    /**
     * 已登录返回 true；未登录时打开登录页并返回 false。
     */
    public static boolean checkLogin(Context context) {
        if (isLogin(context)) {
            return true;
        }
        // Opening the login page does not stop the caller, which must itself act on the false
        // result.
        startLoginActivity(context);
        return false;
    }

    public static void startLoginActivity(Context context) {
        // setClassName with the caller's context looks the class up inside this application's
        // package.
        start(context, new Intent().setClassName(context, LOGIN));
    }

    // ---------------- 网页 ----------------

    /**
     * 在应用内网页打开 url，title 为标题。
     */
    public static void startWebViewActivity(Context context, String url, String title) {
        Intent intent = new Intent().setClassName(context, WEB_VIEW);
        intent.putExtra("title", title);
        // The URL is passed under "groupUrl" and the title under "title"; the web page must read
        // these same keys.
        intent.putExtra("groupUrl", url);
        start(context, intent);
    }

    /**
     * 直播页（网页）。
     */
    public static void startWebViewLiveActivity(Context context, String url, String title) {
        startWebViewActivity(context, url, title);
    }

    /**
     * 进入 id 对应的直播页。
     */
    public static void startActivityEnterLiveWebView(Context context, String title, String id) {
        // The id is concatenated as is; e.g. id "42" gives live/liveDetail?id=42 under H5.
        startWebViewActivity(context, H5 + "live/liveDetail?id=" + id, title);
    }

    /**
     * 直播列表页。
     */
    public static void startActivityEnterLiveListWebView(Context context, String title) {
        startWebViewActivity(context, H5 + "live/liveList", title);
    }

    /**
     * 话题页（网页）。
     */
    public static void startTopicActivity(Context context, long topicId, String title) {
        // topicId 15 gives topicIntroduce?topicId=15 under H5.
        startWebViewActivity(context, H5 + "topicIntroduce?topicId=" + topicId, title);
    }

    /**
     * 举报页（网页）：type 1 视频，2 评论，5 分享面板里举报的对象；id 为被举报对象的 id。
     */
    public static void startVideoReportActivity(Context context, int type, long id) {
        // The title comes from the share_report string; e.g. type 2 and id 7 give
        // report?type=2&id=7 under H5.
        startWebViewActivity(context, H5 + "report?type=" + type + "&id=" + id,
                context.getString(R.string.share_report));
    }

    // ---------------- 视频和用户 ----------------

    public static void startVideoActivity(Context context, long videoId) {
        Intent intent = new Intent().setClassName(context, VIDEO_DETAIL);
        // The detail page gets the id as an int extra under "videoId".
        intent.putExtra("videoId", (int) videoId);
        start(context, intent);
    }

    public static void startUserInfo(Context context, long userId) {
        Intent intent = new Intent().setClassName(context, USER_INFO);
        // Boxed as a Long extra, so the receiver reads it as a long.
        intent.putExtra("userId", Long.valueOf(userId));
        start(context, intent);
    }

    /**
     * 上报一次播放记录（视频 id、设备、来源、播放秒数、设备信息、网络），结果不影响页面。
     */
    public static void savePlayRecord(Context context, Map<String, String> params) {
        // The params map is serialized to JSON by fastjson and sent as the request body. Both
        // listener callbacks are empty, so the outcome is silent.
        RetrofitHelper.getInstance().getApiService()
                .videoWatchRecord(Utils.convertToRequestJsonBody(JSON.toJSONString(params)))
                .compose(BasePresenter.<BaseResponseBean<BaseDataBean>>getTransformer())
                .subscribe(new DkSubscriber<BaseDataBean>(context, false, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                    }
                }));
    }

    // ---------------- 个人资料 ----------------

    public static void startAccountActivity(Context context) {
        start(context, new Intent().setClassName(context, ACCOUNT_SAFE));
    }

    /**
     * 选择地区。
     */
    public static void startAreaActivity(Context context) {
        start(context, new Intent().setClassName(context, CITY));
    }

    /**
     * 手机号未注册时改用手机号绑定/登录。
     */
    public static void startGJPhoneLogin(Context context) {
        start(context, new Intent().setClassName(context, BIND_PHONE));
    }

    /**
     * 编辑领域，以 REQUEST_field 取回结果（"field"）。
     */
    public static void startPchEditFieldActivity(Context context, UserInfoBean userInfoBean) {
        // With a null userInfoBean, no "field" extra is sent.
        Intent intent = new Intent().setClassName(context, EDIT_FIELD);
        if (userInfoBean != null) {
            intent.putExtra("field", userInfoBean.field);
        }
        // A result comes back only to an Activity context; from other contexts the editor starts
        // without one.
        startForResult(context, intent, REQUEST_field);
    }

    /**
     * 资料改过后广播 action（仅本应用收到），附带整份资料 "data"。
     */
    public static void refreshUserInfo(Activity activity, String action, UserInfoBean userInfoBean) {
        // The broadcast's action is chosen by the caller, so receivers must register for that same
        // action.
        Intent intent = new Intent(action);
        intent.setPackage(activity.getPackageName());
        // To fit putExtra, UserInfoBean has to be Serializable or Parcelable.
        intent.putExtra("data", userInfoBean);
        activity.sendBroadcast(intent);
    }

    // ---------------- 招聘 ----------------

    public static void startPublishJob(Context context) {
        start(context, new Intent().setClassName(context, PUBLISH_JOB));
    }

    /**
     * 招聘套餐：选数量和支付方式下单。
     */
    public static void startRecruitSetMenu(Context context) {
        start(context, new Intent().setClassName(context, RECRUIT_SET_PAY));
    }

    /**
     * 招聘套餐去支付：进入收银台。
     */
    public static void startRecruitPayCommit(Context context) {
        // Uses the member pay page, but with the submit-order title rather than the pay-detail
        // title used by goPayHtml.
        Intent intent = new Intent().setClassName(context, MEMBER_PAY);
        intent.putExtra("title", context.getString(R.string.submit_order_text));
        // Built from the saved token and USER_ID, which is 0 when unset, plus productType=recruit;
        // the values are concatenated as is.
        intent.putExtra("groupUrl", "https://m.memberapp.example/member/memberOrder?token=" + SPUtils.getString("token", "")
                + "&userId=" + SPUtils.getLong("USER_ID", 0L) + "&productType=recruit#!zh");
        start(context, intent);
    }

    /**
     * 添加项目案例。
     */
    public static void startProjectCase(Context context) {
        start(context, new Intent().setClassName(context, PROJECT_CASE));
    }

    // ---------------- 会员 ----------------

    public static void startMemberCenter(Context context) {
        start(context, new Intent().setClassName(context, MEMBER_CENTER));
    }

    /**
     * 积分页；statusBean 为空时由积分页自己去取会员状态。
     */
    public static void startMemberIntegral(Context context, MemberStatusBean statusBean) {
        Intent intent = new Intent().setClassName(context, MEMBER_INTEGRAL);
        if (statusBean != null) {
            // Beans reach the next page as fastjson strings, so the receiver must parse them back
            // into the same class.
            intent.putExtra("statusBean", JSON.toJSONString(statusBean));
        }
        start(context, intent);
    }

    /**
     * 我的记录，type 选页签（0、1 为活动，其他为会员）。
     */
    public static void startMemberRecord(Context context, int type) {
        Intent intent = new Intent().setClassName(context, MEMBER_RECORD);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * 完善会员资料；保存后以 CODE_RESULT_18 返回给调用页。
     */
    public static void startMemberEditInfo(Context context) {
        // REQUEST_MEMBER_EDIT applies only when the context is an Activity.
        startForResult(context, new Intent().setClassName(context, MEMBER_EDIT_INFO), REQUEST_MEMBER_EDIT);
    }

    /**
     * 会员订单详情：有 bean 时直接显示，否则按 id 去取。
     */
    public static void startMemberOrderDetail(Context context, MemberOrderBean bean, String id) {
        start(context, orderIntent(context, MEMBER_ORDER_DETAIL, bean, id));
    }

    /**
     * 活动订单详情：有 bean 时直接显示，否则按 id 去取。
     */
    public static void startMemberAcOrderDetail(Context context, MemberOrderBean bean, String id) {
        start(context, orderIntent(context, MEMBER_AC_ORDER_DETAIL, bean, id));
    }

    /**
     * Shared by both order-detail starters. Each extra is added only when present, so with neither
     * bean nor id the page gets nothing to load.
     */
    private static Intent orderIntent(Context context, String className, MemberOrderBean bean, String id) {
        Intent intent = new Intent().setClassName(context, className);
        if (bean != null) {
            intent.putExtra("data", JSON.toJSONString(bean));
        }
        if (id != null) {
            intent.putExtra("id", id);
        }
        return intent;
    }

    public static void startMemberInstruction(Context context, String useInstruction) {
        Intent intent = new Intent().setClassName(context, MEMBER_INSTRUCTION);
        intent.putExtra("useInstruction", useInstruction);
        start(context, intent);
    }

    /**
     * 会员活动详情（票种与报名）。bean、statusBean 为空时由详情页按 id 自己取。
     */
    public static void startMemberActivityDetail(Context context, String title, String id, String token,
                                                 MemberActivityBean bean, MemberStatusBean statusBean,
                                                 List<MemberPriceSet> priceSetList) {
        // title, id and token are always put, even when null; the three JSON extras are added only
        // when non-null.
        Intent intent = new Intent().setClassName(context, MEMBER_TICKET);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("token", token);
        if (bean != null) {
            intent.putExtra("activityBean", JSON.toJSONString(bean));
        }
        if (statusBean != null) {
            intent.putExtra("statusBean", JSON.toJSONString(statusBean));
        }
        if (priceSetList != null) {
            intent.putExtra("priceSetList", JSON.toJSONString(priceSetList));
        }
        start(context, intent);
    }

    /**
     * 报名资料不全时先填资料：活动、报名项和所选票种都以 JSON 传给资料页。
     */
    public static void startMemberOrderUserInfo(Context context, MemberActivityBean bean, List<FieldInfo> fieldInfos,
                                                MemberTicketBean ticketBean) {
        Intent intent = new Intent().setClassName(context, MEMBER_ORDER_INFO);
        // All three are serialized even when null; fastjson writes null as the text "null".
        intent.putExtra("activityBean", JSON.toJSONString(bean));
        intent.putExtra("fieldInfos", JSON.toJSONString(fieldInfos));
        intent.putExtra("ticketBean", JSON.toJSONString(ticketBean));
        start(context, intent);
    }

    /**
     * 下单并进入收银台：先取支付 id，再以它（identify）建订单，成功后打开支付页。
     * productType 为商品类型（"2" 会员，"3" 活动票），otherOrderInfo（报名资料 JSON）和
     * quantity 有值时一并提交。未登录时不下单。
     */
    public static void executePay(final Context context, String productType, String productId,
                                  final String otherOrderInfo, final String quantity) {
        // 0 is the default when USER_ID was never saved.
        final long userId = SPUtils.getLong("USER_ID", 0L);
        if (userId == 0) {
            return;
        }
        // Base map for both requests: getOrderId sends it unchanged, and the order request sends a
        // copy with extras added.
        final Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("productId", productId);
        map.put("productType", productType);
        // Step one asks the server for a pay identifier for this user and product. The order is
        // created only once that call succeeds.
        RetrofitHelper.getInstance().getApiService().getOrderId(map)
                .compose(BasePresenter.<BaseResponseBean<String>>getTransformer())
                .subscribe(new DkSubscriber<String>(context, true, new DkListener<String>() {
                    @Override
                    public void onSuccess(String identify, String code, String message) {
                        // Copied so the first request's map stays unchanged. For example
                        // productType "2" with quantity "1" and no otherOrderInfo gives five keys:
                        // userId, productId, productType, identify and quantity.
                        Map<String, String> orderMap = new HashMap<>(map);
                        orderMap.put("identify", identify);
                        // TextUtils.isEmpty leaves out both null and empty strings.
                        if (!TextUtils.isEmpty(otherOrderInfo)) {
                            orderMap.put("otherOrderInfo", otherOrderInfo);
                        }
                        if (!TextUtils.isEmpty(quantity)) {
                            orderMap.put("quantity", quantity);
                        }
                        // userId is passed on as the string form of the saved long.
                        createPayOrder(context, orderMap, String.valueOf(userId));
                    }

                    @Override
                    public void onFailure(String data, String code, String message) {
                        // A failure shows the server message and ends the flow at this step.
                        ToastUtils.showToast(message);
                    }
                }));
    }

    private static void createPayOrder(final Context context, Map<String, String> orderMap, final String userId) {
        // Step two: the returned order bean carries the id that goPayHtml puts into the cashier
        // URL.
        RetrofitHelper.getInstance().getApiService().createPayOrder(orderMap)
                .compose(BasePresenter.<BaseResponseBean<MemberOrderBean>>getTransformer())
                .subscribe(new DkSubscriber<MemberOrderBean>(context, true, new DkListener<MemberOrderBean>() {
                    @Override
                    public void onSuccess(MemberOrderBean bean, String code, String message) {
                        // The token is read again here rather than captured at the start.
                        goPayHtml(context, bean, userId, SPUtils.getString("token", ""));
                    }

                    @Override
                    public void onFailure(MemberOrderBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }

    /**
     * 打开订单的支付页。
     */
    public static void goPayHtml(Context context, MemberOrderBean bean, String userId, String token) {
        Intent intent = new Intent().setClassName(context, MEMBER_PAY);
        intent.putExtra("title", context.getString(R.string.pay_detail_title));
        // bean must not be null, because its id is read.
        intent.putExtra("groupUrl", "https://m.memberapp.example/member/memberOrder?token=" + token
                + "&id=" + bean.id + "&userId=" + userId + "#!zh");
        start(context, intent);
    }

    /**
     * 联系客服：弹出客服二维码。context 须是 Activity。
     */
    public static void showQrcodeCs(Context context) {
        // The dialog gets an empty string and 0, and its confirm callback does nothing. A
        // non-Activity context throws ClassCastException at the cast below.
        new QrcodeCsDialog("", 0, new QrcodeCsDialog.DialogClick() {
            @Override
            public void affirmCLick() {
            }
        }).show(((Activity) context).getFragmentManager(), "D_QRCODE_CS");
    }

    /**
     * 在 parent 底部弹出分享面板（页面调暗，关闭时恢复）。context 须是 Activity。
     */
    public static void shareDialog(View parent, Context context, String url, String imgUrl, String title, String description) {
        final Activity activity = (Activity) context;
        // ShareBean takes url, title, description and imgUrl in that order, which differs from
        // this method's parameter order.
        ShareBean shareBean = new ShareBean(url, title, description, imgUrl);
        ShareVideoPopupWindow popupWindow = new ShareVideoPopupWindow(context, activity, shareBean);
        // Dims the page before showing; the dismiss listener below sets alpha back to 1 so the
        // page is not left dim.
        Utils.backgroundAlpha(activity);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    // ---------------- 启动页面 ----------------

    private static void start(Context context, Intent intent) {
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void startForResult(Context context, Intent intent, int requestCode) {
        // Only an Activity receives onActivityResult, so other contexts fall back to a plain start
        // that returns no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }
}
