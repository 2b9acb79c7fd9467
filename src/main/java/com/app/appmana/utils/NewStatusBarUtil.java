/*
 * Forwards the status bar icon tone to NewStatusBarUtils.setLightStatusBar with fullScreen set to
 * false.
 */
package com.app.appmana.utils;

import android.app.Activity;

/**
 * 状态栏文字图标深浅，交给 NewStatusBarUtils。
 */
public class NewStatusBarUtil {

    /**
     * dark 为 true 时文字图标为深色；不改动状态栏的布局标志。
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        NewStatusBarUtils.setLightStatusBar(activity, dark, false);
    }
}
