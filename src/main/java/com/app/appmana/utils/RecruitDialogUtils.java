/*
 * Inflates a dialog layout by id through a shared instance and returns the view unattached.
 */
package com.app.appmana.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 招聘弹框：把弹框布局填充成 View，调用方再交给 DiglogUtils 显示。
 */
public class RecruitDialogUtils {

    private static final RecruitDialogUtils INSTANCE = new RecruitDialogUtils();

    public static RecruitDialogUtils getInstance() {
        return INSTANCE;
    }

    public View setDialogView(Context context, int layoutId) {
        // With a null root the view stays unattached, and the layout_width and layout_height of
        // the layout's root element are ignored.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
