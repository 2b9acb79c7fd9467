/*
 * Offers two membership price plans and reports which one was tapped. initView reads the first two
 * entries of the price list, puts the lower-priced one behind the P view and the other behind the
 * H view, and shows the promotion rows only when isPromotion is set. Taps on either view go to the
 * shared ClickListener. It records the chosen plan in current, calls the matching DialogClick
 * method and closes the dialog.
 */
package com.app.appmana.mvvm.module.member.dialog;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.mvvm.module.member.bean.MemberPriceSet;

import java.util.List;

/**
 * 套餐选择
 */
public class MemberTypeDialog extends DialogFragment {
    View cView;
    LinearLayout ivPmember;
    LinearLayout ivHmember;
    TextView tvPriceP;
    TextView tvPriceH;
    private LinearLayout lltP1;
    private LinearLayout lltH1;
    private boolean isPromotion;
    /**
     * Only indexes 0 and 1 are read; with fewer than two entries neither plan is set, both price
     * texts keep their layout values and a tap passes null.
     */
    private List<MemberPriceSet> priceSetList;
    /**
     * Plan behind the P view; set only when the list has at least two entries.
     */
    private MemberPriceSet ppriceSet;
    /**
     * Plan behind the H view; set together with ppriceSet.
     */
    private MemberPriceSet hpruceSet;
    private MemberPriceSet current;
    private DialogClick dialogClick;


    /**
     * Leaves priceSetList and dialogClick null, so no plan is filled in and tapping either view
     * neither reports nor dismisses.
     */
    public MemberTypeDialog() {
    }

    public MemberTypeDialog(List<MemberPriceSet> priceSetList, boolean isPromotion, DialogClick dialogClick) {

        this.dialogClick = dialogClick;
        this.priceSetList = priceSetList;
        this.isPromotion = isPromotion;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.loading_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 去掉Dialog默认的Title(这样可以去掉黑色的边框)
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cView = inflater.inflate(R.layout.d_mc_membertype_select, container);
        initView(cView);
        return cView;
    }

    void initView(View view) {
        ivPmember = view.findViewById(R.id.iv_pmember);
        ivHmember = view.findViewById(R.id.iv_hmember);
        ClickListener listener = new ClickListener();
        ivPmember.setOnClickListener(listener);
        ivHmember.setOnClickListener(listener);

        tvPriceP = view.findViewById(R.id.tvPriceP);
        tvPriceH = view.findViewById(R.id.tvPriceH);

        // 较低的价格显示在P，较高的显示在H
        if (priceSetList != null && priceSetList.size() > 1) {
            MemberPriceSet monthPriceSet = priceSetList.get(0);
            MemberPriceSet yearPriceSet = priceSetList.get(1);
            // Prices are compared by intValue. Entries 30 and 298 put entry 0 in P. Entries 298
            // and 30, equal prices, or a null price fall to the else branch, which puts entry 1 in
            // P.
            if (monthPriceSet.price != null && yearPriceSet.price != null && monthPriceSet.price.intValue() < yearPriceSet.price.intValue()) {
                tvPriceP.setText("￥" + monthPriceSet.price);
                tvPriceH.setText("￥" + yearPriceSet.price);
                ppriceSet = monthPriceSet;
                hpruceSet = yearPriceSet;
            } else {
                tvPriceP.setText("￥" + yearPriceSet.price);
                tvPriceH.setText("￥" + monthPriceSet.price);
                ppriceSet = yearPriceSet;
                hpruceSet = monthPriceSet;
            }
        }

        lltP1= view.findViewById(R.id.lltP1);
        lltH1 = view.findViewById(R.id.lltH1);
        //判断是否配置活动
        if (isPromotion) {
            lltP1.setVisibility(View.VISIBLE);
            lltH1.setVisibility(View.VISIBLE);
        } else {
            lltP1.setVisibility(View.GONE);
            lltH1.setVisibility(View.GONE);
        }
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置灰度值
        params.dimAmount = 0.5f;
        params.gravity = Gravity.BOTTOM;
        // 在使设置生效之前，一定要先调用setAttributes
        window.setAttributes(params);
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                default:
                    break;
                // Without a callback, this tap changes nothing and the dialog stays open.
                case R.id.iv_pmember:
                    if (dialogClick != null) {
                        current = ppriceSet;
                        dialogClick.pTypeClick(ppriceSet);
                        dismiss();
                    }
                    break;
                case R.id.iv_hmember:
                    // current is set before the null check, so it changes even when there is no
                    // callback to report to.
                    current = hpruceSet;
                    if (dialogClick != null) {
                        dialogClick.hTypeClick(current);
                        // Closes through the dialog itself, while the P branch calls the
                        // fragment's dismiss().
                        getDialog().dismiss();
                    }
                    break;

            }
        }
    }

    /**
     * pTypeClick gets the lower-priced plan and hTypeClick gets the other, as sorted in initView.
     */
    public interface DialogClick {
        void pTypeClick(MemberPriceSet memberPriceSet);

        void hTypeClick(MemberPriceSet memberPriceSet);
    }
}
