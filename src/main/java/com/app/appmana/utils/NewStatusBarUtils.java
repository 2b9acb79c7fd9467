/*
 * Adjusts the status bar through the activity's window: its background color, a transparent bar
 * with content drawn beneath, and the dark or light icon flag. It also reads the bar's height from
 * the system dimension. Before any color is set, the translucent flag is cleared and system bar
 * background drawing is requested, because setStatusBarColor has no effect otherwise.
 */
package com.app.appmana.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏：颜色、透明、文字图标深浅、高度。NewStatusBarUtil、statusbar.StatusBarUtil 和
 * AlexStatusBarUtils 都交给这里做。
 */
public class NewStatusBarUtils {

    /**
     * 状态栏透明，内容延伸到状态栏下面。
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Existing visibility flags are kept and the layout flags are added, so content lays out
        // under the bar. Views that must stay clear of the bar can pad by getStatusBarHeight.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Content shows through the transparent color only because the layout flags above let it
        // extend under the bar.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏颜色，colorId 是颜色资源 id。
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * dark 为 true 时状态栏文字图标为深色（适合浅色背景），false 为浅色。fullScreen 为 true 时
     * 同时让内容延伸到状态栏下面；为 false 时不改动已有的布局标志。
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags, so bits set elsewhere, such as the fullscreen layout, are
        // kept.
        int flags = decorView.getSystemUiVisibility();
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing just this bit gives light icons and leaves every other flag as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR takes effect from API 23 onward.
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 状态栏高度（px），取系统 dimen status_bar_height，取不到时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, hence the check for greater
        // than 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
