/*
 * Name editor with no network call: it prefills the input from the "name" extra and, when the
 * right-hand text is tapped, returns the trimmed text under "name" with CODE_RESULT_16. The caller
 * does the actual saving.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.tool.ToastUtils;

/**
 * 修改姓名：传入的 "name" 预填，保存时以 CODE_RESULT_16 把 "name" 交回调用页（会员资料、简历）。
 */
public class EditInfoNameActivity extends BaseActivity {

    /**
     * Kept as a field because the click listener reads it after init returns.
     */
    private EditText mEtUserName;

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_info_name;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.header_title);
        TextView rightText = findViewById(R.id.tv_right_text);
        mEtUserName = findViewById(R.id.et_user_name);
        title.setText(getString(R.string.mcl_name_title));
        findViewById(R.id.head_view_line).setBackgroundColor(getResources().getColor(R.color.color_title_gray_2));
        rightText.setText(getString(R.string.login_sethead_title3));
        rightText.setTextColor(getResources().getColor(R.color.mc_green1));
        mEtUserName.setHint(getString(R.string.mcl_name_hint));
        String name = getIntent().getStringExtra("name");
        // A null or empty extra leaves the box blank so the hint shows.
        if (!TextUtils.isEmpty(name)) {
            mEtUserName.setText(name);
            // Puts the cursor after the prefilled text so typing continues at the end.
            mEtUserName.setSelection(mEtUserName.getText().length());
        }
        rightText.setOnClickListener(v -> {
            // 去掉首尾空格后为空不保存
            String input = mEtUserName.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showToast(getString(R.string.input_user_name));
            } else {
                Intent intent = new Intent();
                intent.putExtra("name", input);
                // Only non-empty trimmed text gets here; for example, typing "  abc  " returns
                // "abc".
                setResult(Constant.CODE_RESULT_16, intent);
                finish();
            }
        });
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
