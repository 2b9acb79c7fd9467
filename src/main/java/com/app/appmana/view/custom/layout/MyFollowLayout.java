/*
 * Adds a setter for the inherited mMaxLines field of TagFlowLayout, and requests a layout so the
 * new limit takes effect at once.
 */
package com.app.appmana.view.custom.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.app.appmana.ui.widget.flowlayout.TagFlowLayout;

/**
 * 展示标签用的 TagFlowLayout，可限制显示的行数（如资料页的领域标签只显示一行）。
 */
public class MyFollowLayout extends TagFlowLayout {

    public MyFollowLayout(Context context) {
        super(context);
    }

    public MyFollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFollowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 最多显示 maxLine 行，放不下的标签不显示；小于 1 表示不限 */
    public void setMaxLine(int maxLine) {
        // Example: 0 or -1 is stored as Integer.MAX_VALUE, while 2 is stored as 2.
        mMaxLines = maxLine < 1 ? Integer.MAX_VALUE : maxLine;
        requestLayout();
    }
}
