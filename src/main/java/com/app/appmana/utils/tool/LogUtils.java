/*
 * Writes error-level logs, turning a null message into the text "null" first.
 */
package com.app.appmana.utils.tool;

import android.util.Log;

/**
 * 日志输出。
 */
public class LogUtils {

    public static void LogE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
