/*
 * Strips the padding and minimum width from each tab's own view right after TabLayout adds it, so
 * tab views take only the width of their content. Overriding this three-argument addTab also
 * covers tabs added through the shorter overloads, since TabLayout routes those here.
 */
package com.app.appmana.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * 标签紧凑的 TabLayout：去掉每个 Tab 自带的左右内边距和最小宽度，
 * 让自定义的 Tab 视图（文字）按自身宽度挨着排。
 */
public class MyPadTabLayout extends TabLayout {

    public MyPadTabLayout(Context context) {
        super(context);
    }

    public MyPadTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPadTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Checked because the padding can only be changed once a view exists for the tab.
        if (tab.view != null) {
            tab.view.setPadding(0, 0, 0, 0);
            tab.view.setMinimumWidth(0);
        }
    }
}
