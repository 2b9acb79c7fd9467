/*
 * Single-field text editor launched for a result. The caller supplies the page title, a hint and
 * an optional initial value. Save trims the input and returns it under "job_name" with
 * CODE_RESULT_20. If the trimmed input is empty, the hint is shown as a toast and the page stays
 * open.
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
 * 填写职位名称（发布职位的职位名、简历的期望职位）："title" 标题、"text_hint" 提示、"job_name" 预填；
 * 保存时以 CODE_RESULT_20 交回 "job_name"，为空时提示 text_hint 不保存。
 */
public class EditExpectJobActivity extends BaseActivity {

    private EditText mEtJobName;

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_expect_job;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.header_title);
        TextView rightText = findViewById(R.id.tv_right_text);
        mEtJobName = findViewById(R.id.et_job_name);
        title.setText(getIntent().getStringExtra("title"));
        rightText.setText(getString(R.string.zuopin_save));
        rightText.setTextColor(getResources().getColor(R.color.blue_5));
        // The hint is reused as the toast text on an empty save, so callers should pass a hint
        // that reads as an instruction.
        final String hint = getIntent().getStringExtra("text_hint");
        mEtJobName.setHint(hint);
        String jobName = getIntent().getStringExtra("job_name");
        if (!TextUtils.isEmpty(jobName)) {
            mEtJobName.setText(jobName);
            // Moves the cursor to the end of the pre-filled text so the user can append to it.
            mEtJobName.setSelection(mEtJobName.getText().length());
        }
        rightText.setOnClickListener(v -> {
            // Trimming means input of only spaces counts as empty and is refused.
            String input = mEtJobName.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showToast(hint);
            } else {
                Intent intent = new Intent();
                intent.putExtra("job_name", input);
                // The caller must check for CODE_RESULT_20; leaving with back returns no result.
                setResult(Constant.CODE_RESULT_20, intent);
                finish();
            }
        });
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
