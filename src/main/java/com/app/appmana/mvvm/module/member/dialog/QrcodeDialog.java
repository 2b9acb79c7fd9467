/*
 * Dialog that draws the qrCode text as a QR image with a hint below it. onCreateView inflates
 * mc_qrcode and fills it. onStart then sizes the window from the screen metrics. The close button
 * notifies the optional DialogClick before dismissing.
 */
package com.app.appmana.mvvm.module.member.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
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
import com.app.appmana.utils.qrcode.QrCodeUtils;

/**
 * 显示二维码：把 qrCode 的内容画成二维码，下方显示提示文字（今日活动签到码、客服二维码）。
 */
public class QrcodeDialog extends DialogFragment {
    Activity activity;
    /**
     * Screen width and height in pixels, filled in during onStart.
     */
    public int[] whs = new int[2];
    DialogClick dialogClick;
    private String hintStr;
    private String qrCode;

    public QrcodeDialog(String hintStr, String qrCode, DialogClick dialogClick) {
        this.hintStr = hintStr;
        this.qrCode = qrCode;
        this.dialogClick = dialogClick;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // The current Activity must be attached here, because getActivity() is dereferenced
        // without a check.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            whs[0] = dm.widthPixels;
            whs[1] = dm.heightPixels;
            // The height is 54% of the screen height: a 2000 px tall screen gives a 1080 px
            // dialog.
            lp.height = (int) (whs[1] * 0.54);
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            // The transparent window background lets the layout's own shape and corners show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去掉Dialog默认的Title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Made transparent here too, so the default background does not flash before onStart
        // applies its settings.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout localView = (LinearLayout) View.inflate(getActivity(), R.layout.mc_qrcode, null);
        // 关闭：先回调再关闭
        localView.findViewById(R.id.rqclose).setOnClickListener(view -> {
            if (dialogClick != null) {
                // The listener runs before dismiss, while the dialog is still attached.
                dialogClick.affirmCLick();
            }
            dismiss();
        });
        // 内容为空时不画二维码
        if (!TextUtils.isEmpty(qrCode)) {
            // The QR code is rendered at a fixed 500x500 px, and FIT_XY then stretches it to
            // whatever size the ImageView has.
            Bitmap bitmap = QrCodeUtils.createQRCode(qrCode, 500, 500);
            ImageView imageQRCode = localView.findViewById(R.id.iv_qrcode);
            imageQRCode.setImageBitmap(bitmap);
            imageQRCode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // With an empty hint, the layout's default text for tvHint stays.
        if (!TextUtils.isEmpty(hintStr)) {
            TextView tvHint = localView.findViewById(R.id.tvHint);
            tvHint.setText(hintStr);
        }
        return localView;
    }

    public interface DialogClick {
        void affirmCLick();
    }
}
