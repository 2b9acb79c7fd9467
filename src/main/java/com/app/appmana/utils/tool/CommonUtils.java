/*
 * Returns the device brand from Build.BRAND, turning null into an empty string.
 */
package com.app.appmana.utils.tool;

import android.os.Build;

/**
 * 设备相关的小工具。
 */
public class CommonUtils {

    /**
     * 手机品牌，例如 "HUAWEI"。
     */
    public static String getPhoneBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }
}
