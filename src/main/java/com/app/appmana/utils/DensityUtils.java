/*
 * Converts dp to pixels and reads the screen height, both from the context's display metrics.
 */
package com.app.appmana.utils;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class DensityUtils {

    /**
     * dp 转 px，四舍五入，例如密度 3 时 20dp 为 60px。
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example,
        // density 1.5 and 3dp give 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕高度（px）。
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
