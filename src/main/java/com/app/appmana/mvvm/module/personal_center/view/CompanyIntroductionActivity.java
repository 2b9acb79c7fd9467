/*
 * Edits the company introduction: the text passed in as "transmit_Intro" is prefilled, and a
 * counter shows its length against MAX_LENGTH as the user types. The save action posts the trimmed
 * text to the backend. The screen returns the text as "introduction" with CODE_RESULT_6 and closes
 * only after the backend accepts it. On failure the user stays on the page and the message is
 * shown.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.tool.ToastUtils;

/**
 * 公司简介编辑："transmit_Intro" 带入当前简介，保存到后台后以 CODE_RESULT_6 返回 "introduction"。
 */
public class CompanyIntroductionActivity extends BaseActivity {

    /** 简介最多字数（与输入框的 maxLength 一致） */
    static final int MAX_LENGTH = 1000;

    private EditText mEtIntroduction;
    private TextView mTvCount;

    @Override
    protected int setLayout() {
        return R.layout.activity_company_introduction;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.company_introduction_title));
        TextView save = findViewById(R.id.tv_right_text);
        save.setText(getString(R.string.zuopin_save));
        save.setTextColor(getResources().getColor(R.color.blue_5));
        mEtIntroduction = findViewById(R.id.et_introduction);
        mTvCount = findViewById(R.id.tv_introduction_count);
        mEtIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text including spaces, so "hello " shows "6/1000" even though
                // save would send 5 characters.
                mTvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // A missing extra gives an empty field instead of null text.
        String intro = getIntent().getStringExtra("transmit_Intro");
        mEtIntroduction.setText(intro == null ? "" : intro);
        // Sets the counter directly as well, so it is right on open without relying on the watcher
        // firing for the prefill.
        mTvCount.setText(mEtIntroduction.length() + "/" + MAX_LENGTH);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Final so the success callback can return exactly the text that was sent.
        final String introduction = mEtIntroduction.getText().toString().trim();
        // Input that is empty or only spaces is refused before any request.
        if (TextUtils.isEmpty(introduction)) {
            ToastUtils.showToast(getString(R.string.company_introduction_hint));
            return;
        }
        getApiService().recruitCompanyIntro(introduction)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean bean, String code, String message) {
                        Intent data = new Intent();
                        // Returns the local text, not anything read back from the response.
                        data.putExtra("introduction", introduction);
                        setResult(Constant.CODE_RESULT_6, data);
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean bean, String code, String message) {
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
