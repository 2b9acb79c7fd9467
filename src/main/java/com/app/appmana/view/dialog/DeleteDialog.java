/*
 * Shows a `DialogFragment` confirm box with one title and two buttons. `onCreateView` builds the
 * view and wires the buttons. Each button closes the dialog first and then calls `leftClick` or
 * `rightCLick` on the optional callback. `onStart` later makes the window transparent and 80% of
 * the screen wide.
 */
package com.app.appmana.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.appmana.R;

/**
 * 删除/取消等需要确认的弹窗：一句标题，左边取消、右边确定；点任一按钮先关闭再回调。
 */
public class DeleteDialog extends DialogFragment {
    private final String title;
    /**
     * May be null; the buttons then only close the dialog.
     */
    private final DialogClick dialogClick;

    public interface DialogClick {
        void leftClick();

        void rightCLick();
    }

    public DeleteDialog(String title, DialogClick dialogClick) {
        this.title = title;
        this.dialogClick = dialogClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar. This must run before the dialog content is set, which happens
        // after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_delete, container, false);
        ((TextView) root.findViewById(R.id.dialog_delete_title)).setText(title);
        root.findViewById(R.id.dialog_delete_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the callback sees the dialog already
                // closing.
                dismiss();
                if (dialogClick != null) {
                    dialogClick.leftClick();
                }
            }
        });
        root.findViewById(R.id.dialog_delete_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogClick != null) {
                    dialogClick.rightCLick();
                }
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is only available once `super.onStart` has run; sizing it here overrides the
        // width from the layout.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 宽度占屏幕的 80%
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
