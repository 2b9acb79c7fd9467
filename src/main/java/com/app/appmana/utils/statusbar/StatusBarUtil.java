/*
 * Forwards status bar height lookup and transparency setup to NewStatusBarUtils unchanged.
 */
package com.app.appmana.utils.statusbar;

import android.app.Activity;
import android.content.Context;

import com.app.appmana.utils.NewStatusBarUtils;

/**
 * 状态栏高度与透明，交给 NewStatusBarUtils。
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        return NewStatusBarUtils.getStatusBarHeight(context);
    }

    public static void setTransparent(Activity activity) {
        NewStatusBarUtils.transparencyBar(activity);
    }
}
