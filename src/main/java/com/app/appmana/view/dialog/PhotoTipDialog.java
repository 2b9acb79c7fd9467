/*
 * Shows a bottom-sheet `DialogFragment` with up to three action rows and a cancel row. One
 * constructor fixes the labels and visibility for choosing a photo. The other hides the title and
 * lets the caller set the first two labels and each row's visibility. `onCreateView` applies these
 * stored values, and `onStart` pins the window to the bottom at full width.
 */
package com.app.appmana.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.appmana.R;

/**
 * 底部选项弹窗。两种用法：
 * 换头像：(标题, 回调) —— “拍照”、“从相册选择”、取消；
 * 评论长按：(第一项文字, 第二项文字, 显示第一项, 显示第二项, 显示删除, 回调) —— 如回复、举报、删除。
 * 点选项先关闭弹窗再回调：第一项 photographClick，第二项 selectCLick，删除 deleteItem。
 */
public class PhotoTipDialog extends DialogFragment {
    /**
     * Always null with the six-argument constructor, so that form never shows a title.
     */
    private final String title;
    /**
     * Null keeps the label defined in the layout; this is always the case with the two-argument
     * constructor.
     */
    private final String firstText;
    private final String secondText;
    /**
     * Visibility flags for the first, second and delete rows; a hidden row cannot be tapped.
     */
    private final boolean showFirst;
    private final boolean showSecond;
    private final boolean showDelete;
    /**
     * May be null; the rows then only close the dialog.
     */
    private final DialogClick dialogClick;

    public interface DialogClick {
        void photographClick();

        void selectCLick();

        void deleteItem();
    }

    /** 选头像：拍照、从相册选择；title 为空时不显示标题 */
    public PhotoTipDialog(String title, DialogClick dialogClick) {
        this.title = title;
        this.firstText = null;
        this.secondText = null;
        this.showFirst = true;
        this.showSecond = true;
        this.showDelete = false;
        this.dialogClick = dialogClick;
    }

    /** 自定义前两项文字，并分别决定第一项、第二项、删除是否显示 */
    public PhotoTipDialog(String firstText, String secondText, boolean showFirst, boolean showSecond,
                          boolean showDelete, DialogClick dialogClick) {
        this.title = null;
        this.firstText = firstText;
        this.secondText = secondText;
        this.showFirst = showFirst;
        this.showSecond = showSecond;
        this.showDelete = showDelete;
        this.dialogClick = dialogClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content is set after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_photo_tip, container, false);

        TextView titleView = root.findViewById(R.id.dialog_photo_title);
        // `isEmpty` treats null and "" alike, so either one hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);

        TextView first = root.findViewById(R.id.dialog_photo_first);
        TextView second = root.findViewById(R.id.dialog_photo_second);
        TextView delete = root.findViewById(R.id.dialog_photo_delete);
        if (firstText != null) {
            first.setText(firstText);
        }
        if (secondText != null) {
            second.setText(secondText);
        }
        first.setVisibility(showFirst ? View.VISIBLE : View.GONE);
        second.setVisibility(showSecond ? View.VISIBLE : View.GONE);
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);

        // Callbacks follow the row position, not its label: the first row always calls
        // `photographClick`, even when its text is set to something like "reply".
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogClick != null) {
                    dialogClick.photographClick();
                }
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogClick != null) {
                    dialogClick.selectCLick();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogClick != null) {
                    dialogClick.deleteItem();
                }
            }
        });
        // Cancel only closes the dialog and calls nothing.
        root.findViewById(R.id.dialog_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With bottom gravity and a `MATCH_PARENT` width, the transparent window reads as a
            // sheet across the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
