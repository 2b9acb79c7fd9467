/*
 * Throttles clicks with one static timestamp, so a quick click on any view counts against clicks
 * on every other view.
 */
package com.app.appmana.utils;

/**
 * 防重复点击：距上一次被放行的点击不到 MIN_DELAY_TIME 毫秒的点击算作快速点击。
 */
public class FastClickUtils {

    private static final long MIN_DELAY_TIME = 500;

    private static long lastClickTime;

    /**
     * 返回 true 表示这次点击应被忽略；被放行的点击会记下时间。
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        // Only clicks that are let through move the timestamp. Taps at 0, 300 and 600 ms therefore
        // give false, true, false.
        lastClickTime = now;
        return false;
    }
}
