/*
 * Shows a centred dialog with an image and optional hint text, closed by its close button. The
 * constructor arguments decide the content: a qrcode of 0 puts the mc_cs_icon drawable in the
 * image view, and a non-empty hintStr replaces the hint text. onStart sizes the window to 54% of
 * the screen height. The close button calls affirmCLick and then dismisses the dialog.
 */
package com.app.appmana.mvvm.module.member.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.appmana.R;

/**
 * 显示二维码
 */
public class QrcodeCsDialog extends DialogFragment implements View.OnClickListener {
    Activity activity;
    public int[] whs = new int[2];
    DialogClick dialogClick;
    /**
     * Defaults to 0, so the no-argument constructor also shows mc_cs_icon; any other value keeps
     * the layout's own image.
     */
    private Integer qrcode = 0;
    /**
     * Empty by default, and an empty value keeps the layout's hint text.
     */
    private String hintStr = "";

    public QrcodeCsDialog() {
    }

    public QrcodeCsDialog(String hintStr, Integer qrcode, DialogClick dialogClick) {
        this.dialogClick = dialogClick;
        this.qrcode = qrcode;
        this.hintStr = hintStr;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            whs[0] = dm.widthPixels;
            whs[1] = dm.heightPixels;
            // 54% of the screen height, e.g. 2400 px gives (int)(2400*0.54) = 1296 px.
            lp.height = (int) (whs[1] * 0.54);//高度
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back still closes the dialog even when there is no callback.
            dialog.setCancelable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 去掉Dialog默认的Title(这样可以去掉黑色的边框)
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout localView = (LinearLayout) View.inflate(getActivity(), R.layout.mc_qrcode_cs, null);
        // 初始化view控件
        localView.findViewById(R.id.rqclose).setOnClickListener(view -> {
            if (null != dialogClick) {
                dialogClick.affirmCLick();
                dismiss();
            }
        });

        // The check unboxes qrcode and compares it with 0; only that value changes the image.
        if (qrcode == 0) {
            ImageView imageQRCode = localView.findViewById(R.id.iv_qrcode);
            imageQRCode.setImageDrawable(getResources().getDrawable(R.mipmap.mc_cs_icon));
            imageQRCode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if (!TextUtils.isEmpty(hintStr)) {
            TextView tvHint = localView.findViewById(R.id.tvHint);
            tvHint.setText(hintStr);
        }

        return localView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }

    /**
     * affirmCLick is called from the close button just before the dialog is dismissed.
     */
    public interface DialogClick {
        void affirmCLick();
    }
}
