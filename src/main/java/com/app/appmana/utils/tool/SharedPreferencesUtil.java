/*
 * Wraps one SharedPreferences file behind a single static instance: init opens the file and stores
 * the wrapper, and each later getInstance call returns that stored wrapper. Each put and remove
 * opens its own editor and finishes with apply, so the in-memory value changes at once while the
 * disk write runs in the background.
 */
package com.app.appmana.utils.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 页面间临时状态的存取（如点赞、收藏状态、当前榜单页签），文件名和模式在 init 时给定。
 */
public class SharedPreferencesUtil {

    /**
     * Set only by init; a second init call replaces it with a wrapper over whatever file and mode
     * that call names.
     */
    private static SharedPreferencesUtil instance;

    private final SharedPreferences preferences;

    private SharedPreferencesUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context, String name, int mode) {
        instance = new SharedPreferencesUtil(context.getSharedPreferences(name, mode));
    }

    /**
     * 须先调用 init（BaseApplication.onCreate 里）。
     */
    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 没存过时为 0。
     */
    public int getInt(String key) {
        // A key stored under another type, for example as a String, makes the SharedPreferences
        // getter throw ClassCastException rather than return the default.
        return preferences.getInt(key, 0);
    }

    /**
     * 没存过时为 false。
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * 没存过时为 ""。
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
