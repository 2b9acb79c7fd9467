/*
 * Builds the permission-related dialogs. MyAlertDialog inflates dialog_acp_alert and hides all
 * four of its views, showing each one only when its setter gets content. Its button clicks dismiss
 * the dialog before running the caller's listener. showRationaleDialog offers a button that opens
 * this app's page in system settings. showDialogs2 shows any view in an AlertDialog with a
 * transparent window background.
 */
package com.app.appmana.acp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.appmana.R;

/**
 * 权限相关的提示框：申请前的说明框（showMyAlertDialog）、被拒且不再询问后引导去设置页的提示
 * （showRationaleDialog），以及装入自定义布局的居中对话框（showDialogs2）。
 */
public class DiglogUtils {

    /**
     * 说明框，用法：showMyAlertDialog(context).builder().setTitle(..).setMsg(..)
     * .setNegativeButton(..).setPositiveButton(..).show()
     */
    public static MyAlertDialog showMyAlertDialog(Context context) {
        return new MyAlertDialog(context);
    }

    /**
     * 权限被拒且系统不再询问时的提示：说明原因，可跳到本应用的系统设置页去打开权限。
     */
    public static void showRationaleDialog(final Activity activity, String message) {
        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.nitcie_title))
                .setMessage(message)
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .setPositiveButton(activity.getString(R.string.acp_go_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI makes the settings screen open on this app's own details
                        // page.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 用给定布局显示一个居中对话框（透明背景），返回已显示的对话框供调用方关闭。
     */
    public static AlertDialog showDialogs2(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        // The background is changed after show. The transparent drawable removes the default
        // frame, so only the given view's own background shows.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        return dialog;
    }

    /**
     * 标题、内容和左右两个按钮的说明框；点任一按钮先关闭对话框再执行按钮的回调。
     */
    public static class MyAlertDialog {
        private final Context context;
        /**
         * Created by builder(). Every setter and show use the views and dialog made there, so
         * builder() has to be called first.
         */
        private Dialog dialog;
        private TextView tvTitle;
        private TextView tvMsg;
        private Button btnNeg;
        private Button btnPos;

        MyAlertDialog(Context context) {
            this.context = context;
        }

        public MyAlertDialog builder() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_acp_alert, null);
            tvTitle = view.findViewById(R.id.tv_acp_title);
            tvMsg = view.findViewById(R.id.tv_acp_msg);
            btnNeg = view.findViewById(R.id.btn_acp_neg);
            btnPos = view.findViewById(R.id.btn_acp_pos);
            // All parts start hidden, so a dialog without a title, a message or one of the buttons
            // leaves no empty gap.
            tvTitle.setVisibility(View.GONE);
            tvMsg.setVisibility(View.GONE);
            btnNeg.setVisibility(View.GONE);
            btnPos.setVisibility(View.GONE);
            dialog = new Dialog(context, R.style.CustomDialog);
            dialog.setContentView(view);
            return this;
        }

        public MyAlertDialog setTitle(String title) {
            // Null or empty text keeps the title hidden; setMsg does the same for the message.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public MyAlertDialog setMsg(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                tvMsg.setText(msg);
                tvMsg.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
            setButton(btnNeg, text, listener);
            return this;
        }

        public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
            setButton(btnPos, text, listener);
            return this;
        }

        private void setButton(Button button, String text, final View.OnClickListener listener) {
            button.setText(text);
            // Unlike the title and message, a button becomes visible even with empty text.
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the listener runs after the dialog has closed, so it
                    // may open another dialog. A null listener just closes this one.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }

        public void show() {
            dialog.show();
        }
    }
}
