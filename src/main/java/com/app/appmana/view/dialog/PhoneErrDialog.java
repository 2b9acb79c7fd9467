/*
 * Shows a `DialogFragment` with a title, a body text and two buttons. Each button closes the
 * dialog and then calls `leftClick` or `rightCLick` on the optional callback. If the fragment is
 * re-created from saved state, `onCreate` closes it at once. `onStart` makes the window
 * transparent and 80% of the screen wide.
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
 * 手机号出错的提示（如未注册）：标题、说明，左边取消、右边去绑定手机号；点按钮先关闭再回调。
 */
public class PhoneErrDialog extends DialogFragment {
    private final String content;
    private final String title;
    /**
     * May be null; the buttons then only close the dialog.
     */
    private final DialogClick dialogClick;

    public interface DialogClick {
        void rightCLick();

        void leftClick();
    }

    /**
     * Note the argument order: body text first, then title.
     */
    public PhoneErrDialog(String content, String title, DialogClick dialogClick) {
        this.content = content;
        this.title = title;
        this.dialogClick = dialogClick;
    }

    /**
     * Used when the system re-creates the dialog; onCreate closes such a copy, as its texts and
     * callback were not kept.
     */
    public PhoneErrDialog() {
        this(null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is only non-null when the fragment is being restored, which is the case the
        // no-argument constructor serves.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content is set after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_phone_err, container, false);
        ((TextView) root.findViewById(R.id.dialog_err_title)).setText(title);
        ((TextView) root.findViewById(R.id.dialog_err_content)).setText(content);
        root.findViewById(R.id.dialog_err_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the callback runs with the dialog already closing.
                dismiss();
                if (dialogClick != null) {
                    dialogClick.leftClick();
                }
            }
        });
        root.findViewById(R.id.dialog_err_right).setOnClickListener(new View.OnClickListener() {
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
        Dialog dialog = getDialog();
        // The window exists only after `super.onStart`, and sizing here overrides the layout
        // width.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 宽度占屏幕的 80%
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
