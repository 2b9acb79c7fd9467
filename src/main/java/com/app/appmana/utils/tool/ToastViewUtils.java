/*
 * Only forwards to ToastCenterUtils.init, which stores the application context that every toast is
 * built from.
 */
package com.app.appmana.utils.tool;

import android.content.Context;

/**
 * 自定义样式提示的初始化，交给 ToastCenterUtils。
 */
public class ToastViewUtils {

    public static void init(Context context) {
        ToastCenterUtils.init(context);
    }
}
