/*
 * Dialog showing a message with cancel and confirm buttons whose texts come from the constructor.
 * When a DialogOnClickListener is set, the buttons call onCancel or onSure and leave closing the
 * dialog to it; without one, either button only closes the dialog.
 */
package com.app.appmana.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.appmana.R;

/**
 * 一段提示文字加取消、确定两个按钮的弹窗；按钮交给 DialogOnClickListener 处理（由它决定是否关闭），
 * 没设监听时点按钮直接关闭。
 */
public class CommonWithMessageDialog extends Dialog {
    private DialogOnClickListener dialogOnClickListener;

    public CommonWithMessageDialog(Context context, int theme, String message, String cancel, String sure) {
        super(context, theme);
        setContentView(R.layout.dialog_common_with_message);
        ((TextView) findViewById(R.id.dialog_message_text)).setText(message);
        TextView cancelView = findViewById(R.id.dialog_message_cancel);
        TextView sureView = findViewById(R.id.dialog_message_sure);
        cancelView.setText(cancel);
        sureView.setText(sure);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so the listener may be set or replaced after
                // construction; a listener must call dismiss itself if the dialog should close.
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.onSure();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setDialogOnClickListener(DialogOnClickListener listener) {
        this.dialogOnClickListener = listener;
    }
}
