/*
 * Shows an order's QR code card in a centred dialog. The card holds the code drawn from
 * orderBean.qrCode, the thumbnail, description, activity time and city, and a stamp for the order
 * status. onCreateView builds the layout and fills it from the order passed in. onStart then sizes
 * the window to 64% of the screen height. The close button reports through DialogClick before
 * dismissing.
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
import com.app.appmana.mvvm.module.member.bean.MemberOrderBean;
import com.app.appmana.utils.GlideUtils;
import com.app.appmana.utils.qrcode.QrCodeUtils;
import com.bumptech.glide.Glide;

/**
 * 显示二维码
 */
public class QrcodeAcDialog extends DialogFragment {
    Activity activity;
    /**
     * Filled in onStart with the screen width and height in pixels.
     */
    public int[] whs = new int[2];
    DialogClick dialogClick;
    /**
     * Read throughout onCreateView to fill every text, image and stamp.
     */
    MemberOrderBean orderBean;

    public QrcodeAcDialog(MemberOrderBean orderBean, DialogClick dialogClick) {
        this.dialogClick = dialogClick;
        this.orderBean = orderBean;
    }

    /**
     * Used when the system re-creates the dialog; onCreate closes such a copy, as its order and
     * callback were not kept.
     */
    public QrcodeAcDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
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
            // The window is sized here in onStart, once the dialog and its window exist; only the
            // height and gravity are changed before setAttributes.
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            whs[0] = dm.widthPixels;
            whs[1] = dm.heightPixels;
            // 64% of the screen height, e.g. 2400 px gives (int)(2400*0.64) = 1536 px.
            lp.height = (int) (whs[1] * 0.64);//高度
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Being cancelable lets Back close the dialog without any DialogClick call.
            dialog.setCancelable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 去掉Dialog默认的Title(这样可以去掉黑色的边框)
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout localView = (LinearLayout) View.inflate(getActivity(), R.layout.mc_qrcode_ac, null);
        // 初始化view控件
        localView.findViewById(R.id.rqclose).setOnClickListener(view -> {
            if (null != dialogClick) {
                dialogClick.affirmCLick();
                dismiss();
            }
        });
        // An empty qrCode skips the bitmap, so the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(orderBean.qrCode)) {
            // The code is rendered as a 500×500 bitmap and stretched to the view's bounds by
            // FIT_XY.
            Bitmap bitmap = QrCodeUtils.createQRCode(orderBean.qrCode, 500, 500);
            ImageView imageQRCode = localView.findViewById(R.id.iv_qrcode);
            imageQRCode.setImageBitmap(bitmap);
            imageQRCode.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ImageView thumb = localView.findViewById(R.id.thumb);
        // The thumb path goes through GlideUtils.getImageUrl, and Glide loads the result into the
        // view asynchronously.
        Glide.with(getActivity()).load(GlideUtils.getImageUrl(orderBean.thumb)).into(thumb);
        TextView title = localView.findViewById(R.id.title);
        title.setText(orderBean.des);
        TextView time = localView.findViewById(R.id.time);
        time.setText(orderBean.formatActivityTime);
        TextView address = localView.findViewById(R.id.address);
        address.setText(orderBean.activityCity);
        //显示二维码订单状态
        ImageView ivUsed = localView.findViewById(R.id.ivUsed);
        // Status 2 shows the qrcode_notused stamp, 6 shows qrcode_used, and any other status hides
        // the stamp.
        if (orderBean.orderStatus == 2) {
            ivUsed.setBackground(getResources().getDrawable(R.mipmap.qrcode_notused));
            ivUsed.setVisibility(View.VISIBLE);
        } else if (orderBean.orderStatus == 6) {
            ivUsed.setBackground(getResources().getDrawable(R.mipmap.qrcode_used));
            ivUsed.setVisibility(View.VISIBLE);
        } else {
            ivUsed.setVisibility(View.GONE);
        }

        //点击关闭
        if (dialogClick != null) {
            ((ImageView) localView.findViewById(R.id.rqclose)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogClick.close();
                    dismiss();
                }
            });
        }

        return localView;
    }

    private void httpSendFlower() {

    }

    /**
     * affirmCLick belongs to the first close listener, which is replaced whenever a callback
     * exists; close is the one actually called on tap.
     */
    public interface DialogClick {
        void affirmCLick();

        void close();
    }
}
