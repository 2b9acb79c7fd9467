/*
 * Holds one Context set by init and reads resources through it for code that has no Context of its
 * own. Any call made before init throws NullPointerException.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 不带 Context 取资源：init 时记下 Context，之后按当前语言配置取字符串。
 */
public class ResourcesUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Resources getResource() {
        return context.getResources();
    }

    /**
     * The string follows whatever locale that Context's resources carry at the moment of the call.
     */
    public static String getString(int resId) {
        return context.getResources().getString(resId);
    }
}
