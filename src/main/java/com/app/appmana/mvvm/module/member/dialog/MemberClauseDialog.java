/*
 * Shows a centered, title-less dialog with a caller-supplied title and body text and two buttons.
 * Each button calls one method of DialogClick and then closes the dialog. onCreateView builds the
 * view from mc_clause_dialog and wires the buttons. onStart, which runs after it, sizes the window
 * to 80% of the screen width. The type value given at construction decides whether the back button
 * is shown.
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

public class MemberClauseDialog extends DialogFragment {

    Activity activity;
    DialogClick dialogClick;
    private Integer type;
    private String title,content;

    /**
     * title and content are shown exactly as given. Type 2 hides the back button, and any other
     * value keeps both buttons.
     */
    public MemberClauseDialog(Integer type,String title,String content, DialogClick dialogClick){
        this.dialogClick = dialogClick;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    /**
     * Used when the system re-creates the dialog; onCreate closes such a copy, as its texts and
     * callback were not kept.
     */
    public MemberClauseDialog() {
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
        DisplayMetrics dm = new DisplayMetrics();
        //下边这句不能少，获得当前窗体
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        //获得Fragment对应的Dialog实例
        Dialog dialog = getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams params =
                    getDialog().getWindow().getAttributes();
            // Width is 80% of the display width in pixels, truncated to an int: a 1080 px wide
            // screen gives 864 px.
            params.width = (int) (width * 0.8); //设置宽度
            params.gravity = Gravity.CENTER;    //设置位置在屏幕中间
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout lltTopView = (LinearLayout) View.inflate(getActivity(), R.layout.mc_clause_dialog, null);
        TextView tvTitle = (TextView) lltTopView.findViewById(R.id.tvTitle);
        TextView tvSubTitle = (TextView) lltTopView.findViewById(R.id.tvSubTitle);
        tvTitle.setText(title);
        tvSubTitle.setText(content);
        LinearLayout lltToBack = (LinearLayout) lltTopView.findViewById(R.id.lltToBack);
        if(type==2){
            lltToBack.setVisibility(View.GONE);
        }
        LinearLayout lltToOk = (LinearLayout) lltTopView.findViewById(R.id.lltToOk);
        // The callback runs before dismiss. With no callback set, the tap does nothing and the
        // dialog stays open.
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

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the button taps: confirmCLick for lltToOk and canelClick for lltToBack.
     */
    public interface DialogClick {
        void confirmCLick();
        void canelClick();
    }
}
