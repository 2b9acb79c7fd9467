/*
 * Stores small typed values in a private SharedPreferences file named by FILE_NAME. init must run
 * once before any put or get, because every method uses the preferences field it sets. Reading an
 * unset key gives 0 or false.
 */
package com.app.appmana.utils.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储，原为 MMKV；这里存在 SharedPreferences 文件 "mmkv.default" 里。
 */
public class MMkvUtils {

    private static final String FILE_NAME = "mmkv.default";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context is stored, so the static reference never holds an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; a get right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static void putInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 没存过时为 0。
     */
    public static int getInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 没存过时为 false。
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
