/*
 * Configures ResumeFieldEditActivity for long text: it reads the "content" extra, returns the text
 * under a different key, "work_content", with CODE_RESULT_22, and overrides maxLength to 1000.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import com.app.appmana.R;
import com.app.appmana.utils.Constant;

/**
 * 工作内容（也用于项目描述、业绩等长文字）："content" 预填，以 CODE_RESULT_22 交回 "work_content"。
 */
public class ResumeAddExeContentActivity extends ResumeFieldEditActivity {

    @Override
    protected int titleRes() {
        return R.string.resume_work_content;
    }

    @Override
    protected String inputExtra() {
        return "content";
    }

    @Override
    protected String resultExtra() {
        // Because the output key differs from the input key, the caller must read "work_content",
        // not "content".
        return "work_content";
    }

    @Override
    protected int resultCode() {
        return Constant.CODE_RESULT_22;
    }

    @Override
    protected int emptyHint() {
        return R.string.input_work_content;
    }

    @Override
    protected int maxLength() {
        return 1000;
    }
}
