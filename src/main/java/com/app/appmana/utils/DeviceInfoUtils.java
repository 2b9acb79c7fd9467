/*
 * Builds two descriptive strings. One is the device string from the Build fields. The other is a
 * name for the active connection, read from ConnectivityManager through the application context. A
 * mobile connection is named by NetworkUtils.mobileName from its subtype.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.app.appmana.BaseApplication;

/**
 * 播放记录里上报的设备和网络描述。
 */
public class DeviceInfoUtils {

    /**
     * 例如 "Google Pixel 7, Android 14 (SDK 34)"。
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * 当前网络名：WIFI、ETHERNET、2G/3G/4G/5G，没有网络时为 NONE。
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkTypeName() {
        // Takes the context from BaseApplication rather than from a parameter, so callers need no
        // screen at hand.
        Context context = BaseApplication.getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkUtils.mobileName(info.getSubtype());
            default:
                // Any other connection type falls back to the type name the platform reports for
                // it.
                return info.getTypeName();
        }
    }
}
