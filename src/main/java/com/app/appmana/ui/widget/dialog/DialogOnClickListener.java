/*
 * Button callbacks shared by both dialogs; implementers must supply all three methods.
 */
package com.app.appmana.ui.widget.dialog;

/**
 * 确认/取消类弹窗的按钮回调；带输入框的弹窗用 onSure(String) 交出输入的文字。
 */
public interface DialogOnClickListener {
    void onSure();

    void onSure(String message);

    void onCancel();
}
