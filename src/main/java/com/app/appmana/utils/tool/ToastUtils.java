/*
 * Forwards to ToastCenterUtils.show with centered false, so the toast keeps the system's default
 * position.
 */
package com.app.appmana.utils.tool;

/**
 * 普通提示（系统默认位置），由 ToastCenterUtils 弹出。
 */
public class ToastUtils {

    public static void showToast(String msg) {
        ToastCenterUtils.show(msg, false);
    }
}
