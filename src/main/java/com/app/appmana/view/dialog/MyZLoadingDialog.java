/*
 * Shows a loading dialog, set up entirely in the constructor, with no title bar and a transparent
 * window background.
 */
package com.app.appmana.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.app.appmana.R;

/**
 * 请求进行中显示的加载框：转圈加“加载中”文字，无标题、透明窗口背景。
 */
public class MyZLoadingDialog extends Dialog {

    public MyZLoadingDialog(Context context) {
        super(context);
        // Must be requested before `setContentView` on the next line, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_zloading);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
