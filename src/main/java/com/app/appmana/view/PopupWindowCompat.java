/*
 * Before showing below an anchor, sets the popup's height to the distance from the anchor's
 * visible bottom edge to the bottom of the display, then lets PopupWindow position it as usual.
 */
package com.app.appmana.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 筛选下拉用的 PopupWindow：在锚点下方弹出时，高度铺满锚点到屏幕底部的区域
 * （Android 7.0 起 showAsDropDown 按 MATCH_PARENT 会盖住整屏），下面的半透明区域点了就关。
 */
public class PopupWindowCompat extends PopupWindow {

    public PopupWindowCompat(Context context) {
        super(context);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        Rect visible = new Rect();
        if (anchor.getGlobalVisibleRect(visible)) {
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // Example: on a display 2000 px tall, with the anchor visible down to 300 and yoff 0,
            // the height is 1700. A result of zero or less, or an anchor with no visible part,
            // keeps whatever height was set before.
            int height = screenHeight - visible.bottom - yoff;
            if (height > 0) {
                setHeight(height);
            }
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
