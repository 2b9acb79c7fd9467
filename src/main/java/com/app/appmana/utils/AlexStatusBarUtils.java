package com.app.appmana.utils;

import android.app.Activity;

/**
 * 一次设好状态栏：useThemeColor 为 true 时用 colorId 的颜色，否则透明；darkFont 为 true 时
 * 文字图标为深色。内容都延伸到状态栏下面。
 */
public class AlexStatusBarUtils {

    public static void setStatusBar(Activity activity, boolean useThemeColor, int colorId, boolean darkFont) {
        NewStatusBarUtils.transparencyBar(activity);
        if (useThemeColor) {
            NewStatusBarUtils.setStatusBarColor(activity, colorId);
        }
        NewStatusBarUtils.setLightStatusBar(activity, darkFont, true);
    }
}
