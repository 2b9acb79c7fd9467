/*
 * Shows a bottom-sheet `DialogFragment` with male, female and cancel rows. Each choice closes the
 * dialog and then calls `maleClick` or `femaleCLick`; cancel only closes it. `onStart` makes the
 * window transparent, pins it to the bottom and sets it to full width.
 */
package com.app.appmana.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.appmana.R;

/**
 * 选性别的底部弹窗：男、女、取消。点选项先关闭弹窗再回调。
 */
public class SexTipDialog extends DialogFragment {
    private final DialogClick dialogClick;

    public interface DialogClick {
        void maleClick();

        void femaleCLick();
    }

    /**
     * The framework uses the no-argument constructor to re-create a fragment. Such a copy has no
     * callback, so its rows only close it.
     */
    public SexTipDialog() {
        this(null);
    }

    public SexTipDialog(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content is set after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_sex_tip, container, false);
        root.findViewById(R.id.dialog_sex_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closing before the callback runs.
                dismiss();
                if (dialogClick != null) {
                    dialogClick.maleClick();
                }
            }
        });
        root.findViewById(R.id.dialog_sex_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogClick != null) {
                    dialogClick.femaleCLick();
                }
            }
        });
        root.findViewById(R.id.dialog_sex_cancel).setOnClickListener(new View.OnClickListener() {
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
            // Bottom gravity plus full width makes the window sit as a sheet along the bottom
            // edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
