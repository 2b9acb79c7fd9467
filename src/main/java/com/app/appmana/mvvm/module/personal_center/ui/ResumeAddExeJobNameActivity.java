/*
 * Configures ResumeFieldEditActivity for a job title: it uses "name" for both input and output,
 * returns CODE_RESULT_21 and has its own title and emptyHint.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import com.app.appmana.R;
import com.app.appmana.utils.Constant;

/**
 * 工作经历的职位名称："name" 预填，以 CODE_RESULT_21 交回 "name"。
 */
public class ResumeAddExeJobNameActivity extends ResumeFieldEditActivity {

    @Override
    protected int titleRes() {
        return R.string.resume_job_name;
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
        return Constant.CODE_RESULT_21;
    }

    @Override
    protected int emptyHint() {
        return R.string.input_job_name;
    }
}
