/*
 * Receives push SDK callbacks and turns them into in-app effects. A custom message is shown as a
 * toast. Both custom messages and arriving notifications post an ActionEvent with the action
 * "postMessageCount" on the default EventBus. Opening a notification parses its extras as JSON and
 * routes the user to a web page or a native screen. The route is chosen by linkId, or by appUrl
 * when linkId is empty. Tag, alias and mobile-number results go to TagAliasOperatorHelper only
 * while the APP_CHECK_DEAL flag is true, and the superclass method is called after the gate either
 * way.
 */
package com.app.appmana.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.R;
import com.app.appmana.mvvm.event.ActionEvent;
import com.app.appmana.mvvm.module.webview.CommonWebViewActivity;
import com.app.appmana.utils.BusinessUtils;
import com.app.appmana.utils.tool.SPUtils;
import com.app.appmana.utils.tool.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // The message is shown as a toast first, and then the count event is posted.
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
        ActionEvent actionEvent = new ActionEvent();
        actionEvent.setAction("postMessageCount");
        EventBus.getDefault().post(actionEvent);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotif;yMessageOpened] " + notificationMessage);
        // Any Throwable from routing is swallowed here, so a bad payload never crashes the
        // receiver.
        try {
            // Notifications without extras open nothing in the app.
            if (!TextUtils.isEmpty(notificationMessage.notificationExtras)) {
                openNotification(context, notificationMessage);
            }
        } catch (Throwable w) {
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        intent.getExtras();
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Posts the same action as onMessage, so subscribers to that action string react the same
        // way to arriving notifications and custom messages.
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        ActionEvent actionEvent = new ActionEvent();
        actionEvent.setAction("postMessageCount");
        EventBus.getDefault().post(actionEvent);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Forwards to the helper only while APP_CHECK_DEAL is true; the superclass call below runs
        // in both cases.
        if (SPUtils.getBoolean("APP_CHECK_DEAL", false)) {
            TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        }
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        if (SPUtils.getBoolean("APP_CHECK_DEAL", false)) {
            TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        }
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        if (SPUtils.getBoolean("APP_CHECK_DEAL", false)) {
            TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        if (SPUtils.getBoolean("APP_CHECK_DEAL", false)) {
            TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        }
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {
        // Shows only the message text of the custom message; its title and extras are not used.
        ToastUtils.showToast(customMessage.message);
    }

    // 状态回调
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    private void openNotification(Context context, NotificationMessage notificationMessage) {
        try {
            String notifactionTilte = notificationMessage.notificationTitle;
            String notifactionContent = notificationMessage.notificationContent;
            // Invalid JSON, a failed number parse or a null appUrl below each throws, and the
            // catch at the end of this method logs it and returns.
            JSONObject extraJson = JSONObject.parseObject(notificationMessage.notificationExtras);
            Log.e(TAG, extraJson.toString());
            String linkId = extraJson.getString("linkId");
            // Routes by linkId. For example, linkId "1" with appUrl "15" opens the topic page with
            // topicId=15 in the web view, titled with the notification title. Cases "7" and "9"
            // open the same question-detail path. Any other value, such as "6", does nothing.
            if (!TextUtils.isEmpty(linkId)) {
                switch (linkId) {
                    case "0":
                        jumpToWeb(context, notifactionTilte, extraJson.getString("h5Url"));
                        break;
                    case "1":
                        jumpToWeb(context, notifactionTilte, "https://m.videoportal.example/topicIntroduce?topicId=" + extraJson.getString("appUrl"));
                        break;
                    case "2":
                        jumpToWeb(context, notifactionTilte, "https://m.videoportal.example/topicIntroduce?topicId=" + extraJson.getString("appUrl") + "&cur=4");
                        break;
                    case "3":
                        String appUrl = extraJson.getString("appUrl");
                        if (null != appUrl && appUrl.length() > 0) {
                            // A non-numeric appUrl throws NumberFormatException here, which the
                            // outer catch logs.
                            BusinessUtils.startVideoActivity(context, Long.valueOf(Long.parseLong(appUrl)));
                        }
                        break;
                    case "4":
                        jumpToWeb(context, notifactionTilte, "https://m.videoportal.example/ActivityDetail/" + extraJson.getString("appUrl"));
                        break;
                    case "5":
                        jumpToWeb(context, notifactionTilte, "https://m.videoportal.example/reply?domainid=" + extraJson.getString("appUrl") + "&type=" + extraJson.getString("type"));
                        break;
                    case "7":
                        jumpToWeb(context, notifactionTilte, "https://m.videoportal.example/questionDetail/" + extraJson.getString("appUrl"));
                        break;
                    case "8":
                        String otherUserId = extraJson.getString("otherUserId");
                        if (null != otherUserId && otherUserId.length() > 0) {
                            BusinessUtils.startUserInfo(context, Long.parseLong(otherUserId));
                        }
                        break;
                    case "9":
                        jumpToWeb(context, notifactionTilte, "https://m.videoportal.example/questionDetail/" + extraJson.getString("appUrl"));
                        break;
                    default:
                        break;
                }
            } else {
                extraJson.getString("type");
                // If appUrl is missing, switching on null throws NullPointerException, which the
                // outer catch logs; an unmatched keyword does nothing.
                String appUrl = extraJson.getString("appUrl");

                switch (appUrl) {
                    case "memberCenter":
                        BusinessUtils.startMemberCenter(context);
                        break;
                    case "memberIntegral":
                        BusinessUtils.startMemberIntegral(context, null);
                        break;
                    case "memberOrder:0":
                        // Order type 0 opens no screen and only shows a not-yet-available toast.
                        ToastUtils.showToast("暂未开放");
                        break;
                    case "memberOrder:1":
                        BusinessUtils.startMemberAcOrderDetail(context, null, extraJson.getString("yId"));
                        break;
                    case "memberOrder:2":
                        BusinessUtils.startMemberOrderDetail(context, null, extraJson.getString("yId"));
                        break;
                    case "memberserviceAgreement:3407":
                        // Opens a fixed agreement page, titled with the mc_memberqx string
                        // resource.
                        BusinessUtils.startWebViewActivity(context, "https://m.videoportal.example/member/memberserviceAgreement?id=3407",context.getString(R.string.mc_memberqx));
                        break;
                }

            }
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
    }

    /**
     * Opens CommonWebViewActivity with the title and URL under the extra keys "title" and
     * "groupUrl". FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
     * Activity.
     */
    private void jumpToWeb(Context context, String title, String jumpurl) {
        Intent groupIntent = new Intent(context, CommonWebViewActivity.class);
        groupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        groupIntent.putExtra("title", title);
        groupIntent.putExtra("groupUrl", jumpurl);
        context.startActivity(groupIntent);
    }
}
