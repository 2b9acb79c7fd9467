/*
 * Shows a `DialogFragment` with a title, an optional message and two buttons whose labels come
 * from the caller. `onCreateView` fills the texts, hides an empty message, and wires each button.
 * Each button closes the dialog first and then calls `leftClick` or `rightCLick`. `onStart` sets
 * the window to 280 dp wide once the window exists.
 */
package com.app.appmana.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.utils.DensityUtils;

/**
 * 居中的两键确认框：标题、说明（为空时不显示）、左右两个按钮。
 * 点按钮先关闭再回调：左 leftClick，右 rightCLick。
 */
public class FlowerDialog extends DialogFragment {

    public interface DialogClick {
        void leftClick();

        void rightCLick();
    }

    private final String title;
    private final String message;
    private final String leftText;
    private final String rightText;
    /**
     * May be null; the buttons then only close the dialog.
     */
    private final DialogClick dialogClick;

    /**
     * Every text may be null, which shows as empty text; a null or empty message also hides its
     * view.
     */
    public FlowerDialog(String title, String message, String leftText, String rightText, DialogClick dialogClick) {
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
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
        // `getDialog` is null when the fragment is not shown as a dialog; then only the view is
        // built.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Must come before the dialog's content is set after this method returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.dialog_flower, container, false);
        ((TextView) view.findViewById(R.id.flower_title)).setText(title);
        TextView messageView = view.findViewById(R.id.flower_message);
        messageView.setText(message);
        // `TextUtils.isEmpty` treats null and "" alike, so both collapse the message view instead
        // of leaving a blank gap.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        TextView left = view.findViewById(R.id.flower_left);
        TextView right = view.findViewById(R.id.flower_right);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the callback lets the callback open another dialog without this
                // one still on screen.
                dismiss();
                if (dialogClick != null) {
                    dialogClick.leftClick();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogClick != null) {
                    dialogClick.rightCLick();
                }
            }
        });
        return view;
    }
}
