/*
 * Receives JPush results for tag, tag-check, alias and mobile-number operations and sends each one
 * through report. report logs a success together with the operation's sequence; for any nonzero
 * error code it logs the failure and also shows it as a toast. The single instance is created
 * lazily with double-checked locking, and the handlers keep no state of their own.
 */
package com.app.appmana.receiver;

import android.content.Context;
import android.util.Log;

import com.app.appmana.utils.tool.ToastUtils;

import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送标签、别名、手机号操作的结果处理：成功记日志，失败记日志并提示错误码。
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";

    /**
     * volatile, so a thread that sees a non-null value in the unsynchronized first check also sees
     * a fully constructed object.
     */
    private static volatile TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        report("tags " + jPushMessage.getTags(), jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        report("check tag " + jPushMessage.getCheckTag() + " bind=" + jPushMessage.getTagCheckStateResult(), jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        report("alias " + jPushMessage.getAlias(), jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        report("mobile number " + jPushMessage.getMobileNumber(), jPushMessage);
    }

    /**
     * Error code 0 means success; any other value builds a message such as "alias foo failed,
     * errorCode:<code>", which goes to both the error log and a toast.
     */
    private void report(String action, JPushMessage jPushMessage) {
        int errorCode = jPushMessage.getErrorCode();
        if (errorCode == 0) {
            Log.i(TAG, action + " success, sequence:" + jPushMessage.getSequence());
        } else {
            String logs = action + " failed, errorCode:" + errorCode;
            Log.e(TAG, logs);
            ToastUtils.showToast(logs);
        }
    }
}
