/*
 * Typed get and set wrappers over one private SharedPreferences file named by
 * BaseApplication.user_config, opened through the application context on each call. Setters use
 * apply, so later gets see the value at once while the disk write finishes in the background.
 */
package com.app.appmana.utils.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.appmana.BaseApplication;

/**
 * 用户配置的存取（SharedPreferences 文件 BaseApplication.user_config）。键名由调用方决定，
 * 例如 "token"、"USER_ID"、"save_language"、"CENTERUSERINFO"。
 */
public class SPUtils {

    private static SharedPreferences sp() {
        // Android caches preference objects per file name, so fetching it on every call reuses the
        // same instance.
        return BaseApplication.getContext().getSharedPreferences(BaseApplication.user_config, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * 删除一个键。
     */
    public static void clearData(Context context, String key) {
        // Uses the caller's context instead of BaseApplication's, but the same file name, so it
        // removes the key from the store the setters write.
        context.getSharedPreferences(BaseApplication.user_config, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
