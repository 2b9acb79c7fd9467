/*
 * Shows the usage text passed in the launching intent under the useInstruction extra, under a
 * black back icon and a localized header title, and closes the screen when the back icon is
 * tapped.
 */
package com.app.appmana.mvvm.module.member.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;

/**
 * 使用说明
 */
public class MemberUseInstructionActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_cancel)
    ImageView headerCancel;
    @BindView(R.id.tvUseinstruction)
    TextView tvUseinstruction;


    @Override
    protected int setLayout() {
        return R.layout.act_member_useinfo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        String useInfo = getIntent().getStringExtra("useInstruction");
        // When the extra is missing, the text view keeps whatever text its layout defines.
        if (useInfo != null) {
            tvUseinstruction.setText(useInfo);
        }

        headerCancel.setImageDrawable(getResources().getDrawable(R.mipmap.back_black));
        setFontColor(true);
        headerTitle.setText(getResources().getString(R.string.mc_memberorderdetail_useinfo));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @OnClick({R.id.header_cancel})
    public void click(View view) {
        // Only the back icon is routed here, so any other id is ignored.
        if (view.getId() == R.id.header_cancel){
            finish();
        }
    }
}
