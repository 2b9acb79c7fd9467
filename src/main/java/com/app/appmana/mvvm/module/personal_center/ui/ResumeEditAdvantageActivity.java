/*
 * Single-field editor for the advantage text. It prefills from the "advantage" extra and caps the
 * length with an InputFilter. On save it trims, rejects empty text with a toast, and otherwise
 * posts via editAdvantage. Success toasts the message, returns it as "success" with CODE_RESULT_18
 * and closes; failure toasts and stays open.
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
import com.app.appmana.bean.BaseDataBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.Constant;
import com.app.appmana.utils.tool.ToastUtils;

/**
 * 我的优势：预填 "advantage"，保存时去掉首尾空格，为空提示不保存，否则 editAdvantage，
 * 成功后以 CODE_RESULT_18 关闭。
 */
public class ResumeEditAdvantageActivity extends BaseActivity {

    /** 最多字数 */
    static final int MAX_LENGTH = 500;

    /**
     * Read by the save listener after init.
     */
    private EditText mEtContent;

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
        title.setText(getString(R.string.resume_advantage));
        save.setText(getString(R.string.login_sethead_title3));
        save.setTextColor(getResources().getColor(R.color.mc_green1));
        mEtContent.setHint(getString(R.string.input_advantage));
        // The LengthFilter also applies to setText, so a prefilled value longer than 500
        // characters is cut to 500.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        String advantage = getIntent().getStringExtra("advantage");
        if (!TextUtils.isEmpty(advantage)) {
            mEtContent.setText(advantage);
            // Puts the cursor after the prefilled text.
            mEtContent.setSelection(mEtContent.getText().length());
        }
        save.setOnClickListener(v -> {
            // Trimming happens after the length cap, so 500 typed characters with trailing spaces
            // send fewer.
            String input = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showToast(getString(R.string.input_advantage));
            } else {
                saveAdvantage(input);
            }
        });
    }

    private void saveAdvantage(String advantage) {
        // Passes the plain string rather than a JSON body.
        getApiService().editAdvantage(advantage)
                .compose(BasePresenter.getTransformer())
                .subscribe(new DkSubscriber<>(mContext, true, new DkListener<BaseDataBean>() {
                    @Override
                    public void onSuccess(BaseDataBean data, String code, String message) {
                        ToastUtils.showToast(message);
                        Intent intent = new Intent();
                        intent.putExtra("success", message);
                        setResult(Constant.CODE_RESULT_18, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(BaseDataBean data, String code, String message) {
                        // The typed text stays, so the user can retry.
                        ToastUtils.showToast(message);
                    }
                }));
    }
}
