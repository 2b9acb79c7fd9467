/*
 * Shows a centered, title-less dialog with a fixed title and a subtitle chosen by memberType, plus
 * back and confirm buttons that call DialogClick and then close it. onCreateView builds and wires
 * the view from mc_free_dialog. onStart sizes the window to 80% of the screen width.
 */
package com.app.appmana.mvvm.module.member.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.appmana.R;

public class MemberFreeDialog extends DialogFragment {
    Activity activity;
    DialogClick dialogClick;
    private Integer memberType;

    /**
     * memberType only picks the subtitle in onCreateView, and null is allowed.
     */
    public MemberFreeDialog(Integer memberType,DialogClick dialogClick){
        this.dialogClick = dialogClick;
        this.memberType = memberType;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity = getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        //下边这句不能少，获得当前窗体
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        //获得Fragment对应的Dialog实例
        Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams params =
                    getDialog().getWindow().getAttributes();
            // 80% of the display width, truncated to an int: a 720 px wide screen gives 576 px.
            params.width = (int) (width * 0.8); //设置宽度
            params.gravity = Gravity.CENTER;    //设置位置在屏幕中间
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, so it is done
        // here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout lltTopView = (LinearLayout) View.inflate(getActivity(), R.layout.mc_free_dialog, null);
        TextView tvTitle = (TextView) lltTopView.findViewById(R.id.tvTitle);
        TextView tvSubTitle = (TextView) lltTopView.findViewById(R.id.tvSubTitle);
        tvTitle.setText(getResources().getString(R.string.mc_actiequity_hint7));
        // Only memberType 1 gets hint8; null, 0 and every other value get hint9.
        if(memberType!=null&&memberType==1){
            tvSubTitle.setText(getResources().getString(R.string.mc_actiequity_hint8));
        }else{
            tvSubTitle.setText(getResources().getString(R.string.mc_actiequity_hint9));
        }
        LinearLayout lltToBack = (LinearLayout) lltTopView.findViewById(R.id.lltToBack);
        LinearLayout lltToOk = (LinearLayout) lltTopView.findViewById(R.id.lltToOk);
        // Both buttons always stay visible here. Each runs its callback before dismiss; with no
        // callback the tap does nothing and the dialog stays open.
        lltToBack.setOnClickListener((view)->{
            if (dialogClick!=null){
                dialogClick.canelClick();
                dismiss();
            }
        });
        lltToOk.setOnClickListener((view)->{
            if (dialogClick!=null){
                dialogClick.confirmCLick();
                dismiss();
            }
        });
        return lltTopView;
    }

    /**
     * confirmCLick is called for lltToOk and canelClick for lltToBack.
     */
    public interface DialogClick {
        void confirmCLick();
        void canelClick();
    }
}
