/*
 * Shows the resume belonging to getUser_id() on the received-resume page by storing that id as the
 * "user_id" extra before the parent's init runs, then retitling the page.
 */
package com.app.appmana.mvvm.module.personal_center.view;

import android.os.Bundle;

import com.app.appmana.R;

/**
 * 预览我的在线简历：与招聘者看到的在线简历同一张页面，读的是自己的简历。
 */
public class RecruitMineResumePreviewActivity extends ReceiveLineResumeActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        getIntent().putExtra("user_id", String.valueOf(getUser_id()));
        super.init(savedInstanceState);
        mTextTitle.setText(getString(R.string.resume_preview));
    }
}
