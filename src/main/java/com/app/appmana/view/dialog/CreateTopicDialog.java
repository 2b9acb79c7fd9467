/*
 * Shows a `DialogFragment` with two texts and one button. The button tells the caller through
 * `leftClick` and then closes the dialog. Window styling is split across two lifecycle steps.
 * `onCreateView` drops the title bar and makes the window background transparent. `onStart` fixes
 * the width at 280 dp once the window exists.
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
 * "更多"里的创建话题/写文章：应用里没有编辑器，这里告诉用户到网站上创建。
 * 点按钮回调 leftClick 并关闭。
 */
public class CreateTopicDialog extends DialogFragment {

    public interface DialogClick {
        void leftClick();
    }

    /**
     * Shown in the title view.
     */
    private final String hint;
    /**
     * Shown in the body text view. A null value for this or `hint` shows as empty text.
     */
    private final String article;
    /**
     * May be null; the button then only closes the dialog.
     */
    private final DialogClick dialogClick;

    public CreateTopicDialog(String hint, String article, DialogClick dialogClick) {
        this.hint = hint;
        this.article = article;
        this.dialogClick = dialogClick;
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
        // skipped and only the view is built.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Must run before the dialog's content is set, which `DialogFragment` does after this
            // method returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.dialog_create_topic, container, false);
        ((TextView) view.findViewById(R.id.create_topic_title)).setText(hint);
        ((TextView) view.findViewById(R.id.create_topic_article)).setText(article);
        view.findViewById(R.id.create_topic_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike most dialogs here, the callback runs while this dialog is still showing,
                // and the dismiss comes after it.
                if (dialogClick != null) {
                    dialogClick.leftClick();
                }
                dismiss();
            }
        });
        return view;
    }
}
