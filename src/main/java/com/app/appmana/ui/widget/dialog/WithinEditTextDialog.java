/*
 * Dialog with a title, a message, a single text input and cancel and confirm buttons. Confirm
 * hands the trimmed input to the listener's onSure(String) and cancel calls onCancel, and both
 * leave closing the dialog to the listener. With no listener set, both buttons just close it. show
 * empties the input first, so each opening starts blank.
 */
package com.app.appmana.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appmana.R;

/**
 * 带输入框的弹窗（如新建标签）：标题、说明、输入框（提示文字 hint）、取消和确定。
 * 确定把去掉首尾空白的输入交给 onSure(String)；每次弹出时输入框清空。
 */
public class WithinEditTextDialog extends Dialog {
    private final EditText editText;
    private DialogOnClickListener dialogOnClickListener;

    public WithinEditTextDialog(Context context, int theme, String title, String message, String hint,
                                String cancel, String sure) {
        super(context, theme);
        setContentView(R.layout.dialog_within_edit_text);
        ((TextView) findViewById(R.id.dialog_edit_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_edit_message)).setText(message);
        editText = findViewById(R.id.dialog_edit_input);
        editText.setHint(hint);
        TextView cancelView = findViewById(R.id.dialog_edit_cancel);
        TextView sureView = findViewById(R.id.dialog_edit_sure);
        cancelView.setText(cancel);
        sureView.setText(sure);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    // trim removes surrounding whitespace, so "  travel " arrives as "travel", and
                    // input of only spaces arrives as an empty string the listener must handle.
                    dialogOnClickListener.onSure(editText.getText().toString().trim());
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setDialogOnClickListener(DialogOnClickListener listener) {
        this.dialogOnClickListener = listener;
    }

    @Override
    public void show() {
        // Clearing before super.show means reopening the same instance does not show the previous
        // entry.
        editText.setText("");
        super.show();
    }
}
