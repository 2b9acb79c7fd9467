/*
 * Lets the user enter the phone number of the person who recommended them and returns it to the
 * caller. It reuses the nickname screen's layout and field ids, changing only the title and hint.
 * The flow matches that screen: init prefills the field from the intent, opens the keyboard and
 * hooks the header's right-hand text to validate and return the value. Only emptiness is checked,
 * and the text is never parsed as a phone number.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.KeyboardUtils;
import com.app.appmana.utils.tool.ToastUtils;

public class EditInfoRphoneActivity extends BaseActivity {


    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.header_title)
    TextView mTitle;
    @BindView(R.id.head_view_line)
    View mViewLine;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;

    @Override
    protected int setLayout() {
        // Same layout as EditInfoNicknameActivity, which is why the field is still called
        // mEtUserName.
        return R.layout.activity_edit_info_name;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitle.setText(getString(R.string.mc_memberinfo_rphone));
        mViewLine.setBackgroundColor(getResources().getColor(R.color.color_title_gray_2));
        mTvRightText.setText(getString(R.string.login_sethead_title3));
        mTvRightText.setTextColor(getResources().getColor(R.color.mc_green1));
        mTvRightText.setTextSize(16);
        Intent intent = getIntent();
        // Despite the variable name, this holds the recommender's phone, and input and result both
        // use the key "recommendPersonPhone".
        String nickname = intent.getStringExtra("recommendPersonPhone");
        if (!TextUtils.isEmpty(nickname)) {
            mEtUserName.setText(nickname);
            mEtUserName.setSelection(mEtUserName.getText().length());
        }
        // Replaces whatever hint the shared layout defines, and it is visible whenever the field
        // is empty.
        mEtUserName.setHint(getResources().getString(R.string.mc_memberinfo_rphone_hint));
        KeyboardUtils.showSoftInput(mEtUserName);

        mTvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEtUserName.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    // The same hint string doubles as the empty-input message.
                    ToastUtils.showToast(getString(R.string.mc_memberinfo_rphone_hint));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("recommendPersonPhone",phone);
                    // CODE_RESULT_104 lets the caller tell this result apart from the nickname
                    // screen's CODE_RESULT_103.
                    setResult(Constant.CODE_RESULT_104, intent);
                    finish();
                }
            }
        });


    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

}
