/*
 * Base screen for editing a single resume text value. Subclasses supply the title, the key the
 * starting value comes in under, and the result key and result code; they can also lower or raise
 * the length limit. init() wires the header save text to a handler that trims the input, refuses
 * an empty value and otherwise returns it and finishes. A "title" or "hint" extra that is
 * non-empty overrides the subclass's defaults.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.utils.tool.ToastUtils;

/**
 * 简历的单项文字编辑：预填 {@link #inputExtra()} 传入的值，可由 "title"、"hint" 换标题与提示；保存时去掉
 * 首尾空格，为空则提示 {@link #emptyHint()}（或 "hint"）不保存，否则以 {@link #resultCode()} 把值放在 {@link #resultExtra()} 交回。
 */
public abstract class ResumeFieldEditActivity extends BaseActivity {

    EditText mEtContent;

    protected abstract int titleRes();

    protected abstract String inputExtra();

    protected abstract String resultExtra();

    protected abstract int resultCode();

    protected abstract int emptyHint();

    /** 最多字数 */
    protected int maxLength() {
        return 50;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_resume_edit_field;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.header_title);
        TextView save = findViewById(R.id.tv_right_text);
        mEtContent = findViewById(R.id.et_content);
        String customTitle = getIntent().getStringExtra("title");
        title.setText(TextUtils.isEmpty(customTitle) ? getString(titleRes()) : customTitle);
        save.setText(getString(R.string.login_sethead_title3));
        save.setTextColor(getResources().getColor(R.color.mc_green1));
        String customHint = getIntent().getStringExtra("hint");
        // The same hint text serves as the placeholder and as the empty-input toast, so a custom
        // "hint" extra changes both.
        final String hint = TextUtils.isEmpty(customHint) ? getString(emptyHint()) : customHint;
        mEtContent.setHint(hint);
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength())});
        String value = getIntent().getStringExtra(inputExtra());
        // Puts the cursor after the pre-filled text so typing continues at the end.
        if (!TextUtils.isEmpty(value)) {
            mEtContent.setText(value);
            mEtContent.setSelection(mEtContent.getText().length());
        }
        save.setOnClickListener(v -> {
            // A value of only spaces trims to empty and is refused. Otherwise the trimmed value,
            // such as "abc" from "  abc ", is what gets returned.
            String input = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showToast(hint);
            } else {
                Intent intent = new Intent();
                intent.putExtra(resultExtra(), input);
                setResult(resultCode(), intent);
                finish();
            }
        });
    }
}
