/*
 * Lets the user edit a nickname on a single-field screen and hands the value back to the caller
 * rather than saving it. init fills the header, prefills the field from the launching intent,
 * opens the keyboard and installs a click handler on the header's right-hand text. That handler
 * trims the input and either shows a toast or returns the text through setResult and closes the
 * screen. The four view fields are filled by EditInfoNicknameActivity_ViewBinding.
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

public class EditInfoNicknameActivity extends BaseActivity {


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
        return R.layout.activity_edit_info_name;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTitle.setText(getString(R.string.nickName));
        mViewLine.setBackgroundColor(getResources().getColor(R.color.color_title_gray_2));
        mTvRightText.setText(getString(R.string.login_sethead_title3));
        mTvRightText.setTextColor(getResources().getColor(R.color.mc_green1));
        // setTextSize(float) takes scaled pixels, so this is 16sp.
        mTvRightText.setTextSize(16);
        Intent intent = getIntent();
        // The input key is "name" while the result key below is "nickname", so a caller writes one
        // key and reads the other.
        String nickname = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(nickname)) {

            mEtUserName.setText(nickname);
            // Places the caret after the last character, e.g. "Ann" gives position 3, so typing
            // appends instead of inserting at the start.
            mEtUserName.setSelection(mEtUserName.getText().length());
        }
        KeyboardUtils.showSoftInput(mEtUserName);
        mTvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, whitespace-only input such as "   " counts as empty and is
                // rejected.
                String nickname = mEtUserName.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast(getString(R.string.mc_memberinfo_nickname_hint));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("nickname", nickname);
                    // The caller recognises this result by CODE_RESULT_103 and reads the
                    // "nickname" extra.
                    setResult(Constant.CODE_RESULT_103, intent);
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
