/*
 * Configures the shared ResumeFieldEditActivity for a WeChat ID through its template methods: the
 * title, the extra key used for both input and output ("wechat"), result code CODE_RESULT_17 and
 * the emptyHint text. All editing behaviour comes from the parent.
 */
package com.app.appmana.mvvm.module.personal_center.ui;

import com.app.appmana.R;
import com.app.appmana.utils.Constant;

/**
 * 简历的微信号："wechat" 预填，以 CODE_RESULT_17 交回 "wechat"。
 */
public class EditInfoWeChatActivity extends ResumeFieldEditActivity {

    @Override
    protected int titleRes() {
        return R.string.wechat;
    }

    @Override
    protected String inputExtra() {
        return "wechat";
    }

    @Override
    protected String resultExtra() {
        return "wechat";
    }

    @Override
    protected int resultCode() {
        return Constant.CODE_RESULT_17;
    }

    @Override
    protected int emptyHint() {
        return R.string.input_wechat;
    }
}
