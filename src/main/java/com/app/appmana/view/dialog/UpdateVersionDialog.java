/*
 * Shows a non-cancelable `DialogFragment` that presents a new version, with caller-supplied title,
 * content and button labels. `onCreate` blocks outside taps and the back key, and closes a copy
 * re-created from saved state. `onCreateView` fills the texts and wires the buttons, and `onStart`
 * sets the width to 280 dp. The right button closes the dialog after its callback; the left one
 * leaves closing to the caller.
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
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.utils.DensityUtils;

/**
 * 新版本提示框：标题、内容，左按钮（取消）和右按钮（更新）。
 * 左按钮只回调，由调用方决定是否关闭；右按钮回调后关闭本框。
 */
public class UpdateVersionDialog extends DialogFragment {

    public interface DialogClick {
        void leftClick();

        void rightCLick();
    }

    private final String title;
    private final String content;
    private final String left;
    private final String right;
    /**
     * May be null; the right button then only closes the dialog, and the left button does nothing.
     */
    private final DialogClick dialogClick;

    public UpdateVersionDialog(String title, String content, String left, String right, DialogClick dialogClick) {
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        this.dialogClick = dialogClick;
    }

    /**
     * 页面重建时由系统调用；重建的框在 onCreate 里关掉，新的 MainTabFragment 会再检查更新
     */
    public UpdateVersionDialog() {
        this(null, null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 必须点按钮处理，不能点外部或返回键关闭
        setCancelable(false);
        // Non-null saved state means this is a restored copy built by the no-argument constructor,
        // with null texts and no callback.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 布局根的宽度在无父容器时不生效，窗口宽度在这里给出
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(DensityUtils.dip2px(getActivity(), 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `getDialog` is null when the fragment is not shown as a dialog, so window setup is
        // skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Must run before the content is set after this method returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.dialog_update_version, container, false);
        ((TextView) view.findViewById(R.id.update_version_title)).setText(title);
        ((TextView) view.findViewById(R.id.update_version_content)).setText(content);
        TextView leftView = view.findViewById(R.id.update_version_left);
        TextView rightView = view.findViewById(R.id.update_version_right);
        leftView.setText(left);
        rightView.setText(right);
        // There is no dismiss here, so the dialog stays open until `leftClick` closes it.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClick != null) {
                    dialogClick.leftClick();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClick != null) {
                    dialogClick.rightCLick();
                }
                // The callback runs while the dialog is still showing, then it closes.
                dismiss();
            }
        });
        return view;
    }
}
