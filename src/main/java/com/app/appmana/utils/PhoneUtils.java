/*
 * Opens the dialer with a prefilled number through a shared singleton.
 */
package com.app.appmana.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打电话：打开拨号盘并填好号码，由用户确认拨出（不需要 CALL_PHONE 权限）。
 */
public class PhoneUtils {

    private static final PhoneUtils INSTANCE = new PhoneUtils();

    public static PhoneUtils getInstance() {
        return INSTANCE;
    }

    public void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
