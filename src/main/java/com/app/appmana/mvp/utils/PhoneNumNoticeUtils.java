/*
 * Sets the unread-count badge on the app's launcher icon through three launcher-specific channels:
 * two call a ContentProvider with a Bundle, and one sends a broadcast. Each method clamps the
 * count to 0–99 and catches any exception, only logging it, so a failure never reaches the caller.
 */
package com.app.appmana.mvp.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.app.appmana.utils.tool.LogUtils;

/**
 * 桌面图标角标（未读消息数）：华为、OPPO、vivo 桌面各有自己的接口。
 * 桌面不支持时静默失败，只记日志。
 */
public class PhoneNumNoticeUtils {

    private static final String TAG = "PhoneNumNoticeUtils";

    /**
     * 应用启动页（桌面图标对应的 Activity）类名
     */
    private static String getLauncherClassName(Context context) {
        // Resolved through the package's launch intent. It returns null when the package has no
        // launch entry, and the callers that need a class name then do nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        return component == null ? null : component.getClassName();
    }

    private static int checkCount(int count) {
        // Example: 150 becomes 99, and -3 becomes 0.
        return Math.max(0, Math.min(count, 99));
    }

    /**
     * 华为桌面：通过桌面的 ContentProvider 设置角标
     */
    public static void setHuaWeiBadgeNumber(Context context, int count) {
        try {
            String launcher = getLauncherClassName(context);
            if (launcher == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher);
            extra.putInt("badgenumber", checkCount(count));
            // ContentResolver.call throws when no provider matches the authority, and the catch
            // turns that into a log entry.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "huawei badge: " + e);
        }
    }

    /**
     * OPPO 桌面：通过 com.android.badge 的 ContentProvider 设置角标
     */
    public static void setOppoBadgeNumber(Context context, int count) {
        try {
            Bundle extras = new Bundle();
            // The same clamped count is passed twice, in the extras and as the string argument.
            extras.putInt("app_badge_count", checkCount(count));
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", String.valueOf(checkCount(count)), extras);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "oppo badge: " + e);
        }
    }

    /**
     * vivo 桌面：发广播设置角标
     */
    public static void setVivoBadgeNumber(Context context, int count) {
        try {
            String launcher = getLauncherClassName(context);
            if (launcher == null) {
                return;
            }
            // The broadcast is sent without a target package and returns no result, so success
            // cannot be detected here.
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", launcher);
            intent.putExtra("notificationNum", checkCount(count));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "vivo badge: " + e);
        }
    }
}
