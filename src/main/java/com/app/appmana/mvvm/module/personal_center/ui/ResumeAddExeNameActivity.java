/*
 * Configures ResumeFieldEditActivity with "name" for both input and output and CODE_RESULT_16.
 * ResumeAddEducationExeActivity also launches it for school and major and reads exactly this code
 * and key.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import com.app.appmana.R;
import com.app.appmana.utils.Constant;

/**
 * 工作经历的公司名称："name" 预填，以 CODE_RESULT_16 交回 "name"。
 */
public class ResumeAddExeNameActivity extends ResumeFieldEditActivity {

    @Override
    protected int titleRes() {
        return R.string.resume_company_name;
    }

    @Override
    protected String inputExtra() {
        return "name";
    }

    @Override
    protected String resultExtra() {
        return "name";
    }

    @Override
    protected int resultCode() {
        return Constant.CODE_RESULT_16;
    }

    @Override
    protected int emptyHint() {
        return R.string.input_company_name;
    }
}
