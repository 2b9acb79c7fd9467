/*
 * Reads the installed version code and fetches the latest published version text from the
 * backend's base address. getVersion blocks on the network and turns every failure into an empty
 * string.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.appmana.net.RetrofitHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本号与新版本信息。
 */
public class VersionUtils {

    /**
     * 本机安装的版本号（versionCode），取不到时为 0。
     */
    @SuppressWarnings("deprecation")
    public static int getLocalVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package data; only the version code is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 后台发布的最新版本，文本形如 "版本号;下载地址"，取自基础地址下的 app/version.txt。
     * 会访问网络，须在子线程调用；取不到时返回 ""，调用方再走 checkVersion 接口。
     */
    public static String getVersion() {
        HttpURLConnection conn = null;
        try {
            // Connect and each read may wait up to 10 s, so call this off the main thread.
            conn = (HttpURLConnection) new URL(RetrofitHelper.getBaseUrl() + "app/version.txt").openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Only status 200 is read; every other code, other 2xx codes included, returns "".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            // Lines are joined without separators, so text split over several lines comes back as
            // one string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString().trim();
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on every path, the early returns included, releasing the connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
