/*
 * Pins the text to its top-left corner by turning every scrollTo into scrollTo(0, 0).
 * View.scrollBy goes through scrollTo, so it is held at the origin too, whatever offset a caller
 * or the text's movement method asks for.
 */
package com.app.appmana.view.custom.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 简介用的 TextView：文字在自己框内不滚动（限制行数时总从第一行显示），
 * 滑动交给外层的滚动布局。
 */
public class CustomNoScrollTextView extends AppCompatTextView {

    public CustomNoScrollTextView(Context context) {
        super(context);
    }

    public CustomNoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, 0);
    }
}
