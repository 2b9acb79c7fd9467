/*
 * Supplies an identifier for reporting: the system ANDROID_ID when it is present, otherwise a
 * random id. moRenID generates that id once, saves it in SPUtils under KEY_DEFAULT_ID, and returns
 * the saved value on later calls.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.appmana.utils.tool.SPUtils;

import java.util.UUID;

/**
 * 上报用的设备标识。
 */
public class DeviceUtils {

    /**
     * 默认标识在 SPUtils 里的键。
     */
    private static final String KEY_DEFAULT_ID = "DEFAULT_DEVICE_ID";

    /**
     * 设备标识（ANDROID_ID）；取不到时用默认标识。用户同意隐私条款后才用它。
     */
    public static String getOnlyDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            return moRenID();
        }
        return id;
    }

    /**
     * 默认标识：不读设备信息，首次使用时生成一个随机 UUID 并保存，之后一直用它。
     */
    public static String moRenID() {
        String id = SPUtils.getString(KEY_DEFAULT_ID, "");
        if (TextUtils.isEmpty(id)) {
            // Removing the four dashes leaves a 32-character hex string.
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.setString(KEY_DEFAULT_ID, id);
        }
        return id;
    }
}
