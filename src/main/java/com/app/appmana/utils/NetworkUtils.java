/*
 * Classifies the active connection in two ways: numeric types 0 to 4 from getNetworkType, and
 * generation names from mobileName. Both use is2G to pick out the 2G subtypes. In getNetworkType,
 * a mobile connection with a system default proxy host counts as wap before its subtype is
 * examined.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 当前网络类型：0 无网络，1 wap（走代理的移动网络），2 2G，3 3G 及以上，4 WiFi/有线。
 * 调用方把 0 和 1 当作不可用。
 */
public class NetworkUtils {

    private static final int NETWORKTYPE_INVALID = 0;
    private static final int NETWORKTYPE_WAP = 1;
    private static final int NETWORKTYPE_2G = 2;
    private static final int NETWORKTYPE_3G = 3;
    private static final int NETWORKTYPE_WIFI = 4;

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No service, no active network, or a network that is not yet connected all give 0.
        if (info == null || !info.isConnected()) {
            return NETWORKTYPE_INVALID;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORKTYPE_WIFI;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            // A non-empty default proxy host marks the mobile connection as wap, whatever its
            // subtype.
            if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                return NETWORKTYPE_WAP;
            }
            return is2G(info.getSubtype()) ? NETWORKTYPE_2G : NETWORKTYPE_3G;
        }
        // Other connection types, such as VPN or Bluetooth, are reported as 3G, so callers treat
        // them as usable.
        return NETWORKTYPE_3G;
    }

    /**
     * 移动网络的制式名：2G、3G、4G、5G；子类型未知时按 2G 以外的情况归为 3G。
     */
    static String mobileName(int subtype) {
        if (is2G(subtype)) {
            return "2G";
        }
        if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
            return "4G";
        }
        if (subtype == TelephonyManager.NETWORK_TYPE_NR) {
            return "5G";
        }
        return "3G";
    }

    private static boolean is2G(int subtype) {
        // GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2G, and every other subtype does not.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }
}
